/*
 * Presenter for the account screens: login codes, reset-password codes and reset, role lookup,
 * code login, password login and account login. Each method builds a string map, posts it through
 * the HttpUtil singleton with the caller's dialog and request code, and on success passes either
 * the raw string or a parsed model to mBaseNet. The view tells replies apart by that request code.
 * Methods taking utype turn that numeric string into a RolelType before sending. Both mobile-based
 * login methods clear four stored pkey values before the request goes out.
 */
package cn.selletia.heartsafetymerchant.presenter;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.enum1.RolelType;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Login;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.Roles;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {
    public LoginPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    //发送验证码
    public void getCode(Activity activity, final String mobile, ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("mobile", mobile);
        HttpUtil.getInstance().post(activity, Constants.sendcode, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                // The raw response string is forwarded; the view parses it.
                MyLog.d("-----登录发送验证码----", retVal);
                mBaseNet.onRequestSuccess(requestCode, retVal);
            }

            @Override
            public void error(String message) {
                // On failure only the mobile number is logged, and mBaseNet is not called.
                MyLog.d("-----登录发送验证码----", mobile);
            }
        });
    }

    //获取重置密码的验证码
    public void resetPwdSendcode(Activity activity, final String mobile, String utype,  ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("mobile", mobile);
        // Integer.valueOf throws NumberFormatException for a non-numeric utype such as "" before
        // any request is made. The role sent is the string form of the RolelType found for that
        // index.
        params.put("role", RolelType.getEnumForIndex(Integer.valueOf(utype)).toString());
        HttpUtil.getInstance().post(activity, Constants.resetPwdSendcode, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-----获取重置密码的验证码----", retVal);
                mBaseNet.onRequestSuccess(requestCode, retVal);
            }

            @Override
            public void error(String message) {
                MyLog.d("-----登录发送验证码----", mobile);
            }
        });
    }

    //重置密码
    public void resetPwd(Activity activity, String accounts, String password, String code,  String utype,
                         ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("mobile", accounts);
        params.put("newPwd", password);
        params.put("code", code);
        params.put("role", RolelType.getEnumForIndex(Integer.valueOf(utype)).toString());

        HttpUtil.getInstance().post(activity, Constants.resetPwd, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-----重置密码----", retVal);
                // Uses the raw Result1 type, so any payload stays untyped. Gson throws on
                // malformed JSON, and nothing here catches it, unlike in login().
                mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(retVal,
                        new TypeToken<Result1>() {
                        }.getType()));
            }

            @Override
            public void error(String message) {
            }
        });
    }

    //查询用户可用角色列表
    public void getRoles(Activity activity, final String mobile, ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("mobile", mobile);
        HttpUtil.getInstance().post(activity, Constants.roles, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-----获取可用角色列表----", retVal);
                // The anonymous TypeToken subclass keeps the Roles type argument, so Gson fills
                // the list with Roles objects rather than generic maps.
                mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(retVal,
                        new TypeToken<ResultList1<Roles>>() {
                        }.getType()));
            }

            @Override
            public void error(String message) {
                MyLog.d("-----登录发送验证码----", mobile);
            }
        });
    }

    //验证码登录
    public void dologin(Activity activity, String accounts, String code, final String utype, ZProgressHUD dialog, final int requestCode) {
        Map<String, String> params = new HashMap();
        params.put("mobile", accounts);
        params.put("code", code);
        params.put("role", RolelType.getEnumForIndex(Integer.valueOf(utype)).toString());
        params.put("sysType", "0");
        params.put("registration", JPushInterface.getRegistrationID(activity));
        // Reads the ID back from the map, so the log shows exactly what will be sent, next to the
        // chosen role index.
        MyLog.d("-----极光注册id----", params.get("registration") + "::" + utype);

        //登录时候清掉原存储id
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "marketPkey");
        // All four keys are cleared whatever role is chosen, so an id from an earlier login under
        // another role cannot remain. This runs before the request, so the keys are gone even if
        // this login then fails.
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "userPkey");
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "courierPkey");
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "merchantPkey");


        // postlogin takes the boolean before the request code, the reverse of post's order, so
        // check argument positions when switching between them.
        HttpUtil.getInstance().postlogin(activity, Constants.login, params, dialog, true, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-------验证码登录--------", retVal + ":" + utype);
                // The reply is parsed into Result1<Login> here, so the view receives a typed
                // object rather than the JSON string.
                mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(retVal,
                        new TypeToken<Result1<Login>>() {
                        }.getType()));
            }

            @Override
            public void error(String message) {
            }
        });
    }

    //密码登录
    public void loginV2(Activity activity, String accounts, String password, final String utype, ZProgressHUD dialog, final int requestCode) {
        // Same flow as dologin, but with a password instead of a code and posted to
        // Constants.loginV2. Changes to the shared steps may need to be made in both methods.
        Map<String, String> params = new HashMap();
        params.put("mobile", accounts);
        params.put("password", password);
        params.put("role", RolelType.getEnumForIndex(Integer.valueOf(utype)).toString());
        params.put("sysType", "0");
        params.put("registration", JPushInterface.getRegistrationID(activity));
        MyLog.d("-----极光注册id----", params.get("registration") + "::" + utype);

        //登录时候清掉原存储id
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "marketPkey");
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "userPkey");
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "courierPkey");
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "merchantPkey");

        // Same postlogin argument order as in dologin.
        HttpUtil.getInstance().postlogin(activity, Constants.loginV2, params, dialog, true, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-------密码登录--------", retVal + ":" + utype);
                mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(retVal,
                        new TypeToken<Result1<Login>>() {
                        }.getType()));
            }

            @Override
            public void error(String message) {
            }
        });
    }

    //登录
    public void login(Activity activity, String accounts, ZProgressHUD dialog, final int requestCode) {
        // Unlike the mobile-based logins, this sends the key "account", sends no role or push ID
        // and clears no stored keys.
        Map<String, String> params = new HashMap();
        params.put("account", accounts);
        params.put("password", "PLACEHOLDER_PASSWORD");
        HttpUtil.getInstance().post(activity, Constants.login1, params, dialog, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int result, String retVal) {
                MyLog.d("-------登录--------", retVal + ":");
                // If toBean throws, the trace is printed and mBaseNet is never called for this
                // request code.
                try {
                    // Fully qualified because the imported Login is the model.Login class used by
                    // the other login methods.
                    mBaseNet.onRequestSuccess(requestCode, new cn.selletia.heartsafetymerchant.model.check.Login().toBean(retVal));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String message) {
            }
        });
    }
}
