/*
 * Fetches the inspection home data, checks whether an inspection is left unfinished, and asks
 * whether to continue one, each through the shared HttpUtil instance, and reports results to the
 * mBaseNet listener inherited from BasePresenter. Every method builds a form map and sends it. In
 * the success callback it turns the response text into a bean with toBean, then calls
 * onRequestSuccess with the caller's requestCode. If toBean or the listener throws, the exception
 * is only printed, so the listener gets no call for that response. Only getCheckHome passes
 * failures on, through onRequestFaild.
 */
package cn.selletia.heartsafetymerchant.presenter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.check.CheckOutBean;
import cn.selletia.heartsafetymerchant.model.check.CheckProBean;
import cn.selletia.heartsafetymerchant.model.check.IsCheckBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class CheckPersonPresenter extends BasePresenter {
    public CheckPersonPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * 巡检首页
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getCheckHome(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Uses PostAppToken where the other two methods use post. The callback reports with the
        // captured requestCode, not the requestcode argument it receives, which is why the
        // parameter is declared final.
        HttpUtil.getInstance().PostAppToken(context, Constants.checkHome, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("---------巡检首页-------", s);
                try {
                    // CheckProBean.toBean may throw on text it cannot parse; the catch below then
                    // swallows it, so no success call reaches the listener.
                    mBaseNet.onRequestSuccess(requestCode, new CheckProBean().toBean(s));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {
                // The failure text goes to the listener under the same requestCode, so a screen
                // running several requests can tell which one failed.
                mBaseNet.onRequestFaild(requestCode, s);
            }
        });
    }

    /**
     * 查看是否有未完成的巡检
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void checkOut(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The map is sent empty, so this request carries no form fields built by this method.
        HttpUtil.getInstance().post(context, Constants.checkOut, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("------是否有未完成的巡检----", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new CheckOutBean().toBean(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty, so when this request fails the listener is not called at all.
            @Override
            public void error(String s) {

            }
        });
    }
    /**
     * 是否继续巡检
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void isCheck(final Activity context, String tp, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // tp is sent unchanged under the key "tp"; its allowed values are set by the caller.
        map.put("tp",tp);
        HttpUtil.getInstance().post(context, Constants.isCheck, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("---是否继续---", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new IsCheckBean().toBean(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty like checkOut's error callback, so a failed isCheck request never reaches
            // mBaseNet.
            @Override
            public void error(String s) {

            }
        });
    }
}
