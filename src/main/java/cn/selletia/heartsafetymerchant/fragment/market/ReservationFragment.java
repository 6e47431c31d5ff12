/*
 * Shows a paged list of entry reservations and keeps the tab header of the host
 * ReservationActivity in step with it. initViews points mRv at the list inside the bound
 * NoDataXRecyclerView, wires the adapter and a loading listener, and calls refresh. Each load asks
 * ReservationPresenter for the page held in page, with a flag that is true only when mParam1 is
 * "0". A reply goes through RecyclerViewUtils.setPageDate and then updates the activity's tab
 * title and indicator widths. Opening a reservation's details with request code 1 and getting
 * RESULT_OK back reloads the list from page 0.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.ReservationActivity;
import cn.selletia.heartsafetymerchant.activity.market.ReservationDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.ReservationAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.ReservationBean;
import cn.selletia.heartsafetymerchant.presenter.market.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Use the {@link ReservationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReservationFragment extends BaseFragment implements BaseNet {

    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Public alias of mNoRv.rv, assigned in initViews. It is null until then, so the callbacks
     * that use it need initViews to have run.
     */
    public XRecyclerView mRv;
    private boolean isUnHandle = true;
    /**
     * Returned by isFragmentPager; no code in this class changes it from true.
     */
    private boolean isFragmentPager = true;
    private ReservationAdapter reservationAdapter;
    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);
    /**
     * Zero-based page index, shared by the loading listener, setPageDate and the failure rollback.
     */
    private int page = 0;

    /**
     * Set by ReservationFragment_ViewBinding from the view with id rv.
     */
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;

    public ReservationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReservationFragment.
     */
    public static ReservationFragment newInstance(String param1, String param2) {
        ReservationFragment fragment = new ReservationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_reservation;
    }

    @Override
    public void initViews() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        // Everything below talks to the inner XRecyclerView through this alias, while the
        // empty-state calls go to the mNoRv wrapper.
        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reservationAdapter = new ReservationAdapter(new ArrayList<ReservationBean>() {
        });
        mRv.setAdapter(reservationAdapter);
        reservationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // position indexes the adapter's mDataList, so it refers to the row that was
                // tapped.
                ReservationBean reservationBean = reservationAdapter.mDataList.get(position);
                Intent intent = new Intent(getActivity(), ReservationDetailsActivity.class);
                // type carries the status to the details screen: NOT_WAREHOUSING gives 1,
                // WAREHOUSING gives 2, and any other status leaves 0.
                int type = 0;
                if (reservationBean.status.equals("NOT_WAREHOUSING")) {
                    type = 1;
                } else if (reservationBean.status.equals("WAREHOUSING")) {
                    type = 2;
                }
                intent.putExtra("type", type);
                intent.putExtra("pkey", reservationBean.pkey);
                // Request code 1 lets onActivityResult reload the list when details returns OK.
                startActivityForResult(intent,1);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                // cc is true only for the instance made with param1 "0"; for example, param1 "1"
                // or null queries with false.
                boolean cc = false;
                if ("0".equals(mParam1)) {
                    cc = true;
                }
                // The activity's static instance is passed along with the fragment's own activity;
                // 10 is the request code the callbacks check.
                reservationPresenter.reservationQuery(getActivity(), ReservationActivity.getInstance(), cc, page, zProgressHUD, 10);

            }

            @Override
            public void onLoadMore() {
                // Raised before the query; onRequestFaild lowers it again if the load fails.
                page++;
                boolean cc = false;
                if ("0".equals(mParam1)) {
                    cc = true;
                }
                reservationPresenter.reservationQuery(getActivity(), ReservationActivity.getInstance(), cc, page, zProgressHUD, 10);
            }
        });
        // Empty-state picture and text for the wrapper list, set before the first refresh runs.
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无入场预约");
        // The loading listener is set above, so this refresh triggers onRefresh for page 0.
        mRv.refresh();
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            ResultPage<ReservationBean> resultPage = (ResultPage<ReservationBean>) data;
            // setPageDate receives the reply together with the wrapper, the adapter and the
            // current page.
            RecyclerViewUtils.setPageDate(resultPage, mNoRv, reservationAdapter, page);
            if ("0".equals(mParam1)) {
                // Only the instance with param1 "0" rewrites the title of tab 0, appending the
                // total; for example, 12 total elements give the label followed by " 12".
                ReservationActivity.getInstance().adapter.setPageTitle(0, "最近预约 " + resultPage.result.totalElements);
            }
            // Runs after every successful reply, after any title change, passing 40 and 100 to
            // TabLayoutUtil.
            TabLayoutUtil.narrowIndicators(ReservationActivity.getInstance().mToolbarTlTab,40,100);
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 10) {
            // A failed later page steps page back, so page 2 failing returns it to 1 and the next
            // load-more retries 2. A failed first page only stops the refresh spinner.
            if (page > 0) {
                page--;
                mRv.loadMoreComplete();
            } else {
                mRv.refreshComplete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the details screen; any other result leaves the list as it is.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                mRv.refresh();
            }
        }
    }
}
