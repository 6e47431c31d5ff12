/*
 * Legend placement and look, written under the options' legend key. AAChartModel sets only
 * enabled. Layout, alignment, floating, x and y offsets and item text style can be set by chaining
 * on the legend of the built options. Boxed fields stay null until set and are then left out of
 * the JSON.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AALegend
 *
 * @description: 图例设置
 */

public class AALegend {
    public Boolean enabled;
    public Boolean floating;
    public String layout;
    public String align;
    public String verticalAlign;
    public Float x;
    public Float y;
    public AAItemStyle itemStyle;

    public AALegend enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AALegend floating(Boolean prop) {
        floating = prop;
        return this;
    }

    public AALegend layout(String prop) {
        layout = prop;
        return this;
    }

    public AALegend align(String prop) {
        align = prop;
        return this;
    }

    public AALegend verticalAlign(String prop) {
        verticalAlign = prop;
        return this;
    }

    public AALegend x(Float prop) {
        x = prop;
        return this;
    }

    public AALegend y(Float prop) {
        y = prop;
        return this;
    }

    public AALegend itemStyle(AAItemStyle prop) {
        itemStyle = prop;
        return this;
    }

}
