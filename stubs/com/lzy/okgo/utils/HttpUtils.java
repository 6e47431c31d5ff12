package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for OkGo's com.lzy.okgo.utils.HttpUtils: runs work on the main thread, where the
 * request callbacks are delivered too.
 */
public class HttpUtils {

    private static Handler mainHandler;

    public static void runOnUiThread(Runnable runnable) {
        // Runs at once on the main thread, where OkGo always posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
