/*
 * Collects one merchant evaluation from the form (merchant, date-time, star score, name, phone,
 * result, remarks and up to three photos) and submits it through MarketPresenter. Each request
 * passes a code, and its response comes back to onRequestSuccess under that code: 20 loads the
 * merchants offered by the picker, 30 is one photo upload and 10 is the evaluation post.
 * Submitting first checks the required fields. If there are no photos it posts at once; otherwise
 * it uploads each photo, gathers the returned URLs and posts when the number of finished uploads
 * equals the number started. A successful post returns RESULT_OK to the caller and closes the
 * screen.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.FileUtil;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.XingView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAddActivity extends MyBaseActivity {
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.result)
    EditText result;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.remarks)
    EditText remarks;
    @BindView(R.id.xing)
    XingView xing;
    /**
     * Chosen photos; onActivityResult swaps in a new list object and hands it to the adapter
     * again, so the adapter, the preview and the upload loop all read the same list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * Filled by the code-20 response; until that arrives, the merchant picker is handed an empty
     * list.
     */
    private ArrayList<Merchant> merchants = new ArrayList<>();
    /**
     * Set only by the merchant picker; isSave refuses to submit while it is null, so upData and
     * the code-30 branch can read its pkey.
     */
    private Merchant merchant1;
    /**
     * second1 counts finished uploads and second the uploads started; with 3 photos, second is 3
     * and the third successful code-30 response brings second1 to 3, which triggers the post.
     */
    private int second1 = 0;
    private int second = 0;
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * URLs returned by the photo uploads, sent with the evaluation; upData clears it on every
     * submit.
     */
    private ArrayList url = new ArrayList();

    @Override
    public int getView() {
        return R.layout.activity_evaluation_add;
    }

    @Override
    protected void initView() {
        title(true, "评价录入");
        add.setText("提交");
        xing.setBig();
        xing.setOnClickListener();
        // xing.num is read at submit time as the score; the widget starts at 1 here.
        xing.setXingNumber(1);
        //    相片列表
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        // onAddPicClickListener is a field initializer further down, so it is already set when
        // initView runs.
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        mCheckGridImageAdapter.setsmall(true);
        mCheckGridImageAdapter.setPhotograph(true);
        mCheckGridImageAdapter.setWidthHeight(40, 40);
        mCheckGridImageAdapter.setList(selectList);
        // Three photos at most, the same limit passed to Album3 when the picker opens.
        mCheckGridImageAdapter.setSelectMax(3);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so an empty list is skipped before get() is called.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media whose type maps to 1 (images) get the full-screen preview.
                    if (mediaType == 1) {
                        // 预览图片
                        SelsectPhoto.openExternalPreview(EvaluationAddActivity.this, position, selectList);
                    }
                }
            }
        });
        // Code 20 loads the merchant list for the picker.
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);
    }

    @OnClick({R.id.add, R.id.r_time, R.id.r_merchant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // isSave shows its own toast when it fails, so nothing else is needed here.
                if (isSave()) {
                    upData();
                }
                break;
            case R.id.r_time:
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        // The chosen text fills the time field, which isSave requires to be
                        // non-blank.
                        time.setText(string);
                    }
                }, new boolean[]{true, true, true, true, true, true}, "选择日期");
                break;
            case R.id.r_merchant:
                Dialogs.Dialog_Merchant(this, merchants, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant merchant) {
                        merchant1 = merchant;
                        // The label shows name and booth joined by "&", while pkey stays in
                        // merchant1 for the post.
                        EvaluationAddActivity.this.merchant.setText(merchant1.name + "&" + merchant1.booth);
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "新增成功", true, true);
                    Intent intent = getIntent();
                    // Passes back the launching intent with RESULT_OK so the caller knows a record
                    // was added.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 20:
                ResultList1<Merchant> resultList1 = (ResultList1) data;
                if (resultList1.success) {
                    // A null or empty result leaves the merchant list unchanged.
                    if (resultList1.result != null && resultList1.result.size() != 0) {
                        merchants.addAll(resultList1.result);
                    }
                }
                break;
            case 30:
                Result1<File> f = (Result1) data;
                if (f.success) {
                    String a = f.result.url;
                    // Every successful upload appends its URL; the post happens only when this is
                    // the last upload expected.
                    url.add(a);
                    second1++;
                    if (second1 == second) {
                        marketPresenter.addEvaluation(this,
                                "" + merchant1.pkey,
                                "" + xing.num,
                                time.getText().toString(),
                                phone.getText().toString(),
                                remarks.getText().toString(),
                                result.getText().toString(),
                                name.getText().toString(),
                                url, zProgressHUD, 10);
                    }
                }
                break;
        }
    }

    //点击添加图片跳转
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(EvaluationAddActivity.this);
            selsectPhoto.Album3(selectList, 3);
        }
    };

    private void upData() {
        // Clearing first keeps URLs from an earlier submit out of this one.
        url.clear();
        if (selectList.size() == 0) {
            // With no photos, the evaluation is posted straight away with the empty URL list.
            marketPresenter.addEvaluation(this,
                    "" + merchant1.pkey,
                    "" + xing.num,
                    time.getText().toString(),
                    phone.getText().toString(),
                    remarks.getText().toString(),
                    result.getText().toString(),
                    name.getText().toString(),
                    url, zProgressHUD, 10);
        } else {
            // The counters reset before the uploads start, so that responses from this round are
            // compared against this round's total.
            second1 = 0;
            second = selectList.size();
            for (LocalMedia media : selectList) {
                // Uploads use the compressed copy, whereas onActivityResult checks the size of the
                // original path.
                java.io.File file = new java.io.File(media.getCompressPath());
                checkProPresenter.uploadImage(this, "评价录入", file, zProgressHUD, 30);
            }
        }
    }

    private boolean isSave() {
        boolean b = true;
        // Merchant, time, remarks and result are required; name and phone may be left blank.
        if (merchant1 == null
                || StringUtil.isEmpty(time.getText().toString().trim())
                || StringUtil.isEmpty(remarks.getText().toString().trim())
                || StringUtil.isEmpty(result.getText().toString().trim())) {
            b = false;
            MyToast.showShort(EvaluationAddActivity.this, "请填写完整信息!", true, true);
        }
        return b;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the current photos untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片、视频、音频选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        List<LocalMedia> selectListremove = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            MyLog.d("图片-----》", media.getPath());
                            try {
                                // 2097152 bytes is 2 × 1024 × 1024. If reading the size throws,
                                // the error is printed and the photo is kept.
                                if (FileUtil.getFileSize(new java.io.File(media.getPath())) > 2097152) { //图片大于2M
                                    selectListremove.add(media);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (selectListremove.size() > 0) {
                            // Removal happens after the loop so the list is not changed while it
                            // is being iterated.
                            selectList.removeAll(selectListremove);
                            MyToast.showShort(EvaluationAddActivity.this, "图片大小不能超过2MB！", true, true);
                        }
                        // setList is needed because selectList now points to the new result list,
                        // not the one the adapter held.
                        mCheckGridImageAdapter.setList(selectList);
                        mCheckGridImageAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }
}
