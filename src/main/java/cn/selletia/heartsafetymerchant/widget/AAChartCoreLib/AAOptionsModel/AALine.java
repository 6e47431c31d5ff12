/*
 * Line chart options with one data label field, set by a setter that returns this for chaining.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AALine
 *
 * @description: 数据标签通常用来显示数据点的详细信息。
 */

public class AALine {
    public AADataLabels dataLabels;
    public AALine dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

}
