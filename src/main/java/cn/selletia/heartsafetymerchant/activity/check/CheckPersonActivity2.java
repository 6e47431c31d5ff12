/*
 * Home screen for a user doing checks. On start it asks for an app update (request code 21) and
 * for the user's markets (code 30). The market reply picks the current market, from the saved key
 * or else the first in the list, then asks for the first page (code 20), whose reply fills the
 * header, progress bar and checkpoint list. Every reply arrives in onRequestDataSuccess, so the
 * code passed with each presenter call decides which branch handles its data. Clicks open related
 * screens, switch market or role, log out, or ask for camera and storage permission before opening
 * the check screen.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.adapter.check.CheckPersonAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.model.check.FirstPage;
import cn.selletia.heartsafetymerchant.model.check.Login;
import cn.selletia.heartsafetymerchant.model.market.Markets;
import cn.selletia.heartsafetymerchant.presenter.LoginPresenter;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckPersonActivity2 extends MyBaseActivity {
    @BindView(R.id.rv_score)
    RecyclerView mRv;
    @BindView(R.id.img_my_head)
    SimpleDraweeView img_my_head;
    @BindView(R.id.market)
    TextView market;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_market)
    TextView tv_market;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.progressBar)
    SeekBar progressBar;
    @BindView(R.id.role)
    ImageView role;
    private CheckPersonAdapter checkPersonAdapter;
    private CheckProPresenter checkProPresenter;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private LoginPresenter mLoginPresenter;
    /**
     * Last market list reply; stays null until request 30 answers, and change() refuses to open
     * its picker until it holds a successful reply.
     */
    private ResultList1<Markets> marketsResult;
    private UpdateApkPresenter mUpdateApkPresenter;
    private String apkUrl;
    /**
     * Current market's pkey as a string, empty when none is saved; case 30 and change() both
     * overwrite it together with the saved copy in preferences.
     */
    private String marketKey;

    @Override
    public int getView() {
        return R.layout.activity_check_person2;
    }

    @Override
    protected void initView() {
        // Writes a shared static, so any code that reads Constants.color after this screen starts
        // sees the theme colour.
        Constants.color = R.color.theme;
        checkProPresenter = new CheckProPresenter(this);
        mUpdateApkPresenter = new UpdateApkPresenter(this);
        // Consume all touches so the progress bar cannot be dragged by the user
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mLoginPresenter = new LoginPresenter(this);
        // The version code is sent as a string; code 21 routes the reply to the update branch
        // below.
        mUpdateApkPresenter.getUpdateApkUrl(this,
                PackageUtils.getVersionCode(this) + "",zProgressHUD, 21);
        // Code 30 starts the chain: market list, then first page.
        checkProPresenter.getUserMarkets(this, zProgressHUD, 30);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list starts empty and is refilled only by code 20 replies.
        checkPersonAdapter = new CheckPersonAdapter(new ArrayList<FirstPage.CheckPoint>());
        mRv.setAdapter(checkPersonAdapter);
        // Loaded here so the code 30 branch can match the saved market against the returned list.
        marketKey = SharedPreferencesUtils.getString(this, "marketPkey", "");
        // Roles are stored as a JSON array string; the default empty string is not valid JSON, so
        // it throws and is caught, and the role button stays visible.
        String role = SharedPreferencesUtils.getString(UIUtils.getContext(),"roles","");
        try {
            JSONArray jsonArray = new JSONArray(role);
            if(jsonArray.length() <= 1){
                this.role.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Branches 30, 10 and 20 feed into each other: a login reply asks for markets, and a
        // market reply asks for the first page.
        switch (requestCode) {

            case 30:
                marketsResult = (ResultList1<Markets>) data;
                if (marketsResult.success) {
                    // With no saved key the search is skipped and the first-market fallback runs.
                    if (!marketKey.equals("")) {
                        for (Markets markets : marketsResult.result) {
                            // The pkey is turned into a string by appending "" so it can be
                            // compared with the stored string key.
                            if (marketKey.equals(markets.pkey + "")) {
                                checkProPresenter.getFirstPage(this, zProgressHUD, 20);
                                market.setText(SharedPreferencesUtils.getString(CheckPersonActivity2.this, "marketName", ""));
                                // Returning here skips the fallback; the label comes from the
                                // saved name, not from the list entry.
                                return;
                            }
                        }
                    }
                    // Fallback when no saved key matches: the first market becomes current and is
                    // stored; an empty list leaves the label and page as they are.
                    if (marketsResult.result.size() == 0) {
                        break;
                    }
                    marketKey = marketsResult.result.get(0).pkey + "";
                    market.setText(marketsResult.result.get(0).name);
                    SharedPreferencesUtils.saveString(this, "marketPkey", marketKey);
                    SharedPreferencesUtils.saveString(this, "marketName", marketsResult.result.get(0).name);
                    checkProPresenter.getFirstPage(this, zProgressHUD, 20);
                    // Preferences now hold the name written two lines up, so this sets the same
                    // text again.
                    market.setText(SharedPreferencesUtils.getString(CheckPersonActivity2.this, "marketName", ""));
                }
                break;
            case 20:
                Result1<FirstPage> firstPageResult1 = (Result1<FirstPage>) data;
                // A failed reply or one without a result leaves the whole screen unchanged.
                if (firstPageResult1.success&&firstPageResult1.result!=null) {
                    // Clearing first means a page with a null or empty checkpoint list shows an
                    // empty list rather than the previous market's points.
                    checkPersonAdapter.refresh(new ArrayList<FirstPage.CheckPoint>());
                    if (firstPageResult1.result.checkPoint != null &&firstPageResult1.result.checkPoint.size() != 0) {
                        checkPersonAdapter.refresh(firstPageResult1.result.checkPoint);
                    }
                   img_my_head.setImageURI(firstPageResult1.result.photo);
                   market.setText(firstPageResult1.result.marketName);
                   tv_time.setText(firstPageResult1.result.getTime);
                   tv_name.setText(firstPageResult1.result.name);
                   tv_progress.setText(firstPageResult1.result.checked+"/"+firstPageResult1.result.total);
                   // The division is done in float: 3 checked of 8 total gives 0.375 × 100 = 37.5,
                   // cast to 37. With 0 checked of 0 total the result is NaN, which casts to 0.
                   progressBar.setProgress((int)((float)firstPageResult1.result.checked/firstPageResult1.result.total*100));
                }
                break;
            case 10:
                // A successful reply with a non-null result asks for the market list again, which
                // in turn reloads the first page.
                Login login = (Login) data;
                if (login.success) {
                    if (login.result != null) {
                        checkProPresenter.getUserMarkets(this, zProgressHUD, 30);
                    }
                }
                break;
            case 21:
                // Cleared first so a failed or empty reply keeps no URL from an earlier reply.
                apkUrl = "";
                UpdateApkBean updateApkBean = (UpdateApkBean) data;
                if (updateApkBean.success) {
                    // An empty URL, or a reply without a result or URL, means there is no update to
                    // offer, so no update prompt is shown.
                    if (updateApkBean.mResult != null && updateApkBean.mResult.URL != null && !updateApkBean.mResult.URL.equals("")) {
                        apkUrl = updateApkBean.mResult.URL;
                        UpdateApkPresenter.upApp(this, apkUrl, updateApkBean);
                    }
                }
                break;
        }
    }


    /**
     * Does nothing until the market list has arrived; before request 30 succeeds there is no list
     * to pick from.
     */
    private void change() {
        if (marketsResult == null || !marketsResult.success) {
            return;
        }
        int count = marketsResult.result.size();
        String[] strings = new String[count];
        // Names are copied in list order, so the position the dialog returns indexes the same
        // entry in marketsResult.result.
        for (int i = 0; i < count; i++) {
            strings[i] = marketsResult.result.get(i).name;
        }
        MyDialog.Dialog_ActionSheet1(this, 0, strings, new MyDialog.ItemClick() {
            @Override
            public void Item(int position) {
                // A pick updates the field, the label and both saved keys, then reloads the first
                // page.
                marketKey = marketsResult.result.get(position).pkey + "";
                market.setText(marketsResult.result.get(position).name);
                SharedPreferencesUtils.saveString(CheckPersonActivity2.this, "marketPkey", marketsResult.result.get(position).pkey + "");
                SharedPreferencesUtils.saveString(CheckPersonActivity2.this, "marketName", marketsResult.result.get(position).name);
                checkProPresenter.getFirstPage(CheckPersonActivity2.this, zProgressHUD, 20);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * One handler serves every listed view, switching on its id.
     */
    @OnClick({R.id.bt_check, R.id.img_exit, R.id.market, R.id.bt_merchant, R.id.bt_repair, R.id.bt_trace, R.id.role})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_check:
                getPermission();

                break;
            case R.id.bt_merchant:
                startActivity(new Intent(this,MerchantEvaluationActivity.class));
                break;
            case R.id.bt_repair:
                startActivity(new Intent(this,RepairActivity.class));
                break;
            case R.id.bt_trace:
                startActivity(new Intent(this,FootprintActivity.class));
                break;
            case R.id.img_exit:
                // On confirm it removes only the saved utype, stops push delivery, opens the login
                // screen and closes this one.
                MyDialog.Dialog_Two(this, "确定要退出登录吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "utype");
                        JPushInterface.stopPush(MyApplication.getInstance());
                        startActivity(new Intent(CheckPersonActivity2.this, LoginActivity.class));
                        finish();
                    }
                });
                break;
            case R.id.market:
                change();
                break;
            case R.id.role:
                // Roles are read again at click time instead of using the value checked in
                // initView.
                String role = SharedPreferencesUtils.getString(UIUtils.getContext(),"roles","");
                try {
                    JSONArray jsonArray = new JSONArray(role);
                    // Only with more than one role does the dialog open; otherwise the button is
                    // hidden.
                    if(jsonArray.length() > 1){
                        ArrayList<String> objects = new ArrayList<>();
                        // Each role is copied into a string list in array order for the dialog.
                        for (int i = 0;i < jsonArray.length();i++){
                            objects.add(jsonArray.getString(i));
                        }
                        Dialogs.Dialog_role(this, objects, "MEMBER", new Dialogs.ItemObject() {
                            @Override
                            public void ItemObject(Object ob) {
                                // The dialog hands back the chosen role's RolelType index as an
                                // Integer.
                                String utype = (Integer) ob+"";
                                // Values 0 and 3 return early, so utype is not saved and this
                                // screen stays open; 1, 2 and 4 open their screens. Any other
                                // value opens nothing, but it is still saved and the screen
                                // finishes.
                                if(utype.equals("0")){
                                    return;
                                }else if(utype.equals("1")){
                                    startActivity(new Intent(CheckPersonActivity2.this, MerchantActivity.class));
                                }else if(utype.equals("2")){
                                    startActivity(new Intent(CheckPersonActivity2.this, CourierActivity.class));
                                }else if(utype.equals("3")){
                                    return;
                                }else if(utype.equals("4")){
                                    startActivity(new Intent(CheckPersonActivity2.this, MarketActivity.class));
                                }
                                // The new role is saved before finishing, so it is stored
                                // whichever branch above ran, as long as it did not return.
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
                                finish();
                            }
                        });
                    }else{
                        this.role.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the screen comes back from the stopped state it reloads the first page. The
        // market list is not fetched again.
        checkProPresenter.getFirstPage(this, zProgressHUD, 20);
    }
    /**
     * Called from the check button; the check screen opens only through the subscription below.
     */
    public void getPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // One combined result is delivered, true only when every requested
                        // permission is granted; the check screen opens when it arrives.
                        if (granted) {
                            startActivity(new Intent(CheckPersonActivity2.this, CheckProActivity2.class));
                        } else {
                            // Shown when any of the permissions is refused, asking the user to
                            // turn them on.
                            MyToast.showShort(UIUtils.getContext(), "请开启权限");
                        }
                    }
                });
    }
}
