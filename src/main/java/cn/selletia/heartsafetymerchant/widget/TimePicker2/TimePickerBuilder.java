/*
 * Collects picker settings into one PickerOptions object and hands it to a new TimePickerView on
 * build(). The constructor creates that object with the context and the select listener, and each
 * setter writes one or two of its fields and returns the builder so calls can be chained. Setters
 * may run in any order and any number of times before build(). A later call overwrites the earlier
 * value, and settings never set keep whatever PickerOptions starts with.
 */
package cn.selletia.heartsafetymerchant.widget.TimePicker2;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

import cn.selletia.heartsafetymerchant.widget.TimePicker.PickerOptions;

/**
 * 时间选择器（分钟 0..59，可自定义布局、标签、范围，放进指定的容器）的构建器。
 */
public class TimePickerBuilder {
    /**
     * Shared by every setter and passed to the view by build(), so one builder fills exactly one
     * options object.
     */
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context, listener);
    }

    /**
     * 自定义布局：其中 R.id.timepicker 下放 R.id.year、month、day、hour、min、second 六个 WheelView；
     * 布局载入后交给 listener.customLayout。
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        // Labels are stored in the fixed order year, month, day, hour, minute, second, each
        // exactly as given, null included.
        options.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * Both bounds are written in the same call, so this builder never sets only one end of the
     * range.
     */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        options.startDate = start;
        options.endDate = end;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        options.outSideColor = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
