/*
 * Sign-in screen for a scanned place. It reads the scanned place key and screenshot path that were
 * saved in SharedPreferences, looks up the place (request code 20), and shows its name and time.
 * The user can add up to four photos and a note, then sign in in one of two modes: next sends type
 * "1" at once, while finish asks for confirmation and sends type "2", both under code 21. After a
 * successful sign-in the saved scan data is cleared, and the mode sets MyApplication.isBlack and
 * picks the next screen; that flag also decides whether the back arrow is shown here.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.check.CheckQRBean;
import cn.selletia.heartsafetymerchant.presenter.check.SignInPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.edit_explain)
    EditText mEditExplain;
    @BindView(R.id.tv_signin_address)
    TextView mTvSigninAddress;
    @BindView(R.id.tv_signin_time)
    TextView mTvSigninTime;
    @BindView(R.id.img_flag)
    ImageView mImgFlag;
    /**
     * Raw scan result from SharedPreferences; it is sent unchanged as the place key of the sign-in
     * request.
     */
    private String placePkey = "";
    private SignInPresenter mSignInPresenter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 4;
    private String screenImgPath = "";
    /**
     * Integer form of placePkey used for the QR lookup; it stays 0 when the saved value is missing
     * or not a number.
     */
    private int key = 0;
    private CheckGridImageAdapter mCheckGridImageAdapter;
    /**
     * Sign-in mode: set to "1" or "2" just before each request, then read again when the response
     * arrives to pick the next screen.
     */
    private String type = "2";
    private CheckGridImageAdapter.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(SignInActivity.this);
            selsectPhoto.Album(selectList);
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        mSignInPresenter = new SignInPresenter(this);
        mTextTitle.setText("签到");
        // The back arrow is hidden while isBlack is set, which the type "1" sign-in path does.
        if (MyApplication.isBlack) {
            mImageBack.setVisibility(View.GONE);
        } else {
            mImageBack.setVisibility(View.VISIBLE);
        }
        placePkey = SharedPreferencesUtils.getString(UIUtils.getContext(), "scanResult", "");
        screenImgPath = SharedPreferencesUtils.getString(UIUtils.getContext(), "screenImagePath", "");
        // A key that cannot be parsed is only logged, so the lookup is still sent, with key 0.
        try {
            key = Integer.parseInt(placePkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.d("---签到-placePkey", placePkey + "::" + screenImgPath);
        mSignInPresenter.getQRInfo(this, key + "", zProgressHUD, 20);
    }

    /**
     * Sets up the four-column photo grid; the add button opens the album picker with the current
     * selectList.
     */
    @Override
    public void initData() {
        mRvPhoto.setLayoutManager(new GridLayoutManager(SignInActivity.this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter(SignInActivity.this, onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        SelsectPhoto.openExternalPreview(SignInActivity.this, position, selectList);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished photo pick replaces selectList with a new list, and the adapter is given that
        // new list.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localmeia : selectList) {
                MyLog.d("登陆图片-----》", localmeia.getPath());
            }
            mCheckGridImageAdapter.setList(selectList);
            mCheckGridImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The back arrow and the rescan row both clear the saved scan data before they leave, so the
     * next screen does not pick up this scan.
     */
    @OnClick({R.id.relative_signin, R.id.image_back, R.id.tv_next, R.id.tv_finish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                startActivity(new Intent(SignInActivity.this, CheckPersonActivity.class));
                SignInActivity.this.finish();
                break;
            case R.id.relative_signin:
                // Sets a static flag on CaptureActivity before opening it; the scanner reads that
                // flag.
                CaptureActivity.flagStr = "1";
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                startActivity(new Intent(SignInActivity.this, CaptureActivity.class));
                SignInActivity.this.finish();
                break;
            case R.id.tv_next:
                // The address text is filled only by a successful QR lookup, so an empty address
                // blocks sign-in in both modes.
                if (mTvSigninAddress.getText().toString().trim().equals("")) {
                    MyToast.showShort(this, "请扫描二维码");
                    return;
                }
                // The file list always starts with the saved screenshot, followed by the
                // compressed copy of each picked photo. With three photos that is four files.
                List<File> files = new ArrayList<>();
                File file0 = new File(screenImgPath);
                files.add(file0);
                for (LocalMedia localmeia : selectList) {
                    File file = new File(localmeia.getCompressPath());
                    files.add(file);
                }
                type = "1";
                mSignInPresenter.signIn(SignInActivity.this, mEditExplain.getText().toString().trim(), type, placePkey, files, zProgressHUD, 21);
                break;
            case R.id.tv_finish:
                if (mTvSigninAddress.getText().toString().trim().equals("")) {
                    MyToast.showShort(this, "请扫描二维码");
                    return;
                }
                // The finish path asks for confirmation first, then builds the same file list as
                // next but signs in as type "2".
                MyDialog.Dialog_Two(SignInActivity.this, "您确定签到完成吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        List<File> files = new ArrayList<>();
                        File file0 = new File(screenImgPath);
                        files.add(file0);
                        for (LocalMedia localmeia : selectList) {
                            File file = new File(localmeia.getCompressPath());
                            files.add(file);
                        }
                        type = "2";
                        mSignInPresenter.signIn(SignInActivity.this, mEditExplain.getText().toString().trim(), type, placePkey, files, zProgressHUD, 21);
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                CheckQRBean checkQRBean = (CheckQRBean) data;
                // On a failed lookup the flag image is shown and the address stays empty, which
                // keeps both sign-in buttons blocked.
                if (checkQRBean.success) {
                    mImgFlag.setVisibility(View.GONE);
                    mTvSigninAddress.setText(checkQRBean.mData.placeName);
                    mTvSigninTime.setText(checkQRBean.mData.nowTime);
                } else {
                    mImgFlag.setVisibility(View.VISIBLE);
                }
                break;
            case 21:
                // The sign-in response comes as a raw JSON string; only its "success" field is
                // checked, and text that is not valid JSON is just logged.
                String code = (String) data;
                try {
                    JSONObject json=new JSONObject(code);
                    if (json.optBoolean("success")){
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                        MyToast.showShort(this,"签到成功");
                        // Type "1" sets isBlack and returns to the scanner, while type "2" clears
                        // it and goes to CheckPersonActivity. Both paths close this screen.
                        if (type.equals("1")){
                            //登陆模式
                            MyApplication.isBlack=true;
                            startActivity(new Intent(SignInActivity.this,CaptureActivity.class));
                        }else if (type.equals("2")){
                            //巡检模式
                            MyApplication.isBlack=false;
                            startActivity(new Intent(SignInActivity.this,CheckPersonActivity.class));
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back press clears the saved scan data and always opens CheckPersonActivity, whatever the
     * isBlack state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
            startActivity(new Intent(SignInActivity.this, CheckPersonActivity.class));
            SignInActivity.this.finish();
        }
        // Still calls super, so the normal back handling also runs after this screen has been
        // finished.
        return super.onKeyDown(keyCode, event);
    }
}
