/*
 * Sends the merchant's goods-management requests and hands each response back to the screen that
 * asked for it. Each method builds a map of string parameters, or in two cases passes a list as a
 * JSON body. It posts this through the HttpUtil singleton together with the caller's activity,
 * progress HUD and request code. In the success callback it passes mBaseNet.onRequestSuccess
 * either a parsed bean or the raw response string, tagged with that same request code. If parsing
 * throws, the exception is caught and printed. Every error callback is empty, so a caller hears
 * back only when success runs.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTworankBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTypeBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsDetailsBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsUomBean;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request code the caller passes is the only thing that ties a result to its request, so
 * callers running several requests on one presenter need a distinct code for each.
 */
public class ShopsManagePresenter extends BasePresenter {
    public ShopsManagePresenter(BaseNet net) {
        super(net);
    }

    /**
     * 获取商品分类列表
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void getTypeList(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        // No parameters go into this map, but it is still passed because PostAppToken takes a map
        // argument.
        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantTypeList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode2, String result) {
                MyLog.d("----------商品管理-分类列表------", result);
                try {
                    // Forwards the outer requestCode captured from the method argument, not the
                    // callback's requestCode2, so the listener sees exactly the code the caller
                    // chose.
                    mBaseNet.onRequestSuccess(requestCode, new ShopsTypeBean().toBean(result));
                } catch (Exception e) {
                    // When toBean throws, the stack trace is printed and onRequestSuccess is
                    // skipped, so no result ever arrives for this request code.
                    e.printStackTrace();
                }
            }

            // Any message passed to error is dropped here, as in every method of this class; only
            // success reaches mBaseNet.
            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * 获取商品列表（按名称查找）
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void getGoodsList(final Activity activity, String num, String name, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // num is sent unchanged as the page number; the caller formats it, e.g. "1" for the first
        // page.
        map.put("page", num);
        // A name search asks for 10 goods per page, while orderByCategory asks for 40.
        map.put("pagesize", "10");
        map.put("goodsName", name);

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantGoodsList, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("----商品列表---", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, new GoodsListBean().toBean(result));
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
     * 获取商品列表（按类目排序）
     *
     * @param activity     上下文
     * @param num          页码
     * @param key          分类PKey
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void orderByCategory(final Activity activity, String num, String key, ZProgressHUD zProgressHUD, final int requestCode, boolean isOn) {
        Map<String, String> map = new HashMap<>();
        // Unlike the name search, this request sends no goodsName, so results are narrowed only by
        // category and, optionally, by status.
        map.put("page", num);

        // When isOn is false, no status key is put in the map at all, so the request carries no
        // status filter rather than a different status value.
        if (isOn)
            map.put("status", "EB");

        map.put("pagesize", "40");
        // key is sent as categoryPkey and picks the category whose goods are listed.
        map.put("categoryPkey", key);

        HttpUtil.getInstance().PostAppToken(activity, Constants.orderByCategory, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("----获取商品列表（按类目排序）---", result);
                try {

                    // Both list requests parse into GoodsListBean, so a single listener can handle
                    // either result as long as the request codes differ.
                    mBaseNet.onRequestSuccess(requestCode, new GoodsListBean().toBean(result));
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
     * 批量更新商品排序号
     *
     * @param activity          上下文
     * @param mGoodsDetailsList 商品实体
     * @param zProgressHUD      加载框
     * @param requestCode       请求码
     */
    public void batchGoodsSort(final Activity activity, List<GoodsListBean.Data.GoodsDetails> mGoodsDetailsList, ZProgressHUD zProgressHUD, final int requestCode) {
        // Uses the JSON variant: the list object itself is the request body instead of a parameter
        // map, so whatever fields each GoodsDetails entry holds are what get sent.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.batchGoodsSort, mGoodsDetailsList, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("----批量更新商品排序号---", result);
                try {
                    // Gson parses the response into the raw Result1 type with no type argument, so
                    // only the generic wrapper comes back; the sort endpoint's reply carries
                    // nothing more specific here.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, new TypeToken<Result1>() {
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
     * 批量操作商品
     *
     * @param activity 上下文
     */
    public void doGoods(final Activity activity, String key, String type, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // key is sent unchanged under goodsPkeys, so joining several goods keys into one string
        // has to happen in the caller.
        map.put("goodsPkeys", key);
        // type is passed through unchanged; it is not mapped the way upDateGoods maps status
        // codes.
        map.put("type", type);//操作类型

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantDoGoods, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----批量操作商品-----", result);
                // The raw response string is forwarded with nothing parsed, which is why there is
                // no try/catch here; the listener has to decode it.
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 获取商品详情接口
     *
     * @param activity 上下文
     * @param key      商品PKeys
     */
    public void getGoodsDetails(final Activity activity, String key, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // Uses the same goodsPkeys parameter name as doGoods, with one key expected to fetch one
        // goods detail record.
        map.put("goodsPkeys", key);

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantGetGoods, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----商品详情-----", result);
                try {
                    // Parses into GoodsDetailsBean; a toBean failure means the listener is never
                    // told about this request code.
                    mBaseNet.onRequestSuccess(requestCode, new GoodsDetailsBean().toBean(result));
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
     * 更新商品种类信息
     *
     * @param activity        上下文
     * @param key             商品pkey
     * @param zProgressHUD    加载框
     * @param requestCode     请求码
     * @param weight          品种重量
     * @param status          1:INIT 2:UNEB 3:EB 4:DELETE
     * @param icon            快照图标
     * @param val             单位值
     * @param uom             单位
     * @param price           单价
     * @param label           品类分类pkey
     * @param space           规格
     */
    public void upDateGoods(final Activity activity, String key, String name, String label, String weight, String status, String icon, String icon2, String val, String uom, String price, String type, String space, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();
        // Sending pkey is the only difference from addGoods: it names the existing goods record to
        // overwrite.
        map.put("pkey", key);//主键
        map.put("name", name);//商品名称
        // Argument and parameter names cross over: the label argument goes out as category, and
        // the type argument goes out as label further down. Callers must pass the category pkey in
        // label and the price-tag value in type.
        map.put("category", label);//品种分类pkey
        map.put("weight", weight);//品种重量
        // Turns the numeric codes into the server's status names, e.g. "3" becomes "EB". Any other
        // string passes through unchanged, including one already spelled "EB". A null status
        // throws NullPointerException before the request is sent, because a switch on a String
        // dereferences it.
        switch (status) {
            case "1":
                status = "INIT";
                break;
            case "2":
                status = "UNEB";
                break;
            case "3":
                status = "EB";
                break;
            case "4":
                status = "DELETE";
                break;
        }
        map.put("status", status);
        map.put("val", val);//单位值
        map.put("uom", uom);//单位
        map.put("price", price);//单价
        map.put("icon", icon);//快照图标
        // icon2 is sent alongside icon as a second snapshot image value.
        map.put("icon2", icon2);//快照图标
        map.put("space", space);//规格
        // The type argument, not label, fills the label parameter.
        map.put("label", type);//价签
        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantUpDateGoods, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----更新商品详情-----", result);
                try {
                    // The reply is forwarded as a raw string; the try/catch only guards the
                    // listener call, since nothing is parsed.
                    mBaseNet.onRequestSuccess(requestCode, result);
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
     * 添加商品接口
     *
     * @param activity        上下文
     * @param zProgressHUD    加载框
     * @param requestCode     请求码
     * @param weight          品种重量
     * @param status          1:INIT 2:UNEB 3:EB 4:DELETE
     * @param icon            快照图标
     * @param val             单位值
     * @param uom             单位
     * @param price           单价
     * @param label           品类分类pkey
     * @param space           规格
     */
    public void addGoods(final Activity activity, String name, String label, String weight, String status, String icon, String icon2, String val, String uom, String price, String type, String space, ZProgressHUD zProgressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // With no pkey in the map, this becomes an add rather than an update; the other parameters
        // match upDateGoods one for one.
        map.put("name", name);//商品名称
        map.put("category", label);//品种分类pkey
        map.put("weight", weight);//品种重量
        // Same code-to-name table as upDateGoods; if a status code is added or renamed, both
        // switches must change together.
        switch (status) {
            case "1":
                status = "INIT";
                break;
            case "2":
                status = "UNEB";
                break;
            case "3":
                status = "EB";
                break;
            case "4":
                status = "DELETE";
                break;
        }
        map.put("status", status);
        map.put("val", val);//单位值
        map.put("uom", uom);//单位
        map.put("price", price);//单价
        map.put("icon", icon);//快照图标
        map.put("icon2", icon2);//快照图标
        map.put("space", space);//规格
        // The same crossover as in upDateGoods applies: the type argument is sent as label.
        map.put("label", type);//价签
        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantAddGoods, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("-----添加商品详情-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, result);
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
     * 根据名字 获取图片
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     * @param name         商品名称
     */
    public void getGoodsImg(final Activity activity, String name, ZProgressHUD zProgressHUD, final int requestCode) {

        // An empty name returns before any request is made: the HUD is not passed on and no
        // callback fires, so the caller gets no result for this request code.
        if (StringUtil.isEmpty(name)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);//商品名称

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantGoodsImg, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------根据名字获取图片---", result);
                // The image lookup result is forwarded as a raw string, with no try/catch because
                // nothing is parsed.
                mBaseNet.onRequestSuccess(requestCode, result);
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * 获取单位接口
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void getGoodsUom(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantGetUom, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------获取单位---", result);
                try {
                    // The unit list is parsed into GoodsUomBean; this request takes no parameters,
                    // like the category requests.
                    mBaseNet.onRequestSuccess(requestCode, new GoodsUomBean().toBean(result));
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
     * 获取商品所有二级分类
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void getGoodsType(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantAllTwoType, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------获取所有二级分类---", result);
                try {
                    // Parses into GoodsAllTworankBean, the second-level category result.
                    // getGoodsType1 calls a different endpoint and parses into GoodsAllTypeBean,
                    // so callers must pick the method that matches the bean they expect.
                    mBaseNet.onRequestSuccess(requestCode, new GoodsAllTworankBean().toBean(result));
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
     * 获取商品所有分类
     *
     * @param activity     上下文
     * @param zProgressHUD 加载框
     * @param requestCode  请求码
     */
    public void getGoodsType1(final Activity activity, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();

        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantAllType, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------获取所有分类---", result);
                try {
                    // This result differs from getGoodsType only in endpoint and bean type; the
                    // request is built the same way, with an empty map.
                    mBaseNet.onRequestSuccess(requestCode, new GoodsAllTypeBean().toBean(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    //更新分类状态
    public void upDateType(final Activity activity, ArrayList category, ZProgressHUD zProgressHUD, final int requestCode) {

        Map<String, String> map = new HashMap<>();

        // The category list is sent as the JSON body. It is a raw ArrayList, so its elements are
        // sent in whatever form the caller put them.
        HttpUtil.getInstance().PostJsonAppToken(activity, Constants.merchantUpType, category, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------更新分类状态---", result);
                try {
                    // The raw response string is forwarded; any decoding is left to the listener.
                    mBaseNet.onRequestSuccess(requestCode, result);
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
