/*
 * Fetches the fee list for a date range from a URL the caller chooses. The user's phone number and
 * market key are read from SharedPreferences and added to the request. The reply is turned into a
 * CostBean and passed to the BaseNet listener with the caller's requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.CostBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 费用
 */

public class CostPresenter extends BasePresenter {

    public CostPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //费用查询列表
    public void clearFee(Activity activity, String startTime, String endTime, ZProgressHUD zProgressHUD, final int requestCode, String url) {
        // The start and end strings are sent exactly as given, with no time of day added.
        Map<String, String> param = new HashMap<>();
        param.put("startDate", startTime);
        param.put("endDate", endTime);
        // A missing stored value falls back to "", so the request still goes out with an empty
        // phone or market key.
        param.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        param.put("marketPkey", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
        // The URL comes from the caller and the request uses PostToken, unlike the constant-URL
        // PostAppToken calls elsewhere.
        HttpUtil.getInstance().PostToken(activity, url, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------费用查询列表-----", result);
                try {
                    // CostBean parses the raw text itself instead of the shared Gson. Any
                    // exception is printed and no callback is made.
                    mBaseNet.onRequestSuccess(requestCode, new CostBean().toBean(result));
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
