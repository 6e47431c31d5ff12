/*
 * Subclasses the library's ActionSheetDialog without adding anything, so app code can refer to
 * this package's name; the constructor passes the items and animateView on unchanged.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.view.View;

/**
 * The app's own bottom action sheet (MyDialog.Dialog_ActionSheet): the library sheet, coloured by
 * its caller.
 */
public class ActionSheetDialog extends com.flyco.dialog.widget.ActionSheetDialog {

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }
}
