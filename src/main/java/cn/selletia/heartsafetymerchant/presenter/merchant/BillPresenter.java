/*
 * Drives the customer bill screens: the bill list, bill totals, adding a bill, and the line items
 * of one bill. The query methods cast the passed Activity to CustomerBillActivity or
 * CustomerBillListActivity and read that screen's public filter fields directly. They must
 * therefore only be called from those screens, or the cast throws ClassCastException. Requests go
 * through HttpUtil's app-token posts, and Gson turns the JSON replies into ResultPage or Result1
 * wrappers before they reach mBaseNet.onRequestSuccess with the caller's requestCode. Parse errors
 * are printed and swallowed, so the listener gets no callback.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillListActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.model.merchant.BillCountBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单相关
 */
public class BillPresenter extends BasePresenter {
    public BillPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    public void billQuery(final Activity context,int page, ZProgressHUD pd, final int requestCode) {
        // The filter values come from the screen's fields at call time, so the screen must store
        // its inputs before asking for a page.
        CustomerBillActivity context1= (CustomerBillActivity) context;

        Map map = new HashMap();
        map.put("name", context1.supplierI);
        map.put("receivableStartAmt", context1.sreceivablesInputI);
        map.put("receivableEndAmt", context1.ereceivablesInputI);
        map.put("receivedStartAmt", context1.sreceivedInputI);
        map.put("receivedEndAmt", context1.ereceivedInputI);
        map.put("uncollectedStartAmt", context1.suncollectedInputI);
        map.put("uncollectedEndAmt", context1.euncollectedInputI);
        // The page size is fixed at 10 and the page number is sent as text, so page 3 becomes "3".
        // Moving through the list means calling again with the next number.
        map.put("pagesize","10");
        map.put("page",page+"");


        HttpUtil.getInstance().PostAppToken(context, Constants.BILLQUERY, map,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------客户账单获取-----",response);
                //请求成功
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ResultPage<BillBean> at runtime. This lets Gson build typed BillBean items
                    // instead of generic maps.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(response,new TypeToken<ResultPage<BillBean>>() {}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }


    public void billAdd(final Activity context, Object ob, ZProgressHUD pd, final int requestCode) {


        // ob is posted as a JSON body exactly as given. None of the screen filter fields used by
        // the queries are added.
        HttpUtil.getInstance().PostJsonAppToken(context, Constants.BILLADD, ob,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------客户账单新增账单-----",response);
                //请求成功
                try {
                    // Result1 is given without an element type here, so any payload in the reply
                    // is left to Gson's default mapping.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(response,new TypeToken<Result1>() {}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }



    public void billQueryLine(final Activity context,String pkey,int page, ZProgressHUD pd, final int requestCode) {
        // The cast ties this method to CustomerBillListActivity, whose sourceI, collectionI and
        // paymentI indexes choose the enum strings below.
        CustomerBillListActivity context1= (CustomerBillListActivity) context;

        Map map = new HashMap();
        map.put("pkey",pkey);
//（销售单：SALES_STATEMENT，手工收款：MANUAL_RECEIPT，收款：COLLECTION）
        switch (context1.sourceI){
            case 0:
                map.put("customerLineType","SALES_STATEMENT");
                break;
            case 1:
                map.put("customerLineType","MANUAL_RECEIPT");
                break;
            case 2:
                map.put("customerLineType","COLLECTION");
                break;
        }
//（现金收款：CASH_RECEIPT，往来账户：ON_ACCOUNT，不记账：NO_BOOKKEEPING）
        switch (context1.collectionI){
            case 0:
                map.put("collectionMethod","CASH_RECEIPT");
                break;
            case 1:
                map.put("collectionMethod","ON_ACCOUNT");
                break;
            case 2:
                map.put("collectionMethod","NO_BOOKKEEPING");
                break;
        }
//（微信：WX，支付宝：ZHIFUBAO，现金：CASH，银行转账：BANK_TRANSFER）
        switch (context1.paymentI){
            case 0:
                map.put("paymentMethod","CASH");
                break;
            case 1:
                map.put("paymentMethod","WX");
                break;
            case 2:
                map.put("paymentMethod","ZHIFUBAO");
                break;
            case 3:
                map.put("paymentMethod","BANK_TRANSFER");
                break;
        }
        map.put("receivableStartAmt", context1.sreceivablesInputI);
        map.put("receivableEndAmt", context1.ereceivablesInputI);
        map.put("receivedStartAmt", context1.sreceivedInputI);
        map.put("receivedEndAmt", context1.ereceivedInputI);
        // Dates are sent only when they are non-empty. A time of day is added so the range runs
        // from the first second of the start day to the last second of the end day; an end day D
        // is sent as "D 23:59:59".
        if (!StringUtil.isEmpty(context1.startTimeStr)){
            map.put("startDate",context1.startTimeStr+" 00:00:00");
        }
        if (!StringUtil.isEmpty(context1.endTimeStr)){
            map.put("endDate",context1.endTimeStr+" 23:59:59");
        }


        map.put("pagesize","10");
        map.put("page",page+"");


        HttpUtil.getInstance().PostAppToken(context, Constants.BILLQUERYLINE, map,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------客户账单账单明细-----",response);
                //请求成功
                try {
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(response,new TypeToken<ResultPage<BillBean>>() {}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }



    /**
     * Sends the same filter fields as billQuery but no pagesize or page. The reply is a single
     * count object rather than a page.
     */
    public void saleQueryCount(final Activity context, int page, ZProgressHUD pd, final int requestCode) {
        CustomerBillActivity context1= (CustomerBillActivity) context;

        Map map = new HashMap();
        map.put("name", context1.supplierI);
        map.put("receivableStartAmt", context1.sreceivablesInputI);
        map.put("receivableEndAmt", context1.ereceivablesInputI);
        map.put("receivedStartAmt", context1.sreceivedInputI);
        map.put("receivedEndAmt", context1.ereceivedInputI);
        map.put("uncollectedStartAmt", context1.suncollectedInputI);
        map.put("uncollectedEndAmt", context1.euncollectedInputI);

        HttpUtil.getInstance().PostAppToken(context, Constants.BILLQUERYCOUNT, map,pd, requestCode,true, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------客户账单统计-----",response);
                //请求成功
                try {
                    // The reply is parsed as Result1<BillCountBean>, so the listener receives the
                    // totals wrapped in a Result1.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(response,new TypeToken<Result1<BillCountBean>>() {}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }


}
