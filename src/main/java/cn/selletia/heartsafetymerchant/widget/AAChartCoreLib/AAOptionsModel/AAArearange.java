/*
 * Area range chart options with a single data label setting, set through a chaining setter that
 * returns this.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAArearange
 *
 * @description: 区域范围图的数据标签设置
 */

public class AAArearange {
    public AADataLabels dataLabels;
    public AAArearange dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

}
