/*
 * Plain string constants naming the three horizontal chart alignments: left, center and right.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartAlignType
 *
 * @description: 图表对齐方式
 *
 *
 */

public interface AAChartAlignType {
    String Left = "left";
    String Center = "center";
    String Right = "right";
}
