/*
 * Wraps each market-management server call in one method that turns its arguments into a request
 * map, posts it through the shared HttpUtil singleton and reports the parsed reply to the
 * inherited mBaseNet. Every request method takes the calling Activity, a ZProgressHUD and a
 * requestCode, and the requestCode comes back unchanged with the result so one BaseNet can tell
 * many replies apart. On success the raw body is logged, then converted with the application-wide
 * Gson into a Result1, ResultList1 or ResultPage wrapper; the merchant list is the one reply built
 * by MerchantInfos instead. Many methods translate small integer or string codes from the screens
 * into the server's enumeration names before sending. The class keeps no fields of its own; the
 * only outside state it reads is the market key stored in shared preferences.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.KeyNameType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfos;
import cn.selletia.heartsafetymerchant.model.check.MerchantSimple;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.model.market.AntiEpidemic;
import cn.selletia.heartsafetymerchant.model.market.AreaType;
import cn.selletia.heartsafetymerchant.model.market.Behavior;
import cn.selletia.heartsafetymerchant.model.market.CheckName;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.model.market.Codeofconduct;
import cn.selletia.heartsafetymerchant.model.market.Commodity;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.model.market.Detection;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.model.market.EvaluationDetails;
import cn.selletia.heartsafetymerchant.model.market.Index;
import cn.selletia.heartsafetymerchant.model.market.Inspection;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplement;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplementDetails;
import cn.selletia.heartsafetymerchant.model.market.MarketBook;
import cn.selletia.heartsafetymerchant.model.market.MarketCheckRecord;
import cn.selletia.heartsafetymerchant.model.market.MarketFlow;
import cn.selletia.heartsafetymerchant.model.market.MarketHome;
import cn.selletia.heartsafetymerchant.model.market.MarketInfo;
import cn.selletia.heartsafetymerchant.model.market.MarketTrade;
import cn.selletia.heartsafetymerchant.model.market.Markets;
import cn.selletia.heartsafetymerchant.model.market.Notice;
import cn.selletia.heartsafetymerchant.model.market.NoticeWarning;
import cn.selletia.heartsafetymerchant.model.market.NucleicAcidTest;
import cn.selletia.heartsafetymerchant.model.market.OrderDetails;
import cn.selletia.heartsafetymerchant.model.market.PriceWarning;
import cn.selletia.heartsafetymerchant.model.market.QrType;
import cn.selletia.heartsafetymerchant.model.market.SupervisionCertificates;
import cn.selletia.heartsafetymerchant.model.market.TestManage;
import cn.selletia.heartsafetymerchant.model.market.Traceability;
import cn.selletia.heartsafetymerchant.model.market.TradeInfo;
import cn.selletia.heartsafetymerchant.model.market.TradeOver;
import cn.selletia.heartsafetymerchant.model.market.TradeTotalRecord;
import cn.selletia.heartsafetymerchant.model.market.TtransactionList;
import cn.selletia.heartsafetymerchant.model.market.Unread;
import cn.selletia.heartsafetymerchant.model.market.WarningPromptCount;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.model.market.onLine;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields; each method builds its own request and callback, so calls can overlap freely
 * and are told apart only by the requestCode each one passes through.
 */
public class MarketPresenter extends BasePresenter {

    /**
     * The BaseNet given here goes to the superclass, and every callback in this class reaches the
     * screen through the inherited mBaseNet.
     */
    public MarketPresenter(BaseNet mBaseNet) {
        super(mBaseNet);
    }

