/*
 * Follows the lock page in one test. Building MainActivity must start WakeUpService, and a
 * screen-off broadcast sent from it must start LockScreenActivity with the new-task and
 * exclude-from-recents flags. The page built from that intent is checked for show-when-locked, its
 * LockScreenFragment's date and time text, one child in the lock view, a running shimmer and
 * swipe-to-close. drag() feeds a synthetic touch sequence to the swipe layout, and now() formats
 * the current time so the shown text can be compared.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.LockScreenActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.fragment.LockScreenFragment;
import com.dradenix.repairphotos.service.WakeUpService;
import com.dradenix.repairphotos.widget.ShimmerFrameLayout;
import com.dradenix.repairphotos.widget.SwipeBackLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 16: screen off -> lock page (date, time, shimmer, ad, swipe to close); WakeUpService. */
@RunWith(RobolectricTestRunner.class)
public class LockPageTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Formats the current time with the default locale, so the expected text follows the same
     * locale the page uses.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    @Test
    public void screenOffShowsLockPageThatASwipeCloses() throws Exception {
        AppTestSupport.baidu();
        new ImplPreferencesHelper().setIsFirst(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The service start is recorded on the application's shadow, not the activity's.
        Intent service = shadowOf(MyApp.getInstance()).getNextStartedService();
        assertEquals(WakeUpService.class.getName(), service.getComponent().getClassName());
        // Each call removes one recorded intent and returns null once none are left, so the loop
        // drains the queue; the next intent read can then only come from the broadcast.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what MainActivity started itself
        }

        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        // Masking with both flags allows other flags to be set while still requiring these two.
        assertEquals(flags, lock.getFlags() & flags);

        // The time is read before and after setup, so a minute change during setup still matches
        // one of the two values; for example, 10:59 before and 11:00 after.
        String before = now("MM月dd日 EEEE HH:mm");
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        String after = now("MM月dd日 EEEE HH:mm");
        idle();
        LockScreenActivity page = controller.get();
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment instanceof LockScreenFragment);
        View view = fragment.getView();
        String shown = ((TextView) view.findViewById(R.id.lock_date)).getText() + " " + ((TextView) view.findViewById(R.id.lock_time)).getText();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // The lock view must hold exactly one child.
        assertEquals(1, ((LinearLayout) view.findViewById(R.id.ll_lock_view)).getChildCount());
        ShimmerFrameLayout shimmer = view.findViewById(R.id.shimmer);
        assertTrue(shimmer.isAnimationStarted());

        // A short drag slides back; one across more than a third of the width closes the page.
        SwipeBackLayout swipe = page.findViewById(R.id.ll_view);
        // The width comes from setup's layout; if it were zero, every drag below would have zero
        // length.
        int width = swipe.getWidth();
        assertTrue(width > 0);
        // Dragging from 10% to 20% covers a tenth of the width, under the third; from 10% to 80%
        // covers 70%, over it.
        drag(swipe, width * 0.1f, width * 0.2f);
        assertFalse(page.isFinishing());
        drag(swipe, width * 0.1f, width * 0.8f);
        assertTrue(page.isFinishing());

        // Pausing through the controller must stop the shimmer animation.
        controller.pause();
        assertFalse(shimmer.isAnimationStarted());
    }

    /**
     * Sends DOWN at fromX, five MOVE events 100 ms apart at evenly spaced x, then UP at toX 600 ms
     * after DOWN, all at half the height, and then idles so work the layout posts runs. For a
     * width of 360, fromX 36 and toX 72 give moves at 43.2, 50.4, 57.6, 64.8 and 72.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            // (toX - fromX) * i is a float, so the division by 5 is a float division.
            float x = fromX + (toX - fromX) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }
}
