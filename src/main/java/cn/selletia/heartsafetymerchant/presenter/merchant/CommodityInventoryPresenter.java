/*
 * Queries goods stock, either a paged stock list filtered by the name held on the calling screen
 * or the paged stock movement records of one goods key. Both calls post string maps through
 * HttpUtil, parse the reply with the shared Gson into a ResultPage of the matching bean, and pass
 * it to the BaseNet listener under the caller's requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityInventoryActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.InventoryBean;
import cn.selletia.heartsafetymerchant.model.merchant.InventoryRecordBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品库存
 */

public class CommodityInventoryPresenter extends BasePresenter {

    public CommodityInventoryPresenter(BaseNet baseNet) {
        super(baseNet);
    }


    //商品库存查询
    public void inventoryGoodsQuery(Activity activity, int page, Boolean desc, ZProgressHUD zProgressHUD, final int requestCode) {
        // The activity must be a CommodityInventoryActivity, or the cast throws
        // ClassCastException. Its name field is read at call time as the goods-name filter.
        CommodityInventoryActivity commodityInventoryActivity = (CommodityInventoryActivity) activity;
        final Type type = new TypeToken<ResultPage<InventoryBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        param.put("goodsName", commodityInventoryActivity.name);
        // A null desc leaves the key out. Otherwise the Boolean is sent as "true" or "false".
        if (desc != null) {
            param.put("desc", desc + "");
        }
        // Both stock queries use a fixed page size of 20.
        param.put("pagesize", "20");
        param.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(activity, Constants.INVENTORYGOODSQUERY, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品库存列表-----", result);
                try {
                    // A parse failure is printed and skipped, so onRequestSuccess is not called
                    // for this requestCode.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //商品库存流水
    public void inventoryGoodsRecordQuery(Activity activity, String pkey, int page, ZProgressHUD zProgressHUD, final int requestCode) {
        final Type type = new TypeToken<ResultPage<InventoryRecordBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The goods key is sent under the name "goods", not "pkey".
        param.put("goods", pkey);
        param.put("pagesize", "20");
        param.put("page", page + "");
        HttpUtil.getInstance().PostAppToken(activity, Constants.INVENTORYGOODSRECORDQUERY, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String result) {
                MyLog.d("------商品库存流水-----", result);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(result, type));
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
