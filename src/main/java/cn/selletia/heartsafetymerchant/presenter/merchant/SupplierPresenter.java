/*
 * Wraps the supplier (vendor) endpoints. Each method builds the request body and hands it to the
 * HttpUtil singleton with the caller's progress HUD and request code. On success it passes the
 * result to mBaseNet.onRequestSuccess under that same code. The list, detail and delete responses
 * are first converted to model objects, while the add and update responses go on as raw strings.
 * The error callbacks have empty bodies, so the BaseNet is only called back after a successful
 * response.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.enum1.VendorType;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean2;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SupplierPresenter extends BasePresenter {


    /**
     * The BaseNet given here receives every onRequestSuccess call below, reached through the
     * mBaseNet field inherited from BasePresenter.
     */
    public SupplierPresenter(BaseNet base) {
        super(base);
    }

    //供应商列表
    public void getSupplierList(final Activity mActivity, String url, String limit, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        // The endpoint comes from the caller rather than from Constants, and the map is sent
        // empty, so this request carries no fields of its own.
        HttpUtil.getInstance().PostAppToken(mActivity, url, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-------供应商----", result);
                try {
                    // toBean is called on a throwaway instance, and its return value replaces that
                    // instance; if parsing throws, the stack trace is printed and the BaseNet gets
                    // no callback for this requestCode.
                    SupplierBean mSupplierBean = new SupplierBean();
                    mSupplierBean = mSupplierBean.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, mSupplierBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //新增供应商
    public void addSupplier(final Activity mActivity, String vendorName, String type, String manager, String tel, String address, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("name", vendorName);
        // type 从 1 开始编号，对应 VendorType 的顺序
        int type1 = Integer.parseInt(type) - 1;
        VendorType vendorType = VendorType.values()[type1];
        // The server receives the enum constant's name, not the number passed in by the caller.
        map.put("type", vendorType.name());
        map.put("manager", manager);
        map.put("tel", tel);
        map.put("address", address);
        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.vendorIns, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------添加供应商----", result);
                // The response string is forwarded unparsed, so the receiver must interpret it
                // itself for this requestCode.
                mBaseNet.onRequestSuccess(requestCode, result);

            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //修改供应商
    public void updSupplier(final Activity mActivity, SupplierBean2.VendorInfo mData, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        // The VendorInfo object itself is given to PostJsonAppToken as the request body, instead
        // of a field map.
        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.updVendor, mData, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------修改供应商----", result);
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //供应商详情
    public void vendorget(final Activity mActivity, String vendorPkey, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // pkey identifies the supplier; detail and delete both send this one field.
        map.put("pkey", vendorPkey);
        HttpUtil.getInstance().PostAppToken(mActivity, Constants.vendorget, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------获取供应商信息----", result);
                try {
                    // The detail reply is parsed as SupplierBean2, whose nested VendorInfo type is
                    // what updSupplier accepts; a parse failure is printed and no callback
                    // follows.
                    SupplierBean2 supplierBean2 = new SupplierBean2();
                    supplierBean2 = supplierBean2.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, supplierBean2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //删除供应商
    public void vendordel(final Activity mActivity, String vendorPkey, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", vendorPkey);
        HttpUtil.getInstance().PostAppToken(mActivity, Constants.VENDORDEL, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------供应商删除----", result);
                try {
                    // The delete reply is read with the application-wide Gson into a Result1, and
                    // the anonymous TypeToken subclass supplies the target type; a malformed reply
                    // is printed and not reported.
                    Result1 result1 = MyApplication.gson.fromJson(result, new TypeToken<Result1>() {
                    }.getType());

                    mBaseNet.onRequestSuccess(requestCode, result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void error(String errorResult) {
            }
        });

    }


}
