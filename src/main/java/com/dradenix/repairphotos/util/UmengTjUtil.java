/*
 * Reports a named event with a label to Umeng analytics, using the application instance as
 * context.
 */
package com.dradenix.repairphotos.util;

import com.dradenix.repairphotos.app.MyApp;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng event statistics (统计).
 */
public class UmengTjUtil {

    public static void tongji(String eventId, String label) {
        MobclickAgent.onEvent(MyApp.getInstance(), eventId, label);
    }
}
