/*
 * Fetches update information from the server and shows the update prompt. The short
 * getUpdateApkUrl overload fills subType and subVersion from BuildConfig and delegates to the full
 * one. The full one posts through PostTokenPkey and passes an UpdateApkBean to mBaseNet. The
 * static upApp is called separately with that bean and a download URL, shows a dialog, and starts
 * the download only when the user confirms.
 */
package cn.selletia.heartsafetymerchant.presenter;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.BuildConfig;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.appupdate.AppUpdateService;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class UpdateApkPresenter extends BasePresenter {
    public UpdateApkPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    public void getUpdateApkUrl(Activity activity, String version, ZProgressHUD dialog, final int requestCode) {
        // The caller's version goes in "version", while subVersion is always this build's
        // VERSION_NAME, so the two may differ.
        getUpdateApkUrl(activity, version, BuildConfig.SERVER_TYPE, BuildConfig.VERSION_NAME, dialog, requestCode);
    }

    public void getUpdateApkUrl(Activity activity, String version, String subType, String subVersion, ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("version", version);
        params.put("type", "XASZ");
        params.put("subType", subType);
        // The concatenation sends the text "null" if subVersion is null, instead of failing.
        params.put("subVersion", "" + subVersion);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.updateApk, params, dialog, requestCode, false,
                new HttpUtil.HttpCall() {
                    @Override
                    public void success(int result, String retVal) {
                        MyLog.d("----更新apk----", retVal);
                        try {
                            // If parsing throws, the trace is printed and mBaseNet is not called,
                            // so the view gets no update reply.
                            mBaseNet.onRequestSuccess(requestCode, new UpdateApkBean().toBean(retVal));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String message) {
                    }
                });
    }

    /**
     * 更新版本dialog
     *
     * @param apkUrl
     */
    public static void upApp(final Activity activity, final String apkUrl, UpdateApkBean updateApkBean) {
        String up_app_title = activity.getResources().getString(R.string.up_app);
        String up_app_content = activity.getResources().getString(R.string.up_app_content);
        // updateApkBean.mResult must be non-null or this throws. Without detail, the default
        // string resources are shown unchanged.
        if (updateApkBean.mResult.detail != null) {
            // Example: detail title "New" and version "2.1" give "New", a line break, then the
            // up_app string, a space and "2.1".
            up_app_title = StringUtil.setIsEmptyResult(updateApkBean.mResult.detail.title, "") + "\n" + up_app_title + " " + updateApkBean.mResult.detail.version;
            // The server content replaces the default text entirely, even when it is null or
            // empty.
            up_app_content = updateApkBean.mResult.detail.content;
        }
        MyDialog.Dialog_AppUpd(activity, up_app_title, up_app_content, new MyDialog.OnDialog() {
            @Override
            public void onSuccess() {
                // The URL comes from the apkUrl argument, not from the bean, so the caller must
                // pass the matching download link.
                AppUpdateService.newInstance(activity).downloadAndInstall(apkUrl);
            }
        });
    }
}
