package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAMarkerStates
 *
 * @description: 折线相关事件的 marker 选项设置。
 */

public class AAMarkerStates{
    public AAMarkerHover hover;
    /**
     * Stores the hover marker and returns this for chaining.
     */
    public AAMarkerStates hover(AAMarkerHover prop) {
        hover = prop;
        return this;
    }

}
