/*
 * Holds the few chart settings a screen usually needs, as chainable setters, and expands them into
 * the nested AAOptions tree that AAChartView serializes. Each setter stores its argument and
 * returns this; nothing is read until aa_toAAOptions. That method builds fresh option objects on
 * every call but passes the series, categories and color arrays by reference.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator;

import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAAnimation;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAChart;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALegend;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAPlotOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AASeries;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATitle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATooltip;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAXAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAYAxis;

/**
 * @className: AAChartModel
 *
 * @description: 简易图表模型，aa_toAAOptions() 把它转成完整的 AAOptions
 */

public class AAChartModel {
    /**
     * Defaults to a line chart when chartType is never called. The title and Y axis title default
     * to empty text, and the legend is shown.
     */
    public String chartType = "line";
    /**
     * Fields left null reach the option objects as null, and Gson omits nulls by default, so the
     * page's own settings apply to them.
     */
    public String zoomType;
    public String title = "";
    public String yAxisTitle = "";
    public Boolean legendEnabled = true;
    public Float yAxisGridLineWidth;
    public AAScrollablePlotArea scrollablePlotArea;
    /**
     * Passed unchanged to AAOptions.series. Each element's yAxis index refers to the Y axis array
     * built in aa_toAAOptions.
     */
    public AASeriesElement[] series;
    public String[] categories;
    public String[] colorsTheme;
    /**
     * Becomes the easing of the animation in plotOptions.series, with animationDuration as its
     * duration.
     */
    public String animationType;
    public Integer animationDuration;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel zoomType(String prop) {
        zoomType = prop;
        return this;
    }

    public AAChartModel title(String prop) {
        title = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    /**
     * A null here reaches AALegend.enabled as null and is then omitted from the JSON.
     */
    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel scrollablePlotArea(AAScrollablePlotArea prop) {
        scrollablePlotArea = prop;
        return this;
    }

    /**
     * The array is kept by reference, so changes made to it before aa_toAAOptions show up in the
     * built options.
     */
    public AAChartModel series(AASeriesElement[] prop) {
        series = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel colorsTheme(String[] prop) {
        colorsTheme = prop;
        return this;
    }

    public AAChartModel animationType(String prop) {
        animationType = prop;
        return this;
    }

    public AAChartModel animationDuration(Integer prop) {
        animationDuration = prop;
        return this;
    }

    /**
     * Maps model fields onto the option tree. Chart type, zoom and scrollable area go to chart;
     * the title and Y axis title each get their own AATitle; categories go to the X axis;
     * animation goes to plotOptions.series; then come the legend flag, the series and the colors.
     */
    public AAOptions aa_toAAOptions() {
        AAChart chart = new AAChart()
                .type(chartType)
                .zoomType(zoomType)
                .scrollablePlotArea(scrollablePlotArea);
        // A one-element array gives the chart exactly one Y axis, carrying the grid line width and
        // the axis title.
        AAYAxis yAxis = new AAYAxis()
                .gridLineWidth(yAxisGridLineWidth)
                .title(new AATitle().text(yAxisTitle));
        // Animation is set once for all series through plotOptions.series, not on each series
        // element.
        AAPlotOptions plotOptions = new AAPlotOptions()
                .series(new AASeries()
                        .animation(new AAAnimation()
                                .easing(animationType)
                                .duration(animationDuration)));
        // The tooltip is always enabled and shared, and no model field changes it. To alter it,
        // edit the returned AAOptions before drawing.
        return new AAOptions()
                .chart(chart)
                .title(new AATitle().text(title))
                .xAxis(new AAXAxis().categories(categories))
                .yAxisArray(new AAYAxis[]{yAxis})
                .tooltip(new AATooltip().enabled(true).shared(true))
                .plotOptions(plotOptions)
                .legend(new AALegend().enabled(legendEnabled))
                .series(series)
                .colors(colorsTheme);
    }

}
