/*
 * Describes one data series as public fields with chainable setters. Gson writes the fields under
 * these names into the options' series array and leaves out null fields.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator;

/**
 * @className: AASeriesElement
 *
 * @description: 一条数据列（名称、类型、颜色、所属 Y 轴和数据）
 */

public class AASeriesElement {
    public String name;
    public String type;
    public Float borderWidth;
    public Object color;
    /**
     * Index into the options' Y axis array, selecting which axis this series is plotted against.
     */
    public Integer yAxis;
    /**
     * Declared as Object so numbers and other serializable values can be mixed. Gson writes each
     * one by its runtime type.
     */
    public Object[] data;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement type(String prop) {
        type = prop;
        return this;
    }

    public AASeriesElement borderWidth(Float prop) {
        borderWidth = prop;
        return this;
    }

    /**
     * 颜色字符串，或 AAGradientColor.linearGradient 给出的渐变色 Map。
     */
    public AASeriesElement color(Object prop) {
        color = prop;
        return this;
    }

    public AASeriesElement yAxis(Integer prop) {
        yAxis = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }

}
