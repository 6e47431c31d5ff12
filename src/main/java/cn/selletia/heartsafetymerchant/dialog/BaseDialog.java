/*
 * Gives the app's dialogs one window setup: the constructor drops the title bar, and every time
 * the dialog starts, onStart clears the window background and sizes the window from the width and
 * height fractions. A subclass must set those fractions before show(), because onStart reads them
 * then. Detaching from the window releases any ButterKnife binding the subclass stored.
 */
package cn.selletia.heartsafetymerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

/**
 * Base of the app's own dialogs: no title, a see-through window, and a size given by the subclass
 * as fractions of the screen (0 keeps wrap_content). A subclass that binds ButterKnife keeps the
 * binding in mUnbinder; it is released when the dialog closes.
 */
public class BaseDialog extends Dialog {

    /**
     * Fraction of the screen width. For example, 0.8 on a 1080-pixel-wide screen gives 864 pixels,
     * and 0 or less keeps wrap_content.
     */
    protected double width;
    protected double height;
    protected Unbinder mUnbinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // A window feature has to be requested before any content view is set, so the request is
        // made in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The cast truncates, so 0.85 of 1080 pixels, which is 918.0, stays 918.
        params.width = width > 0 ? (int) (dm.widthPixels * width) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? (int) (dm.heightPixels * height) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the field keeps a second detach from unbinding again.
            mUnbinder = null;
        }
    }
}
