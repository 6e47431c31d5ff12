/*
 * Handles goods wastage: it adds a wastage record from a caller-built object and pages through
 * wastage records using filters read from the calling screen. It also carries the same goods-key
 * lookup and check-detail calls as the stock-check presenter, aimed at the same CHECKLISTGOODS and
 * CHECKGET endpoints. Every call goes through HttpUtil, parses with the shared Gson, and reports
 * to the BaseNet listener with the caller's requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityLossActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品损耗
 */

public class CommodityLossPresenter extends BasePresenter {

    public CommodityLossPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //商品损耗新增
    public void wastageAdd(Activity activity, Object object, ZProgressHUD zProgressHUD, final int requestCode) {
        final Type type = new TypeToken<Result1>() {
        }.getType();
        // The caller's object is sent as the JSON body. The raw Result1 reply is parsed only for
        // its status.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.WASTAGEADD, object, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品损耗新增-----", result);
                try {
                    // If parsing fails, the trace is printed and no callback reaches the listener.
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
        final Type type = new TypeToken<ResultList1<GoodsListBean.Data.GoodsDetails>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Strips the final character, so "5,6," is sent as "5,6". An empty string is sent as is,
        // and a null str throws NullPointerException.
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

    //商品损耗查询
    public void wastageQuery(Activity activity, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        // Only a CommodityLossActivity may be passed, or the cast throws ClassCastException. Its
        // fields supply all the filters at the moment of the call.
        CommodityLossActivity commodityLossActivity = (CommodityLossActivity) activity;
        final Type type = new TypeToken<ResultPage<GoodsListBean.Data.GoodsDetails>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The record code and goods name are always put in the map, even when empty.
        param.put("wastageCode", commodityLossActivity.orderI);
        param.put("goodsName", commodityLossActivity.commodityI);
        // Each date bound is added on its own. A start of "S" becomes "S 00:00:00", an end of "E"
        // becomes "E 23:59:59", and an empty one is left out.
        if (!StringUtil.isEmpty(commodityLossActivity.startTimeStr)) {
            param.put("startDate", commodityLossActivity.startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(commodityLossActivity.endTimeStr)) {
            param.put("endDate", commodityLossActivity.endTimeStr + " 23:59:59");
        }
        // The page size is fixed at 10. The caller's page counter is sent as text.
        param.put("pagesize", "10");
        param.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(activity, Constants.WASTAGEQUERY, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品损耗列表-----", result);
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
        // One request for page "0" with pagesize "100". Rows past that page are never fetched.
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
