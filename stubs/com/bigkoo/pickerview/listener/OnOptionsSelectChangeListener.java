package com.bigkoo.pickerview.listener;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener:
 * the indexes whenever an option wheel settles.
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
