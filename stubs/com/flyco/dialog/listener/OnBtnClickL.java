package com.flyco.dialog.listener;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL: a dialog button was tapped.
 */
public interface OnBtnClickL {

    void onBtnClick();
}
