/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;

/**
 * dp to pixel conversion and the screen width.
 */
public class DipPx {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, which gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
