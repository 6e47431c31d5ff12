/*
 * Applies for leave and lists past leave through caller-supplied URLs. Both calls add the user's
 * phone and market key from SharedPreferences, with "" as the default. The application posts its
 * map as JSON and passes the raw reply text on. The list reply is parsed by LeaveBean before it
 * reaches the BaseNet listener.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.LeaveBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 请假
 */

public class LeavePresenter extends BasePresenter {

    public LeavePresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //请假申请
    public void applyLeave(Activity activity, String startDate, String endDate, String notes, ZProgressHUD zProgressHUD, final int requestCode, String url) {
        // The dates and note are sent as given. No time of day is appended here.
        Map<String, String> param = new HashMap<>();
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        // The stored market key is sent as "market" here, while queryLeave sends the same value as
        // "marketPkey".
        param.put("market", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
        param.put("rem", notes);
        // The string map is posted as JSON through PostJsonToken to the URL the caller passes in.
        HttpUtil.getInstance().PostJsonToken(activity, url, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------请假申请-----", result);
                try {
                    // The unparsed reply string is handed to the listener, so the screen must read
                    // the result itself.
                    mBaseNet.onRequestSuccess(requestCode, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //请假查询列表
    public void queryLeave(Activity activity, ZProgressHUD zProgressHUD, final int requestCode, String url) {
        Map<String, String> param = new HashMap<>();
        // Only the phone and market key are sent, so the list is not filtered by date.
        param.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        param.put("marketPkey", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
        HttpUtil.getInstance().PostToken(activity, url, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------请假列表-----", result);
                try {
                    // LeaveBean parses the text. An exception is printed and no callback follows.
                    mBaseNet.onRequestSuccess(requestCode, new LeaveBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }
}
