/*
 * String constants for chart zoom axis: none, x, y, or both as "xy".
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartZoomType
 *
 * @description: 缩放类型
 *
 */

public interface AAChartZoomType {
    String None = "none";
    String X = "x";
    String Y = "y";
    String XY = "xy";
}
