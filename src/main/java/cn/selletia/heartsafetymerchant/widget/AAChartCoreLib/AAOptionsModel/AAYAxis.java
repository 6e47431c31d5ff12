/*
 * Y axis settings, used as elements of the options' yAxis array so a chart can have several axes.
 * AAChartModel sets the grid line width and title on its single axis, and unset fields are
 * omitted.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAYAxis
 *
 * @description: Y 轴设置
 */

public class AAYAxis {
    public Boolean visible;
    public AALabels labels;
    public Float gridLineWidth;
    public String gridLineColor;
    public AATitle title;

    public AAYAxis visible(Boolean prop) {
        visible = prop;
        return this;
    }

    public AAYAxis labels(AALabels prop) {
        labels = prop;
        return this;
    }

    public AAYAxis gridLineWidth(Float prop) {
        gridLineWidth = prop;
        return this;
    }

    public AAYAxis gridLineColor(String prop) {
        gridLineColor = prop;
        return this;
    }

    public AAYAxis title(AATitle prop) {
        title = prop;
        return this;
    }

}
