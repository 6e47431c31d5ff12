/*
 * Builds sale-order requests, posts them through the HttpUtil singleton and hands each parsed
 * reply to the inherited mBaseNet receiver. Each public method either fills a String map of
 * filters or passes a caller-built object as a JSON body. Each success callback parses the reply
 * with the shared MyApplication.gson into a ResultPage or Result1 wrapper and passes it on tagged
 * with the caller's requestCode, so one receiver can tell the calls apart. Filters come from
 * public fields of the SaleActivity argument, or from the state behind
 * SaleOrderActivity.getInstance(), so those screens must hold their current filter values before a
 * query runs. Every list query has a count twin that builds the same filter keys without paging.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleOrderActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.SaleBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleCountBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeLineBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter keeps no state of its own, so calls can overlap; the replies are told apart only
 * by the requestCode each caller supplies.
 */
public class SalePresenter extends BasePresenter {

    /**
     * The given BaseNet becomes the inherited mBaseNet, which every success callback below reports
     * to.
     */
    public SalePresenter(BaseNet mBaseNet) {
        super(mBaseNet);
    }

    /**
     * 交易订单列表
     */
    public void saleQuery(Activity context, final SaleActivity activity, String source, int page, final ZProgressHUD zProgressHUD, final int requestCode) {
        // A fresh map is built on each call, and pkey and customerName go in unconditionally,
        // unlike the dates below, so they are sent even when the screen's fields are empty or
        // null.
        Map<String, String> map = new HashMap<>();
        map.put("pkey", activity.orderI);
        map.put("customerName", activity.supplierI);

        //交易开单是否回款方式0、小票回款,1、记账,2、凭证暂不录账
        switch (activity.collectionI) {
            // A collectionI outside 0 to 2 matches no case, so no collectionMethod key is added
            // and that filter is left out of the request.
            case 0:
                map.put("collectionMethod", "CASH_RECEIPT");
                break;
            case 1:
                map.put("collectionMethod", "ON_ACCOUNT");
                break;
            case 2:
                map.put("collectionMethod", "NO_BOOKKEEPING");
                break;
        }
        // paymentMethod is added only for the cash-receipt collection index. For example,
        // collectionI 1 with paymentI 2 sends ON_ACCOUNT and no paymentMethod key at all.
        if (activity.collectionI == 0) {
            //回款选择时间方式0现金,1、微信,2支付宝
            switch (activity.paymentI) {
                case 0:
                    map.put("paymentMethod", "CASH");
                    break;
                case 1:
                    map.put("paymentMethod", "WX");
                    break;
                case 2:
                    map.put("paymentMethod", "ZHIFUBAO");
                    break;
            }
        }

        // When StringUtil.isEmpty reports a date empty, the key is omitted and that end of the
        // range stays open. Otherwise a day D is sent as "D 00:00:00" for the start and "D
        // 23:59:59" for the end, so both boundary days are covered in full.
        if (!StringUtil.isEmpty(activity.startTimeStr)) {
            map.put("startDate", activity.startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(activity.endTimeStr)) {
            map.put("endDate", activity.endTimeStr + " 23:59:59");
        }
        //来源(源货)0、市场滚单,1、地秤小票,2、手工录入
        switch (source) {
            // source must not be null, because a Java switch on a null String throws
            // NullPointerException. "0" and any value other than "1" or "2" add no sourceSale key.
            case "0": //默认为全部的标识
                break;
            case "1":
                map.put("sourceSale", "SCALE");
                break;
            case "2":
                map.put("sourceSale", "MANUAL_ENTRY");
                break;
        }

        // The page size is fixed at ten rows, and page is turned into text by concatenation, so
        // page 2 is sent as "2".
        map.put("pagesize", "10");
        map.put("page", page + "");
        // The call returns at once, and the outcome arrives later through this anonymous HttpCall,
        // so callers must wait for mBaseNet rather than read a result here.
        HttpUtil.getInstance().PostAppToken(context, Constants.SALEQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单列表-----", json);
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ResultPage<SaleBean> at runtime, which Gson needs to build the typed page
                    // despite erasure.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<ResultPage<SaleBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    // An exception from the parse, or from the receiver's own onRequestSuccess,
                    // lands here, so in that case mBaseNet gets neither a success call nor a
                    // failure call.
                    e.printStackTrace();
                }
            }

            // Request failures are reported through onRequestFaild.
            @Override
            public void error(String msg) {
                mBaseNet.onRequestFaild(requestCode, msg);
            }
        });
    }

    /**
     * 交易订单新增销售
     */
    public void saleAdd(Activity context, Object obj, final ZProgressHUD zProgressHUD, final int requestCode) {
        // The request body is obj serialised as JSON, not a form map, so its field names must be
        // whatever the endpoint expects. Nothing is checked here.
        HttpUtil.getInstance().PostJsonAppToken(context, Constants.SALEADD, obj, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单新增-----", json);
                try {
                    // Raw Result1 has no type argument, so any payload inside is left in Gson's
                    // generic form of maps and lists rather than a bean.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1>() {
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

    /**
     * 交易订单详情
     */
    public void saleGet(Activity context, String pkey, final ZProgressHUD zProgressHUD, final int requestCode) {
        // The detail lookup sends only the key pkey, and the reply is parsed as Result1<SaleBean>.
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.SALEGET, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单详情-----", json);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleBean>>() {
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

    /**
     * 交易订单列表订单总数和总额
     */
    public void saleQueryCount(Activity context, SaleActivity activity, String source, int page, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Builds the same filter keys as saleQuery from the same SaleActivity fields, but adds no
        // pagesize or page, so the count request carries no paging. Any change to saleQuery's
        // filters should be mirrored here.
        Map<String, String> map = new HashMap<>();
        map.put("pkey", activity.orderI);
        map.put("customerName", activity.supplierI);

        //交易开单是否回款方式0、小票回款,1、记账,2、凭证暂不录账
        switch (activity.collectionI) {
            case 0:
                map.put("collectionMethod", "CASH_RECEIPT");
                break;
            case 1:
                map.put("collectionMethod", "ON_ACCOUNT");
                break;
            case 2:
                map.put("collectionMethod", "NO_BOOKKEEPING");
                break;
        }
        // Same rule as in saleQuery: payment method counts only under the cash-receipt collection
        // index.
        if (activity.collectionI == 0) {
            //回款选择时间方式0现金,1、微信,2支付宝
            switch (activity.paymentI) {
                case 0:
                    map.put("paymentMethod", "CASH");
                    break;
                case 1:
                    map.put("paymentMethod", "WX");
                    break;
                case 2:
                    map.put("paymentMethod", "ZHIFUBAO");
                    break;
            }
        }

        // Same day-boundary padding as saleQuery, so a list and its totals use an identical time
        // window.
        if (!StringUtil.isEmpty(activity.startTimeStr)) {
            map.put("startDate", activity.startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(activity.endTimeStr)) {
            map.put("endDate", activity.endTimeStr + " 23:59:59");
        }
        //来源(源货)0、市场滚单,1、地秤小票,2、手工录入
        switch (source) {
            // As in saleQuery, a null source throws here, and "0" leaves sourceSale out.
            case "0": //默认为全部的标识
                break;
            case "1":
                map.put("sourceSale", "SCALE");
                break;
            case "2":
                map.put("sourceSale", "MANUAL_ENTRY");
                break;
        }

        HttpUtil.getInstance().PostAppToken(context, Constants.SALEQUERYCOUNT, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单列表订单总数和总额-----", json);
                try {
                    // The totals reply is parsed into Result1<SaleCountBean>, the same wrapper
                    // used by the other count calls below.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleCountBean>>() {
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

    //***************************************交易单_未出库订单*****************************************

    /**
     * 交易订单_第一步:未出库交易订单列表
     */
    public void saleTradeNowarehousingQuery(Activity context, int page, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Filters are read from the SaleOrderActivity returned by getInstance(), which is fetched
        // again on every line and so must exist while this runs. The field supplierI is sent under
        // the key goodsName.
        Map<String, String> map = new HashMap<>();
        map.put("goodsName", SaleOrderActivity.getInstance().supplierI);
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().startTimeStr)) {
            map.put("startDate", SaleOrderActivity.getInstance().startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().endTimeStr)) {
            map.put("endDate", SaleOrderActivity.getInstance().endTimeStr + " 23:59:59");
        }
        // The amount bounds are passed as raw text, without parsing, and each is independent. For
        // example, sInputI "100" with an empty eInputI sends only tradeStartAmt=100, leaving the
        // upper bound open.
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().eInputI)) {
            map.put("tradeEndAmt", SaleOrderActivity.getInstance().eInputI);
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().sInputI)) {
            map.put("tradeStartAmt", SaleOrderActivity.getInstance().sInputI);
        }

        // Paging works as in saleQuery: ten rows, with page sent as its decimal text.
        map.put("pagesize", "10");
        map.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADENOWAREHOUSINGQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 未出库交易订单列表-----", json);
                try {
                    // Each row of the page is parsed as SaleTradeLineBean, the line-level type
                    // shared with the shipped-order list.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<ResultPage<SaleTradeLineBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {
                // Like the other paged lists, this one forwards failures, so the receiver can stop
                // a refresh or load-more that is waiting on this requestCode.
                mBaseNet.onRequestFaild(requestCode, msg);
            }
        });
    }

    /**
     * 交易订单_第一步:未出库交易订单统计
     */
    public void saleTradeNowarehousingQueryCount(Activity context, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Builds the same filter keys as saleTradeNowarehousingQuery, minus paging, so the totals
        // follow the list's current filters.
        Map<String, String> map = new HashMap<>();
        map.put("goodsName", SaleOrderActivity.getInstance().supplierI);
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().startTimeStr)) {
            map.put("startDate", SaleOrderActivity.getInstance().startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().endTimeStr)) {
            map.put("endDate", SaleOrderActivity.getInstance().endTimeStr + " 23:59:59");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().eInputI)) {
            map.put("tradeEndAmt", SaleOrderActivity.getInstance().eInputI);
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().sInputI)) {
            map.put("tradeStartAmt", SaleOrderActivity.getInstance().sInputI);
        }
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADENOWAREHOUSINGQUERYCOUNT, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 未出库交易订单统计-----", json);
                try {
                    // The unshipped totals share the Result1<SaleCountBean> shape with the other
                    // count calls, so one receiver branch keyed by requestCode can render any of
                    // them.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleCountBean>>() {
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

    //***************************************已出库的交易订单单*****************************************

    /**
     * 交易订单_第二步:已出库的交易订单
     */
    public void saleTradeWarehousingQuery(Activity context, int page, final ZProgressHUD zProgressHUD, final int requestCode) {
        // The filter set is identical to the unshipped list; only the endpoint constant differs,
        // so both tabs apply the same goodsName, date and amount filters.
        Map<String, String> map = new HashMap<>();
        map.put("goodsName", SaleOrderActivity.getInstance().supplierI);
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().startTimeStr)) {
            map.put("startDate", SaleOrderActivity.getInstance().startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().endTimeStr)) {
            map.put("endDate", SaleOrderActivity.getInstance().endTimeStr + " 23:59:59");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().eInputI)) {
            map.put("tradeEndAmt", SaleOrderActivity.getInstance().eInputI);
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().sInputI)) {
            map.put("tradeStartAmt", SaleOrderActivity.getInstance().sInputI);
        }

        map.put("pagesize", "10");
        map.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADEWAREHOUSINGQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 已出库交易订单列表-----", json);
                try {
                    // The reply is parsed into the same ResultPage<SaleTradeLineBean> type as the
                    // unshipped list, so one adapter type can show either tab.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<ResultPage<SaleTradeLineBean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {
                // Failures are forwarded with the caller's requestCode, as in the other paged
                // lists.
                mBaseNet.onRequestFaild(requestCode, msg);
            }
        });
    }

    /**
     * 交易订单_第二步:已出库交易订单统计
     */
    public void saleTradeWarehousingQueryCount(Activity context, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Counts the shipped orders under the same filters as saleTradeWarehousingQuery, without
        // paging.
        Map<String, String> map = new HashMap<>();
        map.put("goodsName", SaleOrderActivity.getInstance().supplierI);
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().startTimeStr)) {
            map.put("startDate", SaleOrderActivity.getInstance().startTimeStr + " 00:00:00");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().endTimeStr)) {
            map.put("endDate", SaleOrderActivity.getInstance().endTimeStr + " 23:59:59");
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().eInputI)) {
            map.put("tradeEndAmt", SaleOrderActivity.getInstance().eInputI);
        }
        if (!StringUtil.isEmpty(SaleOrderActivity.getInstance().sInputI)) {
            map.put("tradeStartAmt", SaleOrderActivity.getInstance().sInputI);
        }
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADEWAREHOUSINGQUERYCOUNT, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 已出库交易订单统计-----", json);
                try {
                    // Parsed into Result1<SaleCountBean>, the same totals shape as the unshipped
                    // count.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleCountBean>>() {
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

    /**
     * 交易订单单新增:交易订单单出库
     */
    public void saleTradeAdd(Activity context, Object obj, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Marks one order outbound by posting obj as a JSON body. The raw Result1 reply carries
        // only the wrapper's own fields in typed form.
        HttpUtil.getInstance().PostJsonAppToken(context, Constants.SALETRADEADD, obj, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单出库-----", json);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1>() {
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

    /**
     * 交易订单单新增:交易订单批量出库
     */
    public void saleTradeAddBatch(Activity context, Object obj, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Same flow as saleTradeAdd but against the batch endpoint. The body is whatever obj
        // serialises to, and the reply is again a raw Result1.
        HttpUtil.getInstance().PostJsonAppToken(context, Constants.SALETRADEADDBATCH, obj, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单批量出库-----", json);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1>() {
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

    /**
     * 交易订单_未出库交易订单详情
     */
    public void saleTradeNowarehousingGet(Activity context, String pkey, final ZProgressHUD zProgressHUD, final int requestCode) {
        // Looks up an unshipped order by pkey alone and parses the reply into
        // Result1<SaleTradeBean>.
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADENOWAREHOUSINGGET, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 未出库交易订单详情-----", json);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleTradeBean>>() {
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

    /**
     * 交易订单_已出库交易订单详情
     */
    public void saleTradeWarehousingGet(Activity context, String pkey, final ZProgressHUD zProgressHUD, final int requestCode) {
        // The shipped-order detail is parsed into Result1<SaleBean>, the same type as saleGet, not
        // SaleTradeBean like the unshipped detail, so the receiver must cast by requestCode.
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.SALETRADEWAREHOUSINGGET, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String json) {
                MyLog.d("------交易订单 已出库交易订单详情-----", json);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(json, new TypeToken<Result1<SaleBean>>() {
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
