/*
 * HttpUtil callback bound to a MarketPresenter. On success it parses the body as Result1<Boolean>
 * and passes it to that presenter's mBaseNet under the requestCode fixed at construction; a body
 * that fails to parse is only printed.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.utils.MyLog;

class SwitchStatusCallback implements HttpUtil.HttpCall {
    final MarketPresenter marketPresenter;
    final int requestCode;

    public void success(int requestCode1, String response) {
        MyLog.d("-----同步开关状态----", response);
        try {
            // A new BooleanResultToken for each response gives Gson the generic Result1<Boolean>
            // type.
            Result1<Boolean> bean = MyApplication.gson.fromJson(response, new BooleanResultToken(this).getType());
            marketPresenter.mBaseNet.onRequestSuccess(requestCode, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void error(String error) {

    }

    SwitchStatusCallback(MarketPresenter marketPresenter, int requestCode) {
        this.marketPresenter = marketPresenter;
        this.requestCode = requestCode;
    }
}
