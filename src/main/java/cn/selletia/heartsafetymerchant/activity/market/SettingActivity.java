/*
 * Settings screen with a version label, an update check and logout. initView sends the package
 * version code with request code 21. When the response carries a non-empty URL, the download icon
 * appears, and tapping it hands the URL and response to UpdateApkPresenter.upApp. Logout asks for
 * confirmation, then removes three stored keys, stops JPush and opens LoginActivity in a cleared
 * task.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

public class SettingActivity extends MyBaseActivity {
    private UpdateApkPresenter mUpdateApkPresenter = new UpdateApkPresenter(this);

    /**
     * An empty string means no update link; it is reset on every update response.
     */
    private String apkUrl = "";

    @BindView(R.id.download)
    ImageView download;

    @BindView(R.id.v)
    TextView v;

    /**
     * Null until the update response arrives, so a download tap before then passes null to upApp.
     */
    private UpdateApkBean updateApkBean;

    @Override
    public int getView() {
        return R.layout.activity_setting;
    }

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    protected void initView() {
        title(true, "设置");
        // The label is a fixed string, while the update request sends PackageUtils.getVersionCode.
        v.setText("1.0.1");
        // The version code is sent as a string, and request code 21 is matched in
        // onRequestDataSuccess.
        mUpdateApkPresenter.getUpdateApkUrl(this, PackageUtils.getVersionCode(this) + "", zProgressHUD, 21);
        getIntent().getIntExtra("pkey", 0);
    }

    @OnClick({R.id.download, R.id.out_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download:
                UpdateApkPresenter.upApp(this, apkUrl, updateApkBean);
                break;
            case R.id.out_login:
                // Only the OnDialog2 callback acts; the OnDialog callback is empty.
                MyDialog.Dialog_Two_Color(SettingActivity.this, "是否确定退出？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {

                    }
                }, new MyDialog.OnDialog2() {
                    @Override
                    public void onSuccess() {
                        // Only these three keys are removed; other stored preferences remain.
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "utype");
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "marketPkey");
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "marketName");
                        JPushInterface.stopPush(MyApplication.getInstance());
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back
                        // cannot return here, and no finish call is needed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }, R.color.blue4, "退出");
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Responses with any other request code are ignored.
        if (requestCode == 21) {
            // Reset so that a link from an earlier response is not reused when the new one has
            // none.
            apkUrl = "";
            updateApkBean = (UpdateApkBean) data;
            // Reads mResult.URL only when the response holds a result with a link.
            if (updateApkBean.success && updateApkBean.mResult != null && updateApkBean.mResult.URL != null
                    && !updateApkBean.mResult.URL.equals("")) {
                apkUrl = updateApkBean.mResult.URL;
            }
            // The icon is only ever made visible here, never hidden; its starting visibility comes
            // from the layout.
            if (!StringUtil.isEmpty(apkUrl))
                download.setVisibility(View.VISIBLE);

        }
    }
}
