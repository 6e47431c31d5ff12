/*
 * String constants for vertical chart alignment: top, middle and bottom, as lowercase text.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartVerticalAlignType
 *
 * @description: 图表竖直对齐方式
 *
 *
 */

public interface AAChartVerticalAlignType {
    String Top = "top";
    String Middle = "middle";
    String Bottom = "bottom";
}
