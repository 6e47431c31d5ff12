/*
 * Shows one repair report passed in under the "record" extra and lets the user submit a handling
 * remark for it. initView fills in the description, exception type, up to two photos, the
 * equipment lines, time, type, reporter and phone. It also hides parts of the screen by repair
 * type and status. Pressing ok checks that the trimmed remark is not empty, then sends it with the
 * record's pkey through MarketPresenter.repairUpd under request code 10. A successful reply to
 * that code returns RESULT_OK with the starting intent and closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.RepairStatus;
import cn.selletia.heartsafetymerchant.enum1.RepairType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MarketRepairHandleActivity extends MyBaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    private int maxSelectNum = 2;
    private List<LocalMedia> selectList = new ArrayList<>();

    @BindView(R.id.exceptionType)
    TextView exceptionType;
    @BindView(R.id.edit_explain)
    TextView edit_explain;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.flow_grade)
    LinearLayout mFlowGrade;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.rl_equipment)
    RelativeLayout rl_equipment;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.r_exceptionType)
    RelativeLayout r_exceptionType;


    /**
     * Set from the "record" extra in initView and read by addEquipment and the submit handler, so
     * both depend on initView having run.
     */
    private RepairRecord.Content record;
    private MarketPresenter marketPresenter;

    @Override
    public int getView() {
        return R.layout.activity_market_repair_handle;
    }

    @Override
    protected void initView() {
        title(true, "报修详情");
        marketPresenter = new MarketPresenter(this);
        record = (RepairRecord.Content) getIntent().getSerializableExtra("record");

        // Registered before the saved remark is set at the end of initView, so the counter already
        // shows that remark's length; a 12-character remark gives "12/100".
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvSize.setText(mEtContent.getText().length() + "/100");
            }
        });

        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        //设置不能删除
        mCheckGridImageAdapter.setPhotograph(false);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(MarketRepairHandleActivity.this,position,selectList);
                            break;
                    }
                }
            }
        });

        edit_explain.setText(record.content);
        exceptionType.setText(record.exceptionType);
        // Each image URL goes to the loader with the shared selectList and the grid adapter.
        MyBitmapUtils.LoadPic(record.img1, selectList, mCheckGridImageAdapter);
        MyBitmapUtils.LoadPic(record.img2, selectList, mCheckGridImageAdapter);


        // Enum valueOf needs repairType to match a RepairType constant name exactly, otherwise it
        // throws. Key 2 hides the equipment and exception-type rows.
        if (RepairType.valueOf(record.repairType).getKey()==2){
            rl_equipment.setVisibility(View.GONE);
            r_exceptionType.setVisibility(View.GONE);
        }
        addEquipment();
        tv_time.setText(record.updatedTime);
        tv_type.setText(record.repairTypeName);
        this.userName.setText(record.userName);
        this.mobile.setText(record.mobile);
        mEtContent.setText(record.remark);
        //状态为1或2时不能再处理
        if (RepairStatus.valueOf(record.status).getKey()==1 ||RepairStatus.valueOf(record.status).getKey()==2){
            ok.setVisibility(View.GONE);
            this.mTvSize.setVisibility(View.GONE);
            this.mEtContent.setFocusable(false);
        }

    }

    /**
     * Rebuilds the equipment labels from record.lines. The container is emptied and hidden, then
     * each line adds one single-line TextView and makes the container visible, so with no lines it
     * stays hidden.
     */
    private void addEquipment() {
        mFlowGrade.removeAllViews();
        mFlowGrade.setVisibility(View.GONE);
        // One LayoutParams instance with a 13-pixel bottom margin is shared by every label.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 13);
        for (RepairRecord.Lines val : record.lines) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 0, 0, 0);
            tv.setText(val.viewName);//设置标签的内容
            tv.setTextSize(15f);
            tv.setTextColor(getResources().getColor(R.color.blue4));
            tv.setSingleLine();
            tv.setLayoutParams(layoutParams);
            mFlowGrade.addView(tv, layoutParams);
            mFlowGrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // 10 is the code passed to repairUpd in onViewClicked, so only the submit reply is handled
        // here.
        if (requestCode==10){
         Result1 result1= (Result1) data;
         if (result1.success){
             MyToast.showShort(this,"处理成功");
             Intent intent=getIntent();
             // The intent that started this screen is handed back with RESULT_OK before finishing.
             setResult(Activity.RESULT_OK,intent);
             finish();
         }
        }
    }


    //上传照片的点击事件接口
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Hands selectList to SelsectPhoto.Album2. The listener field is initialized before
            // initView passes it to the adapter.
            SelsectPhoto selsectPhoto = new SelsectPhoto(MarketRepairHandleActivity.this);
            selsectPhoto.Album2(selectList);
        }
    };


    @OnClick(R.id.ok)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ok:
                //处理备注不能为空
                if (StringUtil.isEmpty(mEtContent.getText().toString().trim())){
                    MyDialog.Dialog_One_Color(this,"请输入处理备注！",R.color.blue4);
                }else {
                    //提交
                    marketPresenter.repairUpd(this,mEtContent.getText().toString().trim(),record.pkey+"",zProgressHUD,10);
                }
                break;
            default:
                break;
        }
    }
}
