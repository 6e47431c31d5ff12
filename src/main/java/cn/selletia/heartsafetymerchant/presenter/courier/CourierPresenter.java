/*
 * Requests courier information through HttpUtil.PostAppToken without any parameters of its own. It
 * returns the reply to the view as a CourierInfoBean through mBaseNet.onRequestSuccess, tagged
 * with the caller's requestCode.
 */
package cn.selletia.heartsafetymerchant.presenter.courier;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.courier.CourierInfoBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class CourierPresenter extends BasePresenter {
    public CourierPresenter(BaseNet iView) {
        super(iView);
    }

    /**
     * 查询快递员基本信息
     */
    public void getCourierInfo(Activity context, ZProgressHUD zProgressHUD, int requestCode) {

        // The map stays empty, but PostAppToken still takes a map argument, so an empty one is
        // passed.
        Map<String, String> map = new HashMap<>();
        HttpUtil.getInstance().PostAppToken(context, Constants.courierInfo, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String resultStr) {
                MyLog.d("-----快递员信息------",resultStr);
                try {
                    // toBean turns the raw string into the bean; if it throws, the exception is
                    // printed and the view gets no callback for this requestCode.
                    mBaseNet.onRequestSuccess(requestCode,new CourierInfoBean().toBean(resultStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {

            }
        });

    }
    
}
