/*
 * Builds the form parameters for each merchant request and funnels them through post, which sends
 * them with PostAppToken and parses the reply with the shared Gson into whatever the caller's
 * screen expects. The requestCode passes through untouched, so one screen can tell its replies
 * apart in onRequestSuccess. upLicense is the exception: it goes through HttpUtil's image upload
 * and parses with LicenseImageBean.toBean. When parsing throws, the exception is only printed, so
 * the screen gets neither a success nor a failure callback.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantBill;
import cn.selletia.heartsafetymerchant.model.check.MerchantBillDetails;
import cn.selletia.heartsafetymerchant.model.merchant.Bond;
import cn.selletia.heartsafetymerchant.model.merchant.BondAndEvaluation;
import cn.selletia.heartsafetymerchant.model.merchant.BondRule;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluate;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluation;
import cn.selletia.heartsafetymerchant.model.merchant.LicenseBean;
import cn.selletia.heartsafetymerchant.model.merchant.LicenseImageBean;
import cn.selletia.heartsafetymerchant.model.merchant.MerchantInfoBean;
import cn.selletia.heartsafetymerchant.model.merchant.MessageContentBean;
import cn.selletia.heartsafetymerchant.model.merchant.MessageListBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 商户首页及其信息、消息、执照、评价、信用考评、保证金、市场账单
 * Each request reports its parsed reply to mBaseNet under the caller's requestCode; errors are
 * shown by HttpUtil's dialogs, and those of the calls through post are also reported through
 * onRequestFaild.
 */
public class MerchantPresenter extends BasePresenter {
    public MerchantPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    // 商户信息
    public void getMerchantInfo(final Activity activity, ZProgressHUD pd, final int requestCode) {
        // The reply is parsed straight into MerchantInfoBean rather than a Result1 envelope.
        post(activity, Constants.merchantinfo, new HashMap<String, String>(), pd, requestCode, MerchantInfoBean.class);
    }

    // 语音播报开关
    public void doVoice(final Activity activity, boolean radio, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // radio + "" sends the boolean as the text "true" or "false".
        map.put("radio", radio + "");
        // With a null type, the screen receives the raw reply text and parses it itself.
        post(activity, Constants.updRadio, map, pd, requestCode, null);
    }

    // 获取access token：回复里的 access_token 在顶层
    public void getToken(final Activity activity, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // When no App-Token is stored, an empty string is sent rather than the parameter being
        // left out.
        map.put("appToken", SharedPreferencesUtils.getString(activity, "App-Token", ""));
        post(activity, Constants.token, map, pd, requestCode, null);
    }

