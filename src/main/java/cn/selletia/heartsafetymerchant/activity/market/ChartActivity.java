/*
 * Draws a single statistics chart. onCreate builds an AAOptions through
 * configureDoubleYAxesAndColumnLineMixedChart and hands it to the AAChartView from the layout. The
 * builder creates the chart, title, axis, tooltip, plot, legend and series objects separately and
 * joins them in one AAOptions at the end, so a part takes effect only once it is passed to that
 * final call. All labels, categories and values are fixed in the code.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AASeriesElement;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAAnimation;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAChart;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAColumn;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALabels;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALegend;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAPlotOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AASeries;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAStyle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATitle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATooltip;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAXAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAYAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AAColor;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AAGradientColor;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AALinearGradientDirection;

import java.util.Map;

/**
 * 统计图
 * AAOptions  图表配置
 * AAChartView  图表视窗（加载图表的窗口）
 */

public class ChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        /**
         * 1、配置图表
         */
        AAOptions figure = configureDoubleYAxesAndColumnLineMixedChart();


        /**
         * 2、 添加图表视窗
         */
        AAChartView chart = findViewById(R.id.AAChartView);
        chart.aa_drawChartWithChartOptions(figure);
    }

    private AAOptions configureDoubleYAxesAndColumnLineMixedChart() {

        // A top-to-bottom linear gradient between two blue hex colours, used later as the fill
        // colour of the only series.
        Map gradientColorDic2 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, "#0092FF", "#67C8FC");

        // Pinch zoom and panning on the x axis, together with a scrollable plot area at least 500
        // wide that starts scrolled to position 0, let the 15 categories extend past the view and
        // be dragged sideways.
        AAChart aaChart = new AAChart()
                .backgroundColor(R.color.white)
                .pinchType("x")

                .panning(true)  //是否可以平移

                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(500)
                        .scrollPositionX(0f));


        AATitle aaTitle = new AATitle().text("");



        // The X axis and the Y axis share this one label object, so changing it restyles both.
        AALabels aaLabels = new AALabels()
                .enabled(true)
                .style(new AAStyle().color(AAColor.LightGray));


        // The 15 category names pair by index with the 15 data values of the series below, so both
        // arrays must keep the same length and order.
        AAXAxis aaXAxis = new AAXAxis()
                .visible(true)
                .labels(aaLabels)
                .min(0f)
                .categories(new String[]{"市区", "万州", "江北", "南岸", "北碚","市区", "万州", "江北", "南岸", "北碚","市区", "万州", "江北", "南岸", "北碚"});//X坐标轴标记




        AATooltip aaTooltip = new AATooltip()
                .enabled(true)  //是否显示提示框
                .shared(true); //是否共享提示框

        AASeries aaSeriesDefault =  new AASeries()
                .animation(new AAAnimation()
                        .easing("easeTo")
                        .duration(1000)
                );

        // Grouping is off, and pointPadding and pointPlacement are both 0, so each category's
        // column is placed on its own without space set aside for other series.
        AAPlotOptions aaPlotOptions = new AAPlotOptions()
                .series(aaSeriesDefault)
                .column(new AAColumn()
                        .grouping(false)
                        .pointPadding(0f)
                        .pointPlacement(0f));




        // The legend is disabled, so its floating flag and its x and y offsets of 30 and 10 have
        // no visible effect while it stays off.
        AALegend aaLegend = new AALegend() //设置图例或图表中的数据系列
                .enabled(false)
                .floating(false)
                .x(30f)
                .y(10f);

        // The only series, bound to Y axis index 0, which is aaYAxis1. Its name is empty and its
        // border width is 0.
        AASeriesElement aaSeriesElement1 = new AASeriesElement()
                .name("")
                .borderWidth(0f)
                .color(gradientColorDic2)
                .yAxis(0)
                .data(new Object[]{4600, 0, 0, 6500, 0,4600, 0, 0, 6500, 7500,4600, 5000, 5500, 6500, 7500});


        AAStyle aaYAxisTitleStyle = new AAStyle()
                .color("#1e90ff")
                .fontSize(14f)
                .fontWeight("bold")
                .textOutline("0px 0px contrast");


        AAYAxis aaYAxis1 = new AAYAxis()
                .visible(true)
                .labels(aaLabels)
                .gridLineWidth(0f) // Y轴网格线的宽度，为 0 则不显示
                .title(new AATitle()
                        .text("")
                        .style(aaYAxisTitleStyle)
                );




        // yAxisArray holds a single axis, so every series here must use yAxis index 0.
        AAOptions aaOptions = new AAOptions()
                .chart(aaChart)
                .title(aaTitle)
                .xAxis(aaXAxis)
                .yAxisArray(new AAYAxis[]{
                        aaYAxis1})
                .tooltip(aaTooltip)
                .plotOptions(aaPlotOptions)
                .legend(aaLegend)
                .series(new Object[]{
                        aaSeriesElement1});
        return aaOptions;
    }

}
