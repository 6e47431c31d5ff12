package com.hmy.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stands in for PopWindow (com.hmy.popwindow), which no registry here serves: the given view in a
 * platform PopupWindow that drops down under the anchor over a shade reaching to the bottom of the
 * screen; a tap on the shade closes it.
 */
public class PopWindow {

    /** How the window is placed; the app drops it down under its anchor. */
    public enum PopWindowStyle {
        PopDown
    }

    private final PopupWindow popupWindow;

    private PopWindow(Builder builder) {
        FrameLayout shade = new FrameLayout(builder.activity);
        shade.setBackgroundColor(0x80000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(builder.margins[0], builder.margins[1], builder.margins[2], builder.margins[3]);
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        builder.view.setClickable(true);
        shade.addView(builder.view, params);
        popupWindow = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {

        private final Activity activity;
        private View view;
        private final int[] margins = new int[4];
        private PopWindow popWindow;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * PopDown, the one style there is here.
         */
        public Builder setStyle(PopWindowStyle style) {
            // The style argument is ignored in this stub, so the window always drops down under
            // its anchor, whereas the PopWindow library keeps the chosen style and places the
            // window by it.
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Margins of the view inside the window, in px.
         */
        public Builder setPopWindowMargins(int left, int top, int right, int bottom) {
            margins[0] = left;
            margins[1] = top;
            margins[2] = right;
            margins[3] = bottom;
            return this;
        }

        public PopWindow show(View anchor) {
            popWindow = new PopWindow(this);
            popWindow.show(anchor);
            return popWindow;
        }

        public void dismiss() {
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }
    }
}
