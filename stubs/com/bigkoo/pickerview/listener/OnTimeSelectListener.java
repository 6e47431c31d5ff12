package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener: the
 * confirmed date (and the view the picker was shown for).
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
