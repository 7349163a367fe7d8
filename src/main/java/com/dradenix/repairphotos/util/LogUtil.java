/*
 * Sends debug, info and error messages to logcat under the one fixed tag.
 */
package com.dradenix.repairphotos.util;

import android.util.Log;

/**
 * android.util.Log with the app's tag.
 */
public class LogUtil {

    private static final String TAG = "RepairPhotos";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
