/*
 * Shows a paged list of evaluations in a pull-to-refresh list, and lets the user open one or add a
 * new one. initViews wires the list, its adapter and a loading listener, then calls refresh so the
 * first page loads. Each refresh or load-more asks MarketPresenter for the page held in the page
 * field. The reply comes back through onRequestSuccess or onRequestFaild, and both read that same
 * field to decide whether to replace rows, append them or roll the page back. Coming back from the
 * add screen with RESULT_OK reloads the list from page 0.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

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
import cn.selletia.heartsafetymerchant.activity.market.EvaluationAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.market.EvaluationManagementAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Use the {@link EvaluationManagementFragment1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EvaluationManagementFragment1 extends BaseFragment implements BaseNet {

    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv)
    NoDataXRecyclerView mRv;
    @BindView(R.id.add)
    TextView add;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * Zero-based index of the page last requested. Refresh resets it to 0, load-more raises it,
     * and a failed load-more lowers it again, so the callbacks can tell a first-page reply from a
     * later one.
     */
    private int page = 0;
    private EvaluationManagementAdapter evaluationManagementAdapter;

    public EvaluationManagementFragment1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EvaluationManagementFragment1.
     */
    public static EvaluationManagementFragment1 newInstance(String param1, String param2) {
        EvaluationManagementFragment1 fragment = new EvaluationManagementFragment1();
        // The values go into the argument Bundle rather than into fields, because the framework
        // re-creates fragments through the empty constructor and restores only their arguments.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the bare constructor was used, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return true;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_evaluation_management_fragment1;
    }

    @Override
    public void initViews() {
        add.setText("评价录入");
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list starts empty and is filled by onRequestSuccess. The second argument, 1, is the
        // adapter mode used by this list, while the online list passes 2.
        evaluationManagementAdapter = new EvaluationManagementAdapter(new ArrayList<Evaluation>() {
        }, 1);
        mRv.rv.setAdapter(evaluationManagementAdapter);
        evaluationManagementAdapter.setOnItemClickListener(new EvaluationManagementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // postion indexes the adapter's own list, so it follows the rows currently shown.
                // The evaluation's merchant value goes to the details screen as the pkey extra.
                Evaluation evaluation = (Evaluation) evaluationManagementAdapter.getList().get(postion);
                startActivity(new Intent(getActivity(), EvaluationDetailsActivity.class).putExtra("pkey", evaluation.merchant));
            }
        });
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, so onRequestSuccess replaces the rows instead
                // of appending to them.
                page = 0;
                // The callbacks act only on request code 10, which is the last argument passed
                // here.
                marketPresenter.listEvaluation(getActivity(), page, zProgressHUD, 10);
                mRv.completeData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request so the reply is handled as a later page; if
                // the load fails, onRequestFaild lowers it again.
                page++;
                marketPresenter.listEvaluation(getActivity(), page, zProgressHUD, 10);
            }
        });
        // This is called after the loading listener is set, so the list's refresh reaches
        // onRefresh and loads page 0.
        mRv.rv.refresh();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            // The cast is unchecked: data for request code 10 is taken to be a ResultPage of
            // Evaluation.
            ResultPage<Evaluation> data1 = (ResultPage<Evaluation>) data;
            // Only replies marked success change the list.
            if (data1.success) {
                // An empty or null first page clears the list and shows the no-data view; an empty
                // later page keeps the rows already shown.
                if (data1.result.content != null && data1.result.content.size() != 0) {
                    // On page 0 the rows are replaced; on page 2 the new rows are appended after
                    // those from pages 0 and 1.
                    if (page == 0) {
                        mRv.rv.refreshComplete();
                        evaluationManagementAdapter.refresh(data1.result.content);
                    } else {
                        mRv.rv.loadMoreComplete();
                        evaluationManagementAdapter.add(data1.result.content);
                    }
                } else if (page == 0) {
                    evaluationManagementAdapter.refresh(new ArrayList<Evaluation>());
                    mRv.noData();
                } else {
                    mRv.rv.loadMoreComplete();
                }
                // A page flagged last stops both spinners and turns load-more off, so no page
                // beyond it is requested.
                if (data1.result.last) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    mRv.rv.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 10) {
            // A failed first page only stops the refresh spinner and keeps the current rows. A
            // failed later page steps page back: if page 3 fails, page returns to 2, and the next
            // load-more asks for 3 again.
            if (page == 0) {
                mRv.rv.refreshComplete();
            } else {
                mRv.rv.loadMoreComplete();
                page--;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the add screen started in onViewClicked. Only an OK result
        // reloads from page 0, so cancelling leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                mRv.rv.refresh();
            }

        }
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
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

    /**
     * Only the add button is bound here. It opens the entry screen with request code 1, so
     * onActivityResult can refresh the list when that screen returns OK.
     */
    @OnClick({R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivityForResult(new Intent(getActivity(), EvaluationAddActivity.class), 1);
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
