/*
 * Gson type token for Result1<Boolean>, which SwitchStatusCallback creates to parse a response; it
 * stores the creating callback.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import cn.selletia.heartsafetymerchant.model.Result1;

import com.google.gson.reflect.TypeToken;

class BooleanResultToken extends TypeToken<Result1<Boolean>> {
    final SwitchStatusCallback callback;

    BooleanResultToken(SwitchStatusCallback switchstatuscallback) {
        callback = switchstatuscallback;
    }
}
