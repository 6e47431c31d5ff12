/*
 * Shows one bill passed in by the caller. initView reads the serialized BillContent from the
 * "bill" extra, and setData then copies its fields into the bound text views, so the extra must be
 * read before setData runs. Text fields go through StringUtil.setIsEmpty, meter readings are
 * formatted to three decimals, and amounts get a yuan prefix.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.market.BillContent;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 账单详情
 */

public class BillDetailsActivity extends MyBaseActivity {


    private BillContent billContent;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.bill_type)
    TextView billType;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.booth)
    TextView booth;
    @BindView(R.id.moblie)
    TextView moblie;
    @BindView(R.id.se)
    TextView se;
    @BindView(R.id.last_data)
    TextView lastData;
    @BindView(R.id.this_data)
    TextView thisData;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.this_cost)
    TextView thisCost;

    @Override
    public int getView() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void initView() {
        title(true,"账单详情");
        // The extra is cast without a check, and setData dereferences billContent at once, so a
        // caller must put a BillContent under the "bill" key.
        billContent = (BillContent) getIntent().getSerializableExtra("bill");
        setData();
    }

    private void setData() {
        payStatus.setText(billContent.payStatusName);
        // The badge text comes from payStatusName, but its background depends only on the boolean
        // payStatus: one drawable for true, another for false.
        if (billContent.payStatus){
            payStatus.setBackgroundResource(R.drawable.bg77);
        }else{
            payStatus.setBackgroundResource(R.drawable.bg76);
        }
        billType.setText(StringUtil.setIsEmpty(billContent.typeName));
        createTime.setText(StringUtil.setIsEmpty(billContent.createTime));

        merchant.setText(StringUtil.setIsEmpty(billContent.merchantName));
        booth.setText(StringUtil.setIsEmpty(billContent.booth));
        moblie.setText(StringUtil.setIsEmpty(billContent.moblie));
        // Start and end dates are each passed through setIsEmpty separately and then joined with a
        // tilde into one period string.
        se.setText(StringUtil.setIsEmpty(billContent.startDate)+"~"+StringUtil.setIsEmpty(billContent.endDate));

        // Readings use the pattern #####0.000 with scale 3, so at least one integer digit and
        // exactly three decimals are shown. The empty-string prefix turns the result into text.
        lastData.setText(""+ BigDecimalUtils.decimalFormat2(billContent.lastData,"#####0.000",3));
        thisData.setText(""+ BigDecimalUtils.decimalFormat2(billContent.thisData,"#####0.000",3));
        // Price and cost use the plain decimalFormat overload with a fullwidth yuan sign in front.
        price.setText("￥"+ BigDecimalUtils.decimalFormat(billContent.price));
        thisCost.setText("￥"+ BigDecimalUtils.decimalFormat(billContent.thisCost));
    }


}
