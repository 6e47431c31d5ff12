/*
 * Respaces a TabLayout's tab views after a delay. Every tab gets an equal weighted width and a
 * left and right margin converted from dp, so each tab, and the indicator under it, sits narrower
 * inside an equal slot.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the TabLayout indicator: each tab gets marginDp on both sides, so the indicator under it
 * is shorter than the tab's share of the bar.
 */
public class TabLayoutUtil {

    /**
     * @param delayMillis wait before measuring, so the tabs added just before are laid out
     */
    public static void narrowIndicators(final TabLayout tabLayout, final int marginDp, int delayMillis) {
        // Posting to the view's queue runs the change on the UI thread after delayMillis, once the
        // tabs added before the call are in the strip.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first child of a TabLayout is the strip that holds the tab views.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int margin = DipPx.dip2px(tabLayout.getContext(), marginDp);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    // Clearing the tab's own padding lets the margins alone set how far the tab is
                    // inset.
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Width 0 with weight 1 splits the space left after margins evenly. For
                    // example, a 360 px strip with 3 tabs and a 10 px margin leaves 300 px, so
                    // each tab is 100 px wide inside a 120 px slot.
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                }
                // Requests a new layout so the changed params take effect at once.
                strip.requestLayout();
            }
        }, delayMillis);
    }
}
