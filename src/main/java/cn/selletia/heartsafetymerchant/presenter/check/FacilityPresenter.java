/*
 * Sends three requests for the market's facilities, whose own comments name them as a vending
 * cabinet's stock, opening a door, and confirming a refill by closing it. Each request goes
 * through HttpUtil.post with one form field and reports to the mBaseNet listener under the
 * caller's requestCode. Only the stock query parses its response, with RepertoryBean.toBean. Both
 * door methods pass the raw response string on, so the listener receives a String for those codes.
 * Every error callback is empty, so a failed request produces no call to the listener.
 */
package cn.selletia.heartsafetymerchant.presenter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.check.RepertoryBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 配套设施
 */
public class FacilityPresenter extends BasePresenter {
    public FacilityPresenter(BaseNet baseNet) {
        super(baseNet);
    }
    /**
     * 售货柜库存
     */
    public void getRepertoryNumber(final Activity activity, ZProgressHUD progressHUD,String marketPkey,final int requestCode) {
        // marketPkey comes in as the third argument here, while the door methods take gridNum in
        // that position; callers must match each order.
        Map<String, String> map = new HashMap<>();
        map.put("marketPkey",marketPkey);
        HttpUtil.getInstance().post(activity, Constants.repertoryNumber , map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int i, String s) {
                MyLog.d("-----售货柜库存",s);
                try {
                    // A toBean failure is printed in the catch and the listener is not told.
                    mBaseNet.onRequestSuccess(requestCode, new RepertoryBean().toBean(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }
    /**
     * 打开柜门
     */
    public void openLock(final Activity activity, ZProgressHUD progressHUD, String gridNum, final int requestCode){
        Map<String, String> map = new HashMap<>();
        // gridNum picks the compartment and is sent unchanged under the key "gridNum".
        map.put("gridNum",gridNum);
        HttpUtil.getInstance().post(activity, Constants.openLock , map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int i, String s) {
                MyLog.d("-----打开柜门",s);
                // Passes the unparsed response text; there is no try block because nothing here
                // parses it.
                mBaseNet.onRequestSuccess(requestCode,s);

            }

            @Override
            public void error(String s) {

            }
        });
    }
    /**
     * 关闭柜门(确认补满)
     */
    public void closeLock(final Activity activity, ZProgressHUD progressHUD,String gridNum, final int requestCode){
        Map<String, String> map = new HashMap<>();
        // Same single-field shape as openLock, sent to Constants.closeLock instead.
        map.put("gridNum",gridNum);
        HttpUtil.getInstance().post(activity, Constants.closeLock , map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int i, String s) {
                MyLog.d("------确认补满",s);
                mBaseNet.onRequestSuccess(requestCode,s);
            }

            // Empty, so a failed close gets no callback, the same as in the other two methods.
            @Override
            public void error(String s) {

            }
        });
    }
}
