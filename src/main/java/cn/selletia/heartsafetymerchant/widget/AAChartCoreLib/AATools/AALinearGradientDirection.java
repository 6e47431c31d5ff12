/*
 * Eight linear gradient directions, four toward the sides and four toward the corners, passed as a
 * direction parameter.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools;

/**
 * @className: AALinearGradientDirection
 *
 * @description: 枚举类型，主要用来传递渐变方向的参数用的
 *
 */
public enum AALinearGradientDirection {

    ToTop,

    ToBottom,

    ToLeft,

    ToRight,

    ToTopLeft,

    ToTopRight,

    ToBottomLeft,

    ToBottomRight
}
