/*
 * Column-only settings placed in plotOptions.column. Every field is a boxed type, so an unset
 * value stays null and is left out of the JSON, which lets the page's own defaults apply. Each
 * setter returns this for chaining.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAColumn
 *
 * @description: 柱形图设置
 */

public class AAColumn {
    public Boolean grouping;
    public Float pointPadding;
    public Float pointPlacement;
    public Float borderRadius;
    public Float pointWidth;

    public AAColumn grouping(Boolean prop) {
        grouping = prop;
        return this;
    }

    public AAColumn pointPadding(Float prop) {
        pointPadding = prop;
        return this;
    }

    public AAColumn pointPlacement(Float prop) {
        pointPlacement = prop;
        return this;
    }

    public AAColumn borderRadius(Float prop) {
        borderRadius = prop;
        return this;
    }

    public AAColumn pointWidth(Float prop) {
        pointWidth = prop;
        return this;
    }

}