    // 保证金与信用分
    public void evaluationGet(final Activity activity, ZProgressHUD pd, final int requestCode) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills the
        // envelope's content as BondAndEvaluation instead of a map.
        post(activity, Constants.evaluationGet, new HashMap<String, String>(), pd, requestCode,
                new TypeToken<Result1<BondAndEvaluation>>() {}.getType());
    }

    // 消息列表，page 从 0 开始
    public void messageList(final Activity activity, int page, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // Each page holds up to ten rows.
        map.put("rows", "10");
        post(activity, Constants.merchantMessageList, map, pd, requestCode, MessageListBean.class);
    }

    // 消息内容（读过即为已读）
    public void messageContent(final Activity activity, String pkey, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey);
        post(activity, Constants.merchantMessageContent, map, pd, requestCode, MessageContentBean.class);
    }

    // 营业执照
    public void getLicense(final Activity activity, ZProgressHUD pd, final int requestCode) {
        post(activity, Constants.selectMerchantOne2, new HashMap<String, String>(), pd, requestCode, LicenseBean.class);
    }

    // 上传新的营业执照（待市场审核）
    public void upLicense(final Activity activity, File file, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // When no merchantPkey is stored, the empty default is sent as it is.
        map.put("merchantPkey", SharedPreferencesUtils.getString(activity, "merchantPkey", ""));
        HttpUtil.getInstance().postLicenseImg(activity, Constants.insOne, map, true, file, pd, requestCode, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String response) {
                MyLog.d("------上传营业执照-----", response);
                try {
                    // The raw reply goes through toBean, not Gson, and any exception it throws is
                    // caught below.
                    mBaseNet.onRequestSuccess(requestCode, new LicenseImageBean().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
            }
        });
    }

    // 我的评价，type 为评价类型，page 从 0 开始，每页 10 条
    public void commentQuery(final Activity activity, String type, String page, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        // This list pages with page and size, while the evaluation and deposit lists below use
        // start and limit.
        map.put("size", "10");
        post(activity, Constants.commentQuery, map, pd, requestCode, new TypeToken<Result1<Evaluate>>() {}.getType());
    }

    public void commentDetail(final Activity activity, int pkey, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey + "");
        // The envelope carries one Evaluate.Content, the element type that sits inside Evaluate.
        post(activity, Constants.commentDetail, map, pd, requestCode, new TypeToken<Result1<Evaluate.Content>>() {}.getType());
    }

    public void commentReply(final Activity activity, int pkey, String reply, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey + "");
        map.put("reply", reply);
        // Result1<Object> keeps only the envelope typed; its content is left as whatever Gson
        // makes of untyped JSON.
        post(activity, Constants.commentReply, map, pd, requestCode, new TypeToken<Result1<Object>>() {}.getType());
    }

    // 信用考评记录，start 为上一页回复的 nextStart
    public void evaluationQuery(final Activity activity, int start, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        // limit caps each batch at ten records.
        map.put("limit", "10");
        post(activity, Constants.evaluationQuery, map, pd, requestCode, new TypeToken<Result1<Evaluation>>() {}.getType());
    }

    // 一条考评记录
    public void depositGet(final Activity activity, int pkey, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey + "");
        // The reply type is the record class nested in Evaluation, not Evaluation itself.
        post(activity, Constants.depositGet, map, pd, requestCode, new TypeToken<Result1<Evaluation.EvaluationData>>() {}.getType());
    }

    // 考评规则
    public void ruleList(final Activity activity, ZProgressHUD pd, final int requestCode) {
        // The rules come in the ResultList1 envelope rather than Result1.
        post(activity, Constants.ruleList, new HashMap<String, String>(), pd, requestCode, new TypeToken<ResultList1<BondRule>>() {}.getType());
    }

    public void ruleRemark(final Activity activity, ZProgressHUD pd, final int requestCode) {
        // The remark arrives as a plain string inside Result1.
        post(activity, Constants.ruleRemark, new HashMap<String, String>(), pd, requestCode, new TypeToken<Result1<String>>() {}.getType());
    }

    // 保证金记录，start 为上一页回复的 nextStart
    public void depositList(final Activity activity, int start, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("limit", "10");
        post(activity, Constants.depositList, map, pd, requestCode, new TypeToken<Result1<Bond>>() {}.getType());
    }

    // 市场账单，payStatus false 为未缴，true 为已缴
    public void billList(final Activity activity, boolean payStatus, String page, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("payStatus", payStatus + "");
        // page is passed on as the caller's text unchanged, so it must already be a number written
        // as text.
        map.put("page", page);
        map.put("size", "10");
        post(activity, Constants.billappQuery, map, pd, requestCode, new TypeToken<Result1<MerchantBill>>() {}.getType());
    }

    public void billDetail(final Activity activity, String pkey, ZProgressHUD pd, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("pkey", pkey);
        post(activity, Constants.billqueryDet, map, pd, requestCode, new TypeToken<Result1<MerchantBillDetails>>() {}.getType());
    }

    /**
     * Posts with the App-Token and hands on the reply parsed into type (a BaseBean class or a
     * generic envelope type), or the raw text when type is null.
     */
    private void post(final Activity activity, final String url, Map<String, String> map, ZProgressHUD pd, final int requestCode, final Type type) {
        HttpUtil.getInstance().PostAppToken(activity, url, map, pd, requestCode, false, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String response) {
                // Every raw reply is logged under its url before it is parsed.
                MyLog.d("------" + url + "-----", response);
                try {
                    // A Class is itself a Type, so bean classes and TypeToken types go through the
                    // same fromJson call.
                    mBaseNet.onRequestSuccess(requestCode, type == null ? response : MyApplication.gson.fromJson(response, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                // Failures reach the screen under the same requestCode as successes.
                mBaseNet.onRequestFaild(requestCode, error);
            }
        });
    }
}
