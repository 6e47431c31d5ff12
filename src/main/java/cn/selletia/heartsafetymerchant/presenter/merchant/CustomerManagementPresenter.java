/*
 * Lists, fetches, saves and deletes customers through HttpUtil. The save call posts a CustomerBean
 * as JSON. The other three post string maps keyed by a search text or a customer pkey. Each reply
 * is parsed with the shared Gson and given to the BaseNet listener with the caller's requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户管理
 */

public class CustomerManagementPresenter extends BasePresenter {

    public CustomerManagementPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //列表客户
    public void customerQuery(Activity activity, String str, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        // The list comes back as a ResultPage of CustomerBean.
        final Type type = new TypeToken<ResultPage<CustomerBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The search text goes out as "content" with a page size of 10. The page number is the
        // caller's counter sent as text.
        param.put("content", str);
        param.put("pagesize", "10");
        param.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERQUERY, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {

            @Override
            public void success(int code, String result) {
                MyLog.d("------列表客户-----", result);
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

    //客户新增或修改
    public void customerPut(Activity activity, CustomerBean customerBean, ZProgressHUD zProgressHUD, final int requestCode) {
        final Type type = new TypeToken<Result1>() {
        }.getType();
        // The same call both adds and updates a customer. The bean is sent as the JSON body, so
        // whatever it holds decides which one happens.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.CUSTOMERPUT, customerBean, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------客户新增或修改-----", result);
                try {
                    // If parsing fails, the trace is printed and the listener is not called.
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

    //客户详情
    public void customerGet(Activity activity, String str, ZProgressHUD zProgressHUD, final int requestCode) {
        // The detail reply is typed as Result1 of CustomerBean, so the listener gets a parsed
        // customer. The save and delete calls use the raw Result1.
        final Type type = new TypeToken<Result1<CustomerBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The customer key is sent as "pkey" for detail, and the same way for delete.
        param.put("pkey", str);
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERGET, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------客户详情-----", result);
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

    //删除客户
    public void customerDel(Activity activity, String str, ZProgressHUD zProgressHUD, final int requestCode) {
        // Not declared final, but never reassigned, so it is effectively final and the anonymous
        // callback may capture it.
        Type type = new TypeToken<Result1>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        param.put("pkey", str);
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERDEL, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------客户删除-----", result);
                try {
                    // If the delete reply fails to parse, the trace is printed and nothing is
                    // reported.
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
