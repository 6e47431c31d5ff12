/*
 * Lists a merchant's orders for a time range and a payment filter, shows the total order count and
 * sum, and opens a detail screen that depends on each order's channel. The three strings passed to
 * newInstance (start time, end time, payment) are read in onCreate and sent with every
 * OrderPresenter.getOrderList call, together with a fixed "0" and the current page. refresh(start,
 * end) swaps in a new range and reloads the list. Responses arrive under request code 20 through
 * the BaseNet callbacks. mDataList mirrors the rows loaded so far so that item clicks can look an
 * order up by position, and page is shared between the loading listener and the callbacks.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderOnlineDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderUplineDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.OrderPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements BaseNet {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private OnFragmentInteractionListener mListener;
    private RepairPresenter repairPresenter;
    /**
     * Created in initViews rather than at field initialisation, so requests can only start after
     * the views are bound.
     */
    private OrderPresenter mOrderPresenter;
    private int page = 0;

    private String startTimeStr, endTimeStr, orderPay;

    private boolean isFinish = true;
    private OrderAdapter mOrderAdapter;//订单Adapter
    private boolean isFragmentPager = true;
    private HashMap<String, MerchantDevice.Devices> map = new HashMap<>();
    /**
     * Holds the rows loaded so far. It is cleared on a page-0 response and extended after each
     * non-empty response, and the click handler reads from it by position.
     */
    private List<OrderBean.Data.OrderData> mDataList = new ArrayList<>();

    public MyOrderFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.rv_order)
    public XRecyclerView mRvOrder;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;


    /**
     * The arguments map to ARG_PARAM1–3 in order: start time, end time, payment filter.
     */
    public static MyOrderFragment newInstance(String param1, String param2, String param3) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startTimeStr = getArguments().getString(ARG_PARAM1);
            endTimeStr = getArguments().getString(ARG_PARAM2);
            orderPay = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initViews() {
        mOrderPresenter = new OrderPresenter(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mOrderAdapter = new OrderAdapter(mDataList);
        mRvOrder.setAdapter(mOrderAdapter);
        mRvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mOrderPresenter.getOrderList(getActivity(), startTimeStr, endTimeStr, orderPay, "0", page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onRequestFaild lowers it again so the same page is
                // retried.
                page++;
                mOrderPresenter.getOrderList(getActivity(), startTimeStr, endTimeStr, orderPay, "0", page + "", zProgressHUD, 20);
            }
        });
        // Fires onRefresh, so page 0 is fetched right after setup.
        mRvOrder.refresh();

        //点击Item
        mOrderAdapter.setOnItemClickItem(new OrderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Channel 1 passes the whole order object as a Serializable "OriginList" extra.
                // Channel 2 passes only its pkey as "orderkey". Any other channel value does
                // nothing.
                if (mDataList.get(position).channel == 1) {
                    Intent intent = new Intent(getActivity(), OrderUplineDetailsActivity.class);
                    intent.putExtra("OriginList", (Serializable) mDataList.get(position));
                    getActivity().startActivity(intent);
                } else if (mDataList.get(position).channel == 2) {
                    Intent intent = new Intent(getActivity(), OrderOnlineDetailsActivity.class);
                    intent.putExtra("orderkey", mDataList.get(position).pkey);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the time range and fires onRefresh, which resets page to 0; the payment filter
     * keeps its value from the arguments. mRvOrder must already be bound, so initViews has to have
     * run.
     */
    public void refresh(String startTimeStr,String endTimeStr) {
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        mRvOrder.refresh();
    }

    @Override
    public void initData() {

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 20) {//订单
            final OrderBean mOrderBean = (OrderBean) data;

            if (mOrderBean.success) {
                // The totals are overwritten by every successful response, including load-more
                // pages.
                mTvOrderNumber.setText(mOrderBean.mData.countAll);
                mTvOrderMoney.setText(mOrderBean.mData.sumAll);

                // On an empty page, mDataList is cleared only when it was a refresh. The adapter
                // is then refreshed with mDataList and load-more is turned off. The early return
                // skips the append further down.
                if (mOrderBean.mData.mOrderData == null || mOrderBean.mData.mOrderData.size() == 0) {
                    if (page == 0) {
                        mDataList.clear();
                    }
                    mRvOrder.refreshComplete();
                    mOrderAdapter.refresh(mDataList);
                    mRvOrder.setNoMore(true);
                    return;
                }

                // mDataList is cleared before the adapter refresh; the new rows are added to it
                // only after the adapter has been updated.
                if (page == 0) {
                    mDataList.clear();
                    mRvOrder.refreshComplete();
                    mOrderAdapter.refresh(mOrderBean.mData.mOrderData);
                } else {
                    mRvOrder.loadMoreComplete();
                    mOrderAdapter.add(mOrderBean.mData.mOrderData);

                }
                // A response with fewer than 100 rows ends paging. For example, 40 rows disables
                // load-more, while exactly 100 rows leaves it enabled.
                if (mOrderBean.mData.mOrderData.size() < 100) {
                    mRvOrder.setNoMore(true);
                }
                mDataList.addAll(mOrderBean.mData.mOrderData);
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 20) {//订单
            // A failed refresh leaves page at 0. A failed load-more steps page back, so the next
            // load-more requests the same page again.
            if (page == 0) {
                mRvOrder.refreshComplete();
            } else {
                page--;
                mRvOrder.loadMoreComplete();
            }
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
