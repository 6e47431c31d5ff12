/*
 * Area chart options holding one data label setting; its setter returns this so calls can chain.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAArea
 *
 * @description: 面积图的数据标签设置
 *
 */

public class AAArea {
    public AADataLabels dataLabels;
    public AAArea dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

}
