/*
 * Requests a merchant's sales statistics (payment methods, totals, line and column charts, top
 * sales and a detail list) for one selected period. Every request method reads the period when it
 * is called, from the StatisticsActivity singleton: the stime string and, for the line chart, the
 * type field. That activity instance must therefore exist, with stime set, before any call. A
 * 4-character stime asks for a whole year, and a 7-character stime asks for one month, whose end
 * date comes from monthLastDay. Responses are parsed with Gson into Result1 or ResultList1
 * wrappers and passed to mBaseNet under the caller's request code.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.StatisticsActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerLinechartBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerListBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerPaymentBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerSaleBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerTotalBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no period of its own; changing stime on StatisticsActivity before a call changes the range
 * that call sends.
 */
public class StatisticsPresenter extends BasePresenter {
    public StatisticsPresenter(BaseNet net) {
        super(net);
    }

    /**
     * Expects str to begin with "yyyy-MM": the year is read from characters 0–3 and the month from
     * 5–6. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException. The month is reduced by 1 because Calendar months start at 0, so "02"
     * becomes index 1 (February), and getActualMaximum then gives 28 or 29 depending on the year.
     */
    public String monthLastDay(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        //设为该月第一天
        ca.set(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 7)) - 1, 1);
        //获取该月最后一天
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Only the date is formatted, so the time of day that Calendar.getInstance carried over is
        // dropped; the callers append 23:59:59 themselves.
        String last = format.format(ca.getTime());
        return last;
    }

    //统计-支付方式
    public void customerPayment(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // Builds the range from stime: a 4-character year gives January 1 00:00:00 through
        // December 31 23:59:59. Any length other than 4 or 7 leaves the map empty, and the request
        // is still sent.
        if (StatisticsActivity.getInstance().stime.length() == 4) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01-01 00:00:00");
            map.put("endDate", StatisticsActivity.getInstance().stime + "-12-31 23:59:59");
        } else if (StatisticsActivity.getInstance().stime.length() == 7) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01 00:00:00");
            // For a month, the start is always day 01, and the end is the month's real last day
            // from monthLastDay, so a 30-day month ends on the 30th at 23:59:59.
            map.put("endDate", monthLastDay(StatisticsActivity.getInstance().stime) + " 23:59:59");
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERPAYMENT, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-支付方式-----", result);
                try {
                    // The anonymous TypeToken subclass keeps the CustomerPaymentBean type argument
                    // at runtime, so Gson fills a single bean inside Result1 rather than a plain
                    // map.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<Result1<CustomerPaymentBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //统计-总计
    public void customerTotal(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // Uses the same year-or-month range rule as customerPayment, so both cover exactly the
        // same period for a given stime.
        if (StatisticsActivity.getInstance().stime.length() == 4) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01-01 00:00:00");
            map.put("endDate", StatisticsActivity.getInstance().stime + "-12-31 23:59:59");
        } else if (StatisticsActivity.getInstance().stime.length() == 7) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01 00:00:00");
            map.put("endDate", monthLastDay(StatisticsActivity.getInstance().stime) + " 23:59:59");
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERTOTAL, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-总计-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<Result1<CustomerTotalBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //统计-折线图
    public void customerLinechart(final Activity activity, int type, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // The time unit comes from the activity's type field, not from the type argument: 0
        // selects a month and 1 a year. Any other value adds no timeType or dates.
        switch (StatisticsActivity.getInstance().type) {
            case 0://按月
                map.put("timeType", "MONTH");
                // Month mode needs stime to be at least 7 characters long, or substring throws
                // before any request is sent. Start and end are the same month string, e.g.
                // "yyyy-MM" for both.
                map.put("startDate", StatisticsActivity.getInstance().stime.substring(0, 7));
                map.put("endDate", StatisticsActivity.getInstance().stime.substring(0, 7));
                break;
            case 1://按年
                map.put("timeType", "YEAR");
                // Year mode sends only the first 4 characters, so a month-length stime still
                // produces a yearly chart here.
                map.put("startDate", StatisticsActivity.getInstance().stime.substring(0, 4));
                map.put("endDate", StatisticsActivity.getInstance().stime.substring(0, 4));
                break;
        }
        // The argument picks the amount series: 0 receivable, 1 received, 2 uncollected. Any other
        // value leaves the type key out.
        switch (type) {
            case 0:
                map.put("type", "receivableAmt");//应收
                break;
            case 1:
                map.put("type", "receivedAmt");//已收
                break;
            case 2:
                map.put("type", "uncollectedAmt");//未收
                break;
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERLINECHART, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-折线图-----", result);
                try {
                    // Chart points arrive as a list, so the response is parsed into ResultList1
                    // rather than Result1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultList1<CustomerLinechartBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //统计-销售排行TOP5
    public void customerSale(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // Same year-or-month range as the other period requests; top-sales results follow whatever
        // stime holds at call time.
        if (StatisticsActivity.getInstance().stime.length() == 4) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01-01 00:00:00");
            map.put("endDate", StatisticsActivity.getInstance().stime + "-12-31 23:59:59");
        } else if (StatisticsActivity.getInstance().stime.length() == 7) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01 00:00:00");
            map.put("endDate", monthLastDay(StatisticsActivity.getInstance().stime) + " 23:59:59");
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERSALE, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-销售排行TOP5-----", result);
                try {
                    // Sales ranking entries are parsed into a list of CustomerSaleBean.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultList1<CustomerSaleBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //统计-柱形图
    public void customerColumnchart(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // The column chart takes the same full date-time range as the totals, unlike the line
        // chart, which sends bare month or year strings.
        if (StatisticsActivity.getInstance().stime.length() == 4) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01-01 00:00:00");
            map.put("endDate", StatisticsActivity.getInstance().stime + "-12-31 23:59:59");
        } else if (StatisticsActivity.getInstance().stime.length() == 7) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01 00:00:00");
            map.put("endDate", monthLastDay(StatisticsActivity.getInstance().stime) + " 23:59:59");
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERCOLUMNCHART, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-柱形图-----", result);
                try {
                    // The column chart reuses CustomerLinechartBean, so both charts' data share
                    // one bean shape.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultList1<CustomerLinechartBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //统计-列表
    public void customerList(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // Same range rule again; an stime whose length is neither 4 nor 7 sends no dates at all.
        if (StatisticsActivity.getInstance().stime.length() == 4) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01-01 00:00:00");
            map.put("endDate", StatisticsActivity.getInstance().stime + "-12-31 23:59:59");
        } else if (StatisticsActivity.getInstance().stime.length() == 7) {
            map.put("startDate", StatisticsActivity.getInstance().stime + "-01 00:00:00");
            map.put("endDate", monthLastDay(StatisticsActivity.getInstance().stime) + " 23:59:59");
        }
        HttpUtil.getInstance().PostAppToken(activity, Constants.CUSTOMERLIST, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------统计-列表-----", result);
                try {
                    // List rows are parsed into ResultList1 of CustomerListBean; a Gson failure is
                    // printed, and the listener gets nothing for this request code.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<ResultList1<CustomerListBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
