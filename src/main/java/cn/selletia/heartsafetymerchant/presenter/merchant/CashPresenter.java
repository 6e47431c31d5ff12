/*
 * Sends a cash adjustment request and fetches the adjustment list for the logged-in merchant, both
 * to a URL chosen by the caller. Each request adds the phone number and market key saved in shared
 * preferences and posts through a token-carrying HttpUtil method. The outcome goes to
 * mBaseNet.onRequestSuccess tagged with requestCode, and exceptions raised there are printed and
 * swallowed.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.CashBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 现金调整相关
 */
public class CashPresenter extends BasePresenter {
    public CashPresenter(BaseNet baseNet) {
        super(baseNet);
    }
    public void applyCashModify(final Activity context, String tradeTime, String originalAmt, String realityAmt, String rem, ZProgressHUD pd, final int requestCode, String url) {
        Map map = new HashMap();
        map.put("tradeTime",tradeTime);
        map.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        // The market key is sent as "market" here but as "marketPkey" in queryCash, even though
        // both read the same "marketPkey" preference.
        map.put("market", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey",""));
        // Joining with "" turns a null argument into the text "null" instead of leaving the field
        // out. The same holds for realityAmt and rem.
        map.put("originalAmt",""+originalAmt);
        map.put("realityAmt",""+realityAmt);
        map.put("rem",""+rem);
        // This map goes out through PostJsonToken, unlike queryCash, which uses PostToken.
        HttpUtil.getInstance().PostJsonToken(context,url, map,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------现金调整申请-----",response);
                //请求成功
                try {
                    mBaseNet.onRequestSuccess(requestCode,response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }

    public void queryCash(final Activity context, ZProgressHUD pd, final int requestCode, String url) {
        Map map = new HashMap();
        map.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        map.put("marketPkey", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey",""));
        HttpUtil.getInstance().PostToken(context,url,map,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------调整列表-----",response);
                try {
                    // The list reply is parsed into a CashBean before delivery. A parse failure is
                    // caught below, and the listener is then not called.
                    mBaseNet.onRequestSuccess(requestCode,new CashBean().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }

}
