/*
 * Reports whether a process whose name equals the given package name is among the running app
 * processes listed by the ActivityManager. It returns false when that list is null or has no
 * match.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;

import java.util.List;

/**
 * Whether the app's process is running, so a notification can open a screen on top of it.
 */
public class SystemUtils {

    public static boolean isAppAlive(Context context, String packageName) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
            // The match is on the full process name, so a process named with a ":suffix" after the
            // package does not count.
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
