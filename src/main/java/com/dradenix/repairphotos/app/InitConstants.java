package com.dradenix.repairphotos.app;

/**
 * Process-wide start-up state. MyApp marks the app initialised once its onCreate has run; screens
 * that can be launched from outside (such as ContentActivity) check it before showing anything.
 */
public class InitConstants {
    private static volatile boolean appInit = false;

    public static boolean isAppInit() {
        return appInit;
    }

    public static void setAppInit(boolean init) {
        appInit = init;
    }
}
