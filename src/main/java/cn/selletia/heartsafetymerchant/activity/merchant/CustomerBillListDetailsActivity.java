/*
 * Shows one customer bill handed over by the bill list and makes no network request. The base
 * activity inflates the layout returned by getView and then calls initView, which reads the bill
 * from the intent and fills every field at once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 账单明细详情：显示列表传来的一条账单（extra "billBean"），不再请求
 */
public class CustomerBillListDetailsActivity extends MyBaseActivity {
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.receivable)
    TextView receivable;
    @BindView(R.id.received)
    TextView received;
    @BindView(R.id.uncollected)
    TextView uncollected;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.remarks)
    TextView remarks;

    @Override
    public int getView() {
        return R.layout.activity_customer_bill_list_details;
    }

    @Override
    protected void initView() {
        title(true, "账单详情");
        // The caller must put a BillBean under the key "billBean". Every line below dereferences
        // it without a null check.
        BillBean billBean = (BillBean) getIntent().getSerializableExtra("billBean");
        type.setText(StringUtil.setIsEmpty(billBean.customerLineTypeName));
        name.setText(StringUtil.setIsEmpty(billBean.name));
        // Contacts and mobile are joined with no separator, each turned into "" when empty. The
        // result goes through setIsEmpty once more, so that call sees the joined string and not
        // the two parts.
        phone.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(billBean.contacts, "") + StringUtil.setIsEmptyResult(billBean.mobile, "")));
        // collectionDate is passed first and createdTime second, so the shown time is chosen
        // between those two fields.
        time.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(billBean.collectionDate, billBean.createdTime)));
        // The three amount fields use "0.00" as the second argument instead of setIsEmpty.
        receivable.setText(StringUtil.setIsEmptyResult(billBean.receivableAmt, "0.00"));
        received.setText(StringUtil.setIsEmptyResult(billBean.receivedAmt, "0.00"));
        uncollected.setText(StringUtil.setIsEmptyResult(billBean.uncollectedAmt, "0.00"));
        collection.setText(StringUtil.setIsEmpty(billBean.collectionMethodName));
        payment.setText(StringUtil.setIsEmpty(billBean.paymentMethodName));
        remarks.setText(StringUtil.setIsEmpty(billBean.remark));
    }
}
