/*
 * Inflates the picker layout, wires the title and buttons, and sets up six WheelView columns, then
 * wraps everything in either a Dialog or a full-screen overlay. Each column holds the numbers
 * first[i] to last[i], so a column's value is first plus the selected index. setDate rebuilds the
 * year, month and day ranges from a date and the range bounds. A change on the year or month wheel
 * reads the current choice through selected() and feeds it back into setDate. show and dismiss
 * either show and hide the dialog or add and remove the overlay.
 */
package cn.selletia.heartsafetymerchant.widget.TimePicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

import cn.selletia.heartsafetymerchant.R;

/**
 * 年、月、日、时、分、秒六列滚轮的时间选择器。对话框模式下在底部弹出（带取消、标题、确定），
 * 否则放进 decorView（未指定时为当前界面的内容区）。确定时把选中的时间交给 OnTimeSelectListener，
 * 每次滚动后交给 OnTimeSelectChangeListener。
 */
public class TimePickerView {
    /**
     * Ids in column order 0 to 5: year, month, day, hour, minute, second. Hour and second are used
     * below as the literals 3 and 5.
     */
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final int YEAR = 0, MONTH = 1, DAY = 2, MINUTE = 4;

    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];
    /** 各列第一项的值，列的值 = first + 选中下标 */
    private final int[] first = new int[6];
    /**
     * Highest value of each column; setDate clamps month and day against it.
     */
    private final int[] last = new int[6];
    private final FrameLayout rootView;
    private FrameLayout dialogContainer;
    private Dialog dialog;
    /**
     * Passed back with the chosen time; set by show(View, boolean).
     */
    private View clickView;
    private boolean keyBackCancelable = true;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        int layout = options.layoutRes != 0 ? options.layoutRes : R.layout.widget_timepicker;
        // Inflated without a parent, so the content is not attached anywhere until one of the
        // branches below adds it.
        View content = LayoutInflater.from(options.context).inflate(layout, null, false);
        if (options.customListener != null) {
            // The custom hook sees the view before any ids are looked up, so changes it makes are
            // picked up by the setup below.
            options.customListener.customLayout(content);
        }
        initTopBar(content);
        initWheels(content);
        // Needs initWheels to have run first, because it sets adapters and indexes on the wheels.
        setDate(options.date);

        rootView = new FrameLayout(options.context);
        // Full-width content pinned to the bottom of the root.
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (options.isDialog) {
            dialogContainer = new FrameLayout(options.context);
            dialogContainer.addView(content);
            rootView.addView(dialogContainer, bottom);
            dialog = new Dialog(options.context);
            dialog.setContentView(rootView);
            if (dialog.getWindow() != null) {
                // Replaces the dialog window's own background with a transparent one, so only the
                // picker content is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            rootView.setBackgroundColor(options.outSideColor);
            rootView.addView(content, bottom);
            // A clickable content view consumes its own taps, so only taps outside it reach the
            // root's dismiss listener.
            content.setClickable(true);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimePickerView.this.options.outSideCancelable) {
                        dismiss();
                    }
                }
            });
            // Together with requestFocus in show, this lets the root receive key events. Back
            // returns true on both down and up, so it is not passed on, and the picker closes on
            // the up event.
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initTopBar(View content) {
        TextView title = content.findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(options.titleText);
        }
        View submit = content.findViewById(R.id.btnSubmit);
        if (submit != null) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.timeSelectListener != null) {
                        // The listener runs first, then the picker closes.
                        options.timeSelectListener.onTimeSelect(getDate(), clickView);
                    }
                    dismiss();
                }
            });
        }
        View cancel = content.findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.cancelListener != null) {
                        options.cancelListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }
    }

    private void initWheels(View content) {
        for (int i = 0; i < 6; i++) {
            final int column = i;
            WheelView wheel = content.findViewById(WHEEL_IDS[i]);
            wheels[i] = wheel;
            // Hidden columns keep their values and still go into getDate. For example, a hidden
            // hour column carries the hour that setDate chose.
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(false);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setAlphaGradient(options.alphaGradient);
            if (options.labels[i] != null && !options.labels[i].isEmpty()) {
                wheel.setLabel(options.labels[i]);
            }
            if (options.dividerColor != null) {
                wheel.setDividerColor(options.dividerColor);
            }
            if (options.contentTextSize > 0) {
                wheel.setTextSize(options.contentTextSize);
            }
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Only year and month changes rebuild the ranges; day, hour, minute and second
                    // changes go straight to the listener.
                    if (column <= MONTH) {
                        // 年、月变了，月、日的可选范围随之变化
                        int minuteIndex = wheels[MINUTE].getCurrentItem();
                        setDate(selected());
                        if (options.quarterMinutes) {
                            wheels[MINUTE].setCurrentItem(minuteIndex);
                        }
                    }
                    if (options.timeSelectChangeListener != null) {
                        options.timeSelectChangeListener.onTimeSelectChanged(getDate());
                    }
                }
            });
        }
        if (options.quarterMinutes) {
            first[MINUTE] = 0;
            last[MINUTE] = 3;
            // first and last are 0 and 3, so this column's value is the index 0 to 3 and not the
            // minute shown.
            wheels[MINUTE].setAdapter(new NumericWheelAdapter1(new int[]{0, 15, 30, 45}));
        } else {
            setColumn(MINUTE, 0, 59);
        }
        // Hours and seconds have fixed ranges that do not depend on the date.
        setColumn(3, 0, 23);
        setColumn(5, 0, 59);
    }

    private void setColumn(int column, int from, int to) {
        first[column] = from;
        last[column] = to;
        // A new adapter on every call, so each setDate replaces the year, month and day adapters.
        wheels[column].setAdapter(new NumberAdapter(from, to));
    }

    private int value(int column) {
        return first[column] + wheels[column].getCurrentItem();
    }

    /**
     * 选中 date（为 null 时为现在），超出 setRangDate 的范围时取最近的一端。
     */
    public void setDate(Calendar date) {
        // Works on a copy, so clamping never changes the caller's calendar or the range bounds.
        Calendar c = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        Calendar start = options.startDate, end = options.endDate;
        if (start != null && c.before(start)) {
            c = (Calendar) start.clone();
        }
        if (end != null && c.after(end)) {
            c = (Calendar) end.clone();
        }
        // Calendar months run from 0, so 1 is added to get 1 to 12.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        setColumn(YEAR, start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100);
        boolean startYear = start != null && y == start.get(Calendar.YEAR);
        boolean endYear = end != null && y == end.get(Calendar.YEAR);
        // Example: with start 2020-03-15, end 2021-06-10 and date 2020-01-10, the date is clamped
        // to the start, giving y=2020, m=3 and d=15. The months then run from 3 to 12 and the days
        // from 15 to 31.
        setColumn(MONTH, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12);
        // Keeps the month inside the range just set before the day range is computed from it.
        m = Math.max(first[MONTH], Math.min(m, last[MONTH]));
        boolean startMonth = startYear && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == end.get(Calendar.MONTH) + 1;
        Calendar monthOf = Calendar.getInstance();
        // A cleared calendar set to the 1st holds the chosen month without rolling over, so
        // getActualMaximum gives that month's length, for example 29 for February 2024.
        monthOf.clear();
        monthOf.set(y, m - 1, 1);
        int days = monthOf.getActualMaximum(Calendar.DAY_OF_MONTH);
        setColumn(DAY, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, endMonth ? end.get(Calendar.DAY_OF_MONTH) : days);
        // Keeps the day inside the range just set, so the wheel index below is never negative or
        // past the end.
        d = Math.max(first[DAY], Math.min(d, last[DAY]));

        int[] values = {y, m, d, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        if (options.quarterMinutes) {
            // Converts the minute to a quarter index, rounding down: 37 becomes 2, which stands
            // for :30.
            values[MINUTE] = values[MINUTE] / 15;
        }
        for (int i = 0; i < 6; i++) {
            // The index is the value minus the column's first value. Example: year 2020 in a
            // column starting at 1900 gives index 120.
            wheels[i].setCurrentItem(values[i] - first[i]);
        }
    }

    /**
     * 各列选中的时间；分钟按刻钟选时，分钟是下标 0..3（调用方换算成 0/15/30/45）。
     */
    private Date getDate() {
        return selected().getTime();
    }

    /** 日超出所选月份的天数时取该月最后一天（如 2 月 31 日取 2 月 28 或 29 日） */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 is set first, so getActualMaximum on the next line uses the chosen month and the
        // chosen day cannot roll over into the next month. In quarter mode the minute here is the
        // index 0 to 3.
        c.set(value(YEAR), value(MONTH) - 1, 1, value(3), value(MINUTE), value(5));
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(DAY), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        // Avoids adding the overlay a second time while it is already showing.
        if (rootView.getParent() == null) {
            ViewGroup decor = options.decorView;
            if (decor == null) {
                // Without a decorView the context must be an Activity; the overlay then goes on
                // its content area.
                decor = ((Activity) options.context).findViewById(android.R.id.content);
            }
            decor.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Gives the root focus so its key listener receives Back.
            rootView.requestFocus();
        }
    }

    /**
     * @param v 确定时随时间一起交给 OnTimeSelectListener 的 View
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            // The overlay is removed from whatever parent it was added to. Calling this when the
            // picker is not showing does nothing.
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            // In dialog mode Back is handled by the Dialog's cancelable flag. In overlay mode the
            // key listener reads keyBackCancelable.
            dialog.setCancelable(cancelable);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * null unless the picker was built as a dialog.
     */
    public ViewGroup getDialogContainerLayout() {
        return dialogContainer;
    }

    /** 一列连续的数字（标签由 WheelView.setLabel 加上） */
    private static class NumberAdapter implements WheelAdapter {
        private final int from;
        private final int to;

        NumberAdapter(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public Object getItem(int index) {
            // Example: from 2020, index 3 gives 2023.
            return from + index;
        }

        @Override
        public int getItemsCount() {
            // Both ends are included, so 0 to 23 gives 24 items.
            return to - from + 1;
        }

        @Override
        public int indexOf(Object o) {
            // Reverse of getItem: returns the value minus from, or -1 when the value is not an
            // Integer. Out-of-range values are not checked.
            return o instanceof Integer ? (Integer) o - from : -1;
        }
    }
}
