package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectChangeListener:
 * the date whenever a time wheel settles.
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
