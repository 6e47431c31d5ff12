/*
 * Wraps the inspection endpoints: looking up a scanned place or project, submitting results and
 * records, fetching store, grade, route, home-page and market data, and uploading images or files.
 * Each method fills a string map, or takes a caller object for the JSON submission, and calls one
 * HttpUtil entry point: post, postFile, PostJsonTokenPkey, GetToken, postImgs or PostTokenPkey. It
 * passes the response to mBaseNet.onRequestSuccess under the captured requestCode. Responses are
 * parsed with a bean's toBean or with Gson and a TypeToken, except in checkPro, which passes the
 * raw text. Every error callback here is empty.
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
import cn.selletia.heartsafetymerchant.model.check.CheckQRBean;
import cn.selletia.heartsafetymerchant.model.check.FirstPage;
import cn.selletia.heartsafetymerchant.model.check.GradeBean;
import cn.selletia.heartsafetymerchant.model.check.Project;
import cn.selletia.heartsafetymerchant.model.check.Route;
import cn.selletia.heartsafetymerchant.model.check.StoreBean;
import cn.selletia.heartsafetymerchant.model.market.Markets;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckProPresenter extends BasePresenter {
    public CheckProPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * 获取巡检地点
     *
     * @param context
     * @param code
     * @param progressHUD
     * @param requestCode
     */
    public void getQRInfo(final Activity context, String code, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The scanned code is sent under the key placePkey; getPlace sends its code under "code"
        // to a different endpoint.
        map.put("placePkey", code);
        HttpUtil.getInstance().post(context, Constants.checkQRInfo, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("---------获取巡检地点------", s);
                try {
                    // Parse errors thrown by toBean are printed in the catch below and the
                    // listener is not called.
                    mBaseNet.onRequestSuccess(requestCode, new CheckQRBean().toBean(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty, so a failed place lookup leaves the caller with no callback.
            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * 巡检
     *
     * @param context
     * @param placePkey
     * @param projectPkey
     * @param status
     * @param fileMap
     * @param progressHUD
     * @param requestCode
     */
    public void checkPro(final Activity context, final String merchantPkey, final String typePkey, String content, String flag, String placePkey, String projectPkey, String status, List<File> fileMap, ZProgressHUD progressHUD, final int requestCode) {
        // Seven form fields are sent; each value goes in as passed, and the map's HashMap order
        // has no meaning for the request.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("flag", flag);
        map.put("placePkey", placePkey);
        map.put("projectPkey", projectPkey);
        map.put("status", status);
        map.put("merchantPkey", merchantPkey);
        map.put("typePkey", typePkey);
        // postFile takes the file list next to the form map and, unlike post, no boolean flag.
        HttpUtil.getInstance().postFile(context, Constants.checkpro, map, fileMap, progressHUD, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                // merchantPkey and typePkey are logged next to the response, which is why those
                // two parameters are final: the anonymous callback captures them.
                MyLog.d("-----巡检--", s + ":" + merchantPkey + "::" + typePkey);
                // The raw response string is handed over unparsed, so the listener receives a
                // String for this requestCode rather than a bean; with no parsing there is no try
                // block.
                mBaseNet.onRequestSuccess(requestCode, s);
            }

            @Override
            public void error(String s) {

            }
        });
    }/**
     * 获取商户信息
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getStoreInfo(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Passes false for the flag that most methods in this class pass as true; getGrade does
        // the same.
        HttpUtil.getInstance().post(context, Constants.getStore, map, progressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("------获取商户信息----", s);
                try {
                    // The response becomes a StoreBean through toBean; a parse failure is printed
                    // and no callback follows.
                    mBaseNet.onRequestSuccess(requestCode, new StoreBean().toBean(s));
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
     * 获取加分减分项
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getGrade(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Same request shape as getStoreInfo, with the Constants.getGrade endpoint and a GradeBean
        // result.
        HttpUtil.getInstance().post(context, Constants.getGrade, map, progressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("------获取加减分项----", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new GradeBean().toBean(s));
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
     * 巡检提交
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void addPartolRecord(final Activity context,Object s, ZProgressHUD progressHUD, final int requestCode) {
        // No form map is built: the caller's object is handed to PostJsonTokenPkey as the request
        // payload. The success parameter is named data, so it does not hide the outer s.
        HttpUtil.getInstance().PostJsonTokenPkey(context, Constants.addPatrolRecord, s, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String data) {
                MyLog.d("-----巡检提交----", data);
                try {
                    // A fresh Gson instance is used here instead of MyApplication.gson, so
                    // settings made on the shared instance do not apply to this parse.
                    Gson gson = new Gson();
                    // The TypeToken names Result1 without a type argument, so Gson is given no
                    // concrete type for any generic payload inside it.
                    Result1 result = gson.fromJson(data, new TypeToken<Result1>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, result);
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
     * 获取扫码项目
     * @param context
     * @param code
     * @param progressHUD
     * @param requestCode
     */
    public void getPlace(final Activity context, String code, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // GetToken sends the map through a different HttpUtil entry point than post; the code is
        // sent under the key "code".
        HttpUtil.getInstance().GetToken(context, Constants.place, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----获取扫码项目----", s);
                try {
                    // The anonymous TypeToken subclass keeps the full type Result1<Project>, which
                    // Gson needs to build Project objects instead of untyped values lost to
                    // erasure.
                    Result1<Project> result = MyApplication.gson.fromJson(s, new TypeToken<Result1<Project>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, result);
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
     *获取项目巡检点
     * @param context
     * @param itemPkey
     * @param pointPkey
     * @param progressHUD
     * @param requestCode
     */
    public void getRecordItemPoints(final Activity context, String itemPkey, String pointPkey, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("itemPkey", itemPkey);
        // Both keys are always put, so a null itemPkey or pointPkey is still added to the map as a
        // null value.
        map.put("pointPkey", pointPkey);
        HttpUtil.getInstance().GetToken(context, Constants.getRecordItemPoints, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----获取项目巡检点----", s);
                try {
                    // Parsed into Result1 of the nested Project.Point type, so callers receive a
                    // single point, not a list.
                    Result1<Project.Point> result = MyApplication.gson.fromJson(s, new TypeToken<Result1<Project.Point>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, result);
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
     * 上传图片
     *
     * @param context
     * @param memo
     * @param voucher
     * @param progressHUD
     * @param requestCode
     */
    public void uploadImage(final Activity context, String memo, File voucher, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The title field carries the stored "marketPkey" preference, or an empty string when none
        // has been saved.
        map.put("title", SharedPreferencesUtils.getString(context, "marketPkey", ""));
        map.put("memo", memo);
        // postImgs takes one File plus a true flag; uploadFile below calls the same method,
        // differing only in endpoint and log tag.
        HttpUtil.getInstance().postImgs(context, Constants.uploadImg, map, true, voucher, progressHUD, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----上传图片----", s);
                try {
                    // The model File is written fully qualified because java.io.File is imported
                    // for the voucher parameter and the two simple names would clash.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1<cn.selletia.heartsafetymerchant.model.File>>() {
                    }.getType()));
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
     * 上传文件
     *
     * @param context
     * @param memo
     * @param voucher
     * @param progressHUD
     * @param requestCode
     */
    public void uploadFile(final Activity context, String memo, File voucher, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("title", SharedPreferencesUtils.getString(context, "marketPkey", ""));
        map.put("memo", memo);
        // Same body as uploadImage apart from Constants.uploadFile, including the marketPkey title
        // and the Result1 of model File parse.
        HttpUtil.getInstance().postImgs(context, Constants.uploadFile, map, true, voucher, progressHUD, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----上传文件----", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1<cn.selletia.heartsafetymerchant.model.File>>() {
                    }.getType()));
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
     * 巡检轨迹
     * @param context
     * @param time
     * @param progressHUD
     * @param requestCode
     */
    public void getRoute(final Activity context, String time, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // time is sent as the caller's string; this method does not check or reformat it.
        map.put("time", time);
        HttpUtil.getInstance().GetToken(context, Constants.getRoute, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----足迹----", s);
                try {
                    // ResultList1 is used because the route response is parsed as a list of Route
                    // entries, unlike the single-object Result1 parses above.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<ResultList1<Route>>() {
                    }.getType()));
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
     * 首页
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getFirstPage(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // No query fields are added; the home-page request relies only on what GetToken sends.
        HttpUtil.getInstance().GetToken(context, Constants.getFirstPage, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----首页----", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1<FirstPage>>() {
                    }.getType()));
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
     * 市场下拉
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getUserMarkets(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Uses PostTokenPkey with an empty map against Constants.userMarkets2, and parses a
        // ResultList1 of Markets for the market picker.
        HttpUtil.getInstance().PostTokenPkey(context, Constants.userMarkets2, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----市场下拉----", s);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<ResultList1<Markets>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }
}
