package com.dradenix.repairphotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.dradenix.repairphotos.app.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app under Robolectric as a user starts it, against the
 * Baidu replacement on 127.0.0.1, and prints which activity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.baidu();
        MyApp app = MyApp.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Showing: " + splash.getClass().getSimpleName() + " (application " + app.getClass().getSimpleName() + ")");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's TabHost keeps the tab specs itself, so the tabs are read by switching to each.
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        StringBuilder tabs = new StringBuilder();
        for (int i = 2; i >= 0; i--) {
            tabHost.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content);
            tabs.insert(0, (i == 0 ? "" : " / ") + tabHost.getCurrentTabTag() + " (" + shown.getClass().getSimpleName() + ")");
        }
        System.out.println("Showing: " + main.getClass().getSimpleName() + " with tabs " + tabs
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ", consent dialog open" : ""));
    }
}
