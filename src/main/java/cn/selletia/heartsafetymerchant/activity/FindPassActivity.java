/*
 * Runs a two-step password reset. In step 1 the user enters a phone number, roles are looked up
 * once it has 11 characters, a role is chosen or set, and the slider must reach its end before the
 * button is enabled. Pressing the button locks those inputs and shows the code and new-password
 * fields for step 2, which sends account, password, code and role together and, on success, closes
 * the screen after a short countdown. Replies come through onRequestDataSuccess under request
 * codes 20 (send code), 21 (reset) and 30 (roles), and canLogin works out the button state again
 * after each change.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.RolelType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.Roles;
import cn.selletia.heartsafetymerchant.presenter.LoginPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TimeCountCodeUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends MyBaseActivity implements TextWatcher {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_l)
    LinearLayout backL;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.code_e)
    EditText mCodeE;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;

    @BindView(R.id.password_r)
    RelativeLayout passwordR;
    @BindView(R.id.code_r)
    RelativeLayout codeR;
    @BindView(R.id.sb)
    SeekBar seekBar;
    @BindView(R.id.sb_text)
    TextView sbText;
    @BindView(R.id.sb_r)
    RelativeLayout sbR;
    @BindView(R.id.time_back)
    TextView timeBack;
    @BindView(R.id.reset_pwd_r)
    RelativeLayout resetPwdR;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.accounts)
    ClearEditText mAccounts;

    @BindView(R.id.utype_t)
    TextView utypeT;
    @BindView(R.id.utype_r)
    RelativeLayout utypeR;

    /**
     * "0" means no role is chosen; any other value is a RolelType index held as a string.
     */
    private String utype = "0";
    /**
     * Raw role names from the last lookup, offered in the role dialog.
     */
    private ArrayList arrayList = new ArrayList<>();


    /**
     * 1 while the account is entered and verified, 2 once the code and password fields are shown.
     */
    private int step = 1;
    /**
     * Set by canLogin and by the code button; after step 1 the account field is locked, so it
     * holds the account that the reset sends.
     */
    private String accounts;
    private String code;
    private LoginPresenter mLoginPresenter;

    @Override
    public int getView() {
        return R.layout.activity_pass_find;
    }


    @Override
    protected void initView() {
        mLoginPresenter = new LoginPresenter(this);
    }

    @Override
    public void initData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scrollView.getWindowVisibleDisplayFrame(r);
                // Height of screen covered below the visible frame, e.g. a 1920-pixel screen with
                // the visible area ending at 1100 gives 820.
                int bottomInvisibleHeight = screenHeight - r.bottom;
                // More than 150 hidden pixels, as when the soft keyboard is open, scrolls down so
                // the button stays in view.
                if (bottomInvisibleHeight > 150) {
                    scrollView.scrollTo(0, login.getBottom());
                }
            }
        });
        scrollView.clearFocus();

        mAccounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly 11 characters starts the role lookup; clearing the field hides the role
                // row.
                if (s.length() == 11) {
                    mLoginPresenter.getRoles(FindPassActivity.this, s.toString(), zProgressHUD, 30);
                } else if (s.length() == 0) {
                    utypeR.setVisibility(View.GONE);
                }
                // Any edit to the account resets the slider, so verification has to be done again.
                seekBar.setEnabled(true);
                seekBar.setProgress(0);
                sbText.setVisibility(View.VISIBLE);
                sbText.setTextColor(getResources().getColor(R.color.text2));
                sbText.setText("按住滑块，拖动到最右边");
                canLogin();
            }
        });
        // Set after the listener is attached, so a passed-in account also triggers the role lookup
        // and slider reset.
        mAccounts.setText(getIntent().getStringExtra("accounts"));
        // Both step-2 fields use the activity's own watcher, which only calls canLogin.
        password.addTextChangedListener(this);
        mCodeE.addTextChangedListener(this);
        initListener();
    }


    private void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Reaching the maximum counts as verified and disables the slider so it cannot be
                // dragged back.
                if (seekBar.getProgress() == seekBar.getMax()) {

                    sbText.setVisibility(View.VISIBLE);
                    sbText.setTextColor(Color.WHITE);
                    sbText.setText("验证通过");
                    seekBar.setEnabled(false);
                    canLogin();

                } else {
                    // The hint is hidden during a drag that has not yet reached the end.
                    sbText.setVisibility(View.INVISIBLE);

                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing before the end snaps the slider back to zero and restores the hint.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                    sbText.setVisibility(View.VISIBLE);
                    sbText.setTextColor(getResources().getColor(R.color.text2));
                    sbText.setText("按住滑块，拖动到最右边");
                }
            }
        });

    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {

        switch (requestCode) {
            case 20:


                String str = (String) data;

                try {
                    JSONObject object = new JSONObject(str);
                    boolean success = object.optBoolean("success");
                    if (success) {
                        // Starts a 60-second countdown on the code button, ticking once a second.
                        TimeCountCodeUtil t = new TimeCountCodeUtil(UIUtils.getContext(), 60 * 1000, 1000, mCode);
                        t.start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 21:

                Result1 result1 = (Result1) data;
                if (result1.success) {
                    resetPwdR.setVisibility(View.GONE);
                    backL.setVisibility(View.VISIBLE);
                    // After a successful reset the form is hidden and a 4-second countdown closes
                    // the screen when it finishes.
                    final TimeCountCodeUtil t = new TimeCountCodeUtil(UIUtils.getContext(), 1000 * 4, 1000, timeBack);
                    t.start();
                    t.setText("", "秒后自动跳转");
                    t.setOnFinishListener(new TimeCountCodeUtil.OnFinish() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }
                break;


            case 30:
                ResultList1<Roles> resultList1 = (ResultList1<Roles>) data;
                // Clears the previous account's role label before the new result is applied.
                utypeT.setText("");
                if (resultList1.success) {
                    ArrayList<Roles> roles = resultList1.result;
                    arrayList.clear();
                    for (int i = 0; i < roles.size(); i++) {
                        arrayList.add(roles.get(i).role);
                    }
                    // Resets to no role first, so a new account never keeps an earlier account's
                    // choice.
                    utype = "0";


                    utypeR.setVisibility(View.GONE);

                    // With several roles the user must pick one from the row, and utype stays "0"
                    // until then.
                    if (roles.size() > 1) {
                        utypeR.setVisibility(View.VISIBLE);
                    } else if (roles.size() == 1) {


                        // A single role is chosen automatically: its name is mapped to the enum
                        // constant by valueOf and stored as that constant's index; a name that
                        // matches no constant makes valueOf throw IllegalArgumentException.
                        utype = RolelType.valueOf(roles.get(0).role).getIndex() + "";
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

    @OnClick({R.id.image_back, R.id.code, R.id.login, R.id.back, R.id.utype_t})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
            case R.id.back:
                finish();
                break;
            case R.id.code:
                accounts = mAccounts.getText().toString().trim();
                if (StringUtil.isEmpty(accounts)) {
                    MyToast.showShort(UIUtils.getContext(), "请输入手机号码");
                    return;
                }

                // Sends the code for the current role, which is still "0" if none has been chosen.
                mLoginPresenter.resetPwdSendcode(FindPassActivity.this, accounts, utype, zProgressHUD, 20);

                break;
            case R.id.login:

                if (step == 1) {
                    // Locks the account and role so that step 2 works on the values that were
                    // verified.
                    mAccounts.setFocusable(false);
                    utypeT.setEnabled(false);
                    mAccounts.setTextColor(getResources().getColor(R.color.text3));
                    utypeT.setTextColor(getResources().getColor(R.color.text3));
                    mAccounts.setClearIconVisible(false);

                    sbR.setVisibility(View.GONE);
                    passwordR.setVisibility(View.VISIBLE);
                    codeR.setVisibility(View.VISIBLE);
                    login.setText("确认修改");
                    // Stays disabled until canLogin sees both the password and the code filled in.
                    login.setEnabled(false);
                    step = 2;
                } else if (step == 2) {
                    // Uses the accounts value captured in step 1, together with the trimmed
                    // password and code.
                    mLoginPresenter.resetPwd(FindPassActivity.this, accounts, password.getText().toString().trim(), mCodeE.getText().toString().trim(), utype, zProgressHUD, 21);
                }


                break;


            case R.id.utype_t:
                // The role cannot be changed once step 2 has begun.
                if (step == 2) {
                    return;
                }
                Dialogs.Dialog_role(FindPassActivity.this, arrayList, "", new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        // The dialog hands back the chosen RolelType index as an int.
                        utype = (int) ob + "";
                        utypeT.setText(RolelType.getEnumForIndex(Integer.valueOf(utype)).getName());
                        canLogin();
                    }
                });
                break;


        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        canLogin();

    }

    /**
     * Disables the button first, so any failed check leaves it disabled, and enables it only after
     * every check for the current step passes.
     */
    private void canLogin() {
        login.setEnabled(false);

        if (step == 1) {
            if (utype.equals("0")) {
                return;
            }

            // Since releasing early resets the slider to zero, a non-zero value after release
            // means it reached the end.
            if (seekBar.getProgress() == 0) {
                return;
            }

            accounts = mAccounts.getText().toString().trim();
            if (StringUtil.isEmpty(accounts)) {
                return;
            }
            login.setEnabled(true);

        } else if (step == 2) {
            if (StringUtil.isEmpty(password.getText().toString().trim())) {
                return;
            }

            if (StringUtil.isEmpty(mCodeE.getText().toString().trim())) {
                return;
            }
            login.setEnabled(true);

        }
    }
}
