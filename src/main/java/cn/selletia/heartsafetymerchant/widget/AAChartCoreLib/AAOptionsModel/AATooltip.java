/*
 * Tooltip settings written under the tooltip key. AAChartModel always sets enabled and shared to
 * true. The other fields, such as colors, header and point format strings, value suffix, decimal
 * count and formatter, stay null and out of the JSON unless set on the built options.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel;

/**
 * @className: AATooltip
 *
 * @description: 浮动提示框设置
 */

public class AATooltip {
    public Boolean enabled;
    public Boolean shared;
    public Boolean useHTML;
    public String backgroundColor;
    public String borderColor;
    public String headerFormat;
    public String pointFormat;
    public String valueSuffix;
    public Integer valueDecimals;
    /**
     * Held as a plain string, so Gson writes it as a JSON string like every other text field here.
     */
    public String formatter;

    public AATooltip enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AATooltip shared(Boolean prop) {
        shared = prop;
        return this;
    }

    public AATooltip useHTML(Boolean prop) {
        useHTML = prop;
        return this;
    }

    public AATooltip backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AATooltip borderColor(String prop) {
        borderColor = prop;
        return this;
    }

    public AATooltip headerFormat(String prop) {
        headerFormat = prop;
        return this;
    }

    public AATooltip pointFormat(String prop) {
        pointFormat = prop;
        return this;
    }

    public AATooltip valueSuffix(String prop) {
        valueSuffix = prop;
        return this;
    }

    public AATooltip valueDecimals(Integer prop) {
        valueDecimals = prop;
        return this;
    }

    public AATooltip formatter(String prop) {
        formatter = prop;
        return this;
    }

}
