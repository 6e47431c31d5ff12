/*
 * Shows one in-store order, passed in the "OriginList" intent extra as a serialized
 * OrderBean.Data.OrderData. initView fills the header fields and reveals the payment rows when
 * they apply. initData lists the order's goods from the same object, so it relies on initView
 * having read the extra.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.SpacesItemDecoration;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderUplineDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

public class OrderUplineDetailsActivity extends MyBaseActivity {


    private OrderUplineDetailsAdapter orderDetailsAdapter;
    /**
     * Set from the intent in initView and read again by initData.
     */
    private OrderBean.Data.OrderData orderArrayList;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.xrv_order)
    RecyclerView mXrvOrder;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;

    @Override
    public int getView() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        title(true, getResources().getString(R.string.OrderDetails));
        orderArrayList = (OrderBean.Data.OrderData) getIntent().getSerializableExtra("OriginList");
        mXrvOrder.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a gap of 1 dp converted to pixels.
        mXrvOrder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(this, 1.0F)));

        // The status view shows the order's payType value.
        tv_status.setText(orderArrayList.payType);
        tv_time.setText(orderArrayList.tradeTime);
        tv_orderid.setText(orderArrayList.orderNumber);
        // The ￥ sign is wrapped in small tags so it renders smaller than the amount beside it.
        tv_money.setText(Html.fromHtml("<font><small>￥</small></font>"+orderArrayList.tradeAmt));
        // The count is the number of entries in mOriginLists; 2 entries show as 共2件商品.
        tv_num.setText("共"+orderArrayList.mOriginLists.size()+"件商品");

        // The payment row is made visible only when epayType is non-empty. The card row also needs
        // epayType to equal 会员卡, and then shows cardNumber.
        if (!StringUtil.isEmpty(orderArrayList.epayType)) {
            rl_pay.setVisibility(View.VISIBLE);
            tv_pay_type.setText(orderArrayList.epayType);
            if(orderArrayList.epayType.equals("会员卡")){
                rl_vip.setVisibility(View.VISIBLE);
                tv_vip.setText(orderArrayList.cardNumber);
            }
        }
    }

    @Override
    public void initData(){

        orderDetailsAdapter = new OrderUplineDetailsAdapter(this, orderArrayList.mOriginLists);
        mXrvOrder.setAdapter(orderDetailsAdapter);
    }

}
