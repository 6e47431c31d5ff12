/*
 * Sets up the whole process. onCreate stores the Application as a static instance, tells SoLoader
 * to skip native loading when there is no native library folder, and then starts Fresco. Static
 * accessors return that instance, its application context and one shared Gson.
 */
package cn.selletia.heartsafetymerchant;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

/**
 * The manifest's application class: keeps the shared Gson and the application instance, and
 * starts Fresco, which every SimpleDraweeView needs.
 */
public class MyApplication extends Application {

    /**
     * One Gson instance that every caller in the process shares.
     */
    public static Gson gson = new Gson();
    /**
     * True while the inspector's scan-in flow runs ("login mode"): the check screens hide their
     * back arrow.
     */
    public static boolean isBlack = false;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is stored before Fresco starts, so getInstance and getContext work from the first
        // callback on. Before onCreate runs, instance is still null.
        instance = this;
        // SoLoader scans the app's native library folder. A host without one (the Robolectric
        // JVM) loads no native code, and Fresco decodes with the platform's BitmapFactory.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
