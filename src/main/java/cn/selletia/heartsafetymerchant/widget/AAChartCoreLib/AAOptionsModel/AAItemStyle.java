/*
 * Text color for legend items, written by Gson as itemStyle.color when set.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAItemStyle
 *
 * @description: 图例文字样式
 */

public class AAItemStyle {
    public String color;

    public AAItemStyle color(String prop) {
        color = prop;
        return this;
    }

}
