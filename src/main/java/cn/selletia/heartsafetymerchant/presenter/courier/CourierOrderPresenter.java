/*
 * Loads a courier's orders by status, one page at a time, and reports two order steps, arriving
 * and taking the goods, for an order named by pkey. All three calls go through
 * HttpUtil.PostAppToken and deliver their results to mBaseNet, tagged with requestCode. The order
 * list is parsed with CourierOrderBean.toBean, while the two step calls pass the raw reply string
 * through.
 */
package cn.selletia.heartsafetymerchant.presenter.courier;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.courier.CourierOrderBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class CourierOrderPresenter extends BasePresenter {
    public CourierOrderPresenter(BaseNet iView) {
        super(iView);
    }

    /**
     * 查询订单
     */
    public void getOrderDetails(Activity context, String status, String page,  ZProgressHUD zProgressHUD, int requestCode){

        // The page size is fixed at 10, so for page "3" the server gets the status, page=3 and
        // pagesize=10, and the caller raises the page to load more.
        Map<String,String> map = new HashMap<>();
        map.put("status",status);
        map.put("page",page);
        map.put("pagesize","10");
        // This is the only call in this class that passes false for the boolean argument; the two
        // step calls pass true.
        HttpUtil.getInstance().PostAppToken(context, Constants.courierOrderDetails,map,zProgressHUD,requestCode,false,new HttpUtil.HttpCall(){


            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----快递员订单详情----",resultStr);
                try {
                    // A parse exception is printed and swallowed, so the view gets neither a
                    // success nor a failure callback for this requestCode.
                    mBaseNet.onRequestSuccess(requestCode,new CourierOrderBean().toBean(resultStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {
                mBaseNet.onRequestFaild(requestCode,errorInfo);
            }
        });

    }

    /**
     * 到达
     */
    public void orderArrive(Activity context, String pkey, ZProgressHUD zProgressHUD, int requestCode) {
        Map<String,String> map = new HashMap<>();
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.courierArrive,map,zProgressHUD,requestCode,true,new HttpUtil.HttpCall(){


            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-------到达----",resultStr);
                // The reply goes to the view unparsed, so the caller must check the server's
                // result inside the string itself.
                mBaseNet.onRequestSuccess(requestCode,resultStr);
            }

            @Override
            public void error(String errorInfo) {
                // Transport failures are forwarded with the same requestCode, so the view can tell
                // which step failed.
                mBaseNet.onRequestFaild(requestCode,errorInfo);
            }
        });
    }

    /**
     * 取货 完成
     */
    public void orderTakeGoods(Activity context, String pkey, ZProgressHUD zProgressHUD, int requestCode){

        Map<String,String> map = new HashMap<>();
        map.put("pkey",pkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.courierTakeGoods,map,zProgressHUD,requestCode,true,new HttpUtil.HttpCall(){

            @Override
            public void success(int code, String resultStr) {
                MyLog.d("----取货----",resultStr);
                // As with orderArrive, the raw reply string is what the view receives.
                mBaseNet.onRequestSuccess(requestCode,resultStr);
            }

            @Override
            public void error(String errorInfo) {

            }
        });
    }
    
}
