/*
 * Wraps the traceability-ledger endpoints: listing and adding ledger entries, listing and adding
 * the goods and suppliers used by entries, fetching units and the last added entry, submitting
 * entries in a batch, and editing one entry. Each method builds the request body, calls the
 * HttpUtil singleton with the caller's progress HUD and request code, and on success calls
 * mBaseNet.onRequestSuccess with that code. The ledger, goods, supplier and unit responses are
 * converted to model beans first. The add, edit, batch and last-entry responses go on as raw
 * strings. The error callbacks have empty bodies, so the BaseNet only hears about successful
 * requests.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.TraceBean;
import cn.selletia.heartsafetymerchant.model.merchant.TraceGoodsBean;
import cn.selletia.heartsafetymerchant.model.merchant.TraceSupplierBean;
import cn.selletia.heartsafetymerchant.model.merchant.TraceUitBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TracePresenter extends BasePresenter {


    /**
     * The BaseNet passed here becomes the inherited mBaseNet that every success callback below
     * reports to.
     */
    public TracePresenter(BaseNet base) {
        super(base);
    }

    //溯源台账列表
    public void getTraceList(final Activity mActivity, String pageNum, String limit, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // page and pagesize are passed through as the strings the caller gives, so page arithmetic
        // stays with the caller and the server.
        map.put("page", pageNum);
        map.put("pagesize", limit);

        HttpUtil.getInstance().PostAppToken(mActivity, Constants.traceList, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-------溯源台账----", result);
                try {
                    // If toBean throws, the exception is printed and no onRequestSuccess call
                    // follows, so the view gets nothing for this requestCode.
                    TraceBean mTraceBean = new TraceBean();
                    mTraceBean = mTraceBean.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, mTraceBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //新增溯源台账
    public void addTrace(final Activity mActivity, boolean isExist, String goodsPkey, String goodsName, String vendorPkey, String qty, String uom, String location, String voucher, String stockDate, ZProgressHUD mProgressHUD, final int requestCode) {

        // The traceAdd body is a JSON array, and here it always holds exactly one entry map.
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();

        Map<String, String> map = new HashMap<>();
        // goodsPkey 为 "-1" 表示新商品，需带上商品名称
        if (goodsPkey.equals("-1")) {
            map.put("goodsName", goodsName);
        }
        map.put("merchantGoods", goodsPkey);
        map.put("vendor", vendorPkey);
        map.put("voucher", voucher);
        map.put("qty", qty);
        map.put("uom", uom);
        map.put("location", location);
        // stockDate is expected to be a date without a time; the fixed " 08:00:00" suffix turns it
        // into a date-time string, so a value that already contains a time would end up with two.
        map.put("stockDate", stockDate + " 08:00:00");
        l.add(map);

        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.traceAdd, l, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----新增溯源台账----", result);
                // The raw reply string is forwarded, so the receiver decides for itself whether
                // the add succeeded.
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String errorResult) {

            }
        });

    }

    //溯源商品列表
    public void getTraceGoods(final Activity mActivity, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        // The request sends no fields of its own, and the reply is parsed into a TraceGoodsBean.
        HttpUtil.getInstance().PostAppToken(mActivity, Constants.traceGoods, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------溯源商品----", result);
                try {
                    TraceGoodsBean traceGoodsBean = new TraceGoodsBean();
                    traceGoodsBean = traceGoodsBean.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, traceGoodsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //新增溯源商品名称
    public void addTraceGoods(final Activity mActivity, String goodsName, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Only the goods name is sent, and the reply is passed back unparsed rather than as a
        // bean.
        map.put("goodsName", goodsName);
        HttpUtil.getInstance().PostAppToken(mActivity, Constants.traceGoodsAdd, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------新增溯源商品----", result);
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //获取溯源供应商列表
    public void getTraceSupplier(final Activity mActivity, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The empty map means the supplier list request sends no filters of its own.
        HttpUtil.getInstance().PostAppToken(mActivity, Constants.traceSupplier, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------供应商---", result);
                try {
                    // A reply that fails to parse is printed, and no callback reaches the BaseNet.
                    TraceSupplierBean traceSupplierBean = new TraceSupplierBean();
                    traceSupplierBean = traceSupplierBean.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, traceSupplierBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String errorResult) {
            }
        });

    }

    //  新增溯源供应商
    public void addTraceSupplier(final Activity mActivity, String vendorName, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("name", vendorName);
        // Every supplier added here gets the fixed type code "CNPF", unlike addSupplier in
        // SupplierPresenter, which maps a numbered choice through VendorType.
        map.put("type", "CNPF");
        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.traceSupplierAdd, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------添加供应商----", result);
                mBaseNet.onRequestSuccess(requestCode, result);

            }

            @Override
            public void error(String errorResult) {
            }
        });

    }


    //  获取单位
    public void getTraceUit(final Activity mActivity, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(mActivity, Constants.traceUit, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----获取单位----", result);

                try {
                    // The units reply becomes a TraceUitBean; on a parse failure, only a stack
                    // trace is printed.
                    TraceUitBean mBean = new TraceUitBean();
                    mBean = mBean.toBean(result);
                    mBaseNet.onRequestSuccess(requestCode, mBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }


    //   获取溯源最后一次新增台账数据
    public void getLastTrace(final Activity mActivity, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(mActivity, Constants.lastTrace, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----最后一次数据----", result);

                // Because the reply is passed through unparsed, this try block only guards the
                // callback itself: an exception thrown inside onRequestSuccess is printed rather
                // than propagated.
                try {
                    mBaseNet.onRequestSuccess(requestCode, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorResult) {
            }
        });

    }


    //  确认提交溯源数据
    public void submitTraceBatchAdd(final Activity mActivity, List fileMap, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        // fileMap is a raw List sent whole as the JSON body to insBookList, so the shape of its
        // elements is not checked here and is set by the caller.
        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.insBookList, fileMap, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----批量上传--", result);
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String errorResult) {
            }
        });
    }

    //  修改溯源台账
    public void upPic(final Activity mActivity, int type, String voucher1, int pkey, String goodsPkey, String goodsName,
                      String vendorPkey, String qty, String uom, String location, File voucher,
                      String stockDate, ZProgressHUD mProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();

        // This follows the same rule as addTrace: "-1" marks goods that are not yet saved, so the
        // goods name travels with the entry.
        if (goodsPkey.equals("-1")) {
            map.put("goodsName", goodsName);
        }
        map.put("merchantGoods", goodsPkey);
        map.put("vendor", vendorPkey);
        map.put("qty", qty);
        map.put("uom", uom);
        map.put("location", location);
        // The same fixed time suffix as in addTrace is appended, so the date must be given without
        // a time.
        map.put("stockDate", stockDate + " 08:00:00");
        map.put("voucher", voucher1);
        // type and pkey are ints turned into strings by concatenation with an empty string, so a
        // pkey of 42 is sent as "42"; pkey names the ledger entry being edited.
        map.put("type", type + "");
        map.put("pkey", pkey + "");
        // Unlike addTrace, the edit posts a single flat map rather than a one-element list.
        HttpUtil.getInstance().PostJsonAppToken(mActivity, Constants.updBook, map, mProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----修改溯源台账----", result);
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String errorResult) {

            }
        });
    }
}
