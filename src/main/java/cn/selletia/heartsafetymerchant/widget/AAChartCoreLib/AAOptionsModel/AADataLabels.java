/*
 * A single flag written under dataLabels; it is left out of the JSON when null.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AADataLabels
 *
 * @description: 数据标签设置
 */

public class AADataLabels {
    public Boolean enabled;

    public AADataLabels enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

}
