/*
 * Minimum plot width and initial horizontal scroll position for a plot area wider than the view.
 * AAChartModel passes it through to AAChart unchanged.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAScrollablePlotArea
 *
 * @description: 可滚动的绘图区设置
 */

public class AAScrollablePlotArea {
    public Integer minWidth;
    public Float scrollPositionX;

    public AAScrollablePlotArea minWidth(Integer prop) {
        minWidth = prop;
        return this;
    }

    public AAScrollablePlotArea scrollPositionX(Float prop) {
        scrollPositionX = prop;
        return this;
    }

}
