/*
 * Loads one market bill by its "pkey" extra with request code 10 and fills the detail views when
 * the answer arrives. The paid-only block (paidL) is first shown or hidden from the "type" extra
 * so the screen looks right while loading. It is then set again from the bill's own payStatus.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.MerchantBillDetails;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 账单详情：extras type（"0" 未缴费，"1" 已缴费）与 pkey；已缴费的账单另显示缴费时间与单号。
 */
public class MerchantBillDetailsActivity extends MyBaseActivity {
    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.this_cost)
    TextView thisCost;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.merchant_name)
    TextView merchantName;
    @BindView(R.id.booth)
    TextView booth;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.period)
    TextView period;
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.paid_l)
    LinearLayout paidL;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_number)
    TextView payNumber;
    private MerchantPresenter merchantPresenter;

    @Override
    public int getView() {
        return R.layout.activity_merchant_bill_details;
    }

    @Override
    protected void initView() {
        title(true, "账单详情");
        // This is only a provisional state until the response arrives. The answer overwrites it at
        // the end of onRequestDataSuccess, so the server's payStatus wins over the extra.
        paidL.setVisibility("0".equals(getIntent().getStringExtra("type")) ? View.GONE : View.VISIBLE);
        merchantPresenter = new MerchantPresenter(this);
        merchantPresenter.billDetail(this, getIntent().getStringExtra("pkey"), zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        if (requestCode == 10) {
            // Unchecked cast: the presenter must deliver a Result1<MerchantBillDetails> for code
            // 10.
            Result1<MerchantBillDetails> result = (Result1<MerchantBillDetails>) object;
            if (result.success && result.result != null) {
                MerchantBillDetails bill = result.result;
                typeName.setText(StringUtil.setIsEmpty(bill.typeName));
                thisCost.setText("￥" + StringUtil.setIsEmpty(bill.thisCost));
                payStatus.setText(StringUtil.setIsEmpty(bill.payStatusName));
                merchantName.setText("商户：" + StringUtil.setIsEmpty(bill.merchantName));
                booth.setText("摊位：" + StringUtil.setIsEmpty(bill.booth));
                // The bill field is spelled moblie and is used as it stands.
                mobile.setText("电话：" + StringUtil.setIsEmpty(bill.moblie));
                period.setText("账期：" + StringUtil.setIsEmpty(bill.startDate) + " 至 " + StringUtil.setIsEmpty(bill.endDate));
                data.setText("上期读数：" + StringUtil.setIsEmpty(bill.lastData) + "  本期读数：" + StringUtil.setIsEmpty(bill.thisData));
                // BigDecimal formatting: stripTrailingZeros removes padding, so 1.500 becomes 1.5.
                // toPlainString prevents exponent output, so 10.00, which strips to 1E+1, prints
                // as "10". A null price shows "-".
                price.setText("单价：" + (bill.price == null ? "-" : bill.price.stripTrailingZeros().toPlainString()));
                payTime.setText("缴费时间：" + StringUtil.setIsEmpty(bill.payTime));
                payNumber.setText("缴费单号：" + StringUtil.setIsEmpty(bill.payNumber));
                // The pay time and pay number are always written, even for unpaid bills. This line
                // decides whether they are visible.
                paidL.setVisibility(bill.payStatus ? View.VISIBLE : View.GONE);
            }
        }
    }
}
