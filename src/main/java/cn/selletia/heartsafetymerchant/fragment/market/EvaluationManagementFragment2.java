/*
 * Shows a paged list of online evaluations and opens a row's media in a zoom viewer when one is
 * tapped. The flow matches the other evaluation list. initViews wires the list and a loading
 * listener, and refresh starts page 0 through MarketPresenter.listEvaluationOnline.
 * onRequestSuccess and onRequestFaild then use the shared page field to replace rows, append them
 * or roll the page back. The adapter is built in mode 2, and its click callback passes the row,
 * the tapped photo's index and that row's media list.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.market.EvaluationManagementAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link EvaluationManagementFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EvaluationManagementFragment2 extends BaseFragment implements BaseNet {

    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv)
    NoDataXRecyclerView mRv;
    private EvaluationManagementAdapter evaluationManagementAdapter;
    /**
     * Zero-based index of the page last requested, shared by the loading listener and both request
     * callbacks.
     */
    private int page = 0;
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    public EvaluationManagementFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EvaluationManagementFragment2.
     */
    public static EvaluationManagementFragment2 newInstance(String param1, String param2) {
        EvaluationManagementFragment2 fragment = new EvaluationManagementFragment2();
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
        return true;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_evaluation_management_fragment2;
    }

    @Override
    public void initViews() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Mode 2 of the adapter, which reports photo taps through OnItemClickListener1 rather than
        // plain row clicks.
        evaluationManagementAdapter = new EvaluationManagementAdapter(new ArrayList<Evaluation>() {
        }, 2);
        mRv.rv.setAdapter(evaluationManagementAdapter);
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every refresh restarts at page 0 so the reply replaces the rows; 10 is the
                // request code the callbacks check.
                page = 0;
                marketPresenter.listEvaluationOnline(getActivity(), page, zProgressHUD, 10);
                mRv.completeData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the reply is appended. onRequestFaild undoes the
                // raise if the load fails.
                page++;
                marketPresenter.listEvaluationOnline(getActivity(), page, zProgressHUD, 10);
            }
        });
        // The loading listener is already set, so this refresh triggers onRefresh and loads page
        // 0.
        mRv.rv.refresh();
        evaluationManagementAdapter.setOnItemClickListener(new EvaluationManagementAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int item, int photo, List<LocalMedia> selectList) {
                // An empty media list is skipped before indexing. photo must be a valid index into
                // selectList.
                if (selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(photo);
                    String pictureType = localMedia.getPictureType();
                    // Only media for which pictureToVideo returns 1 opens the viewer; any other
                    // type is ignored.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        // The whole media list is handed to the viewer, not just the tapped item.
                        startActivity(selectList);
                    }
                }
            }
        });
    }

    /**
     * Overloads the framework's startActivity by parameter type. The call at the end passes an
     * Intent, so it reaches the framework method and does not recurse.
     */
    private void startActivity(List<LocalMedia> selectList) {
        final Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
        intent.putExtra("type", 2);
        // The cast throws ClassCastException at run time if the given list is not Serializable.
        // The viewer gets the list as selectList together with type 2.
        intent.putExtra("selectList", (Serializable) selectList);
        startActivity(intent);
    }

    @Override
    public void initData() {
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

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            // Unchecked cast: the reply to request code 10 is taken to be a ResultPage of
            // Evaluation.
            ResultPage<Evaluation> data1 = (ResultPage<Evaluation>) data;
            if (data1.success) {
                // A null or empty first page clears the list and shows no data; an empty later page
                // keeps the rows already shown.
                if (data1.result.content != null && data1.result.content.size() != 0) {
                    // Page 0 replaces the rows; for example, page 1 appends after the rows of page
                    // 0.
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
                // A page flagged last stops both spinners and disables load-more, so no further
                // page is requested.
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
            // A failed first page keeps the current rows and only stops the refresh spinner. A
            // failed later page steps page back, so page 2 failing leaves page at 1 and the next
            // load-more retries 2.
            if (page == 0) {
                mRv.rv.refreshComplete();
            } else {
                mRv.rv.loadMoreComplete();
                page--;
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
