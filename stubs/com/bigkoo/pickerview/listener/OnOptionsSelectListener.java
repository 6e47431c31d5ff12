package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener: the
 * confirmed indexes of the option wheels (and the view the picker was shown for).
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
