/*
 * Shows a paged list of upline orders in an XRecyclerView, fetched through OrderPresenter, with
 * results coming back through the BaseNet callbacks. Pull-to-refresh resets page to 0, and
 * load-more asks for whatever page the last response named as nextPage. On success the first page
 * replaces the adapter's data and later pages are added to it. Each page is also appended to
 * mOrderDetailsList, which item clicks index into. Tapping an order converts it to
 * OrderBean.Data.OrderData and opens the details screen.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderUplineDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.SpacesItemDecoration;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderUpLineAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.MyBaseFragment;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.model.merchant.OrderUplineBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.OrderPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单回溯
 */
public class OrderUpLineFragment extends MyBaseFragment implements BaseNet {


    @BindView(R.id.xrv_uplineorder)
    XRecyclerView mXrvUplineorder;

    private OrderPresenter mOrderPresenter;
    private OrderUpLineAdapter mOrderUpLineAdapter;
    /**
     * Page number sent with the next request. It is 0 for a refresh and afterwards comes from the
     * server's nextPage. A nextPage of 0 also marks the end of the list.
     */
    private int page = 0;
    /**
     * Click lookups read this list. It is cleared when page 0 arrives and grows by each non-empty
     * page, so it stays in the adapter's order.
     */
    private List<OrderUplineBean.Data.OrderDetails> mOrderDetailsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderupline;
    }

    @Override
    protected void initView() {
        mOrderPresenter = new OrderPresenter(this);
        mXrvUplineorder.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mXrvUplineorder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(UIUtils.getContext(), 5)));
        mOrderUpLineAdapter = new OrderUpLineAdapter(mOrderDetailsList);
        mXrvUplineorder.setAdapter(mOrderUpLineAdapter);
        mXrvUplineorder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // The last argument, 20, is the request code. onRequestSuccess ignores it because
                // this screen makes only this one request.
                mOrderPresenter.getOrderUpline(getActivity(), page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // Nothing increments page here, because onRequestSuccess has already set it to the
                // server's nextPage.
                mOrderPresenter.getOrderUpline(getActivity(), page + "", zProgressHUD, 20);
            }
        });
        // The listener is set before this call, so the first page loads through onRefresh as soon
        // as the view is set up.
        mXrvUplineorder.refresh();
        mOrderUpLineAdapter.setOnItemClickItem(new OrderUpLineAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderUplineDetailsActivity.class);
                // Passes the clicked order as the OrderData the detail screen reads (same JSON
                // keys); the position indexes mOrderDetailsList, which must stay aligned with the adapter.
                intent.putExtra("OriginList", MyApplication.gson.fromJson(MyApplication.gson.toJson(mOrderDetailsList.get(position)), OrderBean.Data.OrderData.class));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        OrderUplineBean orderUplineBean = (OrderUplineBean) data;
        if (orderUplineBean.success) {
            // A null or empty page ends the refresh spinner and turns off further load-more.
            if (orderUplineBean.mData.mOrderDetailsList != null && orderUplineBean.mData.mOrderDetailsList.size() != 0) {
                // Page 0 replaces the shown data. For example, a refresh that returns 20 orders
                // clears both lists and shows only those 20, while page 2 adds its orders after
                // the existing ones.
                if (page == 0) {
                    mOrderDetailsList.clear();
                    mXrvUplineorder.refreshComplete();
                    mOrderUpLineAdapter.upData(orderUplineBean.mData.mOrderDetailsList);
                } else {
                    mXrvUplineorder.loadMoreComplete();
                    mOrderUpLineAdapter.addItem(orderUplineBean.mData.mOrderDetailsList);
                }
                // This runs in both branches, after the adapter has been updated.
                mOrderDetailsList.addAll(orderUplineBean.mData.mOrderDetailsList);
            } else {
                mXrvUplineorder.refreshComplete();//已加载完毕
                mXrvUplineorder.setNoMore(true);
            }
            // For example, nextPage 3 makes the next onLoadMore send "3". nextPage 0 disables
            // load-more, so the list stops at the current page.
            page = orderUplineBean.mData.nextPage;
            if (page == 0) {
                mXrvUplineorder.setNoMore(true);
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String data) {
        // page is left unchanged on failure, so the next refresh or load-more asks for the same
        // page again. This step only stops the spinner that belongs to that kind of request.
        if (page == 0) {
            mXrvUplineorder.refreshComplete();
        } else {
            mXrvUplineorder.loadMoreComplete();
        }
    }
}
