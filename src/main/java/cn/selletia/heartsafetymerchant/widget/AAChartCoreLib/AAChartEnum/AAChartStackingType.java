package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartEnum;

/**
 * @className: AAChartStackingType
 *
 * @description: 柱形图和面积条状图的堆叠模式（Stacking）
 *
 *
 */

public interface AAChartStackingType {
    //    堆叠个数类型。可选值为 "normal" 和 "percent"。配置为 "normal" 时，堆叠列的高度等于堆叠项的总和。配置为 "percent" 时，堆叠列的高度相同。

    String Normal = "normal";
    String Percent = "percent";
    /**
     * False is a string constant here, not a boolean.
     */
    String False = "";
}
