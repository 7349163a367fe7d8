/*
 * Checks ContentActivity's start guard and lock-screen window flag, and EditorActivity's save
 * button. content() builds ContentActivity with the lock-screen extra given as a string, and
 * showsWhenLocked() tests one bit of its window flags. The guard test flips the static app-init
 * flag and restores it in finally, since other tests share that state.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dradenix.repairphotos.app.InitConstants;
import com.dradenix.repairphotos.mvp.view.activity.ContentActivity;
import com.dradenix.repairphotos.mvp.view.activity.EditorActivity;
import com.dradenix.repairphotos.widget.ImagesTemplates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: ContentActivity's start guard and lock-screen flag; EditorActivity's save. */
@RunWith(RobolectricTestRunner.class)
public class ContentEditorTest {
    /**
     * The extra is a String, "true" or "false", not a boolean.
     */
    private static Activity content(String fromLockScreen) {
        Intent intent = new Intent().putExtra(ContentActivity.IS_FROM_LOCK_SCREEN, fromLockScreen);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static boolean showsWhenLocked(Activity activity) {
        // Masks out the one bit, so other window flags do not affect the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }

    @Test
    public void contentActivityNeedsInitAndShowsOverLockScreenOnlyWhenAsked() {
        assertTrue(InitConstants.isAppInit()); // MyApp marked it
        Activity locked = content("true");
        assertFalse(locked.isFinishing());
        assertTrue(showsWhenLocked(locked));
        assertFalse(showsWhenLocked(content("false")));

        InitConstants.setAppInit(false);
        try {
            // With init off, the activity finishes itself during setup.
            assertTrue(content("false").isFinishing());
        } finally {
            InitConstants.setAppInit(true);
        }
    }

    @Test
    public void editorShowsTemplateAndSaveDrawsTheWindow() {
        // visible() attaches the window, so the root view gets the size the save click depends on.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View templates = editor.findViewById(R.id.ivTemps);
        assertTrue(templates instanceof ImagesTemplates);
        assertTrue(templates.getRootView().getWidth() > 0);
        editor.findViewById(R.id.tv_baocun).performClick(); // throws if the window had no size
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's (static) click debouncing
    }
}
