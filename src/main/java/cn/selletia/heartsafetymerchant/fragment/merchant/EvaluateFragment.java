/*
 * Shows a paged list of evaluations fetched through MerchantPresenter and opens a details screen
 * for a tapped row. The first factory argument becomes type, which is passed to both the adapter
 * and each query. initViews sets the layout manager; initData then builds the adapter, installs
 * the refresh and load-more listener and starts the first load. Replies with request code 10 come
 * back through the BaseNet callbacks, and the page counter decides whether rows are replaced or
 * appended. When the details screen returns RESULT_OK for request 1, the list reloads from page 0.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.MyEvaluateDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.EvaluateAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluate;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * A simple Fragment subclass.
 * Use the {@link EvaluateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EvaluateFragment extends BaseFragment implements BaseNet {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Text shown only when the first page comes back empty.
     */
    @BindView(R.id.tv_trace_add)
    TextView mTvTraceAdd;
    @BindView(R.id.rv_trace)
    XRecyclerView mRvTrace;

    private EvaluateAdapter evaluateAdapter;
    private String type;
    /**
     * Zero-based index of the page last requested; 0 marks a refresh whose reply replaces the
     * list.
     */
    private int page = 0;
    private MerchantPresenter merchantPresenter = new MerchantPresenter(this);
    private String url = "";
    private boolean isFragmentPager = true;

    public static EvaluateFragment newInstance(String param1, String param2, String param3) {
        EvaluateFragment fragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public EvaluateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the first argument is read back; it becomes type.
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_evaluate;
    }

    @Override
    public void initViews() {
        // Passed through Html.fromHtml so the text is set as formatted text.
        mTvTraceAdd.setText(Html.fromHtml("暂无评价"));
        mRvTrace.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        // The adapter is created with an empty list; rows arrive through refresh and add in
        // onRequestSuccess.
        evaluateAdapter = new EvaluateAdapter(new ArrayList<>(), type);
        mRvTrace.setAdapter(evaluateAdapter);
        mRvTrace.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 0.
                page = 0;
                merchantPresenter.commentQuery(getActivity(), type, page + "", zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the reply and is undone when the request fails.
                page = page + 1;
                merchantPresenter.commentQuery(getActivity(), type, page + "", zProgressHUD, 10);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the list is set up.
        mRvTrace.refresh();

        // Started from the fragment itself, so the result returns to this fragment's
        // onActivityResult with request code 1.
        evaluateAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                Evaluate.Content e = evaluateAdapter.get().get(item);
                Intent intent = new Intent(getActivity(), MyEvaluateDetailsActivity.class);
                intent.putExtra("pkey", e.pkey);
                startActivityForResult(intent, 1);
            }
        });
    }

    private OnFragmentInteractionListener mListener;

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
        if (requestCode == 10) {
            Result1<Evaluate> evaluateResult1 = (Result1<Evaluate>) data;
            if (evaluateResult1.success) {
                // An empty first page resets the list and shows the empty text; an empty later
                // page keeps the rows already shown.
                if (evaluateResult1.result.content == null || evaluateResult1.result.content.size() == 0) {
                    // Only an empty first page shows the empty text and clears the adapter.
                    if (page == 0) {
                        mTvTraceAdd.setVisibility(View.VISIBLE);
                        evaluateAdapter.refresh(new ArrayList<>());
                        mRvTrace.refreshComplete();
                    } else {
                        mRvTrace.loadMoreComplete();
                    }
                } else {
                    // Any non-empty page hides the empty text again.
                    mTvTraceAdd.setVisibility(View.GONE);
                    if (evaluateResult1.result.content != null && evaluateResult1.result.content.size() != 0) {
                        if (page == 0) {
                            mRvTrace.refreshComplete();
                            evaluateAdapter.refresh(evaluateResult1.result.content);
                        } else {
                            mRvTrace.loadMoreComplete();
                            evaluateAdapter.add(evaluateResult1.result.content);
                        }

                        // A page with fewer than 10 rows is treated as the end; 7 rows disable
                        // load-more.
                        if (evaluateResult1.result.content.size() < 10) {
                            mRvTrace.setNoMore(true);
                        }
                    } else {
                        evaluateAdapter.refresh(new ArrayList<>());
                        mRvTrace.loadMoreComplete();
                        mRvTrace.refreshComplete();
                        mRvTrace.setNoMore(true);
                    }

                    // The server's last flag also stops both spinners and disables load-more, even
                    // when the page held 10 rows.
                    if (evaluateResult1.result.last) {
                        mRvTrace.refreshComplete();
                        mRvTrace.loadMoreComplete();
                        mRvTrace.setNoMore(true);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String s) {
        if (requestCode == 10) {
            // The counter is only stepped back above 0, so a failed load of page 3 returns it to 2
            // and a failed refresh leaves it at 0.
            if (page > 0) {
                page = page - 1;
            }
            // Both spinners are stopped because the failure callback does not say whether a
            // refresh or a load-more was running.
            mRvTrace.refreshComplete();
            mRvTrace.loadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the details screen reloads the list from page 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                mRvTrace.refresh();
            }
        }
    }

    /**
     * Callback type used by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
