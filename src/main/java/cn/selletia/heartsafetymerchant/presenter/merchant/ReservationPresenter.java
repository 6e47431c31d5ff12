/*
 * Issues reservation requests: add, a filtered paged query, fetch by key, delete, confirm into
 * stock, and a supplier lookup. Add and warehousing post the ReservationBean as JSON through
 * PostJsonAppToken; the rest post string maps through PostAppToken. Each success handler logs the
 * body, parses it with MyApplication.gson or SupplierBean.toBean, and passes it to mBaseNet under
 * the caller's requestCode. A parse exception is printed instead, with no callback. The query
 * reads its filters directly from ReservationActivity fields, so that screen decides what is
 * searched.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约单
 */

public class ReservationPresenter extends BasePresenter {
    public ReservationPresenter(BaseNet baseNet) {
        super(baseNet);
    }


    /**
     * Posts the bean whole; the reply is parsed as a raw Result1 with no payload type given.
     */
    public void reservationAdd(Activity context, ReservationBean bean, ZProgressHUD dialog, final int requestCode) {

        HttpUtil.getInstance().PostJsonAppToken(context, Constants.RESERVATIONADD, bean, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------新增预约单-----", result);
                try {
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
     * isPending is sent as the string "true" or "false" under "reservation" to pick which kind of
     * reservation list to return.
     */
    public void reservationQuery(Activity context, ReservationActivity activity, boolean isPending, int page, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // Date bounds are added only when set and are padded to whole-day times: the start gets
        // 00:00:00 and the end gets 23:59:59.
        if (!StringUtil.isEmpty(activity.startTimeStr))
            par.put("startDate", activity.startTimeStr + " 00:00:00");
        if (!StringUtil.isEmpty(activity.endTimeStr))
            par.put("endDate", activity.endTimeStr + " 23:59:59");
        // The plate, phone, order key and vendor filters are put even when empty or null; only the
        // dates are skipped when blank.
        par.put("licensePlate", activity.carI);
        // 联系电话
        par.put("mobile", activity.phoneI);
        // The order filter goes under pkey, the same key that reservationGet and reservationDel
        // use for a single reservation.
        par.put("pkey", activity.orderI);
        par.put("reservation", isPending + "");
        par.put("vendorName", activity.supplierI);
        par.put("page", page + "");
        // Ten rows per page, so page 2 is sent as page=2 with pagesize=10.
        par.put("pagesize", "10");
        HttpUtil.getInstance().PostAppToken(context, Constants.RESERVATIONQUERY, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------预约列表-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultPage<ReservationBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                // This query is the only call in this presenter whose failure is passed on to
                // mBaseNet.
                mBaseNet.onRequestFaild(requestCode, error);
            }
        });
    }

    public void reservationGet(Activity context, String pkey, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // A single reservation is looked up by pkey, and the result is typed as
        // Result1<ReservationBean>.
        par.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.RESERVATIONGET, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------获取预约详情-----", result);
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


    public void reservationDel(Activity context, String pkey, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        // Deletes by pkey; the reply is parsed as a raw Result1 with no payload type.
        par.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.RESERVATIONDEL, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------删除预约单-----", result);
                try {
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
     * Confirms a reservation into stock by posting the full bean as JSON, like reservationAdd but
     * to RESERVATIONWAREHOUSING.
     */
    public void reservationWarehousing(Activity context, ReservationBean bean, ZProgressHUD dialog, final int requestCode) {

        HttpUtil.getInstance().PostJsonAppToken(context, Constants.RESERVATIONWAREHOUSING, bean, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("------预约确认入库-----", result);
                try {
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
     * The endpoint comes from the caller rather than from Constants, so whatever url is given, the
     * reply is parsed as SupplierBean. The search text goes under the key name.
     */
    public void getSupplierList(Activity context, String url, String supplierName, ZProgressHUD dialog, final int requestCode) {

        Map<String, String> par = new HashMap<>();
        par.put("name", supplierName);
        HttpUtil.getInstance().PostAppToken(context, url, par, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int responseCode, String result) {
                MyLog.d("-------供应商----", result);
                try {
                    // SupplierBean.toBean does the parsing here instead of MyApplication.gson, as
                    // the order beans do in OrderPresenter.
                    mBaseNet.onRequestSuccess(requestCode, new SupplierBean().toBean(result));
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
