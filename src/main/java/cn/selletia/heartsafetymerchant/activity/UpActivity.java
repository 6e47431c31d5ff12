/*
 * Shows an about screen with a fixed version label and asks the server for a newer APK when the
 * update row is tapped. The request goes out through UpdateApkPresenter tagged with request code
 * 23. The base activity delivers the reply to onRequestDataSuccess, which passes a non-empty
 * download URL and the reply bean to UpdateApkPresenter.upApp.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;

public class UpActivity extends MyBaseActivity {


    private UpdateApkPresenter mUpdateApkPresenter; //自动更新

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    private String updateContent = "发现新版本，是否更新？";


    @Override
    public int getView() {
        return R.layout.activity_up;
    }

    @Override
    protected void initView() {
        title(true, "关于软件");

        mUpdateApkPresenter = new UpdateApkPresenter(this);

        // The label is a fixed literal and does not follow the installed package version.
        mTvVersion.setText("版本 v" + "1.0.3");
    }

    @OnClick({R.id.rv_up})
    public void onViewClicked() {
        // Sends the installed version code as a string; the code 23 tags the reply.
        mUpdateApkPresenter.getUpdateApkUrl(this, PackageUtils.getVersionCode(this) + "", zProgressHUD, 23);
    }



    //回调请求成功的接口
    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        //自动更新
        UpdateApkBean updateApkBean = (UpdateApkBean) data;
        // Nothing happens when the reply failed or its URL is missing, null or empty.
        if (updateApkBean.success && updateApkBean.mResult != null && updateApkBean.mResult.URL != null
                && !updateApkBean.mResult.URL.equals("")) {
            String apkUrl = updateApkBean.mResult.URL;
            UpdateApkPresenter.upApp(this, apkUrl, updateApkBean);
        }
    }
}
