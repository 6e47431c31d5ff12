/*
 * String constants for chart layout direction, either horizontal or vertical, as lowercase text.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartLayoutType
 *
 * @description: 图表布局方式
 *
 */

public interface AAChartLayoutType {
    String Horizontal = "horizontal";
    String Vertical = "vertical";
}
