/*
 * Named hex color strings that can be passed to chart color settings.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools;

/**
 * @className: AAColor
 *
 * @description: 图表中常用的颜色
 */

public class AAColor {
    public static final String LightGray = "#D3D3D3";
}
