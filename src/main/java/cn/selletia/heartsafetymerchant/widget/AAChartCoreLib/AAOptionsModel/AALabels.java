/*
 * Axis label switch and text style. The AAStyle is nested as the style object, and null fields are
 * omitted.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AALabels
 *
 * @description: 坐标轴标签设置
 */

public class AALabels {
    public Boolean enabled;
    public AAStyle style;

    public AALabels enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AALabels style(AAStyle prop) {
        style = prop;
        return this;
    }

}
