/*
 * String constants naming line dash styles for line charts; each value matches its constant name
 * exactly, capitals included, so ShortDashDotDot maps to the text "ShortDashDotDot".
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartLineDashStyleType
 *
 * @description: 线条在折线图中的表现虚实性
 *
 *
 */

public interface AAChartLineDashStyleType {
    String Solid = "Solid";
    String ShortDash = "ShortDash";
    String Dash = "Dash";
    String LongDash = "LongDash";
    String Dot = "Dot";
    String ShortDot = "ShortDot";
    String DashDot = "DashDot";
    String LongDashDot = "LongDashDot";
    String ShortDashDot = "ShortDashDot";
    String LongDashDotDot = "LongDashDotDot";
    String ShortDashDotDot = "ShortDashDotDot";
}
