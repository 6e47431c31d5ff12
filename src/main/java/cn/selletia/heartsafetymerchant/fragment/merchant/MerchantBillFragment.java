/*
 * Shows a merchant's bills in a pull-to-refresh, load-more list and opens a detail screen for a
 * tapped bill. initViews sets up the adapter and loading listener, then starts a refresh. Each
 * refresh or load-more calls MerchantPresenter.billList for the current page, with a flag chosen
 * from the "param1" argument, and the result comes back through the BaseNet callbacks under
 * request code 10. The page field is shared between the listener and the callbacks: page 0
 * replaces the list, later pages append to it, and an empty or last page stops further loading.
 * The same "param1" value is also handed to the adapter and sent as the "type" extra to the detail
 * screen.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantBillDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.merchant.MerchantBillAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.MerchantBill;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MerchantBillFragment extends BaseFragment implements BaseNet {

    @BindView(R.id.rv)
    XRecyclerView mRv;
    private MerchantBillAdapter repairAdapter;

    private Result1<MerchantBill> repairRecordResult1;
    private boolean isUnHandle = true/*未处理*/;

    private OnFragmentInteractionListener mListener;

    /**
     * Built at field initialisation with this fragment as its BaseNet, so both request outcomes
     * are delivered to onRequestSuccess and onRequestFaild below.
     */
    private MerchantPresenter merchantPresenter = new MerchantPresenter(this);
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private boolean isFragmentPager = true;

    /**
     * Zero-based page index, sent to the presenter as a string. It is reset to 0 on refresh,
     * raised on load-more and lowered again when a load-more fails.
     */
    private int page = 0;

    public MerchantBillFragment() {
    }


    /**
     * Both values go into the arguments bundle so they survive fragment recreation; onCreate reads
     * them back into mParam1 and mParam2.
     */
    public static MerchantBillFragment newInstance(String param1, String param2) {
        MerchantBillFragment fragment = new MerchantBillFragment();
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
        return R.layout.fragment_merchant_bill;
    }

    @Override
    public void initViews() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list starts empty and is filled by the first response; mParam1 is also given to the
        // adapter.
        repairAdapter = new MerchantBillAdapter(new ArrayList(), mParam1);
        mRv.setAdapter(repairAdapter);
        repairAdapter.setOnItemClickListener(new MerchantBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The position indexes the adapter's own list, and pkey is concatenated with "" so
                // it travels as a String extra.
                startActivity(new Intent(getActivity(), MerchantBillDetailsActivity.class)
                        .putExtra("type", mParam1)
                        .putExtra("pkey", "" + repairAdapter.getList().get(postion).pkey)
                );
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Only the exact value "0" selects the false flag; any other value selects true.
                // For example, newInstance("0", x) requests bills with false, and newInstance("1",
                // x) with true.
                if (mParam1.equals("0")) {//未处理
                    merchantPresenter.billList(getActivity(), false, "" + page, zProgressHUD, 10);
                } else {
                    merchantPresenter.billList(getActivity(), true, "" + page, zProgressHUD, 10);
                }

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request steps it back so the page is
                // retried on the next load-more.
                page++;
                if (mParam1.equals("0")) {//未处理
                    merchantPresenter.billList(getActivity(), false, "" + page, zProgressHUD, 10);
                } else {
                    merchantPresenter.billList(getActivity(), true, "" + page, zProgressHUD, 10);
                }
            }
        });
        // Fires onRefresh, so page 0 is requested as soon as the views are set up.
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

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Only code 10 is handled, matching the last argument passed to billList.
        if (requestCode == 10) {
            repairRecordResult1 = (Result1<MerchantBill>) data;
            if (repairRecordResult1.success) {
                // A null or empty page clears the list only when it was a refresh. Both indicators
                // are completed because either a refresh or a load-more may be pending. Load-more
                // is then switched off.
                if (null == repairRecordResult1.result.content || repairRecordResult1.result.content.size() == 0) {
                    if (page == 0) {
                        repairAdapter.refresh(new ArrayList());
                    }
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                } else {
                    // Page 0 replaces the adapter's contents; any later page is appended to them.
                    if (page == 0) {
                        mRv.refreshComplete();
                        repairAdapter.refresh(repairRecordResult1.result.content);
                    } else {
                        mRv.loadMoreComplete();
                        repairAdapter.add(repairRecordResult1.result.content);
                    }
                }

                // The server's last flag ends paging even when rows were returned. For example, a
                // final page of 3 bills is shown and load-more is then disabled.
                if (repairRecordResult1.result.last) {
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }

            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 10) {
            mRv.refreshComplete();
            mRv.loadMoreComplete();
            // The guard keeps page at 0 when a refresh fails, so the index never goes negative.
            if (page > 0) {
                page--;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and RESULT_OK reloads the list from page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mRv.refresh();
        }
    }

    /**
     * onButtonPressed forwards a Uri to this listener when one is set; onDetach clears it.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
