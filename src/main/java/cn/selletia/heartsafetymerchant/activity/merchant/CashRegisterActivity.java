/*
 * A form to apply for a cash adjustment, above the list of earlier adjustments, both served by
 * CashPresenter through URLs passed in as extras. initData loads the list under code 10. The apply
 * button checks the two amounts and submits under code 20. A successful submission clears the
 * inputs and repeats the code 10 load, so the new record appears without leaving the screen. The
 * two answers come in different shapes: code 10 as a parsed CashBean, and code 20 as a raw JSON
 * string parsed here.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CashAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.CashBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CashPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金调整（签到登记）：extras cashName、cashUrl（调整记录）、cashApplyUrl（申请调整）。
 * 上方填写交易日期、原金额、实际金额与备注提交申请，下方列出已有的调整记录。
 */
public class CashRegisterActivity extends MyBaseActivity {
    @BindView(R.id.tv_trade_time)
    TextView mTvTradeTime;
    @BindView(R.id.et_original)
    EditText mEtOriginal;
    @BindView(R.id.et_reality)
    EditText mEtReality;
    @BindView(R.id.et_rem)
    EditText mEtRem;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private CashPresenter cashPresenter;
    private CashAdapter cashAdapter;
    /**
     * Endpoint for listing records, used both on first load and after each successful submission.
     */
    private String cashUrl;
    /**
     * Endpoint the application is submitted to.
     */
    private String cashApplyUrl;

    @Override
    public int getView() {
        return R.layout.activity_cash_register;
    }

    @Override
    protected void initView() {
        title(true, getIntent().getStringExtra("cashName"));
        cashUrl = getIntent().getStringExtra("cashUrl");
        cashApplyUrl = getIntent().getStringExtra("cashApplyUrl");
        cashPresenter = new CashPresenter(this);
        // The initial value and a picked date both use format code 1. The text of this view is
        // what gets submitted as the trade date.
        mTvTradeTime.setText(StringUtil.getNewTime(1));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cashAdapter = new CashAdapter(new ArrayList<CashBean.result>());
        mRv.setAdapter(cashAdapter);
    }

    @Override
    public void initData() {
        cashPresenter.queryCash(this, zProgressHUD, 10, cashUrl);
    }

    @OnClick({R.id.tv_trade_time, R.id.btn_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trade_time:
                // 交易日期不晚于今天
                Calendar start = Calendar.getInstance();
                // Calendar months start at 0, so this lower bound is the first day of January of
                // that year.
                start.set(2018, 0, 1);
                // The picker's range runs from that bound to the current moment and opens on
                // today; the chosen date replaces the shown text.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvTradeTime.setText(StringUtil.getTime(1, date));
                    }
                }).setRangDate(start, Calendar.getInstance()).setDate(Calendar.getInstance()).build().show();
                break;
            case R.id.btn_apply:
                String original = mEtOriginal.getText().toString().trim();
                String reality = mEtReality.getText().toString().trim();
                // Only the two amounts are required; the remark may be left empty.
                if (StringUtil.isEmpty(original) || StringUtil.isEmpty(reality)) {
                    MyToast.showShort(this, "请填写原金额和实际金额");
                    return;
                }
                // The displayed date text is sent exactly as shown.
                cashPresenter.applyCashModify(this, mTvTradeTime.getText().toString(), original, reality,
                        mEtRem.getText().toString().trim(), zProgressHUD, 20, cashApplyUrl);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 10:
                CashBean cashBean = (CashBean) object;
                if (cashBean.success) {
                    // A successful answer with a null result is treated as an empty list, which
                    // brings up the no-data hint.
                    ArrayList<CashBean.result> list = cashBean.result == null ? new ArrayList<CashBean.result>() : cashBean.result;
                    cashAdapter.refresh(list);
                    mTvNo.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // On failure, the server's msg appears in a one-button dialog and the list
                    // keeps its previous rows.
                    MyDialog.Dialog_One(this, cashBean.msg);
                }
                break;
            case 20:
                try {
                    // optBoolean gives false when "success" is absent, so such an answer takes the
                    // failure branch.
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        MyToast.showShort(this, "提交成功");
                        mEtOriginal.setText("");
                        mEtReality.setText("");
                        mEtRem.setText("");
                        // Reloads the list so the newly submitted application shows up.
                        cashPresenter.queryCash(this, zProgressHUD, 10, cashUrl);
                    } else {
                        MyDialog.Dialog_One(this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user sees no message and the inputs keep
                    // their values.
                    e.printStackTrace();
                }
                break;
        }
    }
}
