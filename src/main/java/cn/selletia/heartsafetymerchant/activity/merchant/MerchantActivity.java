/*
 * Merchant home screen: it asks presenters for the version check, merchant profile, access token
 * and voice setting, tagging each request with a numeric code that onRequestDataSuccess switches
 * on. A successful profile reply (22) fills the header, earnings and ratings, and then requests
 * menu links by market key (23) and deposit and credit data (25). Those replies decide which
 * optional menu rows are visible and store names, URLs and numbers in fields that onViewClicked
 * later passes as extras to the pages it opens. The profile is fetched again on pull-to-refresh,
 * on restart and when a matching EventBus event arrives.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.HelpActivity;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.UpActivity;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeActivity;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.dialog.ConcealDialog;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.model.merchant.BondAndEvaluation;
import cn.selletia.heartsafetymerchant.model.merchant.MerchantInfoBean;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.ClearQueryPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.RefreshHeader;
import cn.selletia.heartsafetymerchant.widget.RefreshLayout;
import cn.selletia.heartsafetymerchant.widget.XingView;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantActivity extends MyBaseActivity {

    @BindView(R.id.role)
    ImageView role;
    @BindView(R.id.red)
    ImageView red;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.relative_commission)
    RelativeLayout mRelativeCommission;
    @BindView(R.id.view_commission)
    View mViewCommission;
    @BindView(R.id.view_return)
    View mViewReturn;
    @BindView(R.id.relative_return)
    RelativeLayout mRelativeReturn;
    @BindView(R.id.relative_trace)
    RelativeLayout mRelativeTrace;
    @BindView(R.id.view_flag1)
    View mViewFlag1;
    @BindView(R.id.relative_account)
    RelativeLayout mRelativeAccount;
    @BindView(R.id.tv_today_money)
    TextView mTvTodayMoney;
    @BindView(R.id.tv_lastday_money)
    TextView mTvLastdayMoney;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.tv_all_year)
    TextView mTvAllYearMoney;
    @BindView(R.id.sb_voice)
    SwitchButton mSbVoice;
    private MerchantPresenter mMerchantPresenter;
    private UpdateApkPresenter mUpdateApkPresenter;
    /**
     * Cleared on every version reply and set only when that reply offers a non-empty URL.
     */
    private String apkUrl;
    /**
     * Starts empty and is replaced by the score in a successful code 25 reply; a tap on the credit
     * row before that reply sends the empty string.
     */
    private String evaluationScoreStr = "";
    /**
     * Set only when the code 25 reply has the deposit flag on; otherwise it keeps its last value,
     * empty at first.
     */
    private String bondAmtStr = "";
    @BindView(R.id.xingview_goods)
    XingView mXingViewGoods;
    @BindView(R.id.xingview_logistics)
    XingView mXingViewLogistics;
    @BindView(R.id.tv_marketName)
    TextView mTvMarketName;
    @BindView(R.id.tv_message_number)
    TextView mTvMessageNumber;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private ClearQueryPresenter clearQueryPresenter;
    /**
     * Copied from each successful profile reply and passed to the account page; it stays false
     * until then.
     */
    private boolean card = false;
    /**
     * Filled from the code 25 reply and sent to both the bond and credit evaluation pages.
     */
    private String mobile = "";
    private String updateContent = "发现新版本，是否更新？";
    /**
     * These stay null until a code 23 reply has them; a key that is absent or JSON null in a later
     * reply leaves the earlier value in place.
     */
    private String returnName, returnUrl, settleName, settleUrl;//售后查询，佣金查询
    /**
     * Each name is read before its URLs in one try block, so if a name key is present but a URL
     * key is missing, the new name is kept next to the previous URL.
     */
    private String feeName, feeUrl, leaveName, leaveUrl, cashName, cashUrl;//固定成本,请假查询2，签到登记
    private String leaveApplyUrl, cashApplyUrl;//请假申请URL，签到登记URL
    /**
     * isOpen holds the last switch state so the code 20 reply can save it; isOffline comes from
     * the code 23 reply and goes to the after-sales page.
     */
    private boolean isOpen = false, isOffline = false;

    @BindView(R.id.view_cash)
    View view_cash;
    @BindView(R.id.view_cost)
    View view_cost;
    @BindView(R.id.view_leave)
    View view_leave;
    @BindView(R.id.relative_cash)
    RelativeLayout relative_cash;
    @BindView(R.id.relative_cost)
    RelativeLayout relative_cost;
    @BindView(R.id.relative_leave)
    RelativeLayout relative_leave;
    @BindView(R.id.relative_bond)
    RelativeLayout relativeBond;
    @BindView(R.id.relative_bond_v)
    View relativeBondV;
    @BindView(R.id.bond_amt)
    TextView bondAmt;

    @Override
    public int getView() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void initView() {
        // Writes a shared static, then tints the status bar with the same colour resource.
        Constants.color = R.color.theme;
        StatusBarUtil.setStatusBar(this, R.color.theme, false);
        // Paired with the unregister in onDestroy; without it onEvent never receives events.
        EventBus.getDefault().register(this);
        // The presenters must exist before initData, the switch listener or onEvent call them.
        mMerchantPresenter = new MerchantPresenter(this);
        mUpdateApkPresenter = new UpdateApkPresenter(this);
        clearQueryPresenter = new ClearQueryPresenter(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, and the profile reply it triggers then
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only events whose what field equals this code reload the profile; any other event is
        // ignored.
        if (5658147 == messageEvent.what) {
            MyLog.d("---接受推送做出的反应", "------ok");
            mMerchantPresenter.getMerchantInfo(this, zProgressHUD, 22);
        }
    }

    @Override
    public void initData() {
        // The current version code is sent as a string; the answer comes back as code 21.
        mUpdateApkPresenter.getUpdateApkUrl(this, PackageUtils.getVersionCode(this) + "", zProgressHUD, 21);// 获取新版本
        mMerchantPresenter.getMerchantInfo(this, zProgressHUD, 22);// 获取商户信息
        mMerchantPresenter.getToken(this, zProgressHUD, 24);// 获取access token
        // The listener is attached while the profile request is still pending, so it is in place
        // when the reply calls setChecked.
        mSbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Recorded before the request so the code 20 reply can save the value that was
                // asked for.
                isOpen = b;
                mMerchantPresenter.doVoice(MerchantActivity.this, b, zProgressHUD, 20);
            }
        });

        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The header is closed at once instead of after the reload; the new data arrives
                // later through code 22.
                refreshLayout.refreshComplete();
                // 获取商户信息
                mMerchantPresenter.getMerchantInfo(MerchantActivity.this, zProgressHUD, 22);
            }
        });
        RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setRefreshHeader(header);
        // 角色
        String role = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
        // Roles are kept as a JSON array string; zero or one entry hides the role switch icon.
        try {
            JSONArray rolearr = new JSONArray(role);
            if (rolearr.length() <= 1) {
                this.role.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // The cases match the request codes passed to the presenters; an unknown code falls
        // through without effect.
        switch (requestCode) {
            case 20:// 是否语音
                // The reply is raw JSON; optBoolean gives false when success is missing, so the
                // voice preference is saved only on an explicit true.
                String str = (String) data;
                JSONObject jsonobject;
                try {
                    jsonobject = new JSONObject(str);
                    if (jsonobject.optBoolean("success")) {
                        SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "voice", isOpen);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 21:// 更新版本
                // Reset first so a reply without a usable URL never leaves an older URL behind.
                apkUrl = "";
                UpdateApkBean updateApkBean = (UpdateApkBean) data;
                // An empty URL, or a reply without a result or URL, means no update is offered.
                if (updateApkBean.success && updateApkBean.mResult != null && updateApkBean.mResult.URL != null
                        && !updateApkBean.mResult.URL.equals("")) {
                    apkUrl = updateApkBean.mResult.URL;
                    // The URL and the whole bean go to the static upApp, which gets the update
                    // data from the bean.
                    UpdateApkPresenter.upApp(this, apkUrl, updateApkBean);
                }
                break;

            case 22:// 获取商户详情
                MerchantInfoBean merchantInfoBean = (MerchantInfoBean) data;
                // A failed reply changes nothing, so the screen keeps the last good values.
                if (merchantInfoBean.success) {
                    mTvMarketName.setText(" " + merchantInfoBean.mData.marketName + " ");
                    mTvName.setText(merchantInfoBean.mData.name);
                    // Only today's revenue is built as HTML so the currency sign shows smaller;
                    // the other figures are concatenated as plain text.
                    mTvTodayMoney.setText(Html.fromHtml("<font><small>￥</small></font>" + merchantInfoBean.mData.revenueN));
                    mTvLastdayMoney.setText("" + merchantInfoBean.mData.revenueY);
                    mTvAllMoney.setText("" + merchantInfoBean.mData.revenueA);
                    mTvAllYearMoney.setText("" + merchantInfoBean.mData.revenueYear);
                    // If the server state differs from the switch, setChecked fires the listener
                    // attached in initData, which stores isOpen and sends a doVoice request with
                    // that state.
                    mSbVoice.setChecked(merchantInfoBean.mData.radio);// 设置开关

                    // The market key is saved to preferences and also drives the code 23 request
                    // two lines below.
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", merchantInfoBean.mData.marketPkey);
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "name", merchantInfoBean.mData.name);
                    SharedPreferencesUtils.saveString(this, "marketName", merchantInfoBean.mData.marketName);
                    // Both follow-up requests are chained here, so each refresh, restart or push
                    // reload also fetches the menu links and deposit data again.
                    clearQueryPresenter.getInfo(this, merchantInfoBean.mData.marketPkey, zProgressHUD, 23);// 佣金/售后/成本/请假/现金菜单
                    mMerchantPresenter.evaluationGet(this, zProgressHUD, 25);// 保证金与信用分
                    // A zero count hides the badge with INVISIBLE, so it still takes up its space
                    // in the layout.
                    if (merchantInfoBean.mData.unRead != 0) {
                        mTvMessageNumber.setVisibility(View.VISIBLE);
                        mTvMessageNumber.setText(merchantInfoBean.mData.unRead + "");
                    } else {
                        mTvMessageNumber.setVisibility(View.INVISIBLE);
                    }

                    // The voice preference is also saved from the server value, not only from the
                    // code 20 reply.
                    SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "voice", merchantInfoBean.mData.radio);
                    // 经营能力评分
                    mXingViewGoods.setXingNumber(merchantInfoBean.mData.pointG);
                    // 服务能力评分
                    mXingViewLogistics.setXingNumber(merchantInfoBean.mData.pointL);
                    card = merchantInfoBean.mData.card;
                }
                break;

            case 23:// 佣金查询/售后查询
                // getBoolean and getJSONObject throw when their key is missing; the outer catch
                // then skips the rest, leaving all row visibility unchanged.
                str = (String) data;
                try {
                    jsonobject = new JSONObject(str);
                    boolean success = jsonobject.getBoolean("success");
                    if (success) {
                        JSONObject json = jsonobject.getJSONObject("result");
                        // The isNull checks cover both a missing key and a JSON null, and in both
                        // cases the field keeps its earlier value.
                        if (!json.isNull("returnName"))
                            returnName = json.getString("returnName");
                        if (!json.isNull("returnUrl"))
                            returnUrl = json.getString("returnUrl");
                        if (!json.isNull("settleName"))
                            settleName = json.getString("settleName");
                        if (!json.isNull("settleUrl"))
                            settleUrl = json.getString("settleUrl");

                        // Each optional row is switched together with its divider view: a null or
                        // empty name hides both, for example returnName "" gives GONE for
                        // mRelativeReturn and mViewReturn.
                        if (returnName != null && !returnName.equals("")) {
                            mRelativeReturn.setVisibility(View.VISIBLE);
                            mViewReturn.setVisibility(View.VISIBLE);
                        } else {
                            mRelativeReturn.setVisibility(View.GONE);
                            mViewReturn.setVisibility(View.GONE);
                        }
                        if (settleName != null && !settleName.equals("")) {
                            mRelativeCommission.setVisibility(View.VISIBLE);
                            mViewCommission.setVisibility(View.VISIBLE);
                        } else {
                            mRelativeCommission.setVisibility(View.GONE);
                            mViewCommission.setVisibility(View.GONE);
                        }
                        // A missing URL key throws inside the inner try, so a problem in one group
                        // does not stop the later groups from being read.
                        if (!json.isNull("feeName")) {
                            try {
                                feeName = json.getString("feeName");
                                feeUrl = json.getString("feeUrl");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!json.isNull("leaveName")) {
                            try {
                                leaveName = json.getString("leaveName");
                                leaveUrl = json.getString("leaveUrl");
                                leaveApplyUrl = json.getString("leaveApplyUrl");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!json.isNull("cashName")) {
                            try {
                                cashName = json.getString("cashName");
                                cashUrl = json.getString("cashUrl");
                                cashApplyUrl = json.getString("cashApplyUrl");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A missing or null isOffline keeps the previous value, false at first.
                        if (!json.isNull("isOffline")) {
                            try {
                                isOffline = json.getBoolean("isOffline");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Cost, leave and cash rows follow the same rule as above, using the
                        // stored names, so a name from an earlier reply can keep a row shown.
                        if (feeName != null && !feeName.equals("")) {
                            relative_cost.setVisibility(View.VISIBLE);
                            view_cost.setVisibility(View.VISIBLE);
                        } else {
                            relative_cost.setVisibility(View.GONE);
                            view_cost.setVisibility(View.GONE);
                        }
                        if (leaveName != null && !leaveName.equals("")) {
                            relative_leave.setVisibility(View.VISIBLE);
                            view_leave.setVisibility(View.VISIBLE);
                        } else {
                            relative_leave.setVisibility(View.GONE);
                            view_leave.setVisibility(View.GONE);
                        }
                        if (cashName != null && !cashName.equals("")) {
                            relative_cash.setVisibility(View.VISIBLE);
                            view_cash.setVisibility(View.VISIBLE);
                        } else {
                            relative_cash.setVisibility(View.GONE);
                            view_cash.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 24:
                // The token is saved under accessToken; if the key is missing, getString throws
                // and the stored token is left as it was.
                str = (String) data;
                try {
                    jsonobject = new JSONObject(str);
                    String access_token = jsonobject.getString("access_token");
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "accessToken", access_token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 25:
                Result1<BondAndEvaluation> result = (Result1<BondAndEvaluation>) data;
                if (result.success) {
                    // The deposit flag alone decides whether the bond row and its divider show;
                    // the amount is shown and kept for the bond page only when it is true.
                    if (result.result.deposit) {
                        relativeBond.setVisibility(View.VISIBLE);
                        relativeBondV.setVisibility(View.VISIBLE);
                        bondAmt.setText(result.result.amt);
                        bondAmtStr = result.result.amt;
                    } else {
                        relativeBond.setVisibility(View.GONE);
                        relativeBondV.setVisibility(View.GONE);
                    }
                    // Mobile and score are copied on every successful reply, whether or not a
                    // deposit exists.
                    mobile = result.result.mobile;
                    evaluationScoreStr = result.result.score;
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Returning from any page reloads the profile, so changes made there show up; the request
        // is sent before super.onRestart.
        mMerchantPresenter.getMerchantInfo(this, zProgressHUD, 22);// 获取商户信息
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every id handled in the switch must also be listed here.
     */
    @OnClick({R.id.img_my_head, R.id.tv_name, R.id.notice, R.id.relative_message, R.id.tv_help, R.id.relative_trace, R.id.conceal, R.id.relative_bill,
            R.id.relative_loginout, R.id.relative_feedback, R.id.relative_commission, R.id.relative_bond, R.id.relative_shop_manage,
            R.id.relative_order, R.id.relative_leave, R.id.relative_return, R.id.relative_cash, R.id.relative_cost, R.id.relative_account, R.id.relative_about,
            R.id.relative_statistics, R.id.relative_supplier, R.id.relative_evaluate, R.id.relative_evaluation, R.id.role,
            R.id.admission_reservation, R.id.merchandise_sales, R.id.transaction_order,
            R.id.commodity_inventory, R.id.merchant_procurement, R.id.commodity_check, R.id.customer_bill,
            R.id.commodity_loss, R.id.customer_management})
    public void onViewClicked(View view) {
        // Each case either opens a page or shows a dialog; the role and logout cases may also
        // finish this screen.
        switch (view.getId()) {
            case R.id.notice://公告
                startActivity(new Intent(this, NoticeActivity.class).putExtra("type", "merchant"));
                break;
            case R.id.relative_message:// 消息
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.tv_help:// 帮助
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.relative_trace:// 溯源管理
                startActivity(new Intent(this, TraceActivity.class));
                break;
            case R.id.conceal:
                ConcealDialog concealDialog = new ConcealDialog(this, null, 2);
                concealDialog.show();
                break;
            case R.id.relative_bill:// 账单
                startActivity(new Intent(this, MerchantBillActivity.class));
                break;
            case R.id.img_my_head:// 商户信息
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            case R.id.tv_name:// 商户信息
                startActivity(new Intent(this, LicenseActivity.class));
                break;

            case R.id.role://转换角色
                // The roles are read again on every tap, so a change saved elsewhere takes effect
                // without reopening the screen.
                String role = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
                try {
                    final JSONArray rolearr = new JSONArray(role);
                    // With more than one role, a dialog lists every entry and is told the current
                    // role is MERCHANT.
                    if (rolearr.length() > 1) {
                        final ArrayList list = new ArrayList();
                        for (int k = 0; k < rolearr.length(); k++) {
                            list.add(rolearr.get(k));
                        }
                        Dialogs.Dialog_role(this, list, "MERCHANT", new Dialogs.ItemObject() {
                            @Override
                            public void ItemObject(Object ob) {
                                // The picked item must be an Integer for this cast; its text form
                                // selects the target screen.
                                String utype = (int) ob + "";
                                // 0 和 1 不切换角色
                                if (utype.equals("0")) {
                                    return;
                                } else if (utype.equals("1")) {
                                    return;
                                } else if (utype.equals("2")) {
                                    startActivity(new Intent(MerchantActivity.this, CourierActivity.class));
                                } else if (utype.equals("3")) {
                                    startActivity(new Intent(MerchantActivity.this, CheckPersonActivity2.class));
                                } else if (utype.equals("4")) {
                                    startActivity(new Intent(MerchantActivity.this, MarketActivity.class));
                                }
                                // Any value other than 0 and 1 reaches this point, so an unmatched
                                // value saves utype and closes the screen without opening another;
                                // for example picking 3 opens CheckPersonActivity2, saves "3" and
                                // finishes.
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
                                finish();
                            }
                        });
                    } else {
                        // A tap with one role or fewer hides the icon instead of showing the
                        // dialog.
                        this.role.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_loginout://退出登录
                MyDialog.Dialog_Two(this, "确定要退出登录吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // After confirming, the saved role is removed, push is stopped, the login
                        // page opens and this screen finishes.
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "utype");
                        JPushInterface.stopPush(MyApplication.getInstance());//极光推送关闭
                        startActivity(new Intent(MerchantActivity.this, LoginActivity.class));
                        finish();
                    }
                });

                break;
            case R.id.relative_feedback://意见反馈
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.relative_shop_manage://商铺管理
                startActivity(new Intent(this, ShopsManageActivity.class));
                break;
            case R.id.relative_commission://佣金查询
                // Name and URL come from the code 23 reply and are null if it has not arrived yet;
                // the same holds for the after-sales, cost, cash and leave rows.
                startActivity(new Intent(this, CommissionQueryActivity.class).putExtra("settleName", settleName).putExtra("settleUrl", settleUrl));
                break;
            case R.id.relative_order://订单管理
                startActivity(new Intent(this, MyOrderActivity2.class));
                break;
            case R.id.relative_return://售后查询
                startActivity(new Intent(this, ReturnQueryActivity.class).putExtra("returnName", returnName).
                        putExtra("returnUrl", returnUrl).putExtra("isOffline", isOffline));
                break;
            case R.id.relative_cost://固定成本
                startActivity(new Intent(this, CostActivity.class).putExtra("feeName", feeName).putExtra("feeUrl", feeUrl));
                break;
            case R.id.relative_cash://签到登记
                startActivity(new Intent(this, CashRegisterActivity.class).putExtra("cashName", cashName).putExtra("cashUrl", cashUrl).putExtra("cashApplyUrl", cashApplyUrl));
                break;
            case R.id.relative_leave://请假管理
                startActivity(new Intent(this, LeaveActivity.class).putExtra("leaveName", leaveName).putExtra("leaveUrl", leaveUrl).putExtra("leaveApplyUrl", leaveApplyUrl));
                break;
            case R.id.relative_account://收款账号
                // The card flag is false until a successful profile reply has set it.
                startActivity(new Intent(this, AccountActivity.class).putExtra("card", card));
                break;
            case R.id.relative_about://关于我们
                startActivity(new Intent(this, UpActivity.class));
                break;

            case R.id.relative_statistics://诚信数据
                startActivity(new Intent(this, StatisticsActivity.class));
                break;
            case R.id.relative_supplier://供货商管理
                startActivity(new Intent(this, SupplierActivity.class));
                break;
            case R.id.relative_evaluate://我的评价
                startActivity(new Intent(this, MyEvaluateActivity.class));
                break;
            case R.id.relative_evaluation://信用评价
                // The name is read from the TextView, so it is whatever the last successful
                // profile reply displayed.
                startActivity(new Intent(this, CreditEvaluationActivity.class).putExtra("evaluationScoreStr", evaluationScoreStr).putExtra("name", mTvName.getText().toString()).putExtra("mobile", mobile));
                break;
            case R.id.relative_bond://保证金
                // Amount and mobile come from the code 25 reply; before it arrives they are empty
                // strings.
                startActivity(new Intent(this, BondActivity.class).putExtra("bondAmtStr", bondAmtStr).putExtra("mobile", mobile).putExtra("name", mTvName.getText().toString()));
                break;
            case R.id.admission_reservation:// 入场预约
                startActivity(new Intent(this, ReservationActivity.class));
                break;
            case R.id.commodity_inventory:// 商品清单
                startActivity(new Intent(this, CommodityInventoryActivity.class));
                break;
            case R.id.commodity_check:// 商品盘点
                startActivity(new Intent(this, CommodityCheckActivity.class));
                break;
            case R.id.commodity_loss:// 商品报损
                startActivity(new Intent(this, CommodityLossActivity.class));
                break;
            case R.id.merchandise_sales:// 商品销售
                startActivity(new Intent(this, SaleActivity.class));
                break;
            case R.id.merchant_procurement:// 商户采购
                startActivity(new Intent(this, MerchantProcurementActivity.class));
                break;
            case R.id.transaction_order:// 交易订单
                startActivity(new Intent(this, SaleOrderActivity.class));
                break;
            case R.id.customer_bill:// 客户交费账单
                startActivity(new Intent(this, CustomerBillActivity.class));
                break;
            case R.id.customer_management:// 客户管理
                startActivity(new Intent(this, CustomerManagementActivity.class));
                break;
        }
    }

}
