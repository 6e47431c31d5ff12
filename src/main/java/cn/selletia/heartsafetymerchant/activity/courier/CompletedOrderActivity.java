/*
 * Shows a pull-to-refresh, paged list of courier orders requested with status "4". `initView`
 * creates the presenter and list layout, and `initData` installs the refresh and load-more
 * listener and the adapter, then starts the first load. Replies arrive in `onRequestDataSuccess`
 * or `onRequestDataFaild`. Both read the shared `page` counter to decide whether to replace or
 * append rows, and to roll the counter back when a request fails.
 */
package cn.selletia.heartsafetymerchant.activity.courier;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.SpacesItemDecoration;
import cn.selletia.heartsafetymerchant.adapter.courier.CompletedOrderAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.courier.CourierOrderBean;
import cn.selletia.heartsafetymerchant.presenter.courier.CourierOrderPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderActivity extends MyBaseActivity {

    @BindView(R.id.xrv_order)
    XRecyclerView mXrvOrder;
    private CompletedOrderAdapter completedOrderAdapter;
    /**
     * The same list is handed to the adapter when it is built. It is cleared when page 0 arrives
     * and extended by every non-empty page.
     */
    private List<CourierOrderBean.Data.OrderDetails> expressOrderArrayList = new ArrayList<>();
    private CourierOrderPresenter mCourierOrderPresenter;
    /**
     * Zero-based index of the last page requested. A refresh resets it to 0, load-more raises it
     * before requesting, and a failure rolls it back.
     */
    private int page = 0;

    @Override
    public int getView() {
        return R.layout.activity_completed_order;
    }

    @Override
    protected void initView() {
        title(true, getResources().getString(R.string.Completed_order));
        mCourierOrderPresenter = new CourierOrderPresenter(this);
        mXrvOrder.setLayoutManager(new LinearLayoutManager(this));
        mXrvOrder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(this, 5)));
    }

    @Override
    public void initData() {
        super.initData();
        mXrvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mCourierOrderPresenter.getOrderDetails(CompletedOrderActivity.this, "4",
                        page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so the reply handler sees the page it asked for: after
                // pages 0 and 1 have loaded, the next load-more sends "2".
                page++;
                mCourierOrderPresenter.getOrderDetails(CompletedOrderActivity.this, "4",
                        page + "", zProgressHUD, 20);
            }
        });

        completedOrderAdapter = new CompletedOrderAdapter(this, expressOrderArrayList);
        mXrvOrder.setAdapter(completedOrderAdapter);
        // Starts the first load through the refresh path, so page 0 is requested.
        mXrvOrder.refresh();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        CourierOrderBean courierOrderBean = (CourierOrderBean) data;
        if (courierOrderBean.success) {
            // A missing or empty page marks the list as exhausted and leaves `page` unchanged.
            if (courierOrderBean.mData.mOrderDetailsList == null || courierOrderBean.mData.mOrderDetailsList.size() == 0) {
                mXrvOrder.refreshComplete();
                mXrvOrder.setNoMore(true);
            } else {
                // Page 0 replaces the shown rows through `upData`, while later pages are appended
                // through `addItem`.
                if (page == 0) {
                    expressOrderArrayList.clear();
                    mXrvOrder.refreshComplete();
                    completedOrderAdapter.upData(courierOrderBean.mData.mOrderDetailsList);
                } else {
                    mXrvOrder.loadMoreComplete();
                    completedOrderAdapter.addItem(courierOrderBean.mData.mOrderDetailsList);
                }
                expressOrderArrayList.addAll(courierOrderBean.mData.mOrderDetailsList);
                // The server's `last` flag stops further load-more even when the page had rows.
                if (courierOrderBean.mData.last) {
                    mXrvOrder.setNoMore(true);
                }
            }

        } else {
            mXrvOrder.refreshComplete();
            mXrvOrder.loadMoreComplete();
            // Rolling back lets the next load-more retry the same page: a failure on page 3 sets
            // `page` to 2, so the next load-more asks for 3 again. Page 0 stays at 0.
            if (page > 0) {
                page--;
            }
        }
    }

    @Override
    public void onRequestDataFaild(int requestCode, String msg) {
        // Either a refresh or a load-more may be pending, so both are ended. The rollback matches
        // the one for unsuccessful replies.
        mXrvOrder.refreshComplete();
        mXrvOrder.loadMoreComplete();
        if (page > 0) {
            page--;
        }
    }
}
