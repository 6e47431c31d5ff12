/*
 * Login screen for several user roles, backed by LoginPresenter, whose replies come back through
 * onRequestDataSuccess with a request code: 20 for an SMS code, 21 for login, 22 for the merchant
 * token and 30 for the role lookup. At startup it sets up JPush, either at once or after the user
 * acts on ConcealDialog. If a role type is already saved, it opens that role's home screen. Once
 * an 11-character phone number has been typed, the roles for it are fetched. A single role is
 * chosen automatically, while several roles show a picker. canLogin keeps the login button
 * disabled until a role is set and the field for the current mode has text. A successful login
 * saves the phone and role type, so the next launch skips this screen.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.dialog.ConcealDialog;
import cn.selletia.heartsafetymerchant.dialog.OnClickListener;
import cn.selletia.heartsafetymerchant.enum1.RolelType;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Login;
import cn.selletia.heartsafetymerchant.model.Result;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.Roles;
import cn.selletia.heartsafetymerchant.presenter.LoginPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TimeCountCodeUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.accounts)
    ClearEditText mAccounts;
    @BindView(R.id.code_e)
    EditText mCodeE;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.utype_t)
    TextView utypeT;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_r)
    RelativeLayout passwordR;
    @BindView(R.id.code_r)
    RelativeLayout codeR;
    @BindView(R.id.pass_look)
    ImageView passLook;
    @BindView(R.id.pass_error)
    TextView passError;
    @BindView(R.id.utype_r)
    RelativeLayout utypeR;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.change)
    TextView change;

    /**
     * Role type as a string: "0" means none chosen, "1" merchant, "2" courier, "3"
     * CheckPersonActivity2's role and "4" market. canLogin treats "0" as blocking login.
     */
    private String utype = "0";
    private boolean isPassword = false;
    /**
     * Tracks whether the password is currently shown in plain text; the pass_look click handler
     * toggles it.
     */
    private boolean isPassLook = false;
    private LoginPresenter mLoginPresenter;
    private String accounts, code;
    private boolean isCode = false; //true 验证码登录false 密码登录
    private String openMarketNotive; //用户点击通知

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    /**
     * Written by the permission callbacks; it holds the result for the most recently reported
     * permission.
     */
    private boolean isPermiss = false;

    @Override
    protected void initView() {
        // Shared static color, later passed to the permission dialog in getPermission.
        Constants.color = R.color.blue4;
        mLoginPresenter = new LoginPresenter(this);
        MyLog.d("-----包名----", getApplication().getPackageName());
    }

    @Override
    public void initData() {
        // The "conceal" flag decides whether JPush starts immediately; without it, JPush starts
        // only when the ConcealDialog's ItemClick callback fires.
        if (SharedPreferencesUtils.getBoolean(UIUtils.getContext(), "conceal", false)) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(MyApplication.getContext());
            MyLog.e("-----------recive_id", JPushInterface.getRegistrationID(MyApplication.getContext()));
        } else {
            ConcealDialog concealDialog = new ConcealDialog(this, new OnClickListener() {
                @Override
                public void ItemClick(int position) {
                    JPushInterface.setDebugMode(true);
                    JPushInterface.init(MyApplication.getContext());
                    MyLog.e("-----------recive_id", JPushInterface.getRegistrationID(MyApplication.getContext()));
                }
            }, 1);
            concealDialog.show();
        }
        // Carried through to MarketActivity on either the auto-redirect path or the login path.
        openMarketNotive = getIntent().getStringExtra("openMarketNotive");
        utype = SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", "0");
        // A saved role type from an earlier successful login sends the user straight to that
        // role's home screen and finishes this activity.
        if (!utype.equals("0")) {
            JPushInterface.resumePush(MyApplication.getInstance());
            if (utype.equals("1")) {//商户
                startActivity(new Intent(LoginActivity.this, MerchantActivity.class));
            } else if (utype.equals("2")) {//配送员
                startActivity(new Intent(LoginActivity.this, CourierActivity.class));
            } else if (utype.equals("3")) {//卫康
                startActivity(new Intent(LoginActivity.this, CheckPersonActivity2.class));
            } else if (utype.equals("4")) {//市场
                startActivity(new Intent(LoginActivity.this, MarketActivity.class).putExtra("openMarketNotive", openMarketNotive));
            }
            finish();
        }
        //获取屏幕的高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Read once here; the layout listener below compares each visible frame with this
        // full-screen height.
        int screenHeight = dm.heightPixels;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r将减去软键盘的区域高度
                scrollView.getWindowVisibleDisplayFrame(r);
                // Whatever the visible frame loses at the bottom counts as covered. For example, a
                // 1920-pixel screen with a visible bottom of 1100 gives 820, which is above 150,
                // so the view scrolls to the login button's bottom edge.
                int heightDiff = screenHeight - r.bottom;
                if (heightDiff > 150) {
                    //键盘弹出时滚动到登录按钮底部
                    scrollView.scrollTo(0, login.getBottom());
                }
            }
        });
        // Removes initial focus from the scroll view's content so no field grabs input on open.
        scrollView.clearFocus();
        //账号输入框监控
        mAccounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入满11位手机号时查询角色
                if (s.length() == 11) {
                    // Request 30 is answered in onRequestDataSuccess, which sets utype from the
                    // returned roles.
                    mLoginPresenter.getRoles(LoginActivity.this, s.toString(), zProgressHUD, 30);
                } else if (s.length() == 0) {
                    // Emptying the phone field hides the role picker row. utype is not reset here,
                    // so canLogin's empty-account check is what disables login.
                    utypeR.setVisibility(View.GONE);
                }
                canLogin();
            }
        });
        // The phone watcher is attached before this restore, so a saved 11-character phone
        // triggers the role lookup right away.
        mAccounts.setText(SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone", ""));
        // Both the password field and the code field use this activity's afterTextChanged, so
        // typing in either rechecks canLogin.
        password.addTextChangedListener(this);
        mCodeE.addTextChangedListener(this);
        String versionS = "";
        // The switch is on the literal "1", so the label is always 正式版.
        switch ("1") {
            case "1":
                versionS = "正式版";
                break;
            case "2":
                versionS = "预生产";
                break;
            case "3":
                versionS = "测试版";
                break;
            default:
                versionS = "正式版";
                break;
        }
        version.setText(versionS + "  商户v1.0.3  市场v1.0.1");
    }

    @Override
    public void onRequestDataSuccess(int what, Object data) {
        switch (what) {
            case 20://验证码
                String json = (String) data;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // The countdown runs only when the server's "success" flag is true; it
                        // gets 60000 ms in total and 1000 ms per tick and is bound to the code
                        // button.
                        new TimeCountCodeUtil(UIUtils.getContext(), 60000, 1000, mCode).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21://登录
                Result1<Login> loginResult1 = (Result1<Login>) data;
                // Clears any earlier password error before the outcome is known, so a success
                // leaves no stale error.
                passError.setVisibility(View.GONE);
                password.setBackgroundResource(R.drawable.bg2);
                if (loginResult1.success) {
                    // Saving user_phone and utype is what lets initData redirect on the next
                    // launch.
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "user_phone", accounts);
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
                    JPushInterface.resumePush(MyApplication.getInstance());
                    if (utype.equals("1")) {//商户
                        startActivity(new Intent(LoginActivity.this, MerchantActivity.class));
                    } else if (utype.equals("2")) {//配送员
                        startActivity(new Intent(LoginActivity.this, CourierActivity.class));
                    } else if (utype.equals("3")) {//卫康
                        startActivity(new Intent(LoginActivity.this, CheckPersonActivity2.class));
                    } else if (utype.equals("4")) {//市场
                        startActivity(new Intent(LoginActivity.this, MarketActivity.class).putExtra("openMarketNotive", openMarketNotive));
                    }
                    finish();
                } else {
                    // A failed SMS-code login shows nothing here. In password mode, the server
                    // message, or an empty string if it has none, appears under a highlighted
                    // password field.
                    if (!isCode) {
                        password.setBackgroundResource(R.drawable.bg42);
                        String msg="";
                        if (!StringUtil.isEmpty(loginResult1.msg)) {
                            msg=loginResult1.msg;
                        }
                        passError.setText(msg);
                        passError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 22://获取商户信息
                // Stores the returned merchant token and opens the merchant home screen only on
                // success.
                Result<String> loginResult = (Result<String>) data;
                if (loginResult.success) {
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "merchantToken", loginResult.result);
                    startActivity(new Intent(LoginActivity.this, MerchantActivity.class));
                    finish();
                }
                break;
            case 30://获取角色
                ResultList1<Roles> resultList1 = (ResultList1<Roles>) data;
                // Clears the role label first, so a stale choice from the previous phone number is
                // never shown.
                utypeT.setText("");
                if (resultList1.success) {
                    ArrayList<Roles> result = resultList1.result;
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        list.add(result.get(i).role);
                    }
                    // The role names are saved as list.toString() and parsed back with JSONArray
                    // when the role row is tapped.
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "roles", list.toString());
                    // utype is reset before branching. With several roles it stays "0" until the
                    // user picks one, and with no roles login stays disabled.
                    utype = "0";
                    utypeR.setVisibility(View.GONE);
                    if (result.size() > 1) {
                        utypeR.setVisibility(View.VISIBLE);
                    } else if (result.size() == 1) {
                        // A single role is mapped through RolelType to its index, which becomes
                        // utype; the label shows that enum's name.
                        utype = RolelType.valueOf(result.get(0).role).getIndex() + "";
                        utypeT.setText(RolelType.getEnumForIndex(Integer.valueOf(utype)).getName());
                    }
                } else {
                    utype = "0";
                    utypeR.setVisibility(View.GONE);
                }
                canLogin();
                break;
        }
    }

    @OnClick({R.id.conceal, R.id.pass_look, R.id.utype_t, R.id.login, R.id.code, R.id.change, R.id.find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.conceal:
                ConcealDialog concealDialog = new ConcealDialog(this, null, 2);
                concealDialog.show();
                break;
            case R.id.pass_look:
                // Each tap swaps the input type and icon for the opposite of the current state,
                // then flips isPassLook.
                if (isPassLook) {
                    // The password variation masks the input; the visible-password variation shows it.
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passLook.setImageResource(R.mipmap.password_unlook);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passLook.setImageResource(R.mipmap.password_look);
                }
                isPassLook = !isPassLook;
                break;
            case R.id.code://获取验证码
                accounts = mAccounts.getText().toString().trim();
                if (StringUtil.isEmpty(accounts)) {
                    MyToast.showShort(UIUtils.getContext(), "请输入手机号码");
                    break;
                }
                // An empty phone stops here with a toast. Otherwise the result arrives as request
                // 20.
                mLoginPresenter.getCode(this, accounts, zProgressHUD, 20);
                break;
            case R.id.change://切换登录
                // The label always names the other mode, and the row shown belongs to the mode
                // being switched to. isCode flips after the views change, then canLogin runs again
                // for the new mode.
                if (isCode) {
                    change.setText("免密登录");
                    passwordR.setVisibility(View.VISIBLE);
                    codeR.setVisibility(View.GONE);
                } else {
                    change.setText("密码登录");
                    passwordR.setVisibility(View.GONE);
                    codeR.setVisibility(View.VISIBLE);
                }
                isCode = !isCode;
                canLogin();
                break;
            case R.id.find://找回密码
                // Passes the trimmed phone number to the recovery screen under "accounts".
                startActivity(new Intent(LoginActivity.this, FindPassActivity.class).putExtra("accounts", mAccounts.getText().toString().trim()));
                break;
            case R.id.login://登录
                // The agreement checkbox must be ticked even when the button is enabled.
                if (!check.isChecked()) {
                    MyToast.showShort(LoginActivity.this, "请阅读并勾选《用户协议》和《隐私协议》");
                    break;
                }
                accounts = mAccounts.getText().toString().trim();
                code = mCodeE.getText().toString().trim();
                // Both paths send the current utype and reply as request 21. The code path uses
                // the SMS code field, and the password path uses the trimmed password.
                if (isCode) {
                    mLoginPresenter.dologin(this, accounts, code, utype, zProgressHUD, 21);
                } else {
                    mLoginPresenter.loginV2(this, accounts, password.getText().toString().trim(), utype, zProgressHUD, 21);
                }
                break;
            case R.id.utype_t://选择角色
                // Reads back the role list saved by request 30. A picker opens only when it holds
                // more than one entry, and a parse failure is only logged.
                String role = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
                try {
                    JSONArray jsonArray = new JSONArray(role);
                    if (jsonArray.length() > 1) {
                        ArrayList listRole = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            listRole.add(jsonArray.get(i));
                        }
                        Dialogs.Dialog_role(this, listRole, "", new Dialogs.ItemObject() {
                            @Override
                            public void ItemObject(Object ob) {
                                // The picker returns an int index, stored as the string form of
                                // utype.
                                utype = (int) ob + "";
                                utypeT.setText(RolelType.getEnumForIndex(Integer.valueOf(utype)).getName());
                                canLogin();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public boolean getPermission() {
        // One-element arrays give the anonymous consumer mutable state shared across its
        // callbacks.
        final boolean[] isShowRequest = {false};
        final int[] requestCount = {0};
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach reports each of the two permissions separately, so accept runs twice per
        // request.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isPermiss = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isPermiss = false;
                            isShowRequest[0] = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』//提示用户可以去设置界面打开权限
                            isPermiss = false;
                        }
                        requestCount[0]++;
                        // After both reports, if at least one was denied but can still be asked
                        // again, a dialog offers to retry; its confirm calls getPermission again.
                        if (isShowRequest[0] && requestCount[0] == 2) {
                            MyDialog.Dialog_One(LoginActivity.this, "请允许“" + getString(R.string.app_name) + "”访问您设备上的权限", Constants.color, new MyDialog.OnDialog() {
                                @Override
                                public void onSuccess() {
                                    getPermission();
                                }
                            });
                        }
                    }
                });
        return isPermiss;
    }


    /**
     * Disables the button first, so any early return leaves it disabled. It is enabled only when
     * utype is not "0", the phone is non-empty and the field for the current mode (code or
     * password) is non-empty after trimming.
     */
    private void canLogin() {
        login.setEnabled(false);
        if (utype.equals("0")) return;
        accounts = mAccounts.getText().toString().trim();
        if (isCode) {
            if (StringUtil.isEmpty(accounts)) return;
            if (StringUtil.isEmpty(mCodeE.getText().toString().trim())) return;
        } else {
            if (StringUtil.isEmpty(accounts)) return;
            if (StringUtil.isEmpty(password.getText().toString().trim())) return;
        }
        login.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared callback for the password and code fields; it only rechecks whether login can be
        // enabled.
        canLogin();
    }
}
