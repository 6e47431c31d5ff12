/*
 * Shows today's market summary: trade totals with hourly amount and count charts, passenger-flow
 * figures with an hourly chart, and testing and purchase counts. initView fires three presenter
 * requests tagged 10 (trade), 20 (flow) and 30 (book and test). onRequestDataSuccess fills the
 * matching views per code, and each case writes only its own views, so the responses need no
 * particular order. ColumnLineChart turns one hourly list into chart options for the three chart
 * views. The tab labels toggle which trade chart is visible, and the top-right image opens a
 * channel filter that re-requests only the trade data.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.MarketBook;
import cn.selletia.heartsafetymerchant.model.market.MarketFlow;
import cn.selletia.heartsafetymerchant.model.market.MarketTrade;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AASeriesElement;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAAnimation;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAChart;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAColumn;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALabels;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALegend;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAPlotOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AASeries;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAStyle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATitle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATooltip;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAXAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAYAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AAColor;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AAGradientColor;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AALinearGradientDirection;

import java.util.ArrayList;
import java.util.Map;

/**
 * 市场今日概况
 */
public class MarketTodayActivity extends MyBaseActivity {
    private MarketPresenter marketPresenter;
    @BindView(R.id.ccv)
    AAChartView ccv;
    @BindView(R.id.line)
    AAChartView line;
    @BindView(R.id.line2)
    AAChartView line2;
    @BindView(R.id.testMerchant)
    TextView testMerchant;
    @BindView(R.id.testBatch)
    TextView testBatch;
    @BindView(R.id.passRate)
    TextView passRate;
    @BindView(R.id.purchaseMerchant)
    TextView purchaseMerchant;
    @BindView(R.id.purchaseNumber)
    TextView purchaseNumber;
    @BindView(R.id.totalPurchase)
    TextView totalPurchase;
    @BindView(R.id.accumulatedPassengerFlow)
    TextView accumulatedPassengerFlow;
    @BindView(R.id.currentPassengerFlow)
    TextView currentPassengerFlow;
    @BindView(R.id.maximumCapacity)
    TextView maximumCapacity;
    @BindView(R.id.dayAmt)
    TextView dayAmt;
    @BindView(R.id.dayNum)
    TextView dayNum;
    @BindView(R.id.tv_ccv)
    TextView tv_ccv;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.chart_type)
    TextView chart_type;

    /**
     * Channel filter passed to the trade request. It is null until the user picks from the action
     * sheet, then one of "", "OFFLINE", "SCALE" or "ONLINE".
     */
    private String channelType;
    @Override
    public int getView() {
        return R.layout.activity_market_today;
    }

    @Override
    protected void initView() {
        title(true, "市场今日概况");
        marketPresenter = new MarketPresenter(MarketTodayActivity.this);
        // channelType has not been assigned yet here, so the first trade request goes out with
        // null rather than the empty string that the "全部" option sets.
        marketPresenter.marketTrade(MarketTodayActivity.this, channelType, zProgressHUD, 10);
        marketPresenter.marketFlow(MarketTodayActivity.this, zProgressHUD, 20);
        marketPresenter.marketBookAndTest(MarketTodayActivity.this, zProgressHUD, 30);
    }

    /**
     * Only the first non-null list among amts, nums and flows is read, in that order, so callers
     * pass null for the other two. The column flag only picks the colour: a two-stop gradient when
     * true, and the same colour at both stops when false. type decides the series shape, and sName
     * gives the series its label.
     */
    private AAOptions ColumnLineChart(ArrayList<MarketTrade.amt> amts,ArrayList<MarketTrade.num> nums,ArrayList<MarketFlow.Flow> flows,String type,boolean column,String sName) {
        int backgroundColor = R.color.white;
        Map chartGradientColorDic;
        if (column == true)chartGradientColorDic = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, "#0092FF", "#77CEFC");
        else chartGradientColorDic = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom,"#fd854d", "#fd854d");

        // Starts empty so that, when all three lists are null, the chart still receives valid
        // zero-length category and data arrays.
        String[] categories = {};
        Object[] series1Data = {};
        if (amts != null){
            categories = new String[amts.size()];
            series1Data = new Object[amts.size()];
            // Each entry becomes one x-axis category and one data point at the same index. For
            // example, entries with hour "8" and "9" give categories ["8","9"] and data [amts of
            // entry 0, amts of entry 1].
            for(int i = 0;i < amts.size();i++){
                categories[i] = amts.get(i).hour;
                series1Data[i] = amts.get(i).amts;
            }
        }else  if (nums != null){
            categories = new String[nums.size()];
            series1Data = new Object[nums.size()];
            for(int i = 0;i < nums.size();i++){
                categories[i] = nums.get(i).hour;
                series1Data[i] = nums.get(i).nums;
            }
        }else if (flows != null){
            categories = new String[flows.size()];
            series1Data = new Object[flows.size()];
            for(int i = 0;i < flows.size();i++){
                // Flow entries supply their hour from currentHour and their value from
                // currentPassengerFlow instead of hour and amts/nums.
                categories[i] = flows.get(i).currentHour;
                series1Data[i] = flows.get(i).currentPassengerFlow;
            }
        }

        AAChart aaChart = new AAChart()
                .backgroundColor(backgroundColor)
                .panning(true);

        AATitle aaTitle = new AATitle().text("");
        AALabels aaLabels = new AALabels()
                .enabled(true)
                .style(new AAStyle()
                        .color(AAColor.LightGray));
        AATooltip aaTooltip = new AATooltip()
                .enabled(true)
                .shared(true);
        AAPlotOptions aaPlotOptions = new AAPlotOptions()
                .series(new AASeries()
                        .animation(new AAAnimation()
                                .easing("easeTo")
                                .duration(1000)))
                .column(new AAColumn()
                        .grouping(false)
                        .pointPadding(0.0f)
                        .pointPlacement(0.0f)
                );
        AALegend aaLegend = new AALegend()
                .enabled(false)
                .floating(false)
                .x(30.0f)
                .y(10.0f);
        AAXAxis aaxAxis = new AAXAxis()
                .visible(true)
                .labels(aaLabels)
                .min(0.0f)
                .categories(categories);

        // yAxis(0) ties the series to the single axis placed in yAxisArray below.
        AASeriesElement realValuesElement = new AASeriesElement()
                .name(sName)
                .type(type)
                .borderWidth(0.0f)
                .color(chartGradientColorDic) //数据列颜色设置为渐变色
                .yAxis(0) //只有双Y轴图形才可以用 "yAxis" 标记图形对应于哪个特定的Y轴
                .data(series1Data);


        AAYAxis aayAxis0 = new AAYAxis()
                .visible(true)
                .labels(aaLabels)
                .gridLineWidth(0.0f)
                .title(new AATitle()
                        .text("")
                );

        AAOptions aaOptions = new AAOptions()
                .chart(aaChart)
                .title(aaTitle)
                .xAxis(aaxAxis)
                .yAxisArray(new AAYAxis[]{aayAxis0})
                .tooltip(aaTooltip)
                .plotOptions(aaPlotOptions)
                .legend(aaLegend)
                .series(new Object[]{realValuesElement});

        // Replaces the tooltip header so the hovered category is followed by "点"; for example,
        // category "14" is shown as "14点". The quotes inside the span stay backslash-escaped in
        // the resulting string.
        aaOptions.tooltip.shared(true)
                .useHTML(false)
                .headerFormat("<span style=\\\"font-size: 12px\\\">{point.key}"+"点"+"</span><br/>");
        return aaOptions;
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                // Code 10 answers marketTrade from both initView and the channel filter, so a
                // filter change redraws both trade charts and the day totals.
                Result1<MarketTrade> marketTradeResult1 = (Result1<MarketTrade>) data;
                if (marketTradeResult1.success) {
                    // Values are concatenated with "" so they are shown through string conversion,
                    // whatever their type.
                    dayAmt.setText(marketTradeResult1.result.dayAmt + "");
                    dayNum.setText(marketTradeResult1.result.dayNum + "");
                    AAOptions aaOptions = ColumnLineChart(marketTradeResult1.result.amtList,null,null,"column",true,"交易额（元）");
                    ccv.aa_drawChartWithChartOptions(aaOptions);
                    // The count chart reuses the blue gradient because column is true here, even
                    // though the series type is line.
                    aaOptions = ColumnLineChart(null,marketTradeResult1.result.numList,null,"line",true,"交易笔数（笔）");
                    line.aa_drawChartWithChartOptions(aaOptions);
                }
                break;
            case 30:
                Result1<MarketBook> marketBookResult1 = (Result1<MarketBook>) data;
                if (marketBookResult1.success) {
                    testMerchant.setText(marketBookResult1.result.testMerchant + "");
                    testBatch.setText(marketBookResult1.result.testBatch + "");
                    passRate.setText(marketBookResult1.result.passRate + "");
                    purchaseMerchant.setText(marketBookResult1.result.purchaseMerchant + "");
                    purchaseNumber.setText(marketBookResult1.result.purchaseNumber + "");
                    totalPurchase.setText(marketBookResult1.result.totalPurchase + "");
                }
                break;
            case 20:
                Result1<MarketFlow> marketFlowResult1 = (Result1<MarketFlow>) data;
                if (marketFlowResult1.success) {
                    accumulatedPassengerFlow.setText(marketFlowResult1.result.accumulatedPassengerFlow + "");
                    currentPassengerFlow.setText(marketFlowResult1.result.currentPassengerFlow + "");
                    maximumCapacity.setText(marketFlowResult1.result.maximumCapacity + "");
                    // The flow chart is the only one drawn with column false, so it gets the
                    // single-colour fill.
                    AAOptions aaOptions = ColumnLineChart(null,null,marketFlowResult1.result.hourPassengerFlowList,"line",false,"客流人数（人）");
                    line2.aa_drawChartWithChartOptions(aaOptions);
                }
                break;
        }
    }
    @OnClick({R.id.right_img, R.id.tv_ccv, R.id.tv_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both tabs share one title label, chart_type, and only flip visibility between ccv
            // and line. The code 10 response has already drawn both charts, so no request is made
            // here.
            case R.id.tv_ccv:
                tv_ccv.setTextColor(getResources().getColor(R.color.white));
                tv_ccv.setBackgroundColor(getResources().getColor(R.color.blue4));
                tv_line.setTextColor(getResources().getColor(R.color.text1));
                tv_line.setBackgroundColor(getResources().getColor(R.color.hint4));
                chart_type.setText("交易额(元)");
                ccv.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                break;
            case R.id.tv_line:
                tv_line.setTextColor(getResources().getColor(R.color.white));
                tv_line.setBackgroundColor(getResources().getColor(R.color.blue4));
                tv_ccv.setTextColor(getResources().getColor(R.color.text1));
                tv_ccv.setBackgroundColor(getResources().getColor(R.color.hint4));
                chart_type.setText("交易笔数(笔)");
                line.setVisibility(View.VISIBLE);
                ccv.setVisibility(View.GONE);
                break;
            case R.id.right_img:
                final String[] strings1 = {"全部", "线下购买", "过秤订单", "线上购买"};
                MyDialog.Dialog_ActionSheet1(MarketTodayActivity.this, 0, strings1, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        // Positions follow the order of strings1; any other position would leave
                        // channelType at its previous value.
                        switch (position){
                            case 0:
                                channelType = "";
                                break;
                            case 1:
                                channelType = "OFFLINE";
                                break;
                            case 2:
                                channelType = "SCALE";
                                break;
                            case 3:
                                channelType = "ONLINE";
                                break;
                        }
                        // Only the trade request is repeated; the flow and book figures stay as
                        // first loaded.
                        marketPresenter.marketTrade(MarketTodayActivity.this, channelType, zProgressHUD, 10);
                    }
                });
                break;
        }
    }
}
