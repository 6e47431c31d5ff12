/*
 * Fetches the details of a sign-in place, then submits a sign-in for that place with text, a flag
 * and attached files. getQRInfo posts the place key through HttpUtil.post rather than a PostToken
 * variant and converts the reply with CheckQRBean.toBean. signIn uploads through postFile and
 * hands the unparsed reply string to the view. Both calls report through mBaseNet, keyed by
 * requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.check.CheckQRBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInPresenter extends BasePresenter {

    public SignInPresenter(BaseNet iView) {
        super(iView);
    }

    public void getQRInfo(Activity context, String placePkey, ZProgressHUD zProgressHUD, int requestCode) {

        Map<String, String> map = new HashMap<>();
        map.put("placePkey", placePkey);

        HttpUtil.getInstance().post(context, Constants.checkQRInfo, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("---------获取签到地点------",resultStr);
                try {
                    // A new CheckQRBean is created only to call toBean on the raw string. If that
                    // throws, the exception is printed and no success callback follows.
                    mBaseNet.onRequestSuccess(requestCode,new CheckQRBean().toBean(resultStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {
                mBaseNet.onRequestFaild(requestCode,errorInfo);
            }
        });

    }

    /**
     * The text fields travel in the string map, while the files listed in fileMap are passed
     * beside it to postFile.
     */
    public void signIn(Activity context, String content, String flag,String placePkey , List<File> fileMap, ZProgressHUD zProgressHUD, int requestCode){
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("flag", flag);
        map.put("placePkey", placePkey);

        HttpUtil.getInstance().postFile(context, Constants.checkSignIn,map, fileMap, zProgressHUD, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----签到--",resultStr);
                // Nothing is parsed here, so the view receives the raw reply string and must read
                // the outcome from it itself.
                mBaseNet.onRequestSuccess(requestCode,resultStr);
            }

            @Override
            public void error(String errorInfo) {
            }
        });
    }
    
}
