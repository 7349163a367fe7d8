/*
 * Guards the ad SDK's one-time setup: init configures the SDK with the app id and the app's label
 * and sets a flag, and get returns the SDK's manager only once that flag is set.
 */
package com.dradenix.repairphotos.tt.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once (MyApp.onCreate) and hands out its TTAdManager.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later init
     * call tries again.
     */
    private static boolean sInit;

    /**
     * The SDK must have been initialised through init first.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new IllegalStateException("TTAdSdk is not init, call TTAdManagerHolder.init first");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Synchronized so that two first calls made at the same time do not both initialise the SDK.
     */
    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig(context));
        sInit = true;
    }

    private static TTAdConfig buildConfig(Context context) {
        // When the label is null, the package name is used as the app name.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(label == null ? context.getPackageName() : label.toString())
                .build();
    }
}
