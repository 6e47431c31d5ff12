/*
 * Thin static wrappers over android.util.Log: each method passes its tag and message to the
 * matching level, and the DEBUG flag is not checked.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.util.Log;

public class MyLog {
    public static final boolean DEBUG = true;
    public static void d(String tag,String v) {
        Log.d(tag,v);

    }
    // Error
    public static void e(String tag,String v) {
        Log.e(tag,v);

    }
    // Info
    public static void i(String tag,String v) {
        Log.i(tag,v);

    }
    // Warn
    public static void w(String tag,String v) {
        Log.w(tag,v);

    }

}
