/*
 * Sends user feedback to a caller-supplied URL through HttpUtil's PostAppToken. The text, phone
 * number and picture list go in a string map, and the raw response string is handed to mBaseNet
 * under the caller's request code.
 */
package cn.selletia.heartsafetymerchant.presenter;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter {
    public FeedbackPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //意见反馈 content:内容,mobile:手机号码,pictures:图片 A;B格式
    public void submitFeedback(Activity activity, final String content, final String mobile, String pictures, String url,
                               ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("content", content);
        params.put("mobile", mobile);
        // The server key is "pics", not "pictures". The string is passed on as given and is not
        // split here.
        params.put("pics", pictures);
        HttpUtil.getInstance().PostAppToken(activity, url, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("----意见反馈---", retVal);
                // The reply is not parsed here, so the view receiving this request code must read
                // the JSON string itself.
                mBaseNet.onRequestSuccess(requestCode, retVal);
            }

            @Override
            public void error(String message) {
            }
        });
    }
}
