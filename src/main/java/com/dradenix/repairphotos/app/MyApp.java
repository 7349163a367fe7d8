package com.dradenix.repairphotos.app;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.dradenix.repairphotos.di.component.AppComponent;
import com.dradenix.repairphotos.di.component.DaggerAppComponent;
import com.dradenix.repairphotos.di.module.AppModule;
import com.dradenix.repairphotos.di.module.HttpModule;
import com.dradenix.repairphotos.tt.manager.TTAdManagerHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application object: holds the single instance, the app-wide Dagger component and the list of
 * live activities (kept through ActivityLifecycleCallbacks so exitApp can finish them all).
 */
public class MyApp extends Application {
    private static MyApp instance;
    private static AppComponent appComponent;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .httpModule(new HttpModule())
                .build();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        //初始化穿山甲广告SDK
        TTAdManagerHolder.init(this);
        InitConstants.setAppInit(true);
    }

    public static synchronized AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Finishes every activity still alive; the process itself is left to the system.
     */
    public void exitApp() {
        List<Activity> live;
        synchronized (activities) {
            live = new ArrayList<>(activities);
        }
        for (Activity activity : live) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * A file Uri for a new jpg in the app's external pictures dir (the cache dir when no external
     * storage is mounted), for the camera to write a capture into.
     */
    public Uri getImageCropUri() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getCacheDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
