/*
 * Lists the courier's orders fetched with status "3" in a paged XRecyclerView, refreshing whenever
 * the page becomes visible to the user. Refresh and load-more use request code 20. Confirming an
 * order in a dialog calls orderArrive with code 21, and on success the row is removed and the
 * count goes down by one. Both results rewrite the title of tab index 1 through
 * CourierOrderFragment.getInstance(). A static instance field set in initView lets other code
 * reach this fragment.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderFragment extends MyBaseFragment implements BaseNet
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the total from the last list response. It is lowered locally each time an arrival is
     * confirmed.
     */
    private int count;
    private CourierOrderPresenter mCourierOrderPresenter;
    private NoFinishOrderAdapter mNoFinishOrderAdapter;
    /**
     * Keeps the rows in adapter order so a clicked position can be turned into the order's pkey.
     * It is rebuilt after every change to the list.
     */
    private List<CourierOrderBean.Data.OrderDetails> orderArrayList = new ArrayList<>();
    private int page = 0;
    @BindView(R.id.xrv_nofinish_order)
    XRecyclerView mXrvNofinishOrder;
    /**
     * Set in initView, so getInstance returns null until a view of this fragment has been created.
     */
    private static DeliveryOrderFragment instance = null;

    public static DeliveryOrderFragment newInstance(String param1, String param2)
    {
        DeliveryOrderFragment fragment = new DeliveryOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public static DeliveryOrderFragment getInstance()
    {
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible. If this runs before the view is bound,
        // mXrvNofinishOrder is null, and the catch absorbs the NullPointerException.
        if (isVisibleToUser)
        {
            try
            {
                mXrvNofinishOrder.refresh();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_nofinishorder;
    }

    @Override
    protected void initView()
    {
        mCourierOrderPresenter = new CourierOrderPresenter(this);
        mXrvNofinishOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrvNofinishOrder.addItemDecoration(new SpacesItemDecoration(DipPx.dip2px(getActivity(), 5)));
        instance=this;
    }

    /**
     * The position confirmed in the dialog. The code 21 handler reads it to know which row to
     * remove, because the response carries no position.
     */
    private int onItem;

    @Override
    public void initData()
    {
        super.initData();
        mXrvNofinishOrder.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to 0 makes onRequestSuccess clear orderArrayList and replace the
                // adapter data.
                page = 0;
                mCourierOrderPresenter.getOrderDetails(getActivity(), "3", page + "", zProgressHUD, 20);
            }


            @Override
            public void onLoadMore()
            {
                // Advanced before the request. onRequestFaild steps it back if the request fails.
                page++;
                mCourierOrderPresenter.getOrderDetails(getActivity(), "3", page + "", zProgressHUD, 20);
            }
        });

        mNoFinishOrderAdapter = new NoFinishOrderAdapter(getActivity(), orderArrayList, 2);
        mXrvNofinishOrder.setAdapter(mNoFinishOrderAdapter);
        mXrvNofinishOrder.refresh();
        mNoFinishOrderAdapter.setOnClickItem(new OnClickItem()
        {
            @Override
            public void onClickItem(final int item)
            {
                MyDialog.Dialog_Two(getActivity(), "确定送达吗？", new MyDialog.OnDialog()
                {
                    @Override
                    public void onSuccess()
                    {
                        // Remembered here because the arrival response handler only receives the
                        // raw result.
                        onItem = item;
                        //确认送达接口回调
                        mCourierOrderPresenter.orderArrive(getActivity(), orderArrayList.get(item).pkey, zProgressHUD, 21);
                    }
                });

            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data)
    {
        if (requestCode == 20)
        {
            CourierOrderBean courierOrderBean = (CourierOrderBean) data;
            if (courierOrderBean.success)
            {
                // A page replaces the rows when page is 0 and is appended otherwise. It is then
                // added to orderArrayList, so the two stay in step. For example, a first page of
                // 10 followed by a page of 5 leaves 15 entries in each.
                if (courierOrderBean.mData.mOrderDetailsList != null)
                {
                    if (page == 0)
                    {
                        orderArrayList.clear();
                        mXrvNofinishOrder.refreshComplete();
                        mNoFinishOrderAdapter.upData(courierOrderBean.mData.mOrderDetailsList);
                    } else
                    {
                        mXrvNofinishOrder.loadMoreComplete();
                        mNoFinishOrderAdapter.addItem(courierOrderBean.mData.mOrderDetailsList);
                    }
                    orderArrayList.addAll(courierOrderBean.mData.mOrderDetailsList);
                    // Stops further load-more once the server marks this page as the last.
                    if (courierOrderBean.mData.last)
                    {
                        mXrvNofinishOrder.setNoMore(true);
                    }
                } else
                {
                    mXrvNofinishOrder.refreshComplete();
                    mXrvNofinishOrder.setNoMore(true);
                }
                // CourierOrderFragment.getInstance() must be non-null here, or this line throws.
                // For a count of 7, tab 1 shows its label followed by 7.
                count = courierOrderBean.mData.count;
                CourierOrderFragment.getInstance().adapter.setPageTitle(1,"配送中 "+count);
            }
        } else if (requestCode == 21)
        {
            // The response is a raw JSON string. optBoolean returns false when "success" is
            // absent, so in that case nothing is removed.
            String result = (String) data;
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optBoolean("success"))
                {
                    // The row is removed from the adapter, and orderArrayList is rebuilt from the
                    // adapter's data, so later positions still map to the right pkey.
                    mNoFinishOrderAdapter.remove(onItem);
                    orderArrayList.clear();
                    orderArrayList.addAll(mNoFinishOrderAdapter.getData());
                    // The count is kept locally without a reload. For example, 7 becomes 6, and
                    // the tab title is rewritten to match.
                    count--;
                    CourierOrderFragment.getInstance().adapter.setPageTitle(1,"配送中 "+count);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestFaild(int requestCode, String message)
    {
        if (requestCode == 20)
        {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            if (page > 0)
            {
                page--;
            }
            mXrvNofinishOrder.refreshComplete();
            mXrvNofinishOrder.loadMoreComplete();
        } else if (requestCode == 21)
        {
            // A failed arrival call leaves both the adapter and orderArrayList unchanged.
            mXrvNofinishOrder.refreshComplete();
        }
    }

}
