/*
 * Shows a supplier list in an XRecyclerView; when the type argument is "1" it also opens
 * SupplierAddActivity, with type 1 from the add controls or type 2 with a tapped row. onCreate
 * reads type, initViews picks the endpoint and layout for that mode, and initData attaches the
 * adapter and asks SupplierPresenter for the list. Results come back through the BaseNet
 * callbacks, where onRequestSuccess fills both the adapter and supplierList, which row taps index
 * into. Returning RESULT_OK from an add screen clears the rows and requests the list again.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.SupplierAddActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.SupplierAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SupplierPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 供应商
 */
public class SupplierFragment extends BaseFragment implements BaseNet {
    /**
     * Argument keys written by newInstance; onCreate reads back only ARG_PARAM1.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * SupplierFragment_ViewBinding assigns these package-private fields directly, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.tv_trace_add)
    TextView mTvTraceAdd;
    @BindView(R.id.rv_trace)
    XRecyclerView mRvTrace;
    @BindView(R.id.btn_trace_add)
    Button mBtnTraceAdd;
    @BindView(R.id.r)
    RelativeLayout r;
    /**
     * Mode string from ARG_PARAM1. initViews, initData and the click handlers all call
     * type.equals, so the fragment needs a non-null param1.
     */
    private String type;
    private MyOrderFragment.OnFragmentInteractionListener mListener;
    private SupplierPresenter supplierPresenter;
    /**
     * Reset to 0 by onRestart and incremented once per non-empty successful load.
     */
    private int page = 0;
    private SupplierAdapter supplierAdapter;
    /**
     * Rows shown by the adapter, kept in the same order; row taps look items up here by position.
     */
    private List<SupplierBean.VendorInfo> supplierList = new ArrayList<>();
    /**
     * Endpoint chosen in initViews from type, reused by initData and onRestart.
     */
    private String url = "";
    private boolean isFragmentPager = true;

    public SupplierFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the argument Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static SupplierFragment newInstance(String param1, String param2, String param3) {
        SupplierFragment fragment = new SupplierFragment();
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
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_supplier;
    }

    @Override
    public void initViews() {
        // Mode "1" shows a coloured add link and queries VendorList. Any other value shows plain
        // text, hides r and queries sysVendorList.
        if (type.equals("1")) {
            mTvTraceAdd.setText(Html.fromHtml("暂无供应商，<font color='" + "#73A1BD" + "'>去新增</font>"));    // 设置显示的字体颜色
            url = Constants.VendorList;
        } else {
            mTvTraceAdd.setText(Html.fromHtml("暂无供应商"));

            /**
             * 去除“+供应商”布局
             */
            r.setVisibility(View.GONE);

            // The cast requires rv_trace's parent to be a RelativeLayout; any other parent throws
            // ClassCastException here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRvTrace.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mRvTrace.setLayoutParams(lp);

            url = Constants.sysVendorList;
        }
        // initData uses the presenter and url set here, so initViews has to run first.
        supplierPresenter = new SupplierPresenter(this);
        mRvTrace.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are off. The list is fetched once and fetched again only
        // through onRestart.
        mRvTrace.setPullRefreshEnabled(false);
        mRvTrace.setLoadingMoreEnabled(false);
    }

    @Override
    public void initData() {
        supplierAdapter = new SupplierAdapter(supplierList, type);
        mRvTrace.setAdapter(supplierAdapter);
        // Request code 10 is the only code onRequestSuccess handles.
        supplierPresenter.getSupplierList(getActivity(), url, "10", zProgressHUD, 10);
        supplierAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // Only mode "1" reacts to taps. The cast needs VendorInfo to be Serializable at
                // runtime.
                if (type.equals("1")) {
                    Intent intent = new Intent(getActivity(), SupplierAddActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("data", (Serializable) supplierList.get(item));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Empties the adapter first so old rows disappear, then repeats initData's request.
     */
    public void onRestart() {
        page = 0;
        supplierAdapter.refresh(new ArrayList<SupplierBean.VendorInfo>());
        supplierPresenter.getSupplierList(getActivity(), url, "10", zProgressHUD, 10);
    }

    @OnClick({R.id.tv_trace_add, R.id.btn_trace_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trace_add:
                if (type.equals("1")) {
                    Intent intent = new Intent(getContext(), SupplierAddActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            // Both add controls use request code 1, which onActivityResult maps to onRestart.
            case R.id.btn_trace_add:
                Intent intent = new Intent(getContext(), SupplierAddActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Does nothing while mListener is null, which onDetach restores.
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
    public void onRequestSuccess(int requestCode, Object object) {
        // Other request codes and unsuccessful responses leave the rows and empty-state views
        // untouched.
        if (requestCode == 10) {
            SupplierBean bean = (SupplierBean) object;
            if (bean.success) {
                // An empty result shows the "no suppliers" text in place of the add button.
                // A null list is treated the same as an empty one.
                if (bean.mData == null || bean.mData.size() == 0) {
                    mBtnTraceAdd.setVisibility(View.GONE);
                    mTvTraceAdd.setVisibility(View.VISIBLE);
                } else {
                    // Non-empty data swaps the empty text for the add button. The same rows then
                    // go to the adapter and into supplierList so that positions match.
                    mBtnTraceAdd.setVisibility(View.VISIBLE);
                    mTvTraceAdd.setVisibility(View.GONE);
                    if (bean.mData == null || bean.mData.size() == 0) {
                        mRvTrace.refreshComplete();
                        mRvTrace.setNoMore(true);
                    } else {
                        supplierAdapter.refresh(bean.mData);
                        supplierList.clear();
                        supplierList.addAll(bean.mData);
                    }
                    page++;
                }
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 reloads; a cancelled add screen leaves the list as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                onRestart();
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
