/*
 * Collects a feedback text, a phone number and images picked into a grid whose maximum is set to
 * three, then posts them to a feedback endpoint chosen by the "type" extra. Submitting validates
 * the phone and the text, then posts at once when no image is selected, or uploads every image
 * first and posts only after the last upload succeeds. Upload and post replies both arrive in
 * onRequestDataSuccess, keyed by request codes 60 and 20. The submit handler and that callback
 * share the counters photoNum and photoNum1 and the comma-joined urls string.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.GridImageAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.FeedbackPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto2;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends MyBaseActivity {




    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    private FeedbackPresenter mFeedbackPresenter;

    private GridImageAdapter mGridImageAdapter;
    private String mMoblie;
    private String mContent;
    private String type;
    private String url;
    /**
     * Used here only for image uploads, which report back with request code 60.
     */
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * Number of images in the current submission; a non-zero value defers the post until that many
     * uploads have succeeded.
     */
    private int photoNum = 0;
    /**
     * Counts successful uploads. It is reset on each submit, together with the collected URLs.
     */
    private int photoNum1 = 0;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    /**
     * Current picked media, read by the grid adapter for display and preview; onActivityResult
     * replaces it with a new list, which must then be handed to the adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 3;
    private boolean isPermiss = false;
    /**
     * The grid's add tile opens the album picker with the current selection; the chosen media come
     * back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            SelsectPhoto2 selsectPhoto = new SelsectPhoto2(FeedbackActivity.this);
            selsectPhoto.Album(selectList);
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        title(true, "意见反馈");
        mFeedbackPresenter = new FeedbackPresenter(this);
        // Three columns, so the images fill one row.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));


        // "1" selects the merchant endpoint and "2" the courier endpoint when feedback is posted.
        type = getIntent().getStringExtra("type");
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current character count against 128 after every edit, e.g. 45
                // characters gives "45/128".
                mTvSize.setText(mEtContent.getText().length() + "/" + 128);
            }
        });
    }

    @Override
    public void initData() {
        // Pre-fills the phone number from the stored "user_phone" value, or leaves the field empty
        // if none is stored.
        mEtMobile.setText(SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        mGridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter gets the same list instance that the submit handler later uploads from.
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores clicks while nothing is selected, so the position lookup below is never
                // made on an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);

                    String pictureType = media.getPictureType();
                    // The MIME type is turned into a kind code; only codes 1, 2 and 3 are handled,
                    // and any other code does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(FeedbackActivity.this, position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FeedbackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FeedbackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    public boolean getPermission() {

        // Each permission result overwrites isPermiss, so once both are reported the later one
        // decides it; the method returns the field as it stands at the moment of return.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(

                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isPermiss = true;

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            isPermiss = false;

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isPermiss = false;

                        }
                    }
                });
        return isPermiss;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择图片完成回调
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result changes the list; a cancelled pick keeps the previous
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        MyLog.d("图片----》", media.getPath());
                    }
                    mGridImageAdapter.setList(selectList);
                    // A full refresh is needed because the adapter now holds a different list
                    // object.
                    mGridImageAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }


    @OnClick({R.id.image_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_submit:
                mContent = mEtContent.getText().toString().trim();
                mMoblie = mEtMobile.getText().toString().trim();
                // The phone is checked before the content, and the first failing check shows a
                // toast and stops the submit.
                if (!StringUtil.isChinaPhoneLegal(mMoblie)) {
                    MyToast.showShort(this, "手机号输入错误");
                    return;
                }
                if (StringUtil.isEmpty(mContent)) {
                    MyToast.showShort(this, "请填写反馈内容");
                    return;
                }
                // Clears the previous round's counters and URLs so a repeated submit starts
                // counting from zero.
                photoNum1 = 0;
                urls = "";
                photoNum = selectList.size();
                for (LocalMedia media : selectList) {
                    // Uploads each compressed image separately, all under request code 60; every
                    // reply is handled in onRequestDataSuccess.
                    checkProPresenter.uploadImage(this, "意见反馈", new File(media.getCompressPath()), zProgressHUD, 60);
                }
                // With images selected, the post is sent from the upload callback instead of here.
                if (photoNum != 0) {
                    return;
                }

                // A type other than "1" or "2" leaves url as it was.
                if (type.equals("1")) {
                    url = Constants.merchantFeedback;
                } else if (type.equals("2")) {
                    url = Constants.courierFeedback;
                }

                // Without images the post carries an empty image string and replies with request
                // code 20.
                mFeedbackPresenter.submitFeedback(this, mContent, mMoblie, "", url, zProgressHUD, 20);
                break;
        }
    }

    /**
     * Uploaded image URLs, each new one put in front with a trailing comma until the last upload
     * arrives.
     */
    private String urls = "";

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                String str = (String) data;

                try {
                    // Only a reply with "success" true closes the screen; a false flag leaves the
                    // form open, and unparsable text is only logged.
                    JSONObject object = new JSONObject(str);
                    boolean success = object.optBoolean("success");
                    if (success) {
                        MyToast.showShort(FeedbackActivity.this, "提交成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 60:
                Result1<cn.selletia.heartsafetymerchant.model.File> f = (Result1<cn.selletia.heartsafetymerchant.model.File>) data;
                String url;
                // A failed upload does not raise photoNum1, so the count never reaches photoNum
                // and this round posts nothing; pressing submit again resets the counters and
                // uploads every image anew.
                if (f.success) {
                    url = f.result.url;
                    photoNum1++;
                    // For uploads returning "a" then "b", urls goes from "" to "a," and then to
                    // "b,a,", so the newest URL comes first.
                    urls = url + "," + urls;

                    // The post is sent only when the successful uploads equal the number of images
                    // in this round.
                    if (photoNum1 == photoNum) {
                        if (type.equals("1")) {
                            url = Constants.merchantFeedback;
                        } else if (type.equals("2")) {
                            url = Constants.courierFeedback;
                        }
                        // Drops the trailing comma, e.g. "b,a," becomes "b,a".
                        urls = urls.substring(0, urls.length() - 1);
                        mFeedbackPresenter.submitFeedback(this, mContent, mMoblie, urls, url, zProgressHUD, 20);
                    }
                }
                break;
        }
    }


}
