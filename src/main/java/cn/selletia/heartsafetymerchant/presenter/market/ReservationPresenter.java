/*
 * Presenter for reservation orders on the market side: it adds, lists, fetches, deletes and
 * confirms warehousing of reservations, and looks up suppliers. Add and warehousing post the whole
 * ReservationBean as JSON through PostJsonAppToken. Delete and supplier lookup post a form map
 * through PostAppToken, while list and detail use PostTokenPkey. Every success callback parses the
 * body, with the shared Gson or with SupplierBean.toBean for suppliers. It then passes the result
 * to mBaseNet.onRequestSuccess under the caller's requestCode, and a parse failure is only
 * printed.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.market.ReservationActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ReservationPresenter extends BasePresenter {
    public ReservationPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * 新增预约单
     *
     * @param activity
     * @param reservationBean 预约单
     * @param pDialog
     * @param requestCode
     */
    public void reservationAdd(Activity activity, ReservationBean reservationBean, ZProgressHUD pDialog, final int requestCode) {
        // The bean itself is the request body, so no parameter map is built.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.RESERVATIONADD, reservationBean, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("------新增预约单-----", response);
                try {
                    // Parsed as a raw Result1 with no declared payload type, so the caller
                    // receives the generic envelope.
                    mBaseNet.onRequestSuccess(requestCode,  MyApplication.gson.fromJson(response, new TypeToken<Result1>() {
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
     * 预约列表
     *
     * @param activity
     * @param reservation
     * @param page
     * @param pDialog
     * @param requestCode
     */
    public void reservationQuery(Activity activity,ReservationActivity reservationActivity, boolean reservation, int page, ZProgressHUD pDialog, final int requestCode) {
        // Filters are read from the ReservationActivity fields; the plain activity argument is
        // used only for the HTTP call.
        Map<String, String> map = new HashMap<>();
        // Each date bound is optional and independent of the other. Appending 00:00:00 to the
        // start and 23:59:59 to the end makes a day string D cover all of day D, from its first
        // second to its last.
        if (!StringUtil.isEmpty(reservationActivity.startTimeStr)){
            map.put("startDate", reservationActivity.startTimeStr+" 00:00:00");
        }
        if (!StringUtil.isEmpty(reservationActivity.endTimeStr)){
            map.put( "endDate", reservationActivity.endTimeStr+" 23:59:59");
        }
        // The licence plate, mobile, document number and supplier filters are put whatever their
        // value, even when null or empty.
        map.put("licensePlate", reservationActivity.carI);//车牌号
        map.put("merchantMobile", reservationActivity.phoneI);//商户手机号
        map.put("pkey",reservationActivity.orderI);//单据号
        // The reservation flag is sent as the text "true" or "false".
        map.put("reservation", reservation + "");
        map.put("merchantName", reservationActivity.supplierI);//供应商
        // A typeI of 0 requests WAREHOUSING and 1 requests NOT_WAREHOUSING; any other value leaves
        // status out of the map.
        switch (reservationActivity.typeI){
            case 0:
                map.put("status", "WAREHOUSING");
                break;
            case 1:
                map.put("status","NOT_WAREHOUSING");
                break;
        }
        map.put("page", page + "");
        // Fixed page size of 10, the same as in the bill list query.
        map.put("pagesize", "10");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.MARKETRESERVATIONQUERY, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("------市场预约列表-----", response);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(response, new TypeToken<ResultPage<ReservationBean>>() {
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
     * 市场获取预约详情
     *
     * @param activity
     * @param reservation
     * @param pDialog
     * @param requestCode
     */
    public void reservationGet(Activity activity, String reservation, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The reservation string is sent as the pkey of the record to fetch.
        map.put("pkey",reservation);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.RESERVATIOMARKETNGET, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("------市场获取预约详情-----", response);
                try {
                    // Unlike add and delete, the detail call parses with a typed token, so the
                    // payload becomes a ReservationBean.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(response, new TypeToken<Result1<ReservationBean>>() {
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
     * 删除预约单
     *
     * @param activity
     * @param reservation
     * @param pDialog
     * @param requestCode
     */
    public void reservationDel(Activity activity, String reservation, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The reservation string is sent as the pkey of the record to delete.
        map.put("pkey",reservation);
        // Delete goes through PostAppToken with a form map, while the detail lookup uses
        // PostTokenPkey.
        HttpUtil.getInstance().PostAppToken(activity, Constants.RESERVATIONDEL, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("------删除预约单-----", response);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(response, new TypeToken<Result1>() {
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
     * 预约确认入库
     *
     * @param activity
     * @param reservationBean 预约单
     * @param pDialog
     * @param requestCode
     */
    public void reservationWarehousing(Activity activity, ReservationBean reservationBean, ZProgressHUD pDialog, final int requestCode) {
        // Sends the full bean, as reservationAdd does, but to the warehousing endpoint, and reads
        // the reply as a raw Result1.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.RESERVATIONWAREHOUSING, reservationBean, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("------预约确认入库-----", response);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(response, new TypeToken<Result1>() {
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
     * 获取供应商
     *
     * @param activity
     * @param pDialog
     * @param requestCode
     */
    public void getSupplierList(Activity activity,String url, String providerName, ZProgressHUD pDialog, final int requestCode) {
        // The endpoint comes from the caller as url rather than from a Constants value;
        // providerName is sent under the key name.
        Map<String, String> map = new HashMap<>();
        map.put("name",providerName);
        HttpUtil.getInstance().PostAppToken(activity, url, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------供应商----", response);
                try {
                    // Parsing is delegated to SupplierBean.toBean instead of a TypeToken, and its
                    // return value is forwarded to mBaseNet.
                    mBaseNet.onRequestSuccess(requestCode, new SupplierBean().toBean(response));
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
