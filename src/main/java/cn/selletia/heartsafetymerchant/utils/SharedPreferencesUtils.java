/*
 * Wraps one private preferences file shared by all settings. Each call opens it again by name, and
 * Android serves that from a cached instance.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session values, all in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "heartsafetymerchant";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once, but readers in this process
        // see the new value immediately.
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        // Removes the key whatever type of value it holds.
        sp(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
