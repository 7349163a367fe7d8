/*
 * Checks MainActivity's exit behaviour while a second activity is alive. The back key sent through
 * onKeyDown moves the task to the back without finishing, and other keys return false.
 * onBackPressed needs two presses: the first shows a toast, and the second finishes both
 * activities. isExit is reset before each test because its static value would otherwise carry over
 * between runs.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.dradenix.repairphotos.mvp.view.activity.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 17: MainActivity's back key, exitBy2Click and MyApp.exitApp. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @Before
    public void resetExitFlag() throws Exception {
        // isExit is static and only a Timer resets it, 2 s after a first press
        Field isExit = MainActivity.class.getDeclaredField("isExit");
        isExit.setAccessible(true);
        isExit.set(null, false);
    }

    @Test
    public void backKeyMovesToBackAndTwoPressesExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity, so the test can see the exit reach activities other than
        // MainActivity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        // true means the back key was consumed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        // other keys, such as volume, are left to the system
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing() || other.isFinishing());
        // Pressed right away, well inside the two seconds before the Timer resets isExit.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
