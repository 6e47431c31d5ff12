/*
 * Shows one repair record passed in through the launching Intent and lets the user cancel it, or
 * edit its explanation and up to two photos and resubmit it. Setup fills the views from the record
 * and makes the screen read-only for two of the status keys. A resubmit with photos takes two
 * steps: each selected photo is uploaded on its own (request code 20), and the modify request
 * (code 10) is sent only after the last upload succeeds. Cancel uses code 30. Codes 10 and 30 both
 * end the screen with RESULT_OK, so the caller can refresh.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepairRecordActivity extends MyBaseActivity {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.rl_equipment)
    RelativeLayout rl_equipment;
    @BindView(R.id.flow_grade)
    LinearLayout mFlowGrade;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.edit_explain)
    EditText edit_explain;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.img_equipment)
    ImageView img_equipment;
    @BindView(R.id.img_type)
    ImageView img_type;
    @BindView(R.id.r_exceptionType)
    RelativeLayout r_exceptionType;
    @BindView(R.id.exceptionType)
    TextView exceptionType;
    /**
     * Record being shown, read from the "record" extra in initView; every later request uses its
     * pkey, so the screen depends on that extra being present.
     */
    private RepairRecord.Content record;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    private RepairPresenter repairPresenter;
    private CheckProPresenter checkProPresenter;
    /**
     * Caps the photo grid at two images, which matches the two URL slots img1 and img2 sent with
     * the modify request.
     */
    private int maxSelectNum = 2;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String img1, img2;
    /**
     * second1 counts the uploads that have succeeded and second holds how many were started;
     * upData resets both before each submit.
     */
    private int second1 = 0, second;
    private HashMap<String, MerchantDevice.Devices> map = new HashMap<>();
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * Passes selectList as it stands at click time, so the picker starts from whatever list
     * onActivityResult last stored.
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(RepairRecordActivity.this);
            selsectPhoto.Album2(selectList);
        }
    };
    private int type = 0;

    @Override
    public int getView() {
        return R.layout.activity_repair_record;
    }

    @Override
    protected void initView() {
        title(true, "报修记录");
        repairPresenter = new RepairPresenter(this);
        checkProPresenter = new CheckProPresenter(this);
        record = (RepairRecord.Content) getIntent().getSerializableExtra("record");
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        edit_explain.setText(record.content);
        // For status keys 1 and 2 the record is read-only: the action buttons are hidden, the
        // explanation is blanked to a single space and cannot be edited, and the adapter is told
        // not to offer photo taking.
        if (RepairStatus.valueOf(record.status).getKey() == 1 || RepairStatus.valueOf(record.status).getKey() == 2) {
            ll_ok.setVisibility(View.GONE);
            edit_explain.setEnabled(false);
            edit_explain.setText(" ");
            mCheckGridImageAdapter.setPhotograph(false);
        }
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        // Opens the full-screen preview only for items that PictureMimeType.pictureToVideo reports
        // as type 1; other media types do nothing on tap.
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        SelsectPhoto.openExternalPreview(RepairRecordActivity.this, position, selectList);
                    }
                }
            }
        });
        // Passes each stored image URL of the record, together with selectList and the adapter, so
        // the existing photos can appear in the grid.
        MyBitmapUtils.LoadPic(record.img1, selectList, mCheckGridImageAdapter);
        MyBitmapUtils.LoadPic(record.img2, selectList, mCheckGridImageAdapter);
        // For repair type key 2 the equipment and exception-type rows are hidden.
        if (RepairType.valueOf(record.repairType).getKey() == 2) {
            rl_equipment.setVisibility(View.GONE);
            r_exceptionType.setVisibility(View.GONE);
        }
        exceptionType.setText(record.exceptionType);
        addEquipment();
        tv_time.setText(record.updatedTime);
        tv_result.setText(record.statusName);
        tv_type.setText(record.repairTypeName);
    }

    /**
     * Rebuilds the equipment list with one single-line TextView per record line. The container is
     * hidden first and shown again inside the loop, so it stays hidden when the record has no
     * lines.
     */
    private void addEquipment() {
        mFlowGrade.removeAllViews();
        mFlowGrade.setVisibility(View.GONE);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives each entry a 13-pixel bottom margin; setMargins takes pixels, not dp.
        layoutParams.setMargins(0, 0, 0, 13);
        for (RepairRecord.Lines val : record.lines) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 0, 0, 0);
            tv.setText(val.viewName);
            tv.setTextSize(15f);
            tv.setTextColor(getResources().getColor(R.color.text_order));
            tv.setSingleLine();
            tv.setLayoutParams(layoutParams);
            mFlowGrade.addView(tv, layoutParams);
            mFlowGrade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tv_finish cancels the record and tv_next resubmits it; each answer comes back through
     * onRequestDataSuccess under the request code passed here.
     */
    @OnClick({R.id.tv_finish, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                repairPresenter.cancelRepairRecord(this, record.pkey + "", zProgressHUD, 30);
                break;
            case R.id.tv_next:
                upData();
                break;
        }
    }

    private void upData() {
        // With no photos selected, the modify request goes out at once with both image URLs empty.
        if (selectList.size() == 0) {
            repairPresenter.modRepairRecord(this, record.pkey + "", "", "", edit_explain.getText().toString().trim(), zProgressHUD, 10);
        } else {
            second1 = 0;
            // Example: two selected photos set second to 2, so the modify request waits for two
            // successful uploads.
            second = selectList.size();
            for (LocalMedia localmeia : selectList) {
                MyLog.d("巡检点图片-----》", localmeia.getPath());
                // Uploads the compressed copy of each photo, not the original path that is logged.
                File file0 = new File(localmeia.getCompressPath());
                checkProPresenter.uploadImage(RepairRecordActivity.this, "报修", file0, zProgressHUD, 20);
            }
        }
    }

    /**
     * Request-code dispatch: 10 is the modify result, 20 is one image upload, and 30 is the cancel
     * result.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "修改成功");
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 20:
                Result1<cn.selletia.heartsafetymerchant.model.File> f = (Result1<cn.selletia.heartsafetymerchant.model.File>) data;
                if (f.success) {
                    String a = f.result.url;
                    // URLs are stored in the order the upload responses arrive: the first success
                    // fills img1 and the second fills img2. Later successes only raise the
                    // counter.
                    if (second1 == 0) {
                        img1 = a;
                    }
                    if (second1 == 1) {
                        img2 = a;
                    }
                    second1++;
                    // Example: with second = 2, the first success sets img1 and moves second1 to
                    // 1, and the second success sets img2 and moves second1 to 2. Only then is the
                    // modify request sent. If an upload does not report success, the counter stops
                    // short and no modify request is made.
                    if (second1 == second) {
                        repairPresenter.modRepairRecord(this, record.pkey + "", img1, img2, edit_explain.getText().toString().trim(), zProgressHUD, 10);
                    }
                }
                break;
            case 30: {
                Result1 result = (Result1) data;
                if (result.success) {
                    MyToast.showShort(this, "撤销成功");
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces selectList with a new list from the picker, so the adapter gets the new list
        // and the add-photo listener reads the field again.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localmeia : selectList) {
                MyLog.d("巡检点图片-----》", localmeia.getPath());
            }
            mCheckGridImageAdapter.setList(selectList);
            mCheckGridImageAdapter.notifyDataSetChanged();
        }
    }
}
