/*
 * Issues the merchant's order requests: the offline and online order lists, one online order's
 * details, and a filtered order list. Each method packs its arguments into a string map and posts
 * it through the shared HttpUtil instance. On success it logs the raw response, parses it into the
 * matching bean and hands it to mBaseNet, tagged with the caller's requestCode. The requestCode
 * lets one BaseNet tell apart several requests in flight. A response that fails to parse is only
 * printed, so onRequestSuccess is not called for it.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineBean;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineDetailsBean;
import cn.selletia.heartsafetymerchant.model.merchant.OrderUplineBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单P
 */

public class OrderPresenter extends BasePresenter {
    /**
     * mBaseNet, which every callback below reports to, comes from BasePresenter through this
     * constructor.
     */
    public OrderPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * page is sent as given. The fixed type value belowLine is what picks offline orders from the
     * same Constants.orderList endpoint that getOrderOnline uses.
     */
    public void getOrderUpline(Activity context, String page, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        par.put("page", page);
        par.put("type", "belowLine");
        // Goes through plain post rather than PostAppToken, unlike the detail and filtered list
        // requests below.
        HttpUtil.getInstance().post(context, Constants.orderList, par, dialog, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------线下订单列表-----", result);
                try {
                    // If toBean throws, the exception is printed and the caller's BaseNet hears
                    // nothing for this requestCode.
                    mBaseNet.onRequestSuccess(requestCode, new OrderUplineBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // HttpUtil shows the error dialog; the failure is then reported through onRequestFaild.
            @Override
            public void error(String error) {
                mBaseNet.onRequestFaild(requestCode, error);
            }
        });
    }

    /**
     * Same request as getOrderUpline, but with type onLine, and the reply is parsed into
     * OrderOnlineBean instead.
     */
    public void getOrderOnline(Activity context, String page, ZProgressHUD dialog, final int requestCode) {
        Map<String, String> par = new HashMap<>();
        par.put("page", page);
        par.put("type", "onLine");
        HttpUtil.getInstance().post(context, Constants.orderList, par, dialog, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------线上订单列表-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new OrderOnlineBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                mBaseNet.onRequestFaild(requestCode, error);
            }
        });
    }

    public void getOnlineOrderDetails(Activity context, String orderId, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // The caller's order id travels under the key orderPkey.
        par.put("orderPkey", orderId);
        HttpUtil.getInstance().PostAppToken(context, Constants.merchantOderOnLineDetails, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("----线上订单详情----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new OrderOnlineDetailsBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * Synchronized on this presenter instance, so two threads cannot build and submit filtered
     * list requests through one presenter at the same time.
     */
    public synchronized void getOrderList(Activity context, String startdate,
                                          String enddate, String type, String channel, String page,
                                          ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        par.put("page", page);
        // Dates, channel and type are put exactly as passed; a null argument becomes a null map
        // value, which HashMap allows.
        par.put("startdate", startdate);
        par.put("enddate", enddate);
        par.put("channel", channel);
        par.put("type", type);
        // Page size is fixed at 100 for every call; only page changes between calls.
        par.put("pagesize", "100");
        HttpUtil.getInstance().PostAppToken(context, Constants.newOrderList, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                // requestCode is logged with the body, so overlapping list requests can be told
                // apart in the log.
                MyLog.d("------订单列表-----", requestCode + "::" + result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new OrderBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                mBaseNet.onRequestFaild(requestCode, error);
            }
        });
    }
}
