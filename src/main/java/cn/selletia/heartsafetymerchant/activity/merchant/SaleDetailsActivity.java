/*
 * Shows one sale order read-only. The intent supplies pkey and type: type 1 (the default) loads
 * with saleGet, type 2 loads with saleTradeWarehousingGet, and any other type sends no request.
 * Both requests use code 10. The result reaches setText, which fills the goods list, item count
 * and order fields.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SalePresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import java.util.ArrayList;

/**
 * Describe: 订单详情
 */
public class SaleDetailsActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.real_price)
    TextView realPrice;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.payment_r)
    RelativeLayout paymentR;

    private SaleDetailsAdapter saleDetailsAdapter;
    private SalePresenter salePresenter = new SalePresenter(this);
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    /**
     * Title-bar background used while the app bar is expanded; collapsing switches it to white.
     */
    private int color=R.color.blue7;

    @Override
    public int getView() {
        return R.layout.activity_sale_details;
    }

    @Override
    protected void initView() {
        title(true, "订单详情");
        String pkey = getIntent().getStringExtra("pkey");
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    relativeTitle.setBackgroundColor(getResources().getColor(color));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));
                }
            }
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        saleDetailsAdapter = new SaleDetailsAdapter(goodsDetails);
        mRv.setAdapter(saleDetailsAdapter);

        // A missing "type" extra counts as 1.
        int type = getIntent().getIntExtra("type", 1);
        if(type==1)
            salePresenter.saleGet(this, pkey, zProgressHUD, 10);
        else if (type==2)
            salePresenter.saleTradeWarehousingGet(this, pkey, zProgressHUD, 10);
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {//销售详情
            // The cast is unchecked. result1.result is assumed to hold a SaleBean.
            Result1<SaleBean> result1 = (Result1) data;
            if (result1.success) {
                setText(result1.result);
            }
        }
    }


    private void setText(SaleBean resultBean) {
        // The count is read back from the adapter after upData, so it matches what the list shows.
        // An empty list gives blank text, and three items give "(3)".
        saleDetailsAdapter.upData(resultBean.goodsList);

        if(saleDetailsAdapter.getmDataList().size()<1)
            num.setText("");
        else
            num.setText("("+saleDetailsAdapter.getmDataList().size()+")");

        // Shows the first 16 characters of tradeCreatedTime. A shorter value throws
        // StringIndexOutOfBoundsException.
        day.setText(resultBean.tradeCreatedTime.substring(0, 16));
        merchant.setText(StringUtil.setIsEmpty(resultBean.customerName));
        // Contact name and mobile are joined with no separator, and each one falls back to an
        // empty string before the join.
        phone.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(resultBean.contacts, "") + StringUtil.setIsEmptyResult(resultBean.mobile, "")));
        collection.setText(StringUtil.setIsEmpty(resultBean.collectionMethodName));
        // A switch on a String throws NullPointerException when collectionMethod is null.
        // On-account and no-bookkeeping orders hide the payment row, while cash receipt and
        // unknown codes keep the row as laid out.
        switch (resultBean.collectionMethod) {
            case "CASH_RECEIPT":

                break;
            case "ON_ACCOUNT":
                paymentR.setVisibility(View.GONE);
                break;
            case "NO_BOOKKEEPING":
                paymentR.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        payment.setText(StringUtil.setIsEmpty(resultBean.paymentMethodName));
        orderPrice.setText(StringUtil.setIsEmpty(resultBean.orderAmt));
        // The paid amount shown comes from tradeAmt.
        realPrice.setText(StringUtil.setIsEmpty(resultBean.tradeAmt));
        remarks.setText(StringUtil.setIsEmpty(StringUtil.setIsEmpty(resultBean.remark)));
    }

}
