/*
 * Builds the account requests for the logged-in merchant: balance lookup, withdrawal amount query,
 * withdrawal application and cancellation, and the paged trading record. Every method reads the
 * phone number stored under "user_phone" in shared preferences and sends it as "mobile", using an
 * empty string if it is missing. Each one posts through the HttpUtil singleton and hands the
 * result to mBaseNet.onRequestSuccess, tagged with the caller's requestCode so one listener can
 * tell the replies apart. Balance and record replies are parsed into beans first, while the
 * withdrawal calls pass on the raw response text. Exceptions from parsing or from the listener are
 * caught and printed, so on failure the listener gets no call.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.AccountBean;
import cn.selletia.heartsafetymerchant.model.merchant.TradingRecordBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户余额
 */
public class AccountPresenter extends BasePresenter {
    public AccountPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    public void getAccountMoney(final Activity context, ZProgressHUD pd, final int requestCode) {
        Map map = new HashMap();
        map.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        HttpUtil.getInstance().post(context, Constants.accountMoney, map, pd, requestCode, true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("----会员卡余额----",response);
                try {
                    // toBean runs inside the try, so a reply that fails to parse is only printed
                    // and onRequestSuccess is not called for this request.
                    mBaseNet.onRequestSuccess(requestCode,new AccountBean().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }
    /**
     * Sends the amount under "cathAmt" together with the phone number. The reply text goes to the
     * listener unparsed, so reading it is left to the caller.
     */
    public void getWithDrawMoney(final Activity context, String balanceTotalPrice , ZProgressHUD pd, final int requestCode) {
        Map map = new HashMap();
        map.put("cathAmt",balanceTotalPrice);
        map.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        HttpUtil.getInstance().post(context,Constants.getWithdraw, map, pd, requestCode, true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("----获取汇率之后的金额----",response);
                try {
                    //请求成功
                    mBaseNet.onRequestSuccess(requestCode,response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }
    /**
     * Uses the same "cathAmt"/"mobile" body as getWithDrawMoney and differs only in the endpoint,
     * so both must be given the amount in the same string form.
     */
    public void addApplyMoney(final Activity context, String balanceTotalPrice , ZProgressHUD pd, final int requestCode) {
        Map map = new HashMap();
        map.put("cathAmt",balanceTotalPrice);
        map.put("mobile",SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        HttpUtil.getInstance().post(context, Constants.addApply, map, pd, requestCode, true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("----申请提现----",response);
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
    /**
     * pkey picks the application to cancel. It is sent as given, and a null pkey goes into the
     * HashMap as a null value.
     */
    public void deleteApplyMoney(final Activity context, String pkey, ZProgressHUD pd, final int requestCode ) {
        Map map = new HashMap();
        map.put("pkey",pkey);
        map.put("mobile",SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        HttpUtil.getInstance().post(context, Constants.deleteApply, map, pd, requestCode, true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("----取消申请----",response);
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
    /**
     * pkey is sent as "accountPkey" and index as "index". Because index is passed through as a
     * string, any paging arithmetic belongs to the caller.
     */
    public void getTradingRecord(final Activity context, String pkey,String index,ZProgressHUD pd, final int requestCode) {

        Map map = new HashMap();
        map.put("accountPkey", pkey);
        map.put("index",index);
        map.put("mobile", SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        HttpUtil.getInstance().post(context, Constants.getAccountList, map, pd, requestCode, true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("---账户记录----",response);
                try {
                    // The reply is turned into a TradingRecordBean before it reaches the listener.
                    // A parse failure is caught below and nothing is delivered.
                    mBaseNet.onRequestSuccess(requestCode,new TradingRecordBean().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }
}
