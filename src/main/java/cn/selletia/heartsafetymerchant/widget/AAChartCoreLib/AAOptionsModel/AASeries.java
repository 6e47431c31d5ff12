/*
 * Wraps the animation applied to all series. AAChartModel fills it from its animation type and
 * duration.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AASeries
 *
 * @description: 所有数据列的公共设置
 */

public class AASeries {
    public AAAnimation animation;

    public AASeries animation(AAAnimation prop) {
        animation = prop;
        return this;
    }

}
