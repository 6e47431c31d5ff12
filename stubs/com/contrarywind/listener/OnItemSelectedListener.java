package com.contrarywind.listener;

/**
 * Stands in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener: told the
 * index a wheel settles on after the user moved it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
