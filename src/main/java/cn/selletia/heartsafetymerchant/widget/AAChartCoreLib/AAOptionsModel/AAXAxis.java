/*
 * X axis settings. AAChartModel fills only categories, the labels placed along the axis in order;
 * visibility, label style, minimum, line color and tick interval are left for callers to set. Null
 * fields are omitted.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAXAxis
 *
 * @description: X 轴设置
 */

public class AAXAxis {
    public Boolean visible;
    public AALabels labels;
    public Float min;
    public String[] categories;
    public String lineColor;
    public Integer tickInterval;

    public AAXAxis visible(Boolean prop) {
        visible = prop;
        return this;
    }

    public AAXAxis labels(AALabels prop) {
        labels = prop;
        return this;
    }

    public AAXAxis min(Float prop) {
        min = prop;
        return this;
    }

    public AAXAxis categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAXAxis lineColor(String prop) {
        lineColor = prop;
        return this;
    }

    public AAXAxis tickInterval(Integer prop) {
        tickInterval = prop;
        return this;
    }

}
