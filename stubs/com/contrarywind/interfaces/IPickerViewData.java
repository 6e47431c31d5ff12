package com.contrarywind.interfaces;

/**
 * Stands in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData: an item that
 * gives the text a wheel shows for it.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
