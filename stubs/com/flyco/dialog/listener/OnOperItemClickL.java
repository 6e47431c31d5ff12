package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.listener.OnOperItemClickL: an item of a list dialog
 * was tapped.
 */
public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
