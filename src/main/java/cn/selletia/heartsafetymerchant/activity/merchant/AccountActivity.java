/*
 * Shows the merchant's account balance and drives a withdrawal flow. initData asks
 * AccountPresenter for account info with request code 20, and onRequestDataSuccess routes each
 * reply by its request code to update the screen. With no pending withdrawal, the user types an
 * amount, a TextWatcher validates it into flag, and the submit button requests a fee quote (21).
 * Confirming the quote dialog submits the application (22), and a cancel request (23) is offered
 * while one is pending. A successful reply to 22 or 23 re-requests code 20, so the screen is
 * rebuilt from fresh account data. The button's text doubles as the mode that the click handler
 * reads.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.AccountBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.AccountPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.widget.FacilityDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends MyBaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;

    @BindView(R.id.tv_account_money)
    TextView mTvAccountMoney;
    @BindView(R.id.et_account_input_money)
    EditText mEtAccountInputMoney;
    @BindView(R.id.img_input_delete)
    ImageView mImgInputDelete;
    @BindView(R.id.tv_status_flag)
    TextView mTvStatusFlag;
    @BindView(R.id.btn_enqure)
    Button mBtnEnqure;
    /**
     * Balance string from the last code-20 reply, which the watcher parses as a double when
     * comparing entered amounts.
     */
    private String allMoney;
    /**
     * Account key from the code-20 reply, passed on to TradingRecordActivity.
     */
    private String accountKey;
    //1金额正确 2 金额已超过可提现余额 3 您输入的不符合提现规则
    private int flag = 1;
    private AccountPresenter mAccountPresenter;
    /**
     * Key of the pending withdrawal, set only when the code-20 reply reports hasCath; the cancel
     * request sends it.
     */
    private String cathPkey;
    @BindView(R.id.linear_input_money)
    LinearLayout mLinearInputMoney;
    @BindView(R.id.relative_withdraw_status)
    RelativeLayout mRelativeWithdrawStatus;
    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithdrawMoney;
    @BindView(R.id.tv_withdraw_status)
    TextView mTvWithdrawStatus;
    private boolean card=false;
    /**
     * Set when a code-20 reply has no result. Nothing in this class resets it, so from then on the
     * watcher returns at once and never validates input or enables the button.
     */
    private boolean isNull=false;
    /**
     * Copied from the account result. When it is false, the submit path shows a dialog instead of
     * requesting a quote.
     */
    private boolean bankCard;
    @BindView(R.id.linear_money)
    LinearLayout mLinearMoney;
    /**
     * Fee rate text from the account result. An empty string hides the status line; otherwise the
     * line shows the rate as a percentage in the normal colour.
     */
    private String rate;

    @Override
    public int getView() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("账户查看");
        // The right title button opens the transaction record screen; see the rightbutton case in
        // onViewClicked.
        mRightbutton.setVisibility(View.VISIBLE);
        mRightbutton.setText("交易记录");
        mRightbutton.setTextColor(getResources().getColor(R.color.text1));
    }

    @Override
    public void initData() {
        // Defaults to false when the launching intent lacks the extra, and in that case every
        // press of the main button only shows a toast.
        card=getIntent().getBooleanExtra("card",false);
        mAccountPresenter = new AccountPresenter(this);
        //商户账户信息
        mAccountPresenter.getAccountMoney(this, zProgressHUD, 20);
        //输入框输入数字变化监听
        mEtAccountInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns early when the account reply had no result, because allMoney and rate
                // were never filled in from it.
                if (isNull){
                    return;
                }

                // Empty input disables the button and shows the rate line again instead of an
                // error.
                if (TextUtils.isEmpty(s)) {
                    mImgInputDelete.setVisibility(View.INVISIBLE);
                    mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_unselect);
                    mBtnEnqure.setEnabled(false);
                    if (rate.equals("")){
                        //隐藏提现状态
                        mTvStatusFlag.setVisibility(View.GONE);
                    }else {
                        mTvStatusFlag.setVisibility(View.VISIBLE);
                        mTvStatusFlag.setTextColor(getResources().getColor(R.color.color_tv1));
                        mTvStatusFlag.setText("当前费率："+rate+"%");
                    }
                    //金额输入为空

                } else {
                    mImgInputDelete.setVisibility(View.VISIBLE);
                    mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_select);
                    mBtnEnqure.setEnabled(true);
                    mTvStatusFlag.setTextColor(getResources().getColor(R.color.color_flag_red));

                    // Example with a balance of 250.00: typing 150 gives 150 % 100 = 50, so flag
                    // becomes 3. Typing 300 passes the multiple-of-100 check, but 300 > 250.0, so
                    // flag becomes 2. Typing 200 passes both checks, so flag becomes 1 and the
                    // rate line returns. Error texts stay red from the line above; only the valid
                    // case switches back to the normal colour.
                    int amount = Integer.parseInt(s.toString());
                    double balance = Double.parseDouble(allMoney);
                        //符合当前选择的提现规则(只能输100的整数倍)
                        if (amount % 100 != 0) {
                            mTvStatusFlag.setText("您输入的不符合提现规则");
                            flag = 3;
                        } else {
                            if (amount> balance) {
                                //提现金额已超过可提现余额
                                mTvStatusFlag.setText("金额已超过可提现余额");
                                flag = 2;
                            } else {
                                flag = 1;
                                if (rate.equals("")){
                                    mTvStatusFlag.setVisibility(View.GONE);
                                }else {
                                    mTvStatusFlag.setVisibility(View.VISIBLE);
                                    mTvStatusFlag.setTextColor(getResources().getColor(R.color.color_tv1));
                                    mTvStatusFlag.setText("当前费率："+rate+"%");
                                }
                                //金额正确
                            }
                        }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.btn_enqure, R.id.image_back,R.id.img_input_delete,R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_input_delete:
                //清空输入框
                mEtAccountInputMoney.setText("");
                break;
            case R.id.rightbutton:
                startActivity(new Intent(this, TradingRecordActivity.class).putExtra("accountKey",accountKey));
                break;
            case R.id.btn_enqure:
                // Checked before the button mode, so without the card extra none of submit, cancel
                // or reapply can run.
                if (!card){
                    MyToast.showShort(this,"没有银行卡信息不能提现");
                    return;
                }


                // The button text, set either in onRequestDataSuccess or in the reapply branch
                // below, selects which action this click performs.
                if (mBtnEnqure.getText().equals("提现申请")) {
                    if (!bankCard){
                        MyDialog.Dialog_One(this,"非本人银行卡不能提现");
                        return;
                    }
                    // flag holds the result of the last edit. Only value 1 sends the quote request
                    // (21), and its reply opens a confirmation dialog rather than applying
                    // directly.
                    switch (flag) {
                        case 1:
                            mAccountPresenter.getWithDrawMoney(this, mEtAccountInputMoney.getText().toString().trim(), zProgressHUD, 21);
                            break;
                        case 2:
                            //提现金额已超过可提现余额
                            MyToast.showShort(this, "金额已超过可提现余额");
                            break;
                        case 3:
                            MyToast.showShort(this, "您输入的不符合提现规则");
                            break;
                        default:
                            break;
                    }
                } else if (mBtnEnqure.getText().equals("撤销申请")) {
                    //撤销该订单申请
                    mAccountPresenter.deleteApplyMoney(this, cathPkey, zProgressHUD, 23);
                } else if (mBtnEnqure.getText().equals("再次申请")) {
                    //再次申请
                    //显示金额输入框
                    mLinearInputMoney.setVisibility(View.VISIBLE);
                    //隐藏提现状态
                    mRelativeWithdrawStatus.setVisibility(View.GONE);
                    //显示当前费率
                    if (rate.equals("")){
                        mTvStatusFlag.setVisibility(View.GONE);
                    }else {
                        mTvStatusFlag.setVisibility(View.VISIBLE);
                        mTvStatusFlag.setTextColor(getResources().getColor(R.color.color_tv1));
                        mTvStatusFlag.setText("当前费率："+rate+"%");
                    }
                    //清空输入框的内容
                    mEtAccountInputMoney.setText("");

                    //设置点击按钮的不可点击状态
                    mBtnEnqure.setText("提现申请");
                    // Clearing the input above already disables the button through the watcher,
                    // and these lines set the same state explicitly. The new text routes the next
                    // click to the submit path once a valid amount is typed.
                    mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_unselect);
                    mBtnEnqure.setEnabled(false);

                }

                break;
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object backdata) {
        // Request codes are 20 for account info, 21 for the fee quote, 22 for apply and 23 for
        // cancel. Code 20 receives an AccountBean, while the others receive a JSON string.
        switch (requestCode) {
            case 20:
                //获取了商户账户信息
                AccountBean accountBean = (AccountBean) backdata;
                // With no result, every account field stays unset and the screen is left as it
                // was, apart from the watcher being switched off.
                if (accountBean.mResult == null) {
                    isNull = true;
                    return;
                }
                allMoney = accountBean.mResult.account;
                accountKey = accountBean.mResult.accountPkey;
                bankCard=accountBean.mResult.bankCard;
                rate=accountBean.mResult.rate;
                //当前账户余额
                mTvAccountMoney.setText("￥" + accountBean.mResult.account);
                //判断是否有待提现的信息
                if (accountBean.mResult.hasCath) {
                    // Pending withdrawal: the input is hidden, and the status panel shows the
                    // amount and status name. The button's text and enabled state are then chosen
                    // by the status code below.
                    cathPkey = accountBean.mResult.cathPkey;
                    //隐藏金额输入框
                    mLinearInputMoney.setVisibility(View.GONE);
                    //隐藏提现状态
                    mTvStatusFlag.setVisibility(View.GONE);
                    //显示提现状态
                    mRelativeWithdrawStatus.setVisibility(View.VISIBLE);
                    //提现金额
                    mTvWithdrawMoney.setText(accountBean.mResult.makeAmt);
                    //提现状态
                    mTvWithdrawStatus.setText(accountBean.mResult.statusName);
                    // Status "1" allows cancelling, and "2" shows the cancel text but disabled.
                    // Statuses "3", "4" and "5" offer reapplying. Any other status leaves the
                    // button exactly as it was before this reply.
                    if (accountBean.mResult.status.equals("1")) {
                        //可点击状态
                        mBtnEnqure.setText("撤销申请");
                        mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_select);
                        mBtnEnqure.setEnabled(true);
                    } else if (accountBean.mResult.status.equals("2")) {
                        //不可以点击的状态
                        mBtnEnqure.setText("撤销申请");
                        mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_unselect);
                        mBtnEnqure.setEnabled(false);
                    } else if (accountBean.mResult.status.equals("3")) {
                        mBtnEnqure.setText("再次申请");
                        mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_select);
                        mBtnEnqure.setEnabled(true);
                    } else if (accountBean.mResult.status.equals("4")) {
                        mBtnEnqure.setText("再次申请");
                        mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_select);
                        mBtnEnqure.setEnabled(true);
                    } else if (accountBean.mResult.status.equals("5")) {
                        mBtnEnqure.setText("再次申请");
                        mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_select);
                        mBtnEnqure.setEnabled(true);
                    }
                } else {
                    //没有待提现信息
                    //显示金额输入框
                    mLinearInputMoney.setVisibility(View.VISIBLE);

                    //隐藏提现状态
                    mRelativeWithdrawStatus.setVisibility(View.GONE);
                    // No pending withdrawal: the button starts disabled, and the watcher enables
                    // it once an amount is typed.
                    if (rate.equals("")){
                        mTvStatusFlag.setVisibility(View.GONE);
                    }else {
                        mTvStatusFlag.setVisibility(View.VISIBLE);

                        mTvStatusFlag.setTextColor(getResources().getColor(R.color.color_tv1));
                        mTvStatusFlag.setText("当前费率："+rate+"%");
                    }

                    //设置点击按钮的不可点击状态
                    mBtnEnqure.setText("提现申请");
                    mBtnEnqure.setBackgroundResource(R.drawable.bg_shape_account_unselect);
                    mBtnEnqure.setEnabled(false);

                }


                break;
            case 21:
                //返回了提现额
                try {
                    // Parse failures are only logged. A reply whose success flag is false is
                    // ignored and the screen stays as it is.
                    JSONObject jsonObject = new JSONObject((String) backdata);
                    if (jsonObject.optBoolean("success")) {
                        // The result field holds JSON as a string, hence the second parse. Its
                        // makeAmt is the amount the dialog reports as the actual payout.
                        JSONObject result = new JSONObject(jsonObject.optString("result"));
                        //提现信息
                        getWithDrawFlag(result.optString("makeAmt"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                //申请提现的成功返回
                try {
                    JSONObject jsonObject = new JSONObject((String) backdata);
                    if (jsonObject.optBoolean("success")) {
                        // A successful apply re-requests code 20, so the screen is redrawn from
                        // the account state the server now reports.
                        MyToast.showShort(this, "申请成功");
                        //请求商户账户信息
                        mAccountPresenter.getAccountMoney(this, zProgressHUD, 20);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                //撤销提现申请
                try {
                    JSONObject jsonObject = new JSONObject((String) backdata);
                    if (jsonObject.optBoolean("success")) {
                        MyToast.showShort(this, "撤销成功");
                        //请求商户账户信息
                        mAccountPresenter.getAccountMoney(this, zProgressHUD, 20);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Confirm sends the apply request (22) with the input box's text as read at the moment of
     * confirming, not when the quote was requested. Cancel only closes the dialog without sending
     * anything.
     */
    private void getWithDrawFlag(String mTemp) {
        FacilityDialog dialogInput = new FacilityDialog(this).setCancleOnTouchOut(false);
        dialogInput.setTvFlag("提现注意事项")
                .setTvContent("提现存在汇率，实际提现金额为" + mTemp + "元").setTvEnqure("同意")
                .setDialogLister(new FacilityDialog.Lister() {
                    @Override
                    public void onConfirm(FacilityDialog dialogInput) {
                        mAccountPresenter.addApplyMoney(AccountActivity.this, mEtAccountInputMoney.getText().toString().trim(), zProgressHUD, 22);
                        dialogInput.dismiss();
                    }

                    @Override
                    public void onCancle(FacilityDialog dialogInput) {
                        dialogInput.dismiss();
                    }
                });
        dialogInput.show();
    }

}
