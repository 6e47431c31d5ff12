/*
 * Gives this package its own TimePickerView type, whose constructor passes the builder's options
 * unchanged to the shared TimePicker view.
 */
package cn.selletia.heartsafetymerchant.widget.TimePicker2;

import cn.selletia.heartsafetymerchant.widget.TimePicker.PickerOptions;

/**
 * 与 widget.TimePicker.TimePickerView 相同，只是由本包的 TimePickerBuilder 构建（分钟 0..59）。
 */
public class TimePickerView extends cn.selletia.heartsafetymerchant.widget.TimePicker.TimePickerView {

    public TimePickerView(PickerOptions options) {
        super(options);
    }
}
