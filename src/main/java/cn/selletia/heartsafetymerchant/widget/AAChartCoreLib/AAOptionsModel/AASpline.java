/*
 * Spline chart options with one data label field, whose setter returns this so calls can chain.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AASpline
 *
 * @description: 数据标签通常用来显示数据点的详细信息。
 */

public class AASpline {
    public AADataLabels dataLabels;
    public AASpline dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

}
