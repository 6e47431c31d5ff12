/*
 * Statistics screen with a column chart and a list. initViews sets up a vertical RecyclerView with
 * an empty StatisticsAdapter, then refresh() sends request 10 for chart data and request 20 for
 * list rows. onRequestSuccess pads each result to at least seven entries before showing it. Chart
 * padding uses placeholder beans with zero amounts, and list padding uses nulls, so the adapter
 * must accept null items. These codes reach only this fragment, because its presenter is built
 * with this fragment as the callback.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.StatisticsActivity;
import cn.selletia.heartsafetymerchant.adapter.merchant.StatisticsAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerLinechartBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.StatisticsPresenter;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;

public class StatisticsFragment2 extends BaseFragment implements BaseNet {

    private boolean isUnHandle = true;
    private boolean isFragmentPager = true;
    private boolean isExploded = false;
    private boolean isHasLabelsInside = false;
    private boolean isHasLabelsOutside = false;
    private boolean isHasCenterCircle = true;
    private boolean isPiesHasSelected = false;
    private boolean isHasCenterSingleText = false;
    private boolean isHasCenterDoubleText = false;
    private PieChartData mPieChartData;

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Routes every response back to this fragment through the BaseNet methods.
     */
    private StatisticsPresenter statisticsPresenter = new StatisticsPresenter(this);
    /**
     * Built in initViews; later data reaches it only through upData.
     */
    private StatisticsAdapter statisticsAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.line)
    AAChartView line;

    private int page = 0;

    public StatisticsFragment2() {
        // Required empty public constructor
    }

    public static StatisticsFragment2 newInstance(String param1, String param2) {
        StatisticsFragment2 fragment = new StatisticsFragment2();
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
        return R.layout.fragment_statistics2;
    }

    @Override
    public void initViews() {
        // Vertical and not reversed, so the first result is shown at the top.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // Nested scrolling is turned off, so the list moves with its scrolling parent rather than
        // by itself.
        mRv.setNestedScrollingEnabled(false);
        // Starts from an empty list (written as an anonymous ArrayList subclass). Rows arrive
        // later through upData.
        statisticsAdapter = new StatisticsAdapter(new ArrayList<CustomerListBean>() {
        });
        mRv.setAdapter(statisticsAdapter);

        refresh();
    }

    @Override
    public void initData() {

    }

    public void refresh() {
        // Codes 10 and 20 must match the cases in onRequestSuccess.
        statisticsPresenter.customerColumnchart(getActivity(), zProgressHUD, 10);
        statisticsPresenter.customerList(getActivity(), zProgressHUD, 20);

    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        // Each cast must match what the presenter returns for that code. Results whose success
        // flag is false are ignored.
        switch (requestCode) {
            case 10:
                ResultList1<CustomerLinechartBean> customerLinechartBeanResultList1 = (ResultList1<CustomerLinechartBean>) o;
                if(customerLinechartBeanResultList1.success){
                    // pad the column chart to at least 7 columns
                    if(customerLinechartBeanResultList1.result.size()<7){
                        // The count is fixed before the loop, because each add() grows
                        // result.size(). For example, four results give 3, so three placeholders
                        // are added and seven columns are drawn. Results of seven or more are left
                        // as they are.
                        int size = 7 - customerLinechartBeanResultList1.result.size();
                        for (int i = 0; i < size; i++) {
                            // Placeholder columns use the name "-", an amount of 0.0 and the same
                            // unit literal.
                            CustomerLinechartBean customerLinechartBean = new CustomerLinechartBean();
                            customerLinechartBean.goodsName = "-";
                            customerLinechartBean.saleAmt=0.0;
                            customerLinechartBean.monetaryUnit="元";
                            customerLinechartBeanResultList1.result.add(customerLinechartBean);
                        }
                    }
                    // The data goes in the second data slot with type "column" and false, unlike
                    // the "line" call in StatisticsFragment1.
                    AAOptions aaOptions = StatisticsActivity.getInstance().ColumnLineChart(null, customerLinechartBeanResultList1.result,null,"column",false,"");
                    line.aa_drawChartWithChartOptions(aaOptions);
                }
                break;
            case 20:
                ResultList1<CustomerListBean> customerListBeanResultList1 = (ResultList1<CustomerListBean>) o;
                if (customerListBeanResultList1.success) {
                    // pad the list to at least 7 rows with empty entries
                    if (customerListBeanResultList1.result.size() < 7) {
                        // This has the same fixed count as the chart. For example, two rows give
                        // five nulls, so the adapter receives seven items.
                        int size = 7 - customerListBeanResultList1.result.size();
                        for (int i = 0; i < size; i++) {
                            customerListBeanResultList1.result.add(null);
                        }
                    }
                    // The padded list, nulls included, is handed to the adapter.
                    statisticsAdapter.upData(customerListBeanResultList1.result);

                }
                break;

            default:
                break;
        }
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
    public void onRequestFaild(int requestCode, String errorMessage) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
