/*
 * String constants for chart font weight; each value is the lowercase word it names.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartFontWeightType
 *
 * @description: AAChartView 字体粗细类型
 *
 */

public interface AAChartFontWeightType {
    String Thin = "thin";
    String Regular = "regular";
    String Bold = "bold";
}
