/*
 * AAAreaspline chart options with one data label setting; dataLabels stores the value and returns
 * this so calls can chain.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAAreaspline
 *
 * @description: 数据标签通常用来显示数据点的详细信息。
 */

public class AAAreaspline {
    public AADataLabels dataLabels;
    public AAAreaspline dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

}
