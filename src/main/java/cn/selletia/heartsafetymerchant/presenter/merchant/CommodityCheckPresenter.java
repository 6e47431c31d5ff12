/*
 * Sends the stock-check requests (add a check, turn goods keys into goods rows, list checks by
 * day, fetch one check's rows) through the shared HttpUtil instance. Each response is parsed with
 * the application-wide Gson into a typed wrapper and handed to the BaseNet given at construction.
 * The caller's requestCode is passed back with the result so one listener can tell the four
 * replies apart. The add call sends an object as a JSON body. The other three send string maps.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CheckBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品盘点
 */

public class CommodityCheckPresenter extends BasePresenter {

    /**
     * The BaseNet is kept by BasePresenter as mBaseNet, and every success callback in this class
     * reports to it.
     */
    public CommodityCheckPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //盘点新增
    public void checkAdds(Activity activity, Object object, ZProgressHUD zProgressHUD, final int requestCode) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson knows which
        // wrapper class to build. Here the raw Result1 is used because only the status of the add
        // is read.
        final Type type = new TypeToken<Result1>() {
        }.getType();
        // Unlike the other calls, the payload is the caller's object sent as JSON, so its field
        // names decide the request body.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.CHECKADDS, object, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品盘点新增-----", result);
                try {
                    // Parsing and dispatch share one try block. If Gson throws, the trace is
                    // printed and onRequestSuccess is not called, so the view gets no reply for
                    // this requestCode.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //查询商品转商品接口
    public void checkListGoods(Activity activity, String str, ZProgressHUD zProgressHUD, final int requestCode) {
        // The reply is a list wrapper of goods detail rows, not a paged one.
        final Type type = new TypeToken<ResultList1<GoodsListBean.Data.GoodsDetails>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Drops the last character of str, so an input of "12,34," is sent as "12,34". An empty
        // string is sent unchanged, and a null str throws NullPointerException here.
        param.put("keys", str.length() > 0 ? str.substring(0, str.length() - 1) : str);
        HttpUtil.getInstance().PostAppToken(activity, Constants.CHECKLISTGOODS, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品盘点 转商品接口-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //商品盘点查询
    public void checkQuery(Activity activity, String startDate, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        final Type type = new TypeToken<ResultPage<CheckBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // With an empty startDate neither bound is sent. Otherwise both bounds cover that one day,
        // so "D" becomes "D 00:00:00" to "D 23:59:59".
        if (!StringUtil.isEmpty(startDate)) {
            param.put("startDate", startDate + " 00:00:00");
            param.put("endDate", startDate + " 23:59:59");
        }
        // The page size is fixed at 10. The caller's page counter is sent as text.
        param.put("pagesize", "10");
        param.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(activity, Constants.CHECKQUERY, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品盘点 盘点列表-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //盘点详情接口
    public void checkGet(Activity activity, String orderI, ZProgressHUD zProgressHUD, final int requestCode) {
        final Type type = new TypeToken<ResultPage<GoodsListBean.Data.GoodsDetails>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The check's key goes out as "pkey". Only page "0" is asked for, with pagesize "100", and
        // no later page is requested.
        param.put("pkey", orderI);
        param.put("pagesize", "100");
        param.put("page", "0");
        HttpUtil.getInstance().PostAppToken(activity, Constants.CHECKGET, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品盘点 盘点单明细-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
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
