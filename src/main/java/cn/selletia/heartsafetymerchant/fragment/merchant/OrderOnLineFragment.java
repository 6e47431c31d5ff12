/*
 * Shows online orders in a paged pull-to-refresh list and opens an order's detail screen when it
 * is tapped. Paging is driven by the server: onLoadMore requests the current page without changing
 * it, and onRequestSuccess sets page to the response's nextPage. A nextPage of 0 ends paging.
 * mOrderDetailsList mirrors the loaded rows so that clicks can find an order's pkey by position.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderOnlineDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.SpacesItemDecoration;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderOnLineAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.MyBaseFragment;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.OrderPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderOnLineFragment extends MyBaseFragment implements BaseNet {
    private OrderPresenter mOrderPresenter;
    /**
     * Holds the page to request next. It is set to 0 on refresh and replaced by each successful
     * response's nextPage.
     */
    private int page = 0;
    private OrderOnLineAdapter mOrderOnLineAdapter;
    @BindView(R.id.xrv_onlineorder)
    XRecyclerView mXrvOnlineorder;


    private List<OrderOnlineBean.Data.OrderDetails> mOrderDetailsList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderonline;
    }

    @Override
    protected void initView() {
        mOrderPresenter = new OrderPresenter(this);

        mOrderPresenter = new OrderPresenter(this);
        mXrvOnlineorder.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        // Adds a 5 dp gap, converted to pixels, between list items.
        mXrvOnlineorder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(UIUtils.getContext(), 5)));
        mOrderOnLineAdapter = new OrderOnLineAdapter(mOrderDetailsList);
        mXrvOnlineorder.setAdapter(mOrderOnLineAdapter);
        mXrvOnlineorder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mOrderPresenter.getOrderOnline(getActivity(), page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // There is no increment here because page already holds the nextPage value from
                // the last response.
                mOrderPresenter.getOrderOnline(getActivity(), page + "", zProgressHUD, 20);
            }
        });
        mXrvOnlineorder.refresh();

        //点击Item
        mOrderOnLineAdapter.setOnItemClickItem(new OrderOnLineAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderOnlineDetailsActivity.class);
                intent.putExtra("orderkey", mOrderDetailsList.get(position).pkey);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {

        // The request code is not checked, so every success callback is treated as an online-order
        // response.
        OrderOnlineBean orderOnlineBean = (OrderOnlineBean) data;
        if (orderOnlineBean.success) {
            // An empty page leaves mOrderDetailsList and the adapter as they were and turns off
            // load-more.
            if (orderOnlineBean.mData.mOrderDetailsList == null || orderOnlineBean.mData.mOrderDetailsList.size() == 0) {
                mXrvOnlineorder.refreshComplete();
                mXrvOnlineorder.setNoMore(true);
            } else {
                // Page 0 clears the mirror and replaces the adapter data; any later page appends.
                // In both cases the new rows are then added to the mirror.
                if (page == 0) {
                    mOrderDetailsList.clear();
                    mXrvOnlineorder.refreshComplete();
                    mOrderOnLineAdapter.upData(orderOnlineBean.mData.mOrderDetailsList);
                } else {
                    mXrvOnlineorder.loadMoreComplete();
                    mOrderOnLineAdapter.addItem(orderOnlineBean.mData.mOrderDetailsList);
                }
                mOrderDetailsList.addAll(orderOnlineBean.mData.mOrderDetailsList);
            }

            // For example, a nextPage of 3 makes the next load-more request "3", and a nextPage of
            // 0 turns off load-more just below.
            page = orderOnlineBean.mData.nextPage;

            if (page == 0) {
                mXrvOnlineorder.setNoMore(true);
            }

        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        // A failure leaves page unchanged, so the next attempt requests the same page again.
        if (page == 0) {
            mXrvOnlineorder.refreshComplete();
        } else {
            mXrvOnlineorder.loadMoreComplete();
        }
    }

}
