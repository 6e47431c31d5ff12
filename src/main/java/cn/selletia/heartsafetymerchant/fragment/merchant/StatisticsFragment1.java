/*
 * Customer statistics screen. initViews groups the five sale rows into an array and calls
 * refresh(), which sends four presenter requests tagged 10, 20, 30 and 40. Each response comes
 * back through onRequestSuccess and is routed by its code: 10 fills the payment pie chart and
 * labels, 20 the sale rows, 30 the totals and 40 the line chart. Tapping an item in the total view
 * reloads only the header text and the line chart. Both the header text and the line chart read
 * StatisticsActivity.getInstance(), so that instance must exist while this fragment loads. A
 * failed request changes nothing on screen.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.StatisticsActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerLinechartBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerPaymentBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerSaleBean;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerTotalBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.StatisticsPresenter;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.PayTypeView;
import cn.selletia.heartsafetymerchant.widget.SaleView;
import cn.selletia.heartsafetymerchant.widget.StatisticsView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticsFragment1 extends BaseFragment implements BaseNet {

    private boolean isUnHandle = true;
    /**
     * Returned by isFragmentPager(); it is not changed anywhere in this class.
     */
    private boolean isFragmentPager = true;
    private boolean isExploded = false;
    /**
     * The pie flags below are read only in setChart, where they configure labels, selection and
     * centre texts. With these defaults the chart is a plain ring with no labels or centre text.
     */
    private boolean isHasLabelsInside = false;
    private boolean isHasLabelsOutside = false;
    private boolean isHasCenterCircle = true;
    private boolean isPiesHasSelected = false;
    private boolean isHasCenterSingleText = false;
    private boolean isHasCenterDoubleText = false;
    /**
     * Rebuilt on every payment response and handed to mPieChartView.
     */
    private PieChartData mPieChartData;
    /**
     * Holds s1 to s5 in display order so sale results can be placed by index. It stays null until
     * initViews runs.
     */
    private SaleView[] s = null;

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
     * Created with this fragment as its BaseNet callback, so every response from its requests
     * arrives in onRequestSuccess or onRequestFaild.
     */
    private StatisticsPresenter statisticsPresenter = new StatisticsPresenter(this);
    @BindView(R.id.total)
    StatisticsView total;
    @BindView(R.id.line)
    AAChartView line;
    @BindView(R.id.pcv_main)
    PieChartView mPieChartView;
    @BindView(R.id.total_num)
    TextView totalNum;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.pay1)
    PayTypeView pay1;
    @BindView(R.id.pay2)
    PayTypeView pay2;
    @BindView(R.id.pay3)
    PayTypeView pay3;
    @BindView(R.id.pay4)
    PayTypeView pay4;
    @BindView(R.id.s1)
    SaleView s1;
    @BindView(R.id.s2)
    SaleView s2;
    @BindView(R.id.s3)
    SaleView s3;
    @BindView(R.id.s4)
    SaleView s4;
    @BindView(R.id.s5)
    SaleView s5;

    private int page = 0;

    public StatisticsFragment1() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, and onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static StatisticsFragment1 newInstance(String param1, String param2) {
        StatisticsFragment1 fragment = new StatisticsFragment1();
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
        return R.layout.fragment_statistics1;
    }

    @Override
    public void initViews() {
        // On a click, the header is rebuilt and only request 40 is sent again with the current
        // total.choose. The payment, sale and total data are not reloaded.
        total.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                t.setText(StatisticsActivity.getInstance().stringtime + total.s);
                statisticsPresenter.customerLinechart(getActivity(), total.choose, zProgressHUD, 40);
            }
        });
        // This must run before refresh(), because the response for code 20 indexes into s.
        s = new SaleView[]{s1, s2, s3, s4, s5};

        refresh();
    }

    @Override
    public void initData() {

    }

    /**
     * The numbers 10, 20, 30 and 40 must match the cases in onRequestSuccess. Each case stands on
     * its own, so responses may arrive in any order.
     */
    public void refresh() {
        t.setText(StatisticsActivity.getInstance().stringtime + total.s);
        statisticsPresenter.customerPayment(getActivity(), zProgressHUD, 10);
        statisticsPresenter.customerSale(getActivity(), zProgressHUD, 20);
        statisticsPresenter.customerTotal(getActivity(), zProgressHUD, 30);
        statisticsPresenter.customerLinechart(getActivity(), total.choose, zProgressHUD, 40);

    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        switch (requestCode) {
            case 10:
                Result1<CustomerPaymentBean> customerPaymentBeanResult1 = (Result1<CustomerPaymentBean>) o;
                if (customerPaymentBeanResult1.success) {
                    totalNum.setText(customerPaymentBeanResult1.result.totalNum);
                    setChart(customerPaymentBeanResult1.result.lines);
                }
                break;
            case 20:
                ResultList1<CustomerSaleBean> customerSaleBeanResultList1 = (ResultList1<CustomerSaleBean>) o;
                if (customerSaleBeanResultList1.success) {
                    // All five rows get refresh() before any data is set. Rows beyond the number
                    // of results therefore receive only that call.
                    for (SaleView saleView :
                            s) {
                        saleView.refresh();
                    }

                    // Result i goes to row s[i]. For example, three results fill s1 to s3 and
                    // leave s4 and s5 as refreshed. s has five slots, so the list must hold at
                    // most five items.
                    for (int i = 0; i < customerSaleBeanResultList1.result.size(); i++) {
                        SaleView saleView = s[i];
                        saleView.setData(customerSaleBeanResultList1.result.get(i));
                    }
                }
                break;
            case 30:
                Result1<CustomerTotalBean> customerTotalBeanResult1 = (Result1<CustomerTotalBean>) o;
                if (customerTotalBeanResult1.success) {
                    total.setText(customerTotalBeanResult1.result.receivableAmt, customerTotalBeanResult1.result.receivedAmt, customerTotalBeanResult1.result.uncollectedAmt);
                }
                break;

            case 40:
                ResultList1<CustomerLinechartBean> customerLinechartBeanResultList1 = (ResultList1<CustomerLinechartBean>) o;
                if(customerLinechartBeanResultList1.success){
                    // The data goes in the first data slot with chart type "line".
                    // StatisticsFragment2 uses the second slot with "column".
                    AAOptions aaOptions = StatisticsActivity.getInstance().ColumnLineChart(customerLinechartBeanResultList1.result, null,null,"line",true,"");
                    line.aa_drawChartWithChartOptions(aaOptions);
                }

                break;

            default:
                break;
        }
    }

    /**
     * All four method labels are first reset to "0", "0", so a method missing from this response
     * shows zero. Each line then picks a colour and a label slot by paymentMethod and adds one
     * slice weighted by its ratio. A repeated method overwrites its label but still adds a second
     * slice. A null paymentMethod makes the String switch throw a NullPointerException.
     */
    private void setChart(ArrayList<CustomerPaymentBean.Lines> lines) {

        ArrayList<SliceValue> values1 = new ArrayList<>();

        List<SliceValue> values = new ArrayList<SliceValue>();

        pay1.setText("0", "0");
        pay2.setText("0", "0");
        pay3.setText("0", "0");
        pay4.setText("0", "0");

        for (CustomerPaymentBean.Lines item :
                lines) {
            // This holds a colour resource id, which is turned into a colour value when the slice
            // is built.
            int color = 0;
            switch (item.paymentMethod) {
                case "WX":
                    color = R.color.theme;
                    pay1.setText(item.ratio, item.paymentMethodNum);
                    break;
                case "ZHIFUBAO":
                    color = R.color.gold;
                    pay2.setText(item.ratio, item.paymentMethodNum);
                    break;
                case "CASH":
                    color = R.color.blue;
                    pay3.setText(item.ratio, item.paymentMethodNum);
                    break;
                case "BANK_TRANSFER":
                    color = R.color.blue7;
                    pay4.setText(item.ratio, item.paymentMethodNum);
                    break;
                default:
                    color = android.R.color.darker_gray;
                    break;
            }
            // Ratio is parsed as a float, so a value such as "25.5" gives a slice of weight 25.5;
            // a non-numeric ratio throws NumberFormatException. An unknown method gets a gray
            // slice and no label slot.
            SliceValue pieValueRed = new SliceValue(Float.valueOf(item.ratio), getResources().getColor(color));
            values.add(pieValueRed);
        }

        // Selection follows isPiesHasSelected, which is false, so slices cannot be selected.
        mPieChartView.setValueSelectionEnabled(isPiesHasSelected);
        // The pie fills 70% of the view.
        mPieChartView.setCircleFillRatio(0.7f);

        mPieChartData = new PieChartData(values);
        mPieChartData.setHasLabels(isHasLabelsInside);
        mPieChartData.setHasLabelsOnlyForSelected(isPiesHasSelected);
        mPieChartData.setHasLabelsOutside(isHasLabelsOutside);
        // The centre circle at 0.65 scale hollows out the pie into a ring.
        mPieChartData.setHasCenterCircle(isHasCenterCircle);
        mPieChartData.setCenterCircleScale(0.65f);

        // Zero spacing makes the slices meet edge to edge.
        mPieChartData.setSlicesSpacing(0);

        // Both centre texts apply only when their flags are on, and both flags are false here.
        if (isHasCenterSingleText) {
            mPieChartData.setCenterText1("Hello");

        }
        if (isHasCenterDoubleText) {
            mPieChartData.setCenterText2("World");
            // This loads a font file from the app assets, so the file must be present whenever
            // this branch is enabled.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            mPieChartData.setCenterText2Typeface(tf);
            // The x24 dimension is converted from pixels to sp using scaledDensity.
            mPieChartData.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.x24)));
        }
        // The new data replaces whatever the chart showed before.
        mPieChartView.setPieChartData(mPieChartData);
    }

    /**
     * Forwards the uri to mListener, but only when a listener is set.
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

    /**
     * Failures for every request code are dropped, and the views keep their previous content.
     */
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