    //市场下拉
    public void getUserMarkets(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // The market list takes no filters, so an empty map is posted and the request carries only
        // what PostTokenPkey adds on its own.
        Map<String,String>map = new HashMap<>();
        // The boolean passed here is true in most calls; only the sync-flag and switch calls
        // (enableStatus, the Sync methods, tradeAmtEnable, testManageEnable, goodsPricEenable and
        // patrolCheckEenable) pass false.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.userMarkets, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                // The body is logged before parsing, so a reply that later fails to parse can
                // still be read in the log.
                MyLog.d("-----市场下拉----", body);
                try {
                    // The anonymous TypeToken subclass keeps the generic argument at run time,
                    // which lets Gson build ResultList1 items as Markets rather than as untyped
                    // maps; the same pattern is used in every method below.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<Markets>>() {
                    }.getType()));
                } catch (Exception e) {
                    // A parse failure is only printed: onRequestSuccess is then skipped and, with
                    // the empty error handler, the screen waiting on this requestCode gets no
                    // callback at all.
                    e.printStackTrace();
                }
            }

            // Failures are not forwarded here, so the caller hears nothing on error. The same
            // holds for every method up to toSetting, whose error handler calls onRequestFaild,
            // except the two evaluation lists and the notice and warning lists, which pass their
            // failures on too.
            @Override
            public void error(String content) {

            }
        });
    }

    // 首页
    public void getHome(final Activity activity, Calendar startCalendar, Calendar endCalendar, String marketPkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // A null start resets both bounds to the current moment, so the request covers only today;
        // when a start is given, the end passed by the caller is used as it is and must not be
        // null, or getTime throws.
        if(startCalendar == null){
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
        }
        // Both bounds pass through StringUtil.getDate with the same second argument, so start and
        // end always share one text format.
        map.put("endDate",StringUtil.getDate(endCalendar.getTime(),1));
        map.put("startDate",StringUtil.getDate(startCalendar.getTime(),1));
        // Concatenating with empty text turns a null marketPkey into the four-letter text "null"
        // instead of dropping the key.
        map.put("marketPkey",""+marketPkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.home, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----首页----", body);
                try {
                    // The home summary arrives as a Result1 whose payload is a single MarketHome
                    // object.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketHome>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //巡检记录
    public void getPatrolList(final Activity activity,String date,String page,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The date and page are passed through as text; the caller counts pages, and this method
        // only fixes the page size.
        map.put("date",date);
        map.put("page",page);
        // Patrol records use a page size of 15, while most other paged lists here use 10 or 20; a
        // screen that decides when to stop paging must use the same number.
        map.put("pagesize","15");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----巡检记录----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketCheckRecord>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //报修记录
    public void getRepairReport(final Activity activity,String date,String page,boolean isUnHandle,ZProgressHUD zProgressHUD, final int requestCode) {
        // The boolean picks the status filter: true sends INIT and false sends FINISH, so each
        // call asks for exactly one of the two states.
        String repairStatus = isUnHandle ? "INIT" : "FINISH";
        Map<String,String>map = new HashMap<>();
        map.put("repairStatus",repairStatus);
        map.put("page",page);
        // Repair reports are paged by 10; page is a text number supplied by the caller.
        map.put("pagesize","10");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.repairReport, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----报修记录----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<RepairRecord>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //报修处理
    public void repairUpd(final Activity activity,String resultContent,String pkey,ZProgressHUD zProgressHUD, final int requestCode) {
        // Sends only the reply text and the report key; both go in as given, so null values travel
        // as nulls in the map.
        Map<String,String>map = new HashMap<>();
        map.put("resultContent",resultContent);
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.repairUpd, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----报修处理----", body);
                try {
                    // The raw Result1 type means Gson reads just the status wrapper and any
                    // payload stays untyped; the other write calls here do the same.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //市场信息
    public void marketInfo(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The market key is read from shared preferences at call time with an empty-string
        // default, so with nothing stored an empty marketPkey is sent rather than no key.
        map.put("marketPkey",SharedPreferencesUtils.getString(activity,"marketPkey",""));
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.marketInfo, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----市场信息----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketInfo>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //修改市场
    public void marketUpd(final Activity activity, Object params, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        map.put("marketPkey",SharedPreferencesUtils.getString(activity,"marketPkey",""));
        // Posts the caller's params object through PostJsonToken3, so the request body is whatever
        // object the screen built, not a map assembled here.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.marketUpd, params, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----修改市场----", body);
                try {
                    // Like the other updates, the reply is read as a raw Result1 and only its
                    // status fields matter to the caller.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //摊位区域
    public void merchantAreaType(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // No filters are needed for the stall-area list, so the posted map stays empty.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.merchantAreaType, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----摊位区域----", body);
                try {
                    // Each area arrives as an AreaType inside a ResultList1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<AreaType>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户列表
    public void getMerchantInfos(final Activity activity, String area, String keyword, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The area filter is left out when it is empty or holds the literal text "null"; for
        // example, area "null" with keyword "fish" sends only the keyword.
        if(!StringUtil.isEmpty(area)&&!area.equals("null")){
            map.put("area",area);
        }
        // The keyword is always put, even when null or empty, because HashMap accepts null values.
        map.put("keyword",keyword);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.merchantList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户列表----", body);
                try {
                    // This reply is not parsed with the shared Gson; MerchantInfos.toBean builds
                    // the result from the raw body, and any exception it throws is swallowed by
                    // the catch below.
                    mBaseNet.onRequestSuccess(requestCode, new MerchantInfos().toBean(body));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户详情
    public void getMerchant(final Activity activity, String pkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Looks up one merchant by key; the key is sent as given, without the empty or "null"
        // checks used by the list call.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.getMerchant, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户详情----", body);
                try {
                    // The single merchant comes back as a Result1 wrapping one Merchant.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Merchant>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户修改
    public void merchantUpd(final Activity activity, Object params, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Posts the caller's params object as the body through PostJsonToken3, the same way
        // marketUpd does.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.merchantUpd, params, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户修改----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易明细-总览
    public void tradeOverview(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // The overview has no filters, so an empty map is posted.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeOverview, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易明细-总览----", body);
                try {
                    // The totals come back as a single TradeOver inside a Result1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TradeOver>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易明细-明细列表
    public void tradeList(final Activity activity,String startTime,String endTime,String channelType,String merchant,String orderNumber,String payType,String page,ZProgressHUD zProgressHUD, final int requestCode) {
        // All six filters are put even when null or empty, because HashMap accepts null values;
        // what the server does with empty filters is up to the server.
        Map<String,String>map = new HashMap<>();
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("channelType",channelType);
        map.put("merchant",merchant);
        map.put("orderNumber",orderNumber);
        map.put("payType",payType);
        // The transaction list is paged by 10, with the page number supplied by the caller as
        // text.
        map.put("pagesize","10");
        map.put("page",page);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易明细-明细列表----", body);
                try {
                    // The page of transactions is read as a Result1 whose payload is a
                    // TtransactionList.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TtransactionList>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户下拉列表
    public void merchantDownList(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // The merchant drop-down takes no filters, so an empty map is posted.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.merchantDownList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户下拉列表----", body);
                try {
                    // Entries arrive as MerchantSimple items in a ResultList1, a lighter type than
                    // the full Merchant used elsewhere.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<MerchantSimple>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易明细-订单详情
    public void tradeInfo(final Activity activity,String tradePkey,String offlineTrade,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Both values are joined with empty text, so a null becomes the text "null"; offlineTrade
        // is a string flag that is sent exactly as the caller passes it.
        map.put("tradePkey",""+tradePkey);
        map.put("offlineTrade",""+offlineTrade);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeInfo, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易明细-订单详情----", body);
                try {
                    // The order detail comes back as one TradeInfo in a Result1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TradeInfo>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易明细-订单菜品和价格
    public void orderShopDetails(final Activity activity,String tradePkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Only the trade key is needed to fetch the goods and prices of one order; a null key is
        // sent as "null".
        map.put("tradePkey",""+tradePkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.orderShopDetails, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易明细-订单菜品和价格详情----", body);
                try {
                    // The goods lines come back as a ResultList1 of OrderDetails, one entry per
                    // item.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<OrderDetails>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //市场概况-交易
    public void marketTrade(final Activity activity,String channelType,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The channel type is sent as given; no mapping from screen codes is done here.
        map.put("channelType",channelType);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.marketTrade, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----市场概况-交易----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketTrade>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //市场概况-客流
    public void marketFlow(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        // The passenger-flow summary has no filters, so an empty map is posted.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.marketFlow, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----市场概况客流----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketFlow>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //市场概况-台账
    public void marketBookAndTest(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The ledger-and-test summary has no filters; its reply is parsed into a MarketBook.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.marketBookAndTest, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----市场概况台账----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<MarketBook>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易额录入-列表
    public void tradeAmt(final Activity activity,String startTime,String endTime,String sort,String page,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The start and end arguments go out under startDate and endDate, not under the startTime
        // and endTime names the parameters carry.
        map.put("startDate",startTime);
        map.put("endDate",endTime);
        // The sort text is passed through unchanged and the page size is fixed at 10.
        map.put("sort",sort);
        map.put("pagesize","10");
        map.put("page",page);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeAmt, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易额录入 列表----", body);
                try {
                    // Each page arrives as a Result1 whose payload is a TradeTotalRecord.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TradeTotalRecord>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易额录入-新增
    public void tradeAmtIns(final Activity activity,String tradeAmt,String tradeDate,ZProgressHUD zProgressHUD, final int requestCode) {
        // Both the amount and the date are sent as text exactly as the caller formats them; no
        // parsing or checking happens here.
        Map<String,String>map = new HashMap<>();
        map.put("tradeAmt",tradeAmt);
        map.put("tradeDate",tradeDate);
        // This write goes through PostJsonToken3 with the two-field map instead of the form-style
        // PostTokenPkey used by the list call.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.tradeAmtIns, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易额录入 新增----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //检测管理-列表
    public void testManage(final Activity activity,String startTime,String endTime,String item,int testResult,String name,String page,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Name, dates, item and page are put even when null or empty; the page size is fixed at
        // 10.
        map.put("name",name);
        map.put("startDate",startTime);
        map.put("endDate",endTime);
        map.put("item",item);
        map.put("pagesize","10");
        map.put("page",page);
        // Maps the filter index to the server code: 0 sends an empty testResult, 1 sends CHKOUT
        // and 2 sends NOCHKOUT; any other value leaves the key out entirely.
        switch (testResult){
            case 0:
                map.put("testResult","");
                break;
            case 1:
                map.put("testResult","CHKOUT");
                break;
            case 2:
                map.put("testResult","NOCHKOUT");
                break;
        }
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManage, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 列表----", body);
                try {
                    // The page of tests comes back as a Result1 whose payload is a TestManage.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TestManage>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-合格文字
    public void testcfg(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The pass-label text takes no filters, so an empty map is posted.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testcfg, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 合格文字----", body);
                try {
                    // The reply is read as a Result1 holding one CheckName.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<CheckName>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-项目
    public void testManageListByItem(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The item list has no filters; each entry comes back as a listByItem.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageListByItem, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 项目----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<listByItem>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-新增
    public void testManageIns(final Activity activity,
                              String booth,
                              String merchantGoods,
                              String goodsName,
                              String test,
                              String testAccording,
                              String testBasis,
                              String testDevice,
                              String testMerchant,
                              int testResult,
                              String testTime,
                              String testValue,
                              ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The text arguments map one-to-one onto request keys; only testResult is converted, in
        // the switch below.
        map.put("booth",booth);
        map.put("merchantGoods",merchantGoods);
        map.put("test",test);
        map.put("testAccording",testAccording);
        map.put("testBasis",testBasis);
        map.put("testDevice",testDevice);
        map.put("testMerchant",testMerchant);
        map.put("testTime",testTime);
        map.put("testValue",testValue);
        map.put("goodsName",goodsName);
        // The index scheme differs from testManage: here 0 sends CHKOUT and 1 sends NOCHKOUT, so
        // an index of 1 taken from testManage's scheme would here mean NOCHKOUT; other values send
        // no testResult.
        switch (testResult){
            case 0:
                map.put("testResult","CHKOUT");
                break;
            case 1:
                map.put("testResult","NOCHKOUT");
                break;
        }

        // The new record is posted through PostJsonToken3, and the reply is read as a raw Result1.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.testManageIns , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 析增----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-采样新增
    public void samplingAdd(final Activity activity, Merchant merchant, Commodity commodity,listByItem item,String testTime,ArrayList<String>upphoto,ArrayList<String>upvideo,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Booth, name and key come from the Merchant, the key and name from the Commodity, and the
        // key and name from the item; each object must be non-null or this throws before any
        // request is made.
        map.put("booth",merchant.booth);
        map.put("merchantName",merchant.name);
        // Keys and the item name are joined with empty text, so a null value arrives as the text
        // "null" rather than as a missing field.
        map.put("testMerchant",""+merchant.pkey);
        map.put("merchantGoods",""+commodity.Pkey);
        map.put("goodsName",commodity.name);
        map.put("test",""+item.Pkey);
        map.put("itemName",""+item.name);
        map.put("samplingDate",testTime);
        // Only the first three photos are sent, as picture, picture2 and picture3; a fourth or
        // later entry matches no case and is dropped. With two photos, only picture and picture2
        // are set.
        for(int i=0;i<upphoto.size();i++){
            switch (i){
                case 0:
                    map.put("picture",upphoto.get(i));
                    break;
                case 1:
                    map.put("picture2",upphoto.get(i));
                    break;
                case 2:
                    map.put("picture3",upphoto.get(i));
                    break;
            }
        }

        // Videos follow the same rule under video, video2 and video3; the list must be non-null,
        // but an empty list simply adds no video keys.
        for(int i=0;i<upvideo.size();i++){
            switch (i){
                case 0:
                    map.put("video",upvideo.get(i));
                    break;
                case 1:
                    map.put("video2",upvideo.get(i));
                    break;
                case 2:
                    map.put("video3",upvideo.get(i));
                    break;
            }
        }
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.samplingAdd  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 采样新增----", body);
                try {
                    // The reply carries a String payload in its Result1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<String>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-检测新增
    public void detectionAdd(final Activity activity, String code, listByItem item, String testAccording, String testBasis, String testDevice,String testValue, String testTime, KeyNameType testResult, ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The item must be non-null because its key is read directly; only the pkey of the
        // KeyNameType result is sent, not its name.
        map.put("code",code);
        map.put("test",""+item.Pkey);
        map.put("testAccording",testAccording);
        map.put("testBasis",testBasis);
        map.put("testDevice",testDevice);
        map.put("testTime",testTime);
        map.put("testValue",testValue);
        map.put("testResult",testResult.pkey);

        HttpUtil.getInstance().PostJsonToken3(activity, Constants.detectionAdd  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            // Inside this callback the parameter code is the reply's code, which hides the
            // method's code argument of the same name.
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 检测新增----", body);
                try {
                    // The new detection comes back as a Result1 holding an Integer.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-处理新增
    public void detectionhandleAdd(final Activity activity, String detectionPkey, int handleMode, String handleNum, String handleMan, String testTime, String rem, ArrayList<String>upphoto, ArrayList<String>upvideo,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The time argument is sent under the key handleDate, not testTime.
        map.put("detectionPkey",detectionPkey);
        map.put("handleMan",handleMan);
        map.put("rem",rem);
        map.put("handleDate",testTime);
        map.put("handleNum",handleNum);
        // As in samplingAdd, only the first three photos and first three videos are mapped; extras
        // are ignored and empty lists add nothing.
        for(int i=0;i<upphoto.size();i++){
            switch (i){
                case 0:
                    map.put("picture",upphoto.get(i));
                    break;
                case 1:
                    map.put("picture2",upphoto.get(i));
                    break;
                case 2:
                    map.put("picture3",upphoto.get(i));
                    break;
            }
        }
        for(int i=0;i<upvideo.size();i++){
            switch (i){
                case 0:
                    map.put("video",upvideo.get(i));
                    break;
                case 1:
                    map.put("video2",upvideo.get(i));
                    break;
                case 2:
                    map.put("video3",upvideo.get(i));
                    break;
            }
        }
        // Maps the handling mode: 0 sends HARMLESS, 1 sends REGISTER and 2 sends REVIEW; any other
        // value leaves handleMode out of the request.
        switch (handleMode){
            case 0:
                map.put("handleMode","HARMLESS");
                break;
            case 1:
                map.put("handleMode","REGISTER");
                break;
            case 2:
                map.put("handleMode","REVIEW");
                break;
        }
        // The handling record is posted through PostJsonToken3, and its reply is read as a raw
        // Result1.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.detectionhandleAdd  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 处理新增----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-获取检测信息- 采样
    public void samplingGet(final Activity activity,String pkey,String code,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The key is left out when empty or equal to the text "null", so a lookup can be made by
        // code alone; the code itself is always sent.
        if(!StringUtil.isEmpty(pkey)&&!pkey.equals("null")){
            map.put("pkey",pkey);
        }
        map.put("code",code);
        // This lookup and the other detection reads use PostToken, while most of the class uses
        // PostTokenPkey.
        HttpUtil.getInstance().PostToken(activity, Constants.samplingGet  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            // Here too the callback's own code parameter hides the method's code argument inside
            // the callback.
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 采样----", body);
                try {
                    // The sampling, detection and handling lookups all parse into the same
                    // TestManage.Content type, so one screen model can show any of them.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TestManage.Content>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-获取检测信息- 检测
    public void detectionGet(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Looks up a detection by key; the key is sent as given, with no empty or "null" check.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostToken(activity, Constants.detectionGet  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 检测结果----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TestManage.Content>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-获取检测信息- 处理
    public void detectionhandleGet(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Looks up a handling record by key and reads it into the same TestManage.Content type as
        // the other detection lookups.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostToken(activity, Constants.detectionhandleGet  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 处理结果----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<TestManage.Content>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-采样--扫一扫
    public void samplingScan(final Activity activity,String code,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The scanned code is the only field; the reply is a Result1 holding an Integer.
        map.put("code",code);
        HttpUtil.getInstance().PostToken(activity, Constants.samplingScan  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 扫一扫----", body);
                try {
                    // Unlike the detection lookups, the scan returns only an Integer rather than a
                    // full record.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-检测结果下拉
    public void testResultList(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode){
        // The result drop-down has no filters; its KeyNameType entries carry the pkey that
        // detectionAdd sends.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostToken(activity, Constants.testResultList  , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 检测结果下拉----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<KeyNameType>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-商户
    public void testManageListByMerchant(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        // The merchant picker takes no filters and its entries come back as full Merchant objects.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageListByMerchant, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 选择商户----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<Merchant>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-商品
    public void testManageListByGoods(final Activity activity,String merchantPkey,String categorys,String name,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        map.put("merchantPkey",merchantPkey);
        // A trailing character is cut from categorys when it has two or more characters: "3,5,"
        // becomes "3,5", while a single character or an empty string is sent as is; categorys must
        // not be null.
        map.put("categorys",categorys.length()>1?categorys.substring(0,categorys.length()-1):categorys);
        map.put("name",name);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageListByGoods, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 选择商品----", body);
                try {
                    // Each matching good comes back as a Commodity in a ResultList1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<Commodity>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-商品分类
    public void testManageListByCategory(final Activity activity, String merchantPkey, ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Categories are listed for one merchant only; the reply reuses ClassificationAndIndexOne,
        // the same type as the patrol indicators.
        map.put("merchantPkey",merchantPkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageListByCategory, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 选择商品分类----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<ClassificationAndIndexOne>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-禁用-启用
    public void enableStatus(final Activity activity,String type,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        map.put("type",type);
        // The type text is sent as given, and the reply is a Result1 holding a Boolean.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.enableStatus, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----禁用-启用 状态----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //交易额录入-同步
    public void tradeAmtSync(final Activity activity, boolean sync,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The flag is joined with empty text, so it travels as "true" or "false".
        map.put("sync",""+sync);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeAmtSync, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易额录入 同步----", body);
                try {
                    // The sync reply is a Result1 holding an Integer, the same shape as the other
                    // Sync calls.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-同步
    public void testManageSync(final Activity activity, boolean sync,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Same request shape as tradeAmtSync, aimed at the detection endpoint; the flag again goes
        // as "true" or "false".
        map.put("sync",""+sync);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageSync, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 同步----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //查询同步开关 交易额录入
    public void tradeAmtEnable(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The switch query needs no parameters and reads back a Boolean.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.tradeAmtEnable, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----交易额录入 同步开关----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商品采价-列表
    public void goodsPriceListByGoodsPrice(final Activity activity, boolean status,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The status key is sent only when the flag is true, as "true"; a false flag sends no
        // status key at all, not "false".
        if(status){
            map.put("status",""+status);
        }
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.goodsPriceListByGoodsPrice, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价  列表----", body);
                try {
                    // The price list comes back as CommodityPrice items, the same type as the sync
                    // record list.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<CommodityPrice>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商品采价-新增编辑
    public void goodsPriceIns(final Activity activity, String pkey,String goodsName,String maxPrice,String minPrice,String specs,boolean status,ZProgressHUD zProgressHUD, final int requestCode){
        // All six fields go in one map; status is joined with empty text and so travels as "true"
        // or "false".
        Map<String,String>map = new HashMap<>();
        map.put("goodsName",goodsName);
        map.put("maxPrice",maxPrice);
        map.put("minPrice",minPrice);
        map.put("pkey",pkey);
        map.put("specs",specs);
        map.put("status",""+status);
        // The entry is posted through PostJsonToken3 and the reply read as a raw Result1.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.goodsPriceIns, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价  新增编辑----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商品采价-删除
    public void goodsPriceDel(final Activity activity, String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Deletes one price entry by key; the key is sent as given.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.goodsPriceDel, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价  删除----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-删除
    public void testManageDel(final Activity activity, String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Deletes one test record by key, using the same request and reply shape as goodsPriceDel.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageDel, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理  删除----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //检测管理-查询开关
    public void testManageEnable(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Reads the detection sync switch; no parameters are sent and a Boolean comes back.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.testManageEnable, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----检测管理 同步开关----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商品采价-同步
    public void goodsPriceSync(final Activity activity, boolean sync,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The flag is sent as "true" or "false" and the reply is an Integer, as in the other Sync
        // calls.
        map.put("sync",""+sync);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.goodsPriceSync, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价 同步----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商品采价-开关启用
    public void goodsPricEenable(final Activity activity, boolean sync,String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The flag goes under the key sync next to the entry key; a null pkey arrives as the text
        // "null".
        map.put("sync",""+sync);
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.goodsPricEenable, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价 同步开关----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //商品采价-同步记录
    public void goodsPriceListSyncRecord(final Activity activity, String date,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The date is sent as given and the reply reuses CommodityPrice, the same type as the
        // price list.
        map.put("date",date);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.goodsPriceListSyncRecord, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商品采价  记录----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<CommodityPrice>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-指标
    public void targetList(final Activity activity,String keyword,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The keyword is put even when null or empty; the indicators come back as
        // ClassificationAndIndexOne groups.
        map.put("keyword",keyword);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.targetList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 指标----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<ClassificationAndIndexOne>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-指标
    public void patrolCheckListByTarget(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // Needs no filters; returns the same ClassificationAndIndexOne grouping as targetList.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckListByTarget, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 指标----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<ClassificationAndIndexOne>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-新增巡查单
    public void patrolCheckIns(final Activity activity,ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> target,String startDate,String endDate,String name,ArrayList<Merchant>merchants,ZProgressHUD zProgressHUD, final int requestCode) {
        // Each chosen indicator is reduced to a small map of its key and name, so only those two
        // fields go in the request.
        ArrayList targetList=new ArrayList();
        for(ClassificationAndIndexOne.ClassificationAndIndexTwo it:target){
            Map<String,Object>targetmap = new HashMap<>();
            targetmap.put("pkey",it.Pkey);
            targetmap.put("name",it.name);
            targetList.add(targetmap);
        }
        // Merchants are reduced the same way, to key and name only; both lists must be non-null,
        // but empty lists are sent as empty arrays.
        ArrayList merchantList=new ArrayList();
        for(Merchant it:merchants){
            Map<String,Object>merchantmap = new HashMap<>();
            merchantmap.put("pkey",it.pkey);
            merchantmap.put("name",it.name);
            merchantList.add(merchantmap);
        }
        // The map holds Object values here because the target and merchant entries are nested
        // lists, not plain text.
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("name", name);
        // Only endDate is joined with empty text, so a null end becomes "null" while a null start
        // stays a null value.
        map.put("endDate", ""+endDate);
        map.put("target", targetList);
        map.put("merchants", merchantList);
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.patrolCheckIns, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查  新增----", body);
                try {
                    // The new patrol form comes back as a Result1 holding an Integer.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

   //商户巡查-保存
    public void patrolCheckSaveByDetails(final Activity activity, String pkey, String rem, ArrayList<InspectionImplementDetails.Lines> targetLines, ZProgressHUD zProgressHUD, final int requestCode) {
       // The indicator lines are placed in the map as the caller's list objects, so their own
       // fields form the nested part of the request.
       Map<String, Object> map = new HashMap<>();
       map.put("targetLines", targetLines);
       map.put("pkey", pkey);
       // A null remark is joined with empty text and therefore sent as "null".
       map.put("rem", ""+rem);
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.patrolCheckSaveByDetails, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查  保存----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-同步
    public void patrolCheckSync(final Activity activity, boolean sync,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // The flag travels as "true" or "false"; the reply is an Integer, like the other Sync
        // calls.
        map.put("sync",""+sync);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckSync, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 同步----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-查询开关
    public void patrolCheckEenable(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Reads the patrol sync switch with an empty map and gets back a Boolean.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckEenable, map, zProgressHUD, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 同步开关----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-配置列表
    public void patrolCheckQuery(final Activity activity,String startDate,String endDate,String status,String page,ZProgressHUD zProgressHUD, final int requestCode) {
        // Both dates and the status text pass through unchanged; the page size is fixed at 10.
        Map<String,String>map = new HashMap<>();
        map.put("endDate",endDate);
        map.put("page",page);
        map.put("pagesize","10");
        map.put("startDate",startDate);
        map.put("status",status);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckQuery, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 列表----", body);
                try {
                    // The page of patrol forms is read as a Result1 holding an Inspection.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Inspection>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //点击执行,查询商户
    public void patrolCheckListByLine(final Activity activity, String mainPkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Lists the merchants of one patrol form, selected by its main key.
        map.put("mainPkey",mainPkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckListByLine, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 执行----", body);
                try {
                    // Each merchant row arrives as an InspectionImplement in a ResultList1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<InspectionImplement>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-详情
    public void patrolCheckListByDetails(final Activity activity, String pkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Reads one patrol detail by key; its Lines are the objects that patrolCheckSaveByDetails
        // sends back.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckListByDetails, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 详情----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1< InspectionImplementDetails>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查-删除
    public void patrolCheckDel(final Activity activity, String pkey,ZProgressHUD zProgressHUD, final int requestCode){
        Map<String,String>map = new HashMap<>();
        // Deletes one patrol form by key and reads the reply as a raw Result1.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.patrolCheckDel, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查 删除----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-新增指标
    public void targetIns(final Activity activity,String pkey,boolean enable,String name,String rem,String sort,String targetUp,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // enable is sent as "true" or "false", and targetUp is joined with empty text, so a null
        // parent becomes "null".
        map.put("enable",""+enable);
        map.put("name",name);
        map.put("rem",rem);
        map.put("pkey",pkey);
        map.put("sort",sort);
        map.put("targetUp",""+targetUp);
        // The indicator is posted through PostJsonToken3 with all six fields, including pkey.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.targetIns, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 新增----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-启用/禁用指标
    public void targetEnable(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Only the key is sent; the request carries no target state.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.targetEnable, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 功能开启----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-一级指标下拉
    public void targetListByUpTarget(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The first-level indicators come back as listByItem entries in a ResultList1.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.targetListByUpTarget, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 一级指标----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<listByItem>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-指标详情
    public void targetGetTarget(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Reads one indicator by key into an Index.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.targetGetTarget, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 指标详情----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Index>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //商户巡查配置-删除指标
    public void targetDel(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // A single key is sent under the plural name pkeys; a caller with several keys must join
        // them into that one text itself.
        map.put("pkeys",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.targetDel, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户巡查配置 删除----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //    stockDate	进货日期
    //    merchant	商户主键
    //    merchantGoods	商品主键
    //    vendor	供应商
    //    qty	数量
    //    uom	单位
    //    stockPrice	进货价
    //    location	货源所在地
    // 录入溯源
    public void addTraceability(final Activity activity, String pkey, String stockDate, String merchant, String merchantGoods, String vendor, String qty, String uom, String stockPrice, String location, String voucher, ZProgressHUD zProgressHUD,final int requestCode) {
        // All ten fields are sent as text, even when null or empty.
        Map<String,String>map = new HashMap<>();
        map.put("location",location);
        map.put("merchant",merchant);
        map.put("merchantGoods",merchantGoods);
        map.put("pkey",pkey);
        map.put("qty",qty);
        // A fixed midnight time of day is appended to the date, so the caller must pass the date
        // alone; a date that already has a time would get two.
        map.put("stockDate",stockDate+" 00:00:00");
        map.put("stockPrice",stockPrice);
        map.put("uom",uom);
        map.put("vendor",vendor);
        map.put("voucher",voucher);
        // The record is posted through PostJsonToken3 and the reply is read as a raw Result1.
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.addTraceability,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----增加溯源----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 单位
    public void uom(final Activity activity, ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // An empty keyword is sent, so the server returns its unit list unfiltered; units come
        // back as listByItem entries.
        map.put("keyword","");
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.uom,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----单位----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<listByItem>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 供应商
    public void vendor(final Activity activity, ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The supplier list is also fetched with an empty keyword, and each supplier is read into
        // a Merchant object.
        map.put("keyword","");
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.vendor,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----供应商----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<Merchant>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //  获取溯源分页信息
    public void queryTraceability(final Activity activity,String keyword,String startTime,String endTime,int page,ZProgressHUD zProgressHUD,final int requestCode) {
        // startTime is joined with empty text, so null becomes "null", while keyword and endTime
        // are put as given.
        Map<String,String>map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("startTime",""+startTime);
        map.put("endTime",endTime);
        map.put("pagesize","10");
        // The page number is an int here and is turned into text; the page size is fixed at 10.
        map.put("page",""+page);
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.queryTraceability,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----获取溯源分页信息----", body);
                try {
                    // The page is read as a Result1 holding a Traceability.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Traceability>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 获取单个溯源信息
    public void getTraceability(final Activity activity,int pkey,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The int key is turned into text before sending.
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.getTraceability,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----获取单个溯源信息----", body);
                try {
                    // A single record is read into Traceability.Content, the item type inside the
                    // paged Traceability reply.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Traceability.Content>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //  删除溯源信息
    public void delTraceability(final Activity activity,int pkey,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Deletes one record by its int key, sent as text.
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.delTraceability,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----溯源信息 删除----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 所有设备在线状态
    public void onlinelist(final Activity activity,ZProgressHUD zProgressHUD,final int requestCode) {
        // No filters are needed; each device status comes back as an onLine entry.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.onlinelist,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----所有设备在线状态----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<onLine>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 你点我检分页数据
    public void queryDetection(final Activity activity,int type,int page,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Type 1 sends HANDLED and type 2 sends UNHANDLED; any other type leaves status null, and
        // the null is still put in the map.
        String status = null;
        switch (type){
            case 1:
                status = "HANDLED";
                break;
            case 2:
                status = "UNHANDLED";
                break;
        }
        map.put("status",status);
        map.put("pagesize","10");
        map.put("page",""+page);
        // This paged list is posted through PostJsonToken3 rather than PostTokenPkey.
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.queryDetection,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----你点我检分页数据----", body);
                try {
                    // The reply is a ResultPage of Detection, not a Result1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Detection>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 你点我检处理记录
    public void handleDetection(final Activity activity,int pkey,String handlePersonName,String  handleResult,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // An empty handler name is replaced by a fixed default name, so the request always carries
        // a handlePersonName.
        map.put("handlePersonName", StringUtil.isEmpty(handlePersonName)?"管理员录入":handlePersonName);
        map.put("handleResult",handleResult);
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.handleDetection,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----你点我检处理记录----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 预约二维码
    public void getQRCode(final Activity activity,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // An empty map is posted through PostJsonToken3, and the QR content comes back as a
        // String.
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.getQRCode,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预约二维码----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<String>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 系统区域
    public void areaTypeList(final Activity activity,ZProgressHUD zProgressHUD,final int requestCode) {
        // No filters are needed; the areas come back as listByItem entries.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.areaTypeList,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----系统区域列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<listByItem>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 商户修改
    public void updMerchant(final Activity activity,Merchant params,ZProgressHUD zProgressHUD,final int requestCode) {
        // The Merchant object itself is posted as the request body, with no map built here.
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.updMerchant,params,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----修改商户详情----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 秤厂商列表
    public void firmList(final Activity activity,ZProgressHUD zProgressHUD,final int requestCode) {
        // The scale makers are read into Merchant.Scale, a type nested inside Merchant.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.firmList,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----秤厂商列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<Merchant.Scale>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 商户屏二维码类型列表
    public void qrCodeTypeList(final Activity activity,ZProgressHUD zProgressHUD,final int requestCode) {
        // No filters are needed; each QR type is read into a QrType.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.qrCodeTypeList,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----商户屏二维码类型列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultList1<QrType>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 评价-新增
    public void addEvaluation(final Activity activity,
                              String merchant,  //商户
                              String score,  //评分
                              String time,  //评分时间
                              String mobile,  //手机号
                              String descp,  //评价信息
                              String result,  //回复
                              String operator,  //处理人
                              ArrayList<String> photos,  //照片集
                              ZProgressHUD zProgressHUD,final int requestCode) {
        // The map holds Object values because photos is a list rather than text.
        Map<String,Object>map = new HashMap<>();
        map.put("merchant",merchant);
        map.put("score",score);
        // The time argument is sent under the key commentTime.
        map.put("commentTime",time);
        // An empty mobile is replaced by null, so the request carries a null value instead of
        // empty text.
        map.put("mobile",StringUtil.isEmpty(mobile)?null:mobile);
        map.put("descp",descp);
        map.put("result",result);
        map.put("operator",operator);
        // The photo list is placed as given; an empty list is sent as an empty array.
        map.put("photos",photos);
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.addEvaluation,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----评价-新增----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 评价列表
    public void listEvaluation(final Activity activity,int page,ZProgressHUD zProgressHUD,final int requestCode) {
        // The page number is turned into text and the page size is fixed at 10.
        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        map.put("pagesize","10");
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.listEvaluation,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----线下评价-分页列表----", body);
                try {
                    // The offline list is read as a ResultPage of Evaluation.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Evaluation>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                // Failures are passed on with the same requestCode, so the list screen can end its
                // loading state.
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    // 评价列表线上
    public void listEvaluationOnline(final Activity activity,int page,ZProgressHUD zProgressHUD,final int requestCode) {
        // Same request and reply shape as listEvaluation, aimed at the online endpoint.
        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        map.put("pagesize","10");
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.listEvaluationOnline,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----线上评价-分页列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Evaluation>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                // As with the offline list, failures reach the screen through onRequestFaild.
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    // 评价详情
    public void detailsEvaluation(final Activity activity,int merchant,String handleStatus,int page,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Maps "1" to HANDLED, "2" to UNHANDLED and "0" to empty text; other strings pass through
        // unchanged, and a null handleStatus throws in the switch.
        switch (handleStatus){
            case "1":
                handleStatus= "HANDLED";
                break;
            case "2":
                handleStatus= "UNHANDLED";
                break;
            case "0":
                handleStatus= "";
                break;
        }
        map.put("page",""+page);
        map.put("pagesize","10");
        map.put("handleStatus",handleStatus);
        // The merchant key is an int here and is turned into text.
        map.put("merchant",""+merchant);
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.detailsEvaluation,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----线下评价-详情----", body);
                try {
                    // The detail is read as a Result1 holding EvaluationDetails.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<EvaluationDetails>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    // 评价处理
    public void handleEvaluation(final Activity activity,int pkey,String handlePersonName,String  handleResult,ZProgressHUD zProgressHUD,final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The same default name used by handleDetection is applied, but the fields go under
        // operator and result instead.
        map.put("operator", StringUtil.isEmpty(handlePersonName)?"管理员录入":handlePersonName);
        map.put("result",handleResult);
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostJsonToken3(activity,Constants.handleEvaluation,map,zProgressHUD,requestCode, true,new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----线下评价-处理评价详情----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //首页未读红点
    public void unreadModule(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // With no market key stored, the method returns before any request: no progress is shown
        // and no callback of any kind reaches the screen.
        if(StringUtil.isEmpty(SharedPreferencesUtils.getString(activity,"marketPkey",""))){
            return;
        }
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.unreadModule, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----首页未读红点----", body);
                try {
                    // The unread markers come back as one Unread object.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Unread>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //首页通知未读红点
    public void bellReadStatus(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Shares the same early return as unreadModule when no market key is stored.
        if(StringUtil.isEmpty(SharedPreferencesUtils.getString(activity,"marketPkey",""))){
            return;
        }
        // The fixed type and subType pair is the same one sent by noticeQuery, noticeAllRead and
        // noticeCountUnread, so all four address the same notice channel.
        map.put("type","XASZ");
        map.put("subType","MARKETAPP");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.bellReadStatus, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----首页通知未读红点----", body);
                try {
                    // The unread count comes back as an Integer.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //预警通知列表
    public void warningQuery(final Activity activity,String startDate,String endDate,String type,String status,int page,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();

        // Maps "1" to "7" to the warning type names; any other text leaves the type empty, and a
        // null type throws in the switch.
        String typeStr = "";
        switch (type){
            case "1":
                //客流
                typeStr = "PASSENGER_FLOW";
                break;
            case "2":
                //电子秤离线
                typeStr = "DEVICE_ABNORMAL";
                break;
            case "3":
                //负面评价
                typeStr = "EVALUATION";
                break;
            case "4":
                //证照过期
                typeStr = "EXPIRED_LICENSE";
                break;
            case "5":
                //价格预警
                typeStr = "PRICE_WARN";
                break;
            case "6":
                //行为监管
                typeStr = "BEHAVIOR";
                break;
            case "7":
                //核酸检测预约超时
                typeStr = "NUCLEIC_ACID_TEST";
                break;
        }

        // "1" sends FINISH and "2" sends INIT; any other status becomes empty text. The same two
        // tables appear in warningAllRead and warningCountUnread and must be kept in step.
        String statusStr = "";
        switch (status){
            case "1":
                //已处理
                statusStr = "FINISH";
                break;
            case "2":
                //未处理
                statusStr = "INIT";
                break;
        }

        map.put("endDate",endDate);
        map.put("startDate",startDate);
        map.put("page",""+page);
        // Warning pages use a size of 15, unlike most other paged calls here.
        map.put("pagesize","15");
        map.put("status",statusStr);
        map.put("type",typeStr);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.warningQuery, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预警通知列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<NoticeWarning>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                // Failures are passed on so the warning list can stop loading.
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //通知列表
    public void noticeQuery(final Activity activity,int page,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Notices are paged by 15, with the fixed channel pair shared by the other notice calls.
        map.put("type","XASZ");
        map.put("subType","MARKETAPP");
        map.put("page",""+page);
        map.put("pagesize","15");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.noticeQuery, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----通知列表----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Notice>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                // Failures are forwarded, as in the warning list.
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //预警通知详情
    public void warningInfo(final Activity activity,String appid,String notifyPkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Both keys are needed to name one warning; they are sent as given.
        map.put("appid",appid);
        map.put("notifyPkey",notifyPkey);
        // The detail is posted through PostJsonToken3 and read as a Result1 holding one
        // NoticeWarning.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.warningInfo, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预警通知详情----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<NoticeWarning>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }





    //预警通知  反馈
    public void warningHandle(final Activity activity,String appid,String notifyPkey,String contents,ZProgressHUD zProgressHUD, final int requestCode) {
        // The outer map holds Object values because pkeys is a list.
        Map<String,Object>map = new HashMap<>();
        Map<String,String>keys = new HashMap<>();
        keys.put("appid",appid);
        keys.put("notifyPkey",notifyPkey);
        map.put("contents",contents);
        // The two keys are wrapped in a one-entry list under pkeys, so the request shape allows
        // several warnings even though this method sends one.
        ArrayList<Map>list = new ArrayList<>();
        list.add(keys);
        map.put("pkeys",list);
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.warningHandle, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预警通知  反馈----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //预警通知  全部已读
    public void warningAllRead(final Activity activity,String startDate,String endDate,String type,String status,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,Object>map = new HashMap<>();
        // Uses the same type and status tables as warningQuery, but the page fields are not sent.
        String typeStr = "";
        switch (type){
            case "1":
                //客流
                typeStr = "PASSENGER_FLOW";
                break;
            case "2":
                //电子秤离线
                typeStr = "DEVICE_ABNORMAL";
                break;
            case "3":
                //负面评价
                typeStr = "EVALUATION";
                break;
            case "4":
                //证照过期
                typeStr = "EXPIRED_LICENSE";
                break;
            case "5":
                //价格预警
                typeStr = "PRICE_WARN";
                break;
            case "6":
                //行为监管
                typeStr = "BEHAVIOR";
                break;
            case "7":
                //核酸检测预约超时
                typeStr = "NUCLEIC_ACID_TEST";
                break;
        }

        String statusStr = "";
        switch (status){
            case "1":
                //已处理
                statusStr = "FINISH";
                break;
            case "2":
                //未处理
                statusStr = "INIT";
                break;
        }

        map.put("endDate",endDate);
        map.put("startDate",startDate);
        map.put("status",statusStr);
        map.put("type",typeStr);
        // This call is posted through PostJsonToken3, while the list and count calls use
        // PostTokenPkey with the same filters.
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.warningAllRead, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预警通知  全部已读----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //通知   全部已读
    public void noticeAllRead(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Marks all notices read for the fixed channel pair, with no date or type filter.
        map.put("type","XASZ");
        map.put("subType","MARKETAPP");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.noticeAllRead, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----通知  全部已读----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //通知  点击读取
    public void noticeInsRead(final Activity activity,String pkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Marks one notice read by its key.
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.noticeInsRead, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----通知  点击读取,消除红点----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }


    //预警通知未读数量
    public void warningCountUnread(final Activity activity,String startDate,String endDate,String type,String status,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();


        // Same type table as warningQuery; the filters must match that list's filters for the
        // count to describe what the list shows.
        String typeStr = "";
        switch (type){
            case "1":
                //客流
                typeStr = "PASSENGER_FLOW";
                break;
            case "2":
                //电子秤离线
                typeStr = "DEVICE_ABNORMAL";
                break;
            case "3":
                //负面评价
                typeStr = "EVALUATION";
                break;
            case "4":
                //证照过期
                typeStr = "EXPIRED_LICENSE";
                break;
            case "5":
                //价格预警
                typeStr = "PRICE_WARN";
                break;
            case "6":
                //行为监管
                typeStr = "BEHAVIOR";
                break;
            case "7":
                //核酸检测预约超时
                typeStr = "NUCLEIC_ACID_TEST";
                break;
        }

        // Same status table as warningQuery: "1" is FINISH, "2" is INIT, anything else is empty.
        String statusStr = "";
        switch (status){
            case "1":
                //已处理
                statusStr = "FINISH";
                break;
            case "2":
                //未处理
                statusStr = "INIT";
                break;
        }

        map.put("endDate",endDate);
        map.put("startDate",startDate);
        map.put("status",statusStr);
        map.put("type",typeStr);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.warningCountUnread, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----预警通知  新消息数量----", body);
                try {
                    // The count comes back as an Integer.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //通知单个已读
    public void warninginsRead(final Activity activity,String appid,String notifyPkey,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // A single warning is marked read by its appid and notifyPkey pair, the same pair used by
        // warningInfo.
        map.put("notifyPkey",notifyPkey);
        map.put("appid",appid);
        HttpUtil.getInstance().PostJsonToken3(activity, Constants.warninginsRead, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----通知  点击读取,消除红点----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //通知未读数量
    public void noticeCountUnread(final Activity activity,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();

        // Counts unread notices on the fixed channel pair used by the other notice calls.
        map.put("type","XASZ");
        map.put("subType","MARKETAPP");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.noticeCountUnread, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("-----通知  新消息数量----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {

            }
        });
    }

    //跳转到设置页
    public void toSetting(final Activity activity, int pkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The int key is turned into text, and the reply is read as a raw Result1.
        map.put("pkey",""+pkey);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.toSetting, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------跳转到设置页-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                // From here on, every method passes failures to onRequestFaild with its
                // requestCode.
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //预警管理
    public void warningPromptCount(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // No filters are needed; the counts come back as one WarningPromptCount.
        Map<String,String>map = new HashMap<>();

        HttpUtil.getInstance().PostTokenPkey(activity, Constants.warningPromptCount, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------预警管理-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<WarningPromptCount>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //监控监管列表
    public void behaviorQuery(final Activity activity, String keyword, String startTime, String endTime, int page, Boolean status,ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Keyword and both times are joined with empty text, so nulls become "null"; the page size
        // here is 20.
        map.put("keyword",""+keyword);
        map.put("startTime",""+startTime);
        map.put("endTime",""+endTime);
        map.put("page",""+page);
        map.put("pagesize","20");
        // A null status sends empty text, while true or false are sent as "true" or "false"; the
        // Boolean wrapper is what makes the three-way choice possible.
        map.put("status",status!=null?""+status:"");
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.BEHAVIORQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------监控监管列表-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Behavior>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //监控监管处理
    public void behaviorUpd(final Activity activity, int pkey, String remarks, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // The int key is turned into text and the remarks are sent as given; the reply is a
        // Boolean.
        map.put("pkey",""+pkey);
        map.put("remarks",remarks);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.BEHAVIORUPD, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------监控监管处理-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //证照预警
    public void credentialsQuery(final Activity activity, int page, int type, ZProgressHUD zProgressHUD, final int requestCode) {
        String credentialType = "";
        // Maps 0 to BUSSINESS, 1 to HEALTH and 2 to HYGIENE; any other type sends empty text.
        switch (type){
            case 0:
                credentialType = "BUSSINESS";
                break;
            case 1:
                //健康证
                credentialType = "HEALTH";
                break;
            case 2:
                credentialType = "HYGIENE";
                break;
        }

        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        // The page size here is 20, with the page number turned into text.
        map.put("pagesize","20");
        map.put("credentialType",credentialType);
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.CREDENTIALSQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------证照预警-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<SupervisionCertificates>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //价格预警
    public void pricewarningQuery(final Activity activity, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        // Only paging is sent, with the size fixed at 20.
        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        map.put("pagesize","20");

        HttpUtil.getInstance().PostTokenPkey(activity, Constants.PRICEWARNINGQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------价格预警-----", body);
                try {
                    // Although the request is paged, the reply is read as a Result1 holding a
                    // PriceWarning, not as a ResultPage.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<PriceWarning>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //商户行为规范
    public void codeofconductQuery(final Activity activity, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        // Only paging is sent, with the size fixed at 20; the reply is a ResultPage of
        // Codeofconduct.
        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        map.put("pagesize","20");

        HttpUtil.getInstance().PostTokenPkey(activity, Constants.CODEOFCONDUCTQUERY, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------商户行为规范-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<Codeofconduct>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //查询核酸记录
    public void nucleicacidtestQuery(final Activity activity, int page, int range, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        map.put("page",""+page);
        map.put("pagesize","20");
        String timeRange = "";
        // Maps 1 to LT48, 2 to GE48_LT72, 3 to GE72_LT96 and 4 to GE96; any other range sends
        // empty text.
        switch (range){
            case 1:
                //小于48
                timeRange = "LT48";
                break;
            case 2:
                //大于等于48小于72
                timeRange = "GE48_LT72";
                break;
            case 3:
                //大于等于72小于96
                timeRange = "GE72_LT96";
                break;
            case 4:
                //大于等于96
                timeRange = "GE96";
                break;
        }
        map.put("timeRange",timeRange);

        HttpUtil.getInstance().PostTokenPkey(activity,Constants.NUCLEICACIDTESTQUERY , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------查询核酸记录-----", body);
                try {
                    // The records come back as a ResultPage of NucleicAcidTest.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<ResultPage<NucleicAcidTest>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //删除核酸记录
    public void nucleicacidtestDel(final Activity activity, String pkey, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String,String>map = new HashMap<>();
        // Deletes one record by its text key; the reply is a Boolean.
        map.put("pkey",pkey);

        HttpUtil.getInstance().PostTokenPkey(activity,Constants.NUCLEICACIDTESTDEL , map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------删除核酸记录-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //市场核酸检测上报二维码
    public void qrCode(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // An empty map is posted, and the QR content comes back as a String.
        Map<String,String>map = new HashMap<>();


        HttpUtil.getInstance().PostTokenPkey(activity,Constants.QRCODE, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------市场核酸检测上报二维码-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<String>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //日报得分
    public void score(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // An empty map is posted, and the score comes back as an Integer.
        Map<String,String>map = new HashMap<>();


        HttpUtil.getInstance().PostTokenPkey(activity,Constants.SCORE, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------日报得分-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<Integer>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }

    //疫情防控
    public void antiEpidemic(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {
        // An empty map is posted, and the summary is read into one AntiEpidemic.
        Map<String,String>map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(activity,Constants.ANTIEPIDEMIC, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String body) {
                MyLog.d("------疫情防控-----", body);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(body, new TypeToken<Result1<AntiEpidemic>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String content) {
                mBaseNet.onRequestFaild(requestCode,content);
            }
        });
    }
}
