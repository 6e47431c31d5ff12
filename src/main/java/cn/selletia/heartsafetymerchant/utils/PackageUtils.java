/*
 * Reads the installed versionCode from the package manager, returning 0 when the lookup fails.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, which the update check sends.
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
