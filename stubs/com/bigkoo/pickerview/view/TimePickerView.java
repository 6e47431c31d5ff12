package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: wheels for year,
 * month, day, hour, minute and second (those the type shows), kept inside the range; the confirm
 * hands the chosen Date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1);
        end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = addWheel(WHEEL_IDS[i]);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (level < 2) {
                        updateMonthAndDay();
                    }
                    if (TimePickerView.this.options.timeSelectChangeListener != null) {
                        TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(getTime().getTime());
                    }
                }
            });
        }
        setRange(wheels[0], start.get(Calendar.YEAR), end.get(Calendar.YEAR), date.get(Calendar.YEAR));
        setRange(wheels[1], 1, 12, date.get(Calendar.MONTH) + 1);
        setRange(wheels[2], 1, 31, date.get(Calendar.DAY_OF_MONTH));
        updateMonthAndDay();
        setRange(wheels[3], 0, 23, date.get(Calendar.HOUR_OF_DAY));
        setRange(wheels[4], 0, 59, date.get(Calendar.MINUTE));
        setRange(wheels[5], 0, 59, date.get(Calendar.SECOND));
        customLayoutReady();
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * Limits the months to the range's bounds in its first and last year, and the days to the
     * month's length and the bounds.
     */
    private void updateMonthAndDay() {
        int year = value(wheels[0]);
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        setRange(wheels[1], firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, value(wheels[1]));
        int month = value(wheels[1]);
        Calendar first = dateOf(year, month - 1, 1);
        int maxDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = firstYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        if (lastYear && month == end.get(Calendar.MONTH) + 1) {
            maxDay = Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH));
        }
        setRange(wheels[2], minDay, maxDay, value(wheels[2]));
    }

    /**
     * Shows from..to on the wheel with the given value selected (or the nearest bound).
     */
    private static void setRange(WheelView wheel, int from, int to, int selected) {
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
        wheel.setCurrentItem(Math.max(0, Math.min(selected, to) - from));
    }

    private static int value(WheelView wheel) {
        Object item = wheel.getAdapter() == null ? null : wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : 0;
    }

    private Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < wheels.length; i++) {
            calendar.set(FIELDS[i], i == 1 ? value(wheels[i]) - 1 : value(wheels[i]));
        }
        return calendar;
    }

    /**
     * Hands the chosen date to the OnTimeSelectListener.
     */
    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime().getTime(), clickView);
        }
    }
}
