/*
 * Text and optional style of a title, used both for the chart title and for the Y axis title.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AATitle
 *
 * @description: 标题设置
 */

public class AATitle {
    public String text;
    public AAStyle style;

    public AATitle text(String prop) {
        text = prop;
        return this;
    }

    public AATitle style(AAStyle prop) {
        style = prop;
        return this;
    }

}
