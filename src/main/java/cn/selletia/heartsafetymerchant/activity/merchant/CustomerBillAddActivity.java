/*
 * Form for recording a new bill against a customer. The user picks a customer in
 * SelectCustomerActivity (request code 2), enters an amount and a remark, and chooses a collection
 * method; a payment method is chosen only when collection choice 0 is selected. save() re-checks
 * the form after every amount edit and every chooser tap, and turns the add button on or off.
 * Pressing add fills billBean from the form and sends it with request code 10. A successful reply
 * returns RESULT_OK to the caller and closes the screen, and the bill list answers that result
 * with a refresh.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.BillPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerBillAddActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.payment)
    SingleChooseView payment;
    @BindView(R.id.collection)
    SingleChooseView collection;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    private SaleDetailsAdapter saleDetailsAdapter;
    private BillPresenter billPresenter = new BillPresenter(this);
    RecyclerView mRv;
    TextView num;
    AppBarLayout appbar;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    private int maxSelectNum = 3;
    private Map<String, GoodsListBean.Data.GoodsDetails> map = new LinkedHashMap<>();
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.payment_r)
    RelativeLayout paymentR;
    private String type;
    @BindView(R.id.customer_r)
    RelativeLayout customerR;
    @BindView(R.id.customer_name)
    TextView customerName;
    @BindView(R.id.customer_phone)
    TextView customerPhone;

    @Override
    public int getView() {
        return R.layout.activity_sale_customer_bill_add;
    }

    @Override
    protected void initView() {
        title(true, "新增账单");
        // The add button stays off until save() accepts the form; the amount is still empty at
        // this point, so nothing can be submitted yet.
        add.setEnabled(false);
        // The remark gets its own watcher that only updates the counter, for example "37/200"
        // after 37 characters. It never calls save(), because the remark has no effect on whether
        // the form can be sent.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        collection.setSize(2, 4);
        collection.setText("现收", "挂账", "");
        payment.setText("现金", "微信", "支付宝");
        // Both choosers are preset to index 0. save() checks only the amount and these two
        // choices, not the customer.
        collection.setChoose(0);
        collection.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // Choices 1 and 2 need no payment method, so its row is hidden; choice 0 shows the
                // row again. save() then re-evaluates the button for the new choice.
                switch (item) {
                    case 1:
                    case 2:
                        paymentR.setVisibility(View.GONE);
                        break;
                    default:
                        paymentR.setVisibility(View.VISIBLE);
                        break;
                }
                save();
            }
        });
        payment.setChoose(0);
        payment.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                save();
            }
        });
        price.addTextChangedListener(this);
        price.setIntegerDigits(8);
    }

    private CustomerBean customerBean = new CustomerBean();

    @OnClick({R.id.add, R.id.r_merchant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Collection indices 0, 1 and 2 map to CASH_RECEIPT, ON_ACCOUNT and
                // NO_BOOKKEEPING; any other value leaves the earlier collectionMethod in billBean.
                switch (collection.choose) {
                    case 0:
                        billBean.collectionMethod = "CASH_RECEIPT";
                        break;
                    case 1:
                        billBean.collectionMethod = "ON_ACCOUNT";
                        break;
                    case 2:
                        billBean.collectionMethod = "NO_BOOKKEEPING";
                        break;
                }
                // A payment method is written only for collection 0, where payment indices 0, 1
                // and 2 become CASH, WX and ZHIFUBAO.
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
                // The amount is sent as trimmed text, not parsed. pkey and name come from the last
                // selected customer, or from the initial CustomerBean if none was picked.
                billBean.receivableAmt = price.getText().toString().trim();
                billBean.remark = mEtContent.getText().toString().trim();
                billBean.pkey = customerBean.pkey;
                billBean.name = customerBean.name;
                billBean.customerLineType = "MANUAL_RECEIPT";
                billPresenter.billAdd(this, billBean, zProgressHUD, 10);
                break;
            case R.id.r_merchant:
                Intent intent = new Intent(this, SelectCustomerActivity.class);
                // The current customer is passed along, and the picked one comes back in
                // onActivityResult under code 2.
                intent.putExtra("customerBean", customerBean);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "新增成功！", true, true);
                    // The launching intent is returned with RESULT_OK. CustomerBillActivity
                    // started this screen with code 1 and refreshes on that result. A failed reply
                    // keeps the screen open with the form unchanged.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Watches only the price field, which registers this class in initView; each edit re-runs
     * save().
     */
    @Override
    public void afterTextChanged(Editable s) {
        save();
    }

    /**
     * Returns the same state it sets on the add button. For example, amount "100" with collection
     * 1 enables the button, amount "100" with collection 0 and payment -1 disables it, and an
     * empty amount disables it whatever is chosen. A choose value of -1 or below counts as nothing
     * selected.
     */
    private boolean save() {
        String p = price.getText().toString().trim();
        if (StringUtil.isEmpty(p) || collection.choose <= -1) {
            add.setEnabled(false);
            return false;
        }
        if (collection.choose == 0) {
            if (payment.choose > -1) {
                add.setEnabled(true);
                return true;
            } else {
                add.setEnabled(false);
                return false;
            }
        } else {
            add.setEnabled(true);
            return true;
        }
    }


    /**
     * Filled in onViewClicked on each add press and sent as a whole to billAdd.
     */
    private BillBean billBean = new BillBean();

    private void setNum() {
        if (goodsDetails.size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + goodsDetails.size() + ")");
        }
    }

    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The reply replaces customerBean, so the next add press uses the new
                    // customer's pkey and name.
                    customerBean = (CustomerBean) data.getSerializableExtra("customerBean");
                    merchant.setText(customerBean.name);
                    // Customers whose type is not SYSTEM, including those with a null type, also
                    // show their contact name and phone; SYSTEM customers hide that row.
                    if (!"SYSTEM".equals(customerBean.customerType)) {
                        customerR.setVisibility(View.VISIBLE);
                        customerName.setText(customerBean.contacts);
                        customerPhone.setText(customerBean.mobile);
                    } else {
                        customerR.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private String sTime = "";
}
