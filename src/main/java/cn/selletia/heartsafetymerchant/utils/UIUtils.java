/*
 * Gives static access to the application Context returned by MyApplication.getContext(), its
 * Resources and resolved colors, so helpers can read resources without an Activity.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import cn.selletia.heartsafetymerchant.MyApplication;

/**
 * The application context and its resources, for code that has no Activity at hand.
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getColor(int colorId) {
        // ContextCompat resolves the color resource id to an ARGB int on any API level.
        return ContextCompat.getColor(getContext(), colorId);
    }
}
