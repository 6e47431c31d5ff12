/*
 * Presenter for a merchant bill screen. Each public method posts one request through the HttpUtil
 * singleton. On success it parses the JSON body with the shared Gson into a typed result and hands
 * it to mBaseNet.onRequestSuccess, tagged with the caller's requestCode. listBillType fetches the
 * bill-type name/key list. getParams reads that list from BillActivity, together with the
 * activity's type, date and merchant selections, to build the filters that getTotal and queryTotal
 * share. A body that fails to parse is only printed, so no success result reaches mBaseNet.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.market.BillActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.BillContent;
import cn.selletia.heartsafetymerchant.model.market.BillTotal;
import cn.selletia.heartsafetymerchant.model.market.NameKey;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class BillPresenter extends BasePresenter {
    public BillPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * Posts an empty parameter map. getParams matches selected type names against
     * billActivity.nameKeyResultList1 and skips type filtering while that field is null, so this
     * list must be loaded before type filters can apply.
     */
    public void listBillType(BillActivity billActivity, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(billActivity, Constants.BILLTYPELIST, map, pDialog, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------获取商户账单类型列表----", response);
                try {
                    // The anonymous TypeToken subclass keeps the generic type ResultList1<NameKey>
                    // at runtime, so Gson builds NameKey elements instead of untyped maps.
                    ResultList1<NameKey> bean = MyApplication.gson.fromJson(response, new TypeToken<ResultList1<NameKey>>() {
                    }.getType());
                    // Forwards the requestCode captured from the caller, not the requestCode1 that
                    // HttpUtil passes back.
                    mBaseNet.onRequestSuccess(requestCode, bean);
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
     * Builds the filter map for the bill total and bill list queries from the activity's current
     * selections. The end flag always goes out as payStatus with the text "true" or "false".
     */
    private Map<String, String> getParams(BillActivity billActivity, boolean end) {
        Map<String, String> map = new HashMap<>();
        if (!StringUtil.isEmpty(billActivity.typeI) && billActivity.nameKeyResultList1 != null) {
            String string = "";
            // typeI holds selected type names separated by commas. Each name is looked up, and the
            // pkey of each match is prepended, so names "A,B" with pkeys 1 and 2 give "2,1," and
            // then "2,1" after the trim below. Names with no match add nothing, and a repeated
            // name adds its pkey again.
            String[] split = billActivity.typeI.split(",");
            for (String s : split) {
                for (NameKey nameKey : billActivity.nameKeyResultList1.result) {
                    if (s.equals(nameKey.name)) {
                        string = nameKey.pkey + "," + string;
                    }
                }
            }
            // Drops the trailing comma. If no name matched, billTypePkeys is still sent, as an
            // empty string.
            if (!StringUtil.isEmpty(string)) {
                string = string.substring(0, string.length() - 1);
            }
            map.put("billTypePkeys", string);
        }
        // Dates are sent only as a pair; if just one of them is set, neither is sent.
        if (!StringUtil.isEmpty(billActivity.startTimeStr) && !StringUtil.isEmpty(billActivity.endTimeStr)) {
            map.put("startDate", billActivity.startTimeStr);
            map.put("endDate", billActivity.endTimeStr);
        }
        // The merchant filter is added only when a merchant is selected, and its pkey is turned
        // into text.
        if (billActivity.merchant1 != null) {
            map.put("merchant", billActivity.merchant1.pkey + "");
        }
        map.put("payStatus", end + "");
        return map;
    }

    public void getTotal(BillActivity billActivity, boolean end, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map = getParams(billActivity, end);
        HttpUtil.getInstance().PostTokenPkey(billActivity, Constants.TOTALGET, map, pDialog, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------获取商户金额统计----", response);
                try {
                    Result1<BillTotal> bean = MyApplication.gson.fromJson(response, new TypeToken<Result1<BillTotal>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    public void queryTotal(BillActivity billActivity, boolean end, int page, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map = getParams(billActivity, end);
        // The page number is passed through as given, and the page size is fixed at 10.
        map.put("page", page + "");
        map.put("pagesize", "10");
        HttpUtil.getInstance().PostTokenPkey(billActivity, Constants.TOTALQUERY, map, pDialog, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------获取商户账单列表----", response);
                try {
                    // A paged result of BillContent items, parsed with the same TypeToken
                    // technique as the other calls.
                    ResultPage<BillContent> bean = MyApplication.gson.fromJson(response, new TypeToken<ResultPage<BillContent>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    public void allCall(BillActivity billActivity, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        HttpUtil.getInstance().PostTokenPkey(billActivity, Constants.ALLCALL, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------一键催缴短信----", response);
                try {
                    // The reminder response carries a Boolean payload.
                    Result1<Boolean> bean = MyApplication.gson.fromJson(response, new TypeToken<Result1<Boolean>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    public void call(BillActivity billActivity, int pkey, ZProgressHUD pDialog, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Only this single reminder sends a pkey; allCall posts an empty map.
        map.put("pkey", pkey + "");
        HttpUtil.getInstance().PostTokenPkey(billActivity, Constants.CALL, map, pDialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode1, String response) {
                MyLog.d("-------催缴短信----", response);
                try {
                    Result1<Boolean> bean = MyApplication.gson.fromJson(response, new TypeToken<Result1<Boolean>>() {
                    }.getType());
                    mBaseNet.onRequestSuccess(requestCode, bean);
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
