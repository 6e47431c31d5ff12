/*
 * Modal loading dialog on a transparent window that only its layout draws on. show() and dismiss()
 * can be called repeatedly without errors or duplicate windows.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import cn.selletia.heartsafetymerchant.R;

/**
 * 加载中的小菊花对话框：请求开始时 show()，结束时 dismiss()。
 */
public class ZProgressHUD extends Dialog {

    private final Context context;

    public ZProgressHUD(Context context) {
        super(context);
        this.context = context;
        // The title feature must be requested before setContentView. Outside taps never close the
        // dialog, but the back key still can, because cancelable is left at its default.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_hud);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * A finishing screen has no window to show on, so nothing is shown then.
     */
    @Override
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Callers dismiss after every reply, shown or not.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
