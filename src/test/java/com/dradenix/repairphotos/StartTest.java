package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.activity.SplashAcitity;
import com.dradenix.repairphotos.mvp.view.fragment.HomeFragment;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;
import com.dradenix.repairphotos.mvp.view.fragment.NewsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: launcher splash with its ad, then MainActivity's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashAdThenMainTabs() {
        MyApp app = MyApp.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAcitity.class.getName(), launch.getComponent().getClassName());
        SplashAcitity splash = Robolectric.buildActivity(SplashAcitity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        String[] tags = {"首页", "背景", "我的"};
        Class<?>[] fragments = {HomeFragment.class, NewsFragment.class, MineFragment.class};
        for (int i = 2; i >= 0; i--) {
            tabHost.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], tabHost.getCurrentTabTag());
            assertEquals(fragments[i], content(main).getClass());
        }

        RecyclerView cards = content(main).getView().findViewById(R.id.home_recyclerview);
        cards.getChildAt(0).findViewById(R.id.image_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabHost.getCurrentTab());
        assertEquals(NewsFragment.class, content(main).getClass());
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
