package cn.selletia.heartsafetymerchant.activity.market;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.check.MerchantListActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.MarketAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.model.check.Login;
import cn.selletia.heartsafetymerchant.model.market.MarketHome;
import cn.selletia.heartsafetymerchant.model.market.Markets;
import cn.selletia.heartsafetymerchant.model.market.Unread;
import cn.selletia.heartsafetymerchant.presenter.LoginPresenter;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.receiver.MyReceiver;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MarketActivity extends MyBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.totaltext)
    TextView totaltext;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.counttext)
    TextView counttext;
    @BindView(R.id.flow)
    TextView flow;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.img_my_head)
    SimpleDraweeView img_my_head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.role)
    ImageView role;
    @BindView(R.id.daily_t)
    TextView dailyT;
    @BindView(R.id.daily)
    RelativeLayout daily;
    @BindView(R.id.date)
    LinearLayout date;
    @BindView(R.id.red)
    ImageView red;
    @BindView(R.id.test_num)
    TextView test_num;

    private MarketAdapter marketAdapter;
    private Calendar calendar1, calendar2;
    private MarketPresenter marketPresenter;
    private LoginPresenter mLoginPresenter;
    private String marketKey;
    private ResultList1<Markets> marketsResult;
    private String apkUrl;
    private UpdateApkPresenter mUpdateApkPresenter;
    private boolean isPermiss = false;

    @Override
    public int getView() {
        return R.layout.activity_market;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Event code 123 only refreshes the bell read status through request code 50, which shows
        // or hides the red dot.
        if (123 == event.what) {
            marketPresenter.bellReadStatus(MarketActivity.this, zProgressHUD, 50);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        Constants.color = R.color.blue4;
        // Registration here is paired with unregistration in onDestroy. Registering again without
        // unregistering would make EventBus throw.
        EventBus.getDefault().register(this);
        mLoginPresenter = new LoginPresenter(this);
        marketPresenter = new MarketPresenter(this);
        mUpdateApkPresenter = new UpdateApkPresenter(this);
        // Request code 21 routes the update response to onRequestDataSuccess. Each presenter
        // call's last argument selects the branch there.
        mUpdateApkPresenter.getUpdateApkUrl(this, PackageUtils.getVersionCode(this) + "", zProgressHUD, 21);
        // The market list (code 20) must load before the home data (code 30) can be requested,
        // because it decides which marketKey is used.
        marketPresenter.getUserMarkets(MarketActivity.this, zProgressHUD, 20);

        // The four-column grid lays the module shortcuts out in rows. Click positions map to
        // screens by index in the switch below.
        recyclerView.setLayoutManager(new GridLayoutManager(MarketActivity.this, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
        marketAdapter = new MarketAdapter(MarketActivity.this);
        recyclerView.setAdapter(marketAdapter);
        marketAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // Positions 13 through 17 are not handled, and a click on them does nothing.
                // Position 18 opens the same screen as 10.
                switch (position) {
                    case 0:  //交易明细
                        startActivity(new Intent(MarketActivity.this, MarketDetailsActivity.class));
                        break;
                    case 1:  //巡查历史
                        startActivity(new Intent(MarketActivity.this, MerchantListActivity.class));
                        break;
                    case 2:   //市场流水
                        startActivity(new Intent(MarketActivity.this, MarkeTtransactionActivity.class));
                        break;
                    case 3: //检查记录
                        startActivity(new Intent(MarketActivity.this, MarketCheckRecordActivity.class));
                        break;
                    case 4: //摊位维修
                        startActivity(new Intent(MarketActivity.this, MarketRepairListActivity.class));
                        break;
                    case 5:  //商品检测
                        startActivity(new Intent(MarketActivity.this, TestingListActivity.class));
                        break;
                    case 6: //商品定价
                        startActivity(new Intent(MarketActivity.this, CommodityPriceListActivity.class));
                        break;
                    case 7: //追溯数据
                        startActivity(new Intent(MarketActivity.this, TraceabilityActivity.class));
                        break;
                    case 8: //评价管理
                        startActivity(new Intent(MarketActivity.this, EvaluationManagementActivity.class));
                        break;
                    case 9: //设备上线
                        startActivity(new Intent(MarketActivity.this, EquipmentOnLineActivity.class));
                        break;
                    case 10:  //商品预约
                        startActivity(new Intent(MarketActivity.this, ReservationActivity.class));
                        break;
                    case 11:   //出入账
                        startActivity(new Intent(MarketActivity.this, BillActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(MarketActivity.this, SettingActivity.class));
                        break;
                    case 18:
                        startActivity(new Intent(MarketActivity.this, ReservationActivity.class));
                        break;

                }
            }
        });
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();

        marketKey = SharedPreferencesUtils.getString(MarketActivity.this, "marketPkey", "");
        String role = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
        try {
            JSONArray jsonArray = new JSONArray(role);
            // The role-switch icon is hidden when the user has one role or none. If the stored
            // roles string is not valid JSON, such as the empty default, an exception is thrown
            // and the icon stays visible.
            if (jsonArray.length() <= 1) {
                MarketActivity.this.role.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //判断是否是从通知进来的
        String openMarketNotive = getIntent().getStringExtra("openMarketNotive");
        try {
            // A notification extra can forward the user straight to a detail screen once this
            // activity has been created.
            Intent intent = MyReceiver.getIntent(this, openMarketNotive);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scroll_view_top();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        switch (requestCode) {
            // Code 10 handles the login response: the new token is stored first, and then the
            // market list is requested again with that token.
            case 10:
                Login login = (Login) object;
                if (login.success) {
                    if (login.result != null) {
                        SharedPreferencesUtils.saveString(UIUtils.getContext(), "accessToken", login.result.accessToken.token);
                        marketPresenter.getUserMarkets(MarketActivity.this, zProgressHUD, 20);
                    }
                }
                break;
            case 20:
                marketsResult = (ResultList1<Markets>) object;
                if (marketsResult.success) {

                    // An empty stored key means no market has been chosen yet, so the loop is
                    // skipped.
                    if (!marketKey.equals("")) {
                        for (Markets markets : marketsResult.result) {
                            if (marketKey.equals(markets.pkey + "")) {
                                marketPresenter.getHome(MarketActivity.this, calendar1, calendar2, marketKey, zProgressHUD, 30);
                                name.setText(SharedPreferencesUtils.getString(MarketActivity.this, "marketName", ""));
                                // A matching stored key keeps the saved market and name; returning
                                // here skips the fallback below, which would otherwise overwrite
                                // the saved selection with the first market.
                                return;
                            }
                        }
                    }

                    // Reached when no key is stored or the stored key is not in the returned list.
                    // Assumes the list holds at least one market; an empty result throws here.
                    marketKey = "" + marketsResult.result.get(0).pkey;
                    name.setText(marketsResult.result.get(0).name);
                    SharedPreferencesUtils.saveString(MarketActivity.this, "marketPkey", marketKey);
                    SharedPreferencesUtils.saveString(MarketActivity.this, "marketName", marketsResult.result.get(0).name);
                    marketPresenter.getHome(MarketActivity.this, calendar1, calendar2, marketKey, zProgressHUD, 30);
                    name.setText(SharedPreferencesUtils.getString(MarketActivity.this, "marketName", ""));

                }
                break;
            case 21:
                apkUrl = "";
                UpdateApkBean updateApkBean = (UpdateApkBean) object;
                if (updateApkBean.success) {
                    // An empty URL, or a reply without a result or URL, means no update is
                    // available.
                    if (updateApkBean.mResult != null && updateApkBean.mResult.URL != null && !updateApkBean.mResult.URL.equals("")) {
                        apkUrl = updateApkBean.mResult.URL;
                        UpdateApkPresenter.upApp(this, apkUrl, updateApkBean);
                    }
                }
                break;
            case 30:
                Result1<MarketHome> result = (Result1<MarketHome>) object;
                if (result.success) {
                    // Amounts of 100000 or more are shown in units of ten thousand with two
                    // decimals, rounded half up. For example, 123456.78 becomes 12.35 and the
                    // label switches to the ten-thousand unit.
                    if (result.result.amts.compareTo(BigDecimal.valueOf(100000)) >= 0) {
                        BigDecimal du = result.result.amts.divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
                        total.setText(du + "");
                        totaltext.setText("交易总额（万元）");
                    } else {
                        total.setText(result.result.amts + "");
                        totaltext.setText("交易总额（元）");
                    }
                    // Same scaling for the trade count. For example, 250000 trades become 25.00,
                    // and anything below 100000 is shown as a plain integer.
                    if (result.result.tradeNum >= 100000) {
                        BigDecimal num = BigDecimal.valueOf(result.result.tradeNum).divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
                        count.setText(num + "");
                        counttext.setText("交易笔数（万笔）");
                    } else {
                        count.setText(result.result.tradeNum + "");
                        counttext.setText("交易笔数（笔）");
                    }
                    flow.setText(result.result.custFlow + "");

                    test_num.setText(result.result.testNum + "");
                    account.setText(result.result.source + "");
                }

                // These three requests are sent after every home response, successful or not, so
                // the unread badges, bell dot and daily score refresh whenever the market or date
                // range changes.
                marketPresenter.unreadModule(MarketActivity.this, zProgressHUD, 40);
                marketPresenter.bellReadStatus(MarketActivity.this, zProgressHUD, 50);
                marketPresenter.score(MarketActivity.this, zProgressHUD, 60);
                break;
            case 40:
                Result1<Unread> result1 = (Result1<Unread>) object;
                if (result1.success) {
                    if (result1.result != null) {
                        marketAdapter.setUnread(result1.result);
                    }
                }
                break;
            case 50:
                Result1<Integer> result2 = (Result1<Integer>) object;
                if (result2.success) {
                    // Any positive unread count shows the red dot. Zero or a negative count hides
                    // it.
                    if (result2.result > 0) {
                        red.setVisibility(View.VISIBLE);
                    } else {
                        red.setVisibility(View.GONE);
                    }
                }
                break;
            case 60:
                Result1<Integer> score = (Result1<Integer>) object;
                if (score.success) {
                    setDailyScoreStyle(score.result);
                }
                break;
        }
    }

    /**
     * Returning from another screen refreshes the badges, the bell and the score, and reloads the
     * name in case another screen changed the stored market.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        name.setText(SharedPreferencesUtils.getString(MarketActivity.this, "marketName", ""));
        marketPresenter.unreadModule(MarketActivity.this, zProgressHUD, 40);
        marketPresenter.bellReadStatus(MarketActivity.this, zProgressHUD, 50);
        marketPresenter.score(MarketActivity.this, zProgressHUD, 60);

    }

    @OnClick({R.id.today, R.id.notice, R.id.name, R.id.img_my_head, R.id.date, R.id.role, R.id.escalation, R.id.daily})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.today: //今日
                startActivity(new Intent(MarketActivity.this, MarketTodayActivity.class));
                break;
            case R.id.date: //日期
                MyDialog.Dialog_Date(this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar ca1, Calendar ca2) {
                        // A range whose start is after its end is ignored silently. The previous
                        // calendars, the label and the data are kept unchanged.
                        if (ca1.getTimeInMillis() > ca2.getTimeInMillis()) {
                            return;
                        }
                        // The calendars are replaced only after validation, so later home requests
                        // and the next dialog reuse the accepted range.
                        calendar1 = ca1;
                        calendar2 = ca2;
                        time.setText(StringUtil.getDate(ca1.getTime(), 1)
                                + "~" + StringUtil.getDate(ca2.getTime(), 1));
                        marketPresenter.getHome(MarketActivity.this, calendar1, calendar2, marketKey, zProgressHUD, 30);
                    }
                });
                break;
            case R.id.notice:   //通知
                startActivity(new Intent(MarketActivity.this, NoticeActivity.class).putExtra("type", "market"));
                break;
            case R.id.name:       //市场名称
                change();
                break;
            case R.id.img_my_head: //头像
                change();
                break;
            case R.id.role:  //角色切换
                // The roles are reread on every tap. If the list has shrunk to one role or none,
                // the icon is hidden instead of opening the dialog.
                String role = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
                try {
                    JSONArray jsonArray = new JSONArray(role);
                    if (jsonArray.length() > 1) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.get(i));
                        }
                        Dialogs.Dialog_role(this, list, "MANAGE", new Dialogs.ItemObject() {
                            @Override
                            public void ItemObject(Object object) {
                                // The dialog returns an int role code. Codes 0 (this screen's
                                // role) and 4 return early, so the user stays here and the stored
                                // utype is unchanged.
                                String utype = String.valueOf(object);
                                if (utype.equals("0")) {//市场
                                    return;
                                } else if (utype.equals("1")) { //商户
                                    startActivity(new Intent(MarketActivity.this, MerchantActivity.class));
                                } else if (utype.equals("2")) { //快递
                                    startActivity(new Intent(MarketActivity.this, CourierActivity.class));
                                } else if (utype.equals("3")) {//巡查
                                    startActivity(new Intent(MarketActivity.this, CheckPersonActivity2.class));
                                } else if (utype.equals("4")) {//农夫
                                    return;
                                }
                                // The chosen role is saved and this activity finishes only after a
                                // new screen has been started.
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
                                finish();
                            }
                        });
                    } else {
                        MarketActivity.this.role.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.escalation: //核酸检测管理
                startActivity(new Intent(MarketActivity.this, NucleicAcidActivity.class));
                break;
            case R.id.daily: //这是每日评分
                startActivity(new Intent(MarketActivity.this, DailyActivity.class));
                break;
        }
    }

    private void change() {
        // Requires the markets response to have arrived. Before response 20 sets marketsResult,
        // tapping the name or avatar throws a NullPointerException.
        int a = marketsResult.result.size();
        String[] names = new String[a];
        for (int i = 0; i < a; i++) {
            names[i] = marketsResult.result.get(i).name;
        }
        MyDialog.Dialog_ActionSheet1(this, 0, names, new MyDialog.ItemClick() {
            @Override
            public void Item(int position) {
                // The chosen market is saved under the same keys that initView and onRestart read,
                // so the choice persists across restarts.
                marketKey = "" + marketsResult.result.get(position).pkey;
                name.setText(marketsResult.result.get(position).name);
                SharedPreferencesUtils.saveString(MarketActivity.this, "marketPkey", "" + marketsResult.result.get(position).pkey);
                SharedPreferencesUtils.saveString(MarketActivity.this, "marketName", marketsResult.result.get(position).name);
                marketPresenter.getHome(MarketActivity.this, calendar1, calendar2, marketKey, zProgressHUD, 30);

            }
        });
    }

    public boolean getPermission() {
        RxPermissions rxPermissions = new RxPermissions(MarketActivity.this);
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意该权限
                    //允许
                    isPermiss = true;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    isPermiss = false;
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    isPermiss = false;
                }
            }
        });
        // The permission request completes asynchronously, so this returns whatever isPermiss held
        // before the call. The outcome of this request is not reflected until a later call.
        return isPermiss;
    }

    private void setDailyScoreStyle(int score) {
        // Scores of 80 and above use the first style, 60 to 79 the second, and anything below 60
        // the third.
        if (score >= 80) {
            dailyT.setTextColor(getResources().getColor(R.color.text_order1));
            daily.setBackgroundResource(R.mipmap.daily_b);
        } else if (score >= 60) {
            dailyT.setTextColor(getResources().getColor(R.color.white));
            daily.setBackgroundResource(R.mipmap.daily_o);
        } else {
            dailyT.setTextColor(getResources().getColor(R.color.white));
            daily.setBackgroundResource(R.mipmap.daily_r);
        }
        dailyT.setText(score + "");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
    }
}
