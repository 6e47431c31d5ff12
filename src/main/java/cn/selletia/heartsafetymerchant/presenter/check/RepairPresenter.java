/*
 * Sends device lookups and repair-record requests for the view passed to the constructor, and
 * hands each parsed reply back through mBaseNet.onRequestSuccess, tagged with the caller's
 * requestCode. Every method builds its parameters and posts them through the HttpUtil singleton
 * with the caller's progress widget. It then logs the raw reply and parses it with the shared
 * MyApplication.gson instance. The requestCode is the only link between a call and its callback,
 * so a view that issues several requests at once must give each one a distinct code. Only
 * queryRepairRecord passes transport errors on to onRequestFaild.
 */
package cn.selletia.heartsafetymerchant.presenter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class RepairPresenter extends BasePresenter {

    /**
     * The view is handed to BasePresenter, and the callbacks below reach it through the inherited
     * mBaseNet field.
     */
    public RepairPresenter(BaseNet iView) {
        super(iView);
    }

    /**
     * 查询商户设备
     */
    public void queryMerchantDevice(Activity context, String keyword, String page, ZProgressHUD zProgressHUD, int requestCode) {

        // Paging here uses start and limit instead of the page and pagesize pair used by the other
        // queries, so for page "2" the body is keyword, start=2 and limit=10.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("start", page);
        map.put("limit", "10");
        HttpUtil.getInstance().PostToken(context, Constants.queryMerchantDevice, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----商户设备查询----",resultStr);
                try {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson fills Result1 with MerchantDevice items. If parsing throws, the
                    // exception is only printed and the view gets no callback for this
                    // requestCode.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<Result1<MerchantDevice>>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }

    /**
     * 查询公共设备
     */
    public void queryDevice(Activity context, String keyword, String page, ZProgressHUD zProgressHUD, int requestCode) {

        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        // The page string is sent unchanged with a fixed pagesize of 10, so the caller moves to
        // the next page by passing "2", "3" and so on.
        map.put("page", page);
        map.put("pagesize", "10");
        HttpUtil.getInstance().PostToken(context, Constants.queryDevice, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----公共设备查询----",resultStr);
                try {
                    // Public devices come back as a ResultList1 of the nested
                    // MerchantDevice.Devices type rather than the Result1 wrapper used for
                    // merchant devices, so the two replies need different type tokens.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<ResultList1<MerchantDevice.Devices>>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }

    /**
     * 查询报修记录
     */
    public void queryRepairRecord(Activity context, String keyword, String page,  boolean isUnHandle,ZProgressHUD zProgressHUD, int requestCode) {

        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("pagesize", "10");
        // Concatenating with an empty string sends the boolean as the text "true" or "false",
        // because the map holds only strings.
        map.put("isUnHandle",isUnHandle+"");
        HttpUtil.getInstance().PostToken(context, Constants.queryRepairRecord, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----查询报修记录----",resultStr);
                try {
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<Result1<RepairRecord>>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {
                // This is the one method in this class whose failures reach the view, as
                // onRequestFaild with the same requestCode.
                mBaseNet.onRequestFaild(requestCode,errorInfo);
            }
        });

    }

    /**
     * 新增报修
     */
    public void addRepairRecord(Activity context, Object args, ZProgressHUD zProgressHUD, int requestCode) {
        // Here args is handed as it is to PostJsonTokenPkey instead of being copied into a
        // parameter map, so the caller's object decides what the request body contains.
        HttpUtil.getInstance().PostJsonTokenPkey(context, Constants.addRepairRecord, args, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----新增报修----",resultStr);
                try {
                    // The raw Result1 type names no item type, so after an add, edit or cancel
                    // only the wrapper's own fields are filled in for the view.
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<Result1>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }

    /**
     * 修改报修
     */
    public void modRepairRecord(Activity context, String pkey, String img1, String img2, String content,ZProgressHUD zProgressHUD, int requestCode) {

        // All four values go into the map exactly as the caller passed them, including img1 and
        // img2, with no check for empty or null images.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("img1", img1);
        map.put("img2", img2);
        map.put("pkey", pkey);
        HttpUtil.getInstance().PostToken(context, Constants.modRepairRecord, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----修改报修记录----",resultStr);
                try {
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<Result1>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }

    /**
     * 撤销报修
     */
    public void cancelRepairRecord(Activity context, String pkey, ZProgressHUD zProgressHUD, int requestCode) {

        Map<String, String> map = new HashMap<>();
        // The record to cancel is named only by its pkey; no other field is sent.
        map.put("pkey", pkey);
        HttpUtil.getInstance().PostToken(context, Constants.cancelRepairRecord, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----撤销报修记录----",resultStr);
                try {
                    mBaseNet.onRequestSuccess(requestCode,MyApplication.gson.fromJson(resultStr,new TypeToken<Result1>(){}.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }

    
}
