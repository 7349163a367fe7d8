/*
 * Reads the app's versionName and the default display's size in pixels.
 */
package com.dradenix.repairphotos.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class CommonUtil {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName is turned into "", the same result as a failed lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionName: " + e);
            return "";
        }
    }

    /**
     * {width, height} of the display in px.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics follow the current orientation, so width and height swap when the device
        // rotates.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Index 0 holds the width and index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
