/*
 * Keeps one ToastUtil for the whole process and sends each show call to the main thread, where it
 * replaces any toast still on screen.
 */
package com.dradenix.repairphotos.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context; show may be called from any thread.
 */
public class ToastUtil {

    private static ToastUtil sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private ToastUtil(Context context) {
        mContext = context;
    }

    public static synchronized ToastUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context so the singleton holds no activity; the given context
            // is used only when it has none.
            sInstance = new ToastUtil(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            // Posted to the main looper because the toast is created and shown there.
            mMainHandler.post(() -> showNow(msg));
        }
    }

    private void showNow(String msg) {
        // Cancelling the previous toast makes quick repeated calls show the newest message instead
        // of queueing them.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
