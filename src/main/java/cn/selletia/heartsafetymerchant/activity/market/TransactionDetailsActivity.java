/*
 * Shows one transaction as a header of trade fields above a list of the goods in the order.
 * initView installs an empty MarketOrderAdapter, then sends two independent requests keyed by the
 * same string pkey: tradeInfo under code 10, which also passes the "offlineTrade" extra, and
 * orderShopDetails under code 20. onRequestDataSuccess dispatches on the code, so the two answers
 * may arrive in either order and each fills only its own part of the screen. A failed or empty
 * answer leaves its part blank.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MarketOrderAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.OrderDetails;
import cn.selletia.heartsafetymerchant.model.market.TradeInfo;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 交易详情：交易信息（tradeInfo）和商品明细（orderShopDetails）。
 * extras：pkey 交易主键，offlineTrade 交易渠道（列表行的 channel）
 */
public class TransactionDetailsActivity extends MyBaseActivity {

    @BindView(R.id.merchantName)
    TextView merchantName;
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.channel)
    TextView channel;
    @BindView(R.id.tradeType)
    TextView tradeType;
    @BindView(R.id.orderAmt)
    TextView orderAmt;
    @BindView(R.id.tradeAmt)
    TextView tradeAmt;
    @BindView(R.id.tradeFee)
    TextView tradeFee;
    @BindView(R.id.statusName)
    TextView statusName;
    @BindView(R.id.tradeTime)
    TextView tradeTime;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private MarketOrderAdapter marketOrderAdapter;
    private MarketPresenter marketPresenter;

    @Override
    public int getView() {
        return R.layout.activity_transaction_details;
    }

    @Override
    protected void initView() {
        title(true, "交易详情");
        marketPresenter = new MarketPresenter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list so the RecyclerView is wired before any data
        // arrives; refresh replaces the rows when the code 20 answer comes in.
        marketOrderAdapter = new MarketOrderAdapter(new ArrayList<OrderDetails>());
        mRv.setAdapter(marketOrderAdapter);
        // Read as a string extra, and the same value keys both requests below.
        String pkey = getIntent().getStringExtra("pkey");
        marketPresenter.tradeInfo(this, pkey, getIntent().getStringExtra("offlineTrade"), zProgressHUD, 10);
        marketPresenter.orderShopDetails(this, pkey, zProgressHUD, 20);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1<TradeInfo> info = (Result1<TradeInfo>) data;
                if (info.success && info.result != null) {
                    TradeInfo t = info.result;
                    merchantName.setText(t.merchantName);
                    orderNumber.setText(t.orderNumber);
                    // channel is an object with getName; when it is null an empty string is shown
                    // instead.
                    channel.setText(t.channel == null ? "" : t.channel.getName());
                    // When tradeType is null, the paymentMethod text takes its place in the same
                    // view.
                    tradeType.setText(t.tradeType == null ? StringUtil.setIsEmpty(t.paymentMethod) : t.tradeType.getName());
                    // Amounts get a ¥ prefix and are otherwise printed exactly as received.
                    orderAmt.setText("¥" + t.orderAmt);
                    tradeAmt.setText("¥" + t.tradeAmt);
                    tradeFee.setText(StringUtil.setIsEmpty(t.tradeFee));
                    statusName.setText(t.statusName);
                    // tradeTime is shown when present, with createdTime passed as the fallback
                    // value.
                    tradeTime.setText(StringUtil.setIsEmptyResult(t.tradeTime, t.createdTime));
                }
                break;
            case 20:
                ResultList1<OrderDetails> details = (ResultList1<OrderDetails>) data;
                if (details.success && details.result != null) {
                    marketOrderAdapter.refresh(details.result);
                }
                break;
        }
    }
}
