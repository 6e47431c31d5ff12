package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener: the app's own
 * picker layout, handed over once it is inflated.
 */
public interface CustomListener {

    void customLayout(View v);
}
