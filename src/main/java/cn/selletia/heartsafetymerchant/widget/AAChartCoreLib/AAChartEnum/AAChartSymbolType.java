/*
 * String constants for series marker shapes; the constant Triangle_down holds the hyphenated value
 * "triangle-down", and the others are single lowercase words.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartSymbolType
 *
 * @description: 系列标记（连接点或转折点）图案样式
 *
 *
 */

public interface AAChartSymbolType {
    String Circle = "circle";
    String Square = "square";
    String Diamond = "diamond";
    String Triangle = "triangle";
    String Triangle_down  = "triangle-down";
}
