package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView: the picker's view
 * (the app's layout, or a bar with 取消, the title and 确定) with a row of wheels below, shown in a
 * dialog at the bottom of the screen or at the bottom of the given decor view.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final PickerOptions options;
    /** The picker's whole view: the bar or the app's layout, and the wheels. */
    protected final LinearLayout contentContainer;
    /** The app's layout when one was given, else contentContainer. */
    protected final View content;
    protected View clickView;
    private TextView titleView;
    private LinearLayout wheelRow;
    private FrameLayout rootView;
    private Dialog dialog;
    private boolean keyBackCancelable = true;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(content);
        } else {
            content = contentContainer;
            contentContainer.addView(makeBar());
        }
    }

    private View makeBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = makeBarText("取消", 0xff057dff);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = makeBarText(options.titleText, 0xff000000);
        TextView submit = makeBarText("确定", 0xff057dff);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView makeBarText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The wheel of that id name in the app's layout (the library's custom layouts hold year..second or
     * options1..3), else a new wheel at the end of the row of wheels, which is made on first need at
     * the end of the picker's view (inside the app's layout when one was given).
     */
    protected WheelView addWheel(String idName) {
        View own = content.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        WheelView wheel = own instanceof WheelView ? (WheelView) own : new WheelView(context);
        if (wheel != own && wheelRow == null) {
            wheelRow = new LinearLayout(context);
            wheelRow.setGravity(Gravity.CENTER);
            ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content : contentContainer;
            parent.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheel.setTextSize(options.textSizeContent);
        wheel.setItemsVisibleCount(options.itemsVisibleCount);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setDividerColor(options.dividerColor);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextColorOut(options.textColorOut);
        if (wheel != own) {
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return wheel;
    }

    /**
     * Hands the app's layout to its listener, once the wheels are in it.
     */
    protected void customLayoutReady() {
        if (options.layoutRes != 0 && options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    public abstract void returnData();

    public void setTitleText(String text) {
        options.titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Shows the picker; v is handed to the listener with the chosen value.
     */
    public void show(View v, boolean withAnim) {
        // withAnim is ignored and nothing is ever animated here. The library plays its enter
        // animation when withAnim is true.
        clickView = v;
        show();
    }

    public void show() {
        if (options.decorView != null) {
            if (rootView == null) {
                rootView = new FrameLayout(context);
                rootView.setBackgroundColor(options.outSideColor);
                rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (options.cancelable) {
                            dismiss();
                        }
                    }
                });
                rootView.setFocusableInTouchMode(true);
                rootView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable && isShowing()) {
                            dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
            if (rootView.getParent() == null) {
                options.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            rootView.requestFocus();
        } else {
            // With no decor view set, the picker always goes into a dialog here. The library
            // instead adds it to the activity's own decor view unless the picker was built as a
            // dialog.
            getDialog().show();
        }
        showing = true;
    }

    public Dialog getDialog() {
        if (dialog == null && options.decorView == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            dialog.setCancelable(keyBackCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    public boolean isShowing() {
        return showing && (dialog == null || dialog.isShowing());
    }

    public void dismiss() {
        // The picker is removed at once. The library first plays its exit animation when the
        // picker was shown animated.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }
}
