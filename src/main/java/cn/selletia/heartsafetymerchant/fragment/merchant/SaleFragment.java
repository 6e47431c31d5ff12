/*
 * Lists sales orders one page at a time inside a NoDataXRecyclerView and shows a summary line of
 * order count and amount in t2. mParam1 is passed to both queries as the page type and chooses the
 * summary wording. A refresh sends the page query (code 10) and the count query (code 20)
 * together, while load-more sends only the page query. A failed page load steps page back, and
 * tapping a row opens the sale details screen.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.SaleBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleCountBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SalePresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 【销售单】
 */
public class SaleFragment extends BaseFragment implements BaseNet {

    private boolean isUnHandle = true;//是否是未处理数据
    private boolean isFragmentPager;//Fragment是否缓存

    /**
     * The adapter is declared without a type argument, so items read from it have to be cast to
     * SaleBean.
     */
    private SaleAdapter saleAdapter;//销售单适配器
    private SalePresenter salePresenter = new SalePresenter(this);

    public XRecyclerView mRv;
    @BindView(R.id.rv11)
    NoDataXRecyclerView mNoRv;

    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;

    /**
     * Zero-based page index. onLoadMore raises it before each request, and a failed load lowers it
     * again.
     */
    private int page = 0;//第几页

    public SaleFragment() {
        isFragmentPager = true;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;


    /**
     * The two strings travel in the arguments bundle and are read back in onCreate. param1 chooses
     * the page type used by both queries and the summary.
     */
    public static SaleFragment newInstance(String param1, String param2) {
        SaleFragment fragment = new SaleFragment();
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
        return R.layout.fragment_sale;
    }

    @Override
    public void initViews() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        // mNoRv must already be bound when this runs, because everything below configures its
        // inner list.
        mRv = mNoRv.rv;//后面的rv后面写的是布局文件中的id值
        mRv.addItemDecoration(spaceItemDecoration);//分割线
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        saleAdapter = new SaleAdapter<SaleBean>(new ArrayList<SaleBean>() {
        });
        mRv.setAdapter(saleAdapter);
        saleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                SaleBean bean = (SaleBean) saleAdapter.getmDataListItem(position);
                // The details screen is opened with type 1, and it is not started for a result.
                startActivity(new Intent(getActivity(), SaleDetailsActivity.class).putExtra("pkey", bean.pkey).putExtra("type", 1));

            }
        });


        mRv.setLoadingListener((new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                salePresenter.saleQuery(getActivity(), SaleActivity.getInstance(), mParam1, page, zProgressHUD, 10);//分页查询单据信息
                // The count is fetched only on refresh, with page 0 at that moment, so load-more
                // does not change the summary.
                salePresenter.saleQueryCount(getActivity(), SaleActivity.getInstance(), mParam1, page, zProgressHUD, 20);//销售单总数统计
            }

            @Override
            public void onLoadMore() {
                // The increment comes before the request; a failed load steps the page back.
                page++;
                salePresenter.saleQuery(getActivity(), SaleActivity.getInstance(), mParam1, page, zProgressHUD, 10);//分页查询单据信息
            }

        }));
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无销售订单");
        // The listener is registered before this call, so the first load goes through onRefresh.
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
        switch (requestCode) {
            case 10:
                ResultPage<SaleBean> resultBean = (ResultPage<SaleBean>) data;
                // The helper receives the page value that was requested along with the result.
                RecyclerViewUtils.setPageDate(resultBean, mNoRv, saleAdapter, page);
                break;
            case 20:
                Result1<SaleCountBean> countBean = (Result1<SaleCountBean>) data;
                // If the count request fails, t2 keeps whatever text it already had.
                if(!countBean.success){
                    return;
                }
                switch (mParam1) {                                           /** 页面类型 0 总数据  1 电子订单 2 非电子订单  **/
                    case "0":
                        t2.setText("总数据");
                        // The count and the sum each pass through StringUtil.setIsEmptyResult with
                        // "0" or "0.00" as the default. Html.fromHtml shows the numbers in the
                        // #333333 colour.
                        t2.setText(Html.fromHtml("总订单数 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.orderNum, "0") + "</font> 笔  总金额 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.receivableAmtSum, "0.00") + "</font> 元"));
                        break;
                    case "1":
                        t2.setText("交易订单");
                        t2.setText(Html.fromHtml("订单数 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.orderNum, "0") + "</font> 笔  金额 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.receivableAmtSum, "0.00") + "</font> 元"));
                        break;
                    case "2":
                        t2.setText("手动录入");
                        t2.setText(Html.fromHtml("订单数 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.orderNum, "0") + "</font> 笔  金额 <font color='#333333'>" + StringUtil.setIsEmptyResult(countBean.result.receivableAmtSum, "0.00") + "</font> 元"));
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String data) {
        if (requestCode == 10) {
            // For example, a failed request for page 3 sets page back to 2 and ends load-more,
            // while a failed page 0 ends the refresh. Count failures (code 20) are not handled
            // here.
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
        // The list reloads only when a screen started with request code 1 returns RESULT_OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    mRv.refresh();
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
