/*
 * A single enabled flag for the marker's hover state; it is omitted from the JSON when null.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAMarkerHover
 *
 * @description: 手指悬停时 marker 的设置
 */

public class AAMarkerHover {
    public Boolean enabled;

    public AAMarkerHover enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

}
