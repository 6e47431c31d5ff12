/*
 * A plain, mutable set of picker settings. TimePickerBuilder and TimePickerView share one instance
 * of it. Most fields are read once while the view is constructed. startDate, endDate,
 * quarterMinutes, outSideCancelable and the listeners are read again later, so changes to those
 * still take effect after build.
 */
package cn.selletia.heartsafetymerchant.widget.TimePicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器的设置，由 TimePickerBuilder 填写，交给 TimePickerView。
 */
public class PickerOptions {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    /** 年、月、日、时、分、秒 各列是否显示 */
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * One label per column in year-to-second order; empty or null entries add no label.
     */
    public String[] labels = {"", "", "", "", "", ""};
    /**
     * null means the current time.
     */
    public Calendar date;
    /**
     * startDate and endDate bound the selection. When one of them is null, that side of the year
     * column defaults to 1900 or 2100.
     */
    public Calendar startDate;
    public Calendar endDate;
    /** 分钟列只有 0、15、30、45 四项（NumericWheelAdapter1），选中的是下标 0..3 */
    public boolean quarterMinutes;
    public boolean isDialog;
    /**
     * 0 selects the default layout. A custom layout must contain all six wheel ids, because
     * initWheels uses each one without checking.
     */
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public String titleText = "";
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean alphaGradient;
    public Integer dividerColor;
    public int contentTextSize;
    /**
     * Half-transparent black ARGB colour drawn behind the picker when it is not shown as a dialog.
     */
    public int outSideColor = 0x80000000;
    public boolean outSideCancelable = true;

    public PickerOptions(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }
}
