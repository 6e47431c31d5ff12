/*
 * Text style used by titles and axis labels. fontSize is a Float, while fontWeight and textOutline
 * are strings passed to the page unchanged. Unset fields are left out of the JSON.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAStyle
 *
 * @description: 文字样式
 */

public class AAStyle {
    public String color;
    public Float fontSize;
    public String fontWeight;
    public String textOutline;

    public AAStyle color(String prop) {
        color = prop;
        return this;
    }

    public AAStyle fontSize(Float prop) {
        fontSize = prop;
        return this;
    }

    public AAStyle fontWeight(String prop) {
        fontWeight = prop;
        return this;
    }

    public AAStyle textOutline(String prop) {
        textOutline = prop;
        return this;
    }

}
