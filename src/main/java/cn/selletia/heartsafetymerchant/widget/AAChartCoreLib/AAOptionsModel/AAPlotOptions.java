/*
 * Groups the settings applied to every series and those applied to columns only, written under
 * plotOptions.series and plotOptions.column.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AAPlotOptions
 *
 * @description: 数据列配置
 */

public class AAPlotOptions {
    public AASeries series;
    public AAColumn column;

    public AAPlotOptions series(AASeries prop) {
        series = prop;
        return this;
    }

    public AAPlotOptions column(AAColumn prop) {
        column = prop;
        return this;
    }

}
