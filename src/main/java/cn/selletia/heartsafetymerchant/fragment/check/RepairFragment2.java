/*
 * Shows repair records in a paged XRecyclerView and lets the user switch between two states with
 * the tv_next and tv_finish buttons, which flip isUnHandle and reload the list. Pull-to-refresh
 * and load-more both call the presenter's queryRepairRecord with the shared page counter, the
 * current isUnHandle value and request code 10. The results come back through onRequestSuccess or
 * onRequestFaild, which read the same page field to decide whether to replace or append rows.
 * Tapping a row opens RepairRecordActivity under request code 1, and an OK result from it reloads
 * the list.
 */
package cn.selletia.heartsafetymerchant.fragment.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.RepairRecordActivity;
import cn.selletia.heartsafetymerchant.adapter.market.RepairAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list and paging logic depend on three fields staying consistent: page, isUnHandle and
 * repairAdapter. The presenter reports back through the BaseNet callbacks.
 */
public class RepairFragment2 extends BaseFragment implements BaseNet {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    private RepairAdapter repairAdapter;

    private RepairPresenter repairPresenter;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the most recent response for request code 10. Each successful callback overwrites it.
     */
    private Result1<RepairRecord> repairRecordResult1;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    //未处理
    private boolean isUnHandle = true;
    /**
     * Reported through isFragmentPager(). Nothing in this class ever changes it, so it is always
     * true.
     */
    private boolean isFragmentPager = true;
    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public RepairFragment2() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument bundle so they survive recreation of the fragment.
     * onCreate reads them back.
     */
    public static RepairFragment2 newInstance(String param1, String param2) {
        RepairFragment2 fragment = new RepairFragment2();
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
    public int getView1() {
        return R.layout.fragment_repair_fragment2;
    }

    @Override
    public void initViews() {
        // The presenter receives this fragment as its BaseNet, so its results arrive in
        // onRequestSuccess and onRequestFaild below.
        repairPresenter=new RepairPresenter(this);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(0,2);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list. It is filled only by refresh or add in
        // onRequestSuccess.
        repairAdapter=new RepairAdapter(new ArrayList<RepairRecord.Content>());
        mRv.setAdapter(repairAdapter);
        repairAdapter.setOnItemClickListener(new RepairAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Request code 1 must match the check in onActivityResult. The element at the
                // clicked position is cast to Serializable, so RepairRecord.Content must implement
                // it, or the cast throws ClassCastException.
                startActivityForResult(new Intent(getActivity(), RepairRecordActivity.class).putExtra("record", (Serializable) repairAdapter.getStrings().get(postion)),1);
            }
        });

        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes onRequestSuccess replace the adapter contents instead of
                // appending to them.
                page=0;
                // Request code 10 is the only code the callbacks act on. The page number is sent
                // as a string.
                repairPresenter.queryRepairRecord(getActivity(),"",page+"",isUnHandle,zProgressHUD,10);

            }

            @Override
            public void onLoadMore() {
                // The counter is advanced before the request. onRequestFaild undoes the step if
                // the request fails.
                page++;
                repairPresenter.queryRepairRecord(getActivity(),"",page+"",isUnHandle,zProgressHUD,10);

            }
        });
        // Starting a refresh fires onRefresh, which loads the first page for the current
        // isUnHandle value.
        mRv.refresh();
    }

    @Override
    public void initData() {
    }

    /**
     * Shared by the loading listener and the response callbacks. A value of 0 means the first
     * page.
     */
    private int page=0;

    @OnClick({R.id.tv_next, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Acts only when the state actually changes, so tapping the already active button
                // does not reload. The tapped button gets white text on the theme color, and the
                // other button gets the opposite colors.
                if (isUnHandle){
                    isUnHandle=false;
                    tv_next.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_next.setBackgroundColor(getActivity().getResources().getColor(R.color.theme));
                    tv_finish.setTextColor(getActivity().getResources().getColor(R.color.text1));
                    tv_finish.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    mRv.refresh();
                }
                break;
            case R.id.tv_finish:
                // Mirrors the tv_next branch. It sets isUnHandle back to true, swaps the colors
                // and reloads.
                if (!isUnHandle){
                    isUnHandle=true;
                    tv_finish.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_finish.setBackgroundColor(getActivity().getResources().getColor(R.color.theme));
                    tv_next.setTextColor(getActivity().getResources().getColor(R.color.text1));
                    tv_next.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    mRv.refresh();
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Forwards the uri only if a listener is set. onDetach clears the listener.
     */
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
        if (requestCode==10){
            // An unchecked cast: a response for code 10 must be a Result1 of RepairRecord.
            repairRecordResult1= (Result1<RepairRecord>) data;
            if (repairRecordResult1.success){
                // A non-empty page replaces the rows when page is 0 and is appended otherwise.
                if (repairRecordResult1.result.content!=null&&repairRecordResult1.result.content.size()!=0){
                    if (page==0){
                        mRv.refreshComplete();
                        repairAdapter.refresh(repairRecordResult1.result.content);
                    }else {
                        mRv.loadMoreComplete();
                        repairAdapter.add(repairRecordResult1.result.content);
                    }
                }else {
                    // With an empty page, the rows are cleared only on a refresh, so already
                    // loaded rows stay when a later page comes back empty. Both indicators are
                    // stopped and paging ends.
                    if (page == 0) repairAdapter.refresh(new ArrayList<>());
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }
                // This runs even after a non-empty page. For example, if page 2 returns 5 rows
                // with last set, they are appended and then further loading stops.
                if (repairRecordResult1.result.last){
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode==10){
            // Rolls back the increment from onLoadMore so the next attempt asks for the same page.
            // For example, if page 3 fails, page returns to 2, and the next load-more requests 3
            // again.
            if (page>0) page--;
            mRv.refreshComplete();
            mRv.loadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the detail screen for request 1 reports success is the list reloaded.
        if (resultCode==Activity.RESULT_OK&&requestCode==1){
            mRv.refresh();
        }
    }
}
