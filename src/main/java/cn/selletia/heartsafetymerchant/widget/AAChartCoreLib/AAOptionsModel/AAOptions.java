/*
 * Root of the option tree that AAChartView turns into JSON. The field names become the top-level
 * keys of the page's configuration, and each setter stores its argument and returns this.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAOptions
 *
 * @description: 图表的全部配置，由 AAChartView 转成 JSON 交给页面绘制
 */

public class AAOptions {
    public AAChart chart;
    public AATitle title;
    public AAXAxis xAxis;
    /**
     * Typed Object so yAxisArray can store an array of AAYAxis. Gson writes it by its runtime type
     * as a JSON array.
     */
    public Object yAxis;
    public AATooltip tooltip;
    public AAPlotOptions plotOptions;
    public AALegend legend;
    /**
     * Holds the AASeriesElement objects passed in by AAChartModel. Gson serializes them by runtime
     * type.
     */
    public Object[] series;
    public Object[] colors;

    public AAOptions chart(AAChart prop) {
        chart = prop;
        return this;
    }

    public AAOptions title(AATitle prop) {
        title = prop;
        return this;
    }

    public AAOptions xAxis(AAXAxis prop) {
        xAxis = prop;
        return this;
    }

    /**
     * 多个 Y 轴时传数组，数据列用 yAxis 下标指明对应哪一个。
     */
    public AAOptions yAxisArray(AAYAxis[] prop) {
        yAxis = prop;
        return this;
    }

    public AAOptions tooltip(AATooltip prop) {
        tooltip = prop;
        return this;
    }

    public AAOptions plotOptions(AAPlotOptions prop) {
        plotOptions = prop;
        return this;
    }

    public AAOptions legend(AALegend prop) {
        legend = prop;
        return this;
    }

    public AAOptions series(Object[] prop) {
        series = prop;
        return this;
    }

    public AAOptions colors(Object[] prop) {
        colors = prop;
        return this;
    }

}
