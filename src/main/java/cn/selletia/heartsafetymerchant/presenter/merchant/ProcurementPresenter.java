/*
 * Issues purchase-order requests: adding one from a ReservationBean, querying a filtered page, and
 * fetching one by key. Add sends the bean itself through PostJsonAppToken, while the others send
 * string maps through PostAppToken. In each, the response body is parsed with the application-wide
 * MyApplication.gson and passed to mBaseNet with the caller's requestCode. The query reads its
 * filters straight from fields of MerchantProcurementActivity, so that screen's fields must hold
 * the current filter values before it is called.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantProcurementActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.Purchase;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 采购单
 */

public class ProcurementPresenter extends BasePresenter {
    public ProcurementPresenter(BaseNet baseNet) {
        super(baseNet);
    }


    /**
     * The whole bean is posted as the request body, and the reply is read as a raw Result1 with no
     * payload type given.
     */
    public void purchaseAdd(Activity context, ReservationBean bean, ZProgressHUD dialog, final int requestCode) {

        HttpUtil.getInstance().PostJsonAppToken(context, Constants.PURCHASEADD, bean, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------采购单新增-----", result);
                try {
                    // The anonymous TypeToken subclass keeps the generic type available to Gson at
                    // runtime; a parse error is printed and no callback is made.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<Result1>() {
                    }.getType()));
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
     * page is an int here and is turned into its decimal string, so page 3 is sent as "3".
     */
    public void purchaseQuery(Activity context, MerchantProcurementActivity activity, int page, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // Each date bound is sent only when set. The start gets 00:00:00 and the end gets 23:59:59
        // appended, so choosing day D for both yields D 00:00:00 to D 23:59:59, the whole day.
        if (!StringUtil.isEmpty(activity.startTimeStr))
            par.put("startDate", activity.startTimeStr + " 00:00:00");
        if (!StringUtil.isEmpty(activity.endTimeStr))
            par.put("endDate", activity.endTimeStr + " 23:59:59");
        // Unlike the dates, goods and vendor names are always put, even when they are empty or
        // null.
        par.put("goodsName", activity.commodityI);
        par.put("vendorName", activity.supplierI);
        par.put("page", page + "");
        // Ten rows per page, against the fixed 100 used by the filtered order list.
        par.put("pagesize", "10");
        HttpUtil.getInstance().PostAppToken(context, Constants.PURCHASEQUERY, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------采购单列表-----", result);
                try {
                    // The page wrapper is parsed with Purchase as its element type.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultPage<Purchase>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //获取采购单详情
    public void reservationGet(Activity context, String pkey, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // Fetched by pkey from the PURCHASEGET endpoint; the payload is typed as ReservationBean,
        // the same bean purchaseAdd sends.
        par.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.PURCHASEGET, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------采购单详情-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<Result1<ReservationBean>>() {
                    }.getType()));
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
