/*
 * Shows the details of one online order whose id arrives in the "orderkey" intent extra. initView
 * asks OrderPresenter for the details, passing the progress HUD and request code 20, and prepares
 * the goods list. When the presenter reports success, onRequestDataSuccess fills the text fields
 * and lists the order's goods. Nothing is shown if the response's success flag is false.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderOnLineDetailsImgAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineDetailsBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.OrderPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;

public class OrderOnlineDetailsActivity extends MyBaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_arrivetime)
    TextView mTvArrivetime;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money1)
    TextView mTvMoney1;
    @BindView(R.id.tv_money2)
    TextView mTvMoney2;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.tv_orderid)
    TextView mTvOrderid;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_personinfo)
    TextView mTvPersoninfo;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    private String orderId = "";
    private OrderOnLineDetailsImgAdapter mOrderOnLineDetailsImgAdapter;
    private OrderPresenter mOrderPresenter;

    @Override
    public int getView() {

        return R.layout.activity_order_online_details;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("订单详情");
        // getStringExtra yields null when the extra is absent, and that null is then logged and
        // sent to the presenter unchanged.
        orderId = getIntent().getStringExtra("orderkey");
        MyLog.d("----线上订单id",orderId);

        mOrderPresenter = new OrderPresenter(this);
        mOrderPresenter.getOnlineOrderDetails(this, orderId, zProgressHUD, 20);
        // The layout manager is set after the request is made; the adapter is attached only later,
        // in onRequestDataSuccess.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvImg.setLayoutManager(linearLayoutManager);
        mRvImg.setNestedScrollingEnabled(false);
    }


    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // The request code is not checked, so every success reported to this activity is cast to
        // OrderOnlineDetailsBean.
        OrderOnlineDetailsBean orderOnlineDetailsBean = (OrderOnlineDetailsBean) data;
        if (orderOnlineDetailsBean.success) {
            mTvArrivetime.setText(orderOnlineDetailsBean.mData.fastTime);
            mTvStatus.setText(orderOnlineDetailsBean.mData.statusName);
            // Values are inserted as they come: a goodsNum of 3 shows as 共3件, and each amount
            // below gets a ￥ prefix.
            mTvNumber.setText("共" + orderOnlineDetailsBean.mData.goodsNum + "件");
            mTvMoney.setText("￥" + orderOnlineDetailsBean.mData.tradeAmt);
            mTvMoney1.setText("￥" + orderOnlineDetailsBean.mData.goodsAmt);
            mTvMoney2.setText("￥" + orderOnlineDetailsBean.mData.postAmt);
            mTvOrderid.setText(orderOnlineDetailsBean.mData.orderNumber);
            mTvTime.setText(orderOnlineDetailsBean.mData.intOrderDate);
            // Receiver name and mobile share one line, separated by a space.
            mTvPersoninfo.setText(orderOnlineDetailsBean.mData.receiver + " " + orderOnlineDetailsBean.mData.receiverMobile);
            mTvAddress.setText(orderOnlineDetailsBean.mData.receiverAddr);
            // A new adapter is built from the goods list on each successful response.
            mOrderOnLineDetailsImgAdapter = new OrderOnLineDetailsImgAdapter(orderOnlineDetailsBean.mData.mShopsList);
            mRvImg.setAdapter(mOrderOnLineDetailsImgAdapter);
        }

    }

}
