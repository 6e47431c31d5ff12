/*
 * Keeps one process-wide list of open activities behind a lazily created singleton. Screens add
 * and remove themselves as they open and close, and AppExit finishes every one still open, then
 * empties the list.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (MyBaseActivity adds and removes itself), so that the app can be left
 * from anywhere.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The list holds strong references, so an activity stays reachable until removeActivity runs
     * for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * synchronized, so two threads that ask at the same time still get one instance.
     */
    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void AppExit(Context context) {
        // Looping over a copy keeps the loop valid even if the list changes while activities are
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing at the end drops entries whose removeActivity has not run yet.
        activities.clear();
    }
}
