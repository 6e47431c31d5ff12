/*
 * Installs an outline provider that works out a rounded rectangle from the view's current size,
 * then clips the view to it, so both the background and the children are cut at the corners.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by clipping it to a rounded outline (API 21+).
 */
public class CornerUtil {

    @TargetApi(21)
    public static void clipViewCornerByDp(View view, final int radiusDp) {
        // The radius is converted to pixels once, using the density at the time of this call.
        final int radius = DipPx.dip2px(view.getContext(), radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read whenever the outline is asked for, so it fits after layout and
                // after later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
