/*
 * A form that adds one manual bill for a customer passed in as extras. The customer fields are
 * copied into a BillBean at start. Every change to the collection chooser, the payment chooser or
 * the amount calls save, which decides whether the add button is enabled. On add, the choices are
 * mapped to server codes and sent through BillPresenter under code 10; success returns RESULT_OK
 * with an empty intent. The activity itself is the TextWatcher for the amount field, while the
 * remark has its own watcher that only updates the character counter.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.BillPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

/**
 * 给列表传来的客户（pkey、name、contacts、mobile）新增一笔账单（手动录入，同 CustomerBillAddActivity），
 * 成功后返回 RESULT_OK
 */
public class CustomerBillListAddActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.customer_phone)
    TextView customerPhone;
    //收款 0现收 1挂账
    @BindView(R.id.collection)
    SingleChooseView collection;
    @BindView(R.id.payment_r)
    View paymentR;
    //支付方式 0现金 1微信 2支付宝
    @BindView(R.id.payment)
    SingleChooseView payment;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.add)
    TextView add;

    /**
     * Both are created during field initialisation; the same billBean is reused, so each tap
     * overwrites its fields before sending.
     */
    private BillPresenter billPresenter = new BillPresenter(this);
    private BillBean billBean = new BillBean();

    @Override
    public int getView() {
        return R.layout.activity_customer_bill_list_add;
    }

    @Override
    protected void initView() {
        title(true, "新增账单");
        // The customer key arrives as a string and travels to the server inside the bean.
        billBean.pkey = getIntent().getStringExtra("pkey");
        billBean.name = getIntent().getStringExtra("name");
        billBean.contacts = getIntent().getStringExtra("contacts");
        billBean.mobile = getIntent().getStringExtra("mobile");
        merchant.setText(billBean.name);
        // contacts and mobile are joined with no separator, and the outer setIsEmpty is applied to
        // the joined text.
        customerPhone.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(billBean.contacts, "") + StringUtil.setIsEmptyResult(billBean.mobile, "")));
        collection.setSize(2, 4);
        collection.setText("现收", "挂账", "");
        // Defaults are cash receipt with cash payment, so entering an amount is enough to enable
        // the button.
        collection.setChoose(0);
        collection.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // 挂账不收款，不选支付方式
                paymentR.setVisibility(item == 1 ? View.GONE : View.VISIBLE);
                // Re-checked here because switching to on account removes the need for a payment
                // method.
                save();
            }
        });
        payment.setText("现金", "微信", "支付宝");
        payment.setChoose(0);
        payment.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                save();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length after every edit; 12 characters read as 12/200.
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        // Each amount edit reaches the activity's own afterTextChanged, which calls save again.
        price.addTextChangedListener(this);
        price.setIntegerDigits(8);
        // Sets the button state before any input; with an empty amount the button starts disabled.
        save();
    }

    @OnClick(R.id.add)
    public void onViewClicked(View view) {
        // Bills from this screen are always sent with the manual receipt line type.
        billBean.customerLineType = "MANUAL_RECEIPT";
        billBean.collectionMethod = collection.choose == 0 ? "CASH_RECEIPT" : "ON_ACCOUNT";
        // 只有现收带支付方式
        billBean.paymentMethod = null;
        // For on account, paymentMethod stays null; a payment choice outside 0 to 2 would also
        // leave it null.
        if (collection.choose == 0) {
            switch (payment.choose) {
                case 0:
                    billBean.paymentMethod = "CASH";
                    break;
                case 1:
                    billBean.paymentMethod = "WX";
                    break;
                case 2:
                    billBean.paymentMethod = "ZHIFUBAO";
                    break;
            }
        }
        // The amount is sent as trimmed text, with no numeric parsing here.
        billBean.receivableAmt = price.getText().toString().trim();
        billBean.remark = mEtContent.getText().toString().trim();
        billPresenter.billAdd(this, billBean, zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1 result1 = (Result1) data;
            if (result1.success) {
                MyToast.showShort(this, "新增成功！", true, true);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /** 有金额、选了收款方式，现收时还选了支付方式，才能提交 */
    private boolean save() {
        // A choose value above -1 means an option is selected; on account with an amount of "50"
        // enables the button even if no payment method is chosen.
        boolean ok = !StringUtil.isEmpty(price.getText().toString().trim()) && collection.choose > -1
                && (collection.choose != 0 || payment.choose > -1);
        add.setEnabled(ok);
        return ok;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the price field is registered with this watcher, so only amount edits reach this
        // method.
        save();
    }
}
