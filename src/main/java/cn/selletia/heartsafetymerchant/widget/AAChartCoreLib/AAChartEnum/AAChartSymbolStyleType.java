/*
 * String constants for marker fill style: normal, innerBlank or borderBlank, spelled in camel
 * case.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartSymbolStyleType
 *
 * @description: 填充样式
 *
 *
 */

public interface AAChartSymbolStyleType {
    String Normal = "normal";
    String InnerBlank = "innerBlank";
    String BorderBlank = "borderBlank";
}
