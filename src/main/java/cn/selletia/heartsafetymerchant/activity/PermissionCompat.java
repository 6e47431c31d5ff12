/*
 * An eagerly created singleton whose only method opens the system app-details screen for the
 * calling activity's own package.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to this app's page in the system settings, where refused permissions can be
 * switched on.
 */
public class PermissionCompat {

    private static final PermissionCompat INSTANCE = new PermissionCompat();

    private PermissionCompat() {
    }

    public static PermissionCompat getInstance() {
        return INSTANCE;
    }

    public void goPermissionSet(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI tells the settings screen which app's details page to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
