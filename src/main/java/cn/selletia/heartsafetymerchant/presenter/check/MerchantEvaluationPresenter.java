/*
 * Loads the merchant evaluation template, reads whether the deposit option is enabled, pages
 * through merchants, and submits evaluation items. Each method sends its request through a
 * token-carrying HttpUtil entry point (PostToken, GetToken or PostJsonTokenPkey). It parses the
 * response text with the shared MyApplication.gson and a TypeToken into Result1 or ResultList1,
 * then hands the result to mBaseNet.onRequestSuccess with the caller's requestCode. Parse
 * exceptions are printed and swallowed, and every error callback is empty, so a failure leaves the
 * listener without a call. Submitting items takes an arbitrary caller object as the request
 * payload.
 */
package cn.selletia.heartsafetymerchant.presenter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfo;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户考评
 */
public class MerchantEvaluationPresenter extends BasePresenter {
    public MerchantEvaluationPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * 考评加减项
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void getMercantEvaluation(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The template request sends an empty map through PostToken.
        HttpUtil.getInstance().PostToken(context, Constants.template, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----考评加减----", s);
                try {
                    // Parsed as a list of MerchantEvaluation2 entries, the items that add or
                    // deduct points.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<ResultList1<MerchantEvaluation2>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * 勾选是否开启保证金
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void enableGet(final Activity context, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        HttpUtil.getInstance().PostToken(context, Constants.enableGet, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----是否开启保证金----", s);
                try {
                    // The response is parsed as Result1<Boolean>, so whether the deposit option is
                    // on arrives as a Boolean inside the result.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1<Boolean>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * 商户信息
     *
     * @param context
     * @param keyword
     * @param page
     * @param progressHUD
     * @param requestCode
     */
    public void getMerchantInfo(final Activity context, String keyword, String page, ZProgressHUD progressHUD, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        // The page size is fixed at "20" for every call; only keyword and page vary, and page is
        // passed as a string.
        map.put("pagesize", "20");
        HttpUtil.getInstance().GetToken(context, Constants.getMerchantInfo, map, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----考评商户----", s);
                try {
                    // Although this is a paged search, it is parsed into a single Result1 of
                    // MerchantInfo, not into ResultList1.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1<MerchantInfo>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * 添加商户考评项目
     *
     * @param context
     * @param progressHUD
     * @param requestCode
     */
    public void addMercantEvaluation(final Activity context, Object s, ZProgressHUD progressHUD, final int requestCode) {
        // The caller's object goes to PostJsonTokenPkey as the payload. Inside success, the
        // parameter s is the response text and hides the outer s, so the submitted object cannot
        // be reached from the callback.
        HttpUtil.getInstance().PostJsonTokenPkey(context, Constants.addMercantEvaluation, s, progressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestcode, String s) {
                MyLog.d("-----增加商户考评项目----", s);
                try {
                    // A TypeToken of raw Result1 leaves any generic payload untyped. The shared
                    // MyApplication.gson is used, whereas addPartolRecord parses the same type
                    // with a new Gson.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(s, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty, so a failed submission gives the caller no callback.
            @Override
            public void error(String s) {

            }
        });
    }

}
