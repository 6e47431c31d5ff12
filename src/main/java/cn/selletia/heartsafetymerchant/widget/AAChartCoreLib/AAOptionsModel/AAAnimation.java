/*
 * Holds the easing name and duration of the load animation. Gson writes these fields under the
 * same names and leaves them out when null.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAAnimation
 *
 * @description: 加载动画设置
 */

public class AAAnimation {
    public String easing;
    public Integer duration;

    public AAAnimation easing(String prop) {
        easing = prop;
        return this;
    }

    public AAAnimation duration(Integer prop) {
        duration = prop;
        return this;
    }

}
