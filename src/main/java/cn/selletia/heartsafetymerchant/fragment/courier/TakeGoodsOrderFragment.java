/*
 * Shows a paged, pull-to-refresh list of courier orders waiting for pickup, and lets the courier
 * take one after confirming a dialog. The XRecyclerView's refresh and load-more callbacks ask
 * CourierOrderPresenter for a page. Results come back through onRequestSuccess or onRequestFaild,
 * keyed by request code: 20 for a list page and 21 for taking an order. The shared page counter,
 * the local order list and the count of waiting orders tie those callbacks together. A successful
 * load or pickup also updates the first tab title of CourierOrderFragment, and a pickup reloads
 * DeliveryOrderFragment's list; both fragments are reached through their getInstance methods.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.SpacesItemDecoration;
import cn.selletia.heartsafetymerchant.adapter.courier.NoFinishOrderAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.MyBaseFragment;
import cn.selletia.heartsafetymerchant.model.courier.CourierOrderBean;
import cn.selletia.heartsafetymerchant.presenter.courier.CourierOrderPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeGoodsOrderFragment extends MyBaseFragment implements BaseNet {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.xrv_nofinish_order)
    XRecyclerView mXrvNofinishOrder;

    private CourierOrderPresenter mCourierOrderPresenter;
    private List<CourierOrderBean.Data.OrderDetails> orderArrayList = new ArrayList<>();
    private NoFinishOrderAdapter mNoFinishOrderAdapter;
    /**
     * Zero-based page of the last list request. A refresh resets it to 0, a load-more advances it,
     * and a failed list request steps it back.
     */
    private int page = 0;
    /**
     * Adapter position of the order confirmed for pickup. It is kept until the request-21 response
     * arrives so that the same row can be removed.
     */
    private int onItem;
    /**
     * Number of waiting orders shown in the tab title. It is set from the server's count on each
     * list page and decremented locally after each successful pickup.
     */
    private int count;

    public static TakeGoodsOrderFragment newInstance(String param1, String param2) {
        TakeGoodsOrderFragment fragment = new TakeGoodsOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the list each time this page becomes visible. This call can come before initView has
     * bound the list, so the resulting exception is caught and only printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MyLog.e("xRecyclerView", "xRecyclerView");
            try {
                mXrvNofinishOrder.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nofinishorder;
    }

    @Override
    protected void initView() {
        mCourierOrderPresenter = new CourierOrderPresenter(this);
        mXrvNofinishOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrvNofinishOrder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(getActivity(), 5)));
    }

    @Override
    public void initData() {
        super.initData();
        // Both callbacks send request 20 with the same arguments except the page. A refresh
        // restarts at page 0, so onRequestSuccess replaces the rows instead of appending them.
        mXrvNofinishOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mCourierOrderPresenter.getOrderDetails(getActivity(), "2", page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                page++;
                mCourierOrderPresenter.getOrderDetails(getActivity(), "2", page + "", zProgressHUD, 20);
            }
        });
        // orderArrayList is kept alongside the adapter so that a clicked position can be turned
        // into that order's pkey.
        mNoFinishOrderAdapter = new NoFinishOrderAdapter(getActivity(), orderArrayList, 1);
        mXrvNofinishOrder.setAdapter(mNoFinishOrderAdapter);
        // Starts the first load, which runs the onRefresh callback above.
        mXrvNofinishOrder.refresh();
        mNoFinishOrderAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                MyDialog.Dialog_Two(getActivity(), "确定要揽货吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // The position is saved only once the courier confirms. The pickup request
                        // then goes out under code 21 with that row's pkey.
                        onItem = item;
                        mCourierOrderPresenter.orderTakeGoods(getActivity(), orderArrayList.get(item).pkey, zProgressHUD, 21);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                // The result type depends on the request code: a CourierOrderBean for 20, and a
                // raw JSON string for 21.
                CourierOrderBean courierOrderBean = (CourierOrderBean) data;
                if (courierOrderBean.success) {
                    if (courierOrderBean.mData.mOrderDetailsList != null) {
                        // Page 0 replaces the shown rows and empties the local list, while later
                        // pages append. In both cases the new orders are added to orderArrayList
                        // below, so after a refresh it holds exactly page 0 and then grows with
                        // each page.
                        if (page == 0) {
                            orderArrayList.clear();
                            mXrvNofinishOrder.refreshComplete();
                            mNoFinishOrderAdapter.upData(courierOrderBean.mData.mOrderDetailsList);
                        } else {
                            mXrvNofinishOrder.loadMoreComplete();
                            mNoFinishOrderAdapter.addItem(courierOrderBean.mData.mOrderDetailsList);
                        }
                        orderArrayList.addAll(courierOrderBean.mData.mOrderDetailsList);
                        // When the server marks this page as the last one, load-more is switched
                        // off.
                        if (courierOrderBean.mData.last) {
                            mXrvNofinishOrder.setNoMore(true);
                        }
                    } else {
                        // A missing order list stops the spinner and disables further loading.
                        mXrvNofinishOrder.refreshComplete();
                        mXrvNofinishOrder.setNoMore(true);
                    }
                    // The server's total replaces any locally adjusted count, and the first tab of
                    // CourierOrderFragment shows it; for example, a count of 5 gives the title
                    // "待取货 5".
                    count = courierOrderBean.mData.count;
                    CourierOrderFragment.getInstance().adapter.setPageTitle(0, "待取货 " + count);
                }
                break;
            case 21:
                String str = (String) data;
                // The pickup counts as done only when the JSON reply has success set to true. A
                // missing key reads as false, and unparseable text is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.optBoolean("success")) {
                        mNoFinishOrderAdapter.remove(onItem);
                        // orderArrayList is rebuilt from the adapter's data so that positions in
                        // both lists match again after the removal.
                        orderArrayList.clear();
                        orderArrayList.addAll(mNoFinishOrderAdapter.getData());
                        DeliveryOrderFragment.getInstance().mXrvNofinishOrder.refresh();
                        // The count is adjusted locally instead of being reloaded; for example, 5
                        // becomes 4 in the tab title.
                        count--;
                        CourierOrderFragment.getInstance().adapter.setPageTitle(0, "待取货 " + count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String s) {
        switch (requestCode) {
            case 20:
                // Undoes the load-more increment so the next attempt asks for the same page: a
                // failed page 3 leaves page at 2, and the next load-more asks for 3 again. Both
                // spinners are stopped because either kind of load may have failed. A failed
                // pickup (code 21) changes nothing on screen.
                if (page > 0) {
                    page--;
                }
                mXrvNofinishOrder.refreshComplete();
                mXrvNofinishOrder.loadMoreComplete();
                break;
        }
    }
}
