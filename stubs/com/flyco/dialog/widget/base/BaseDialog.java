package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.widget.base.BaseDialog: a platform Dialog without
 * a title bar whose view is built in code; the chained setters return the dialog, and what they
 * set is applied when it is shown. The width is a share of the screen's.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected float widthScale = 0.88f;
    protected OnOperItemClickL onOperItemClickL;

    protected BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    /**
     * Applies the settings to the views before the dialog shows.
     */
    protected abstract void setUiBeforeShow();

    @Override
    protected void onStart() {
        setUiBeforeShow();
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    protected TextView textView(float sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    protected static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A background that takes pressColor while pressed.
     */
    protected static StateListDrawable pressable(int color, int pressColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(pressColor, radius));
        drawable.addState(new int[]{}, rounded(color, radius));
        return drawable;
    }

    protected View divider(int color, int width, int height) {
        View divider = new View(getContext());
        divider.setBackgroundColor(color);
        divider.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return divider;
    }

    /**
     * Passes item taps of the list on to the OnOperItemClickL.
     */
    protected void listenItems(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }
}
