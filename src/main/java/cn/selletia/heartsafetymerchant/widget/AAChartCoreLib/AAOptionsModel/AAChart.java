/*
 * Chart-level settings written under the options' chart key. Each setter stores one value and
 * returns this so calls chain, and unset fields stay null and are omitted from the JSON.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAChart
 *
 * @description: 图表区域设置
 */

public class AAChart {
    public String type;
    /**
     * Typed Object so either a color string or a gradient map from AAGradientColor.linearGradient
     * can be given.
     */
    public Object backgroundColor;
    public String zoomType;
    public String pinchType;
    public Boolean panning;
    public AAScrollablePlotArea scrollablePlotArea;

    public AAChart type(String prop) {
        type = prop;
        return this;
    }

    public AAChart backgroundColor(Object prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChart zoomType(String prop) {
        zoomType = prop;
        return this;
    }

    public AAChart pinchType(String prop) {
        pinchType = prop;
        return this;
    }

    public AAChart panning(Boolean prop) {
        panning = prop;
        return this;
    }

    public AAChart scrollablePlotArea(AAScrollablePlotArea prop) {
        scrollablePlotArea = prop;
        return this;
    }

}
