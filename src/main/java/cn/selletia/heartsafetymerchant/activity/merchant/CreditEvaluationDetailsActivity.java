/*
 * Shows one credit evaluation record, fetched by the key passed from the list screen, and lets the
 * user dial the number that came with it. The record's handling photos load into a horizontal
 * thumbnail row, whose items open a full-screen preview; a second row is set up the same way but
 * kept hidden. The reply to MerchantPresenter.depositGet under request code 10 builds the result
 * sentence, the reason text and the status. The approval field then picks either the approved or
 * the pending layout. On Android 6.0 and later, dialing first checks the CALL_PHONE permission,
 * and a granted request retries the call.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluation;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 考评结果详情
 */

public class CreditEvaluationDetailsActivity extends MyBaseActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.evaluation_result)
    TextView evaluationResult;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.r_name)
    RelativeLayout rName;
    @BindView(R.id.processing_result)
    TextView processingResult;
    @BindView(R.id.r_processing_result)
    RelativeLayout rProcessingResult;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.content)
    TextView content;

    private DataAdapter dataAdapter;
    /**
     * Backing list for the first thumbnail row, filled by MyBitmapUtils.LoadPic. The click
     * listener indexes into this list, so the adapter must keep showing the same list instance.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * Backing list for the second row, which initData hides and nothing here fills.
     */
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private DataAdapter dataAdapter2;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.r_rv2)
    RelativeLayout rRv2;

    private String mobile = "";
    private MerchantPresenter merchantPresenter = new MerchantPresenter(this);
    private CheckGridImageAdapter2 mCheckGridImageAdapter1;
    private CheckGridImageAdapter2 mCheckGridImageAdapter2;
    /**
     * Key of the record to load; it is 0 when the intent carries no such extra.
     */
    private int foreginPkey;

    @Override
    public int getView() {
        return R.layout.activity_credit_evaluation_details;
    }

    @Override
    protected void initView() {
        title(true, "考评详情");

        mobile = getIntent().getStringExtra("mobile");
        foreginPkey = getIntent().getIntExtra("foreginPkey", 0);

        // Turning off nested scrolling keeps the thumbnail rows from competing with the outer
        // scroll.
        rv.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);

        mCheckGridImageAdapter1 = new CheckGridImageAdapter2(this, null);
        mCheckGridImageAdapter1.setPhotograph(false);
        mCheckGridImageAdapter1.setList(selectList1);
        mCheckGridImageAdapter1.setSelectMax(2);
        mCheckGridImageAdapter1.setsmall(true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(mCheckGridImageAdapter1);

        // Configured the same way as the first row, so both rows look alike if rv2 is shown.
        mCheckGridImageAdapter2 = new CheckGridImageAdapter2(this, null);
        mCheckGridImageAdapter2.setPhotograph(false);
        mCheckGridImageAdapter2.setList(selectList2);
        mCheckGridImageAdapter2.setSelectMax(2);
        mCheckGridImageAdapter2.setsmall(true);
        rv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv2.setAdapter(mCheckGridImageAdapter2);
    }

    @Override
    public void initData() {
        mCheckGridImageAdapter1.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check keeps a click from reaching get(position) before any picture has
                // loaded.
                if (selectList1.size() > 0) {
                    LocalMedia media = selectList1.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only a media type of 1 from pictureToVideo opens the preview; any other type
                    // does nothing.
                    switch (mediaType) {
                        case 1:
                            SelsectPhoto.openExternalPreview(CreditEvaluationDetailsActivity.this, position, selectList1);
                            break;
                    }
                }
            }
        });
        mCheckGridImageAdapter2.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList2.size() > 0) {
                    LocalMedia media = selectList2.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            SelsectPhoto.openExternalPreview(CreditEvaluationDetailsActivity.this, position, selectList2);
                            break;
                    }
                }
            }
        });

        // The reply arrives in onRequestDataSuccess under request code 10. The click listeners
        // above are already set, so thumbnails respond as soon as they load.
        merchantPresenter.depositGet(this, foreginPkey, zProgressHUD, 10);

        // Hides the second picture section together with its container.
        rRv2.setVisibility(View.GONE);
        rv2.setVisibility(View.GONE);
    }

    @OnClick(R.id.phone)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone:
                // Dials the number that arrived in the intent, not one from the fetched record.
                call(mobile);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1<Evaluation.EvaluationData> response = (Result1<Evaluation.EvaluationData>) data;
            if (response.success) {
                String point = response.result.points;
                String amt = "";
                if (StringUtil.isEmpty(response.result.amt)) {
                    amt="";
                } else {
                    // The amount is shown without its sign and with trailing zeros removed:
                    // "-50.00" becomes 50.0 and then "50", and "12.50" becomes "12.5". A value
                    // Double.valueOf cannot parse throws NumberFormatException.
                    amt = "、 " + BigDecimal.valueOf(Math.abs(Double.valueOf(response.result.amt))).stripTrailingZeros().toPlainString() + "元";
                }
                // Provisional text: both approval branches below set it again, and the approved
                // branch adds the "已" prefix.
                evaluationResult.setText(response.result.strDepoist + point + "分" + amt);
                // "-" stays for INIT, NO_SCORE and any other value; only PLUS and REDUCE build a
                // sentence from typeName1 and typeName2.
                content.setText("-");
                switch (response.result.plusReduce) {
                    case "INIT": // 初始化
                        break;
                    case "PLUS": // 加分项
                        content.setText("在市场内从事" + response.result.typeName1 + "遵守" + response.result.typeName2 + "规定");
                        break;
                    case "REDUCE": // 减分项
                        content.setText("在市场内违反了" + response.result.typeName1 + "规定的" + response.result.typeName2);
                        break;
                    case "NO_SCORE": // 无可用分数
                        break;
                }
                remarks.setText(response.result.remarks);
                status.setText(response.result.strApproval);
                // Fills selectList1 from handlePic and updates the first thumbnail adapter.
                MyBitmapUtils.LoadPic(response.result.handlePic, selectList1, mCheckGridImageAdapter1);

                // Only approval "1" counts as reviewed: it shows the operator and the handling
                // result with the update time. Any other value uses the publish date and hides
                // those rows.
                if (response.result.approval.equals("1")) {
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg4));
                    time.setText("审核时间" + response.result.updatedTime );
                    name.setText(response.result.operator);
                    processingResult.setText(response.result.handle);
                    evaluationResult.setText("已" + response.result.strDepoist + point + "分" + amt);
                } else {
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg2));
                    time.setText("发布时间" + response.result.date);
                    rName.setVisibility(View.GONE);
                    rProcessingResult.setVisibility(View.GONE);
                    processingResult.setVisibility(View.GONE);
                    evaluationResult.setText(response.result.strDepoist + point + "分" + amt);
                }

            }
        }
    }

    public void call(String tel) {
        // Before Android 6.0 the permission is granted at install time, so the dialer opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否获得了权限（Mainfest中设置的权限）
            int checkPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            // Without the permission nothing is dialed now. The request uses code 1, which
            // onRequestPermissionsResult matches before calling again.
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                //没有获得授权,申请授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //ActivityCompat为android的一个库
                    //ActivityCompat.requestPermissions()这个属于App自身动态申请授权的方法
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }
            } else {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(dialIntent);
            }
        } else {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(dialIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as from an interrupted request, counts as a
                // refusal; on refusal nothing is dialed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    call(mobile);
                }
                break;
        }
    }

    private final int CODE = 1;

    @Override
    protected void setStatusBar() {
        // Replaces the base class's status bar handling with a translucent status bar.
        StatusBarUtil.setTranslucentStatus(this);
    }
}
