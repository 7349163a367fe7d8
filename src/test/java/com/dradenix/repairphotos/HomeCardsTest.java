/*
 * Drives MainActivity's home cards under Robolectric. Each test first calls start(), which can
 * grant the camera permission before the activity is built, then uses click() to press a card, run
 * the main looper to idle and return the latest dialog. The assertions check that dialog, the
 * latest toast and the intents the activity started. The main field holds the activity start()
 * built, so start() must run before click() or any lookup on main. setUp() runs the support setup
 * and sets the first-run preference to false before each test.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.FuseActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: home cards -> camera permission -> CustomotherDialog -> reward or feature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomeCardsTest {
    /**
     * Set by start(); null until a test calls it.
     */
    private Activity main;

    /**
     * The preference is stored before any test builds MainActivity, so every activity sees the
     * false first-run flag.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.baidu();
        new ImplPreferencesHelper().setIsFirst(false);
    }

    /**
     * Passing true grants CAMERA on the application's shadow before the activity exists, so a card
     * click takes the granted path. Passing false leaves the permission unset, so a click requests
     * it, which deniedCameraLeadsToTheAppSettings relies on.
     */
    private void start(boolean camera) {
        if (camera) {
            shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * getLatestDialog returns the most recent dialog the shadow recorded, not one this click is
     * proven to have opened, so callers check isShowing or its views.
     */
    private Dialog click(int cardId) {
        main.findViewById(cardId).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs every task queued on the main looper, so work posted by clicks and setup is done before
     * the assertions read the UI.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardOpensTheCardsFeature() {
        start(true);
        // The Comic card's dialog expects imageTypes 5 after the reward button, matching the Comic
        // row in the table of the next test.
        Dialog dialog = click(R.id.image_Comic);
        dialog.findViewById(R.id.tv_other_advertisement).performClick();
        idle();
        assertEquals("恭喜你获得限时免费2分钟", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("imageTypes", 0));
        // the screen the app opens reads its type and shows the camera page
        Activity photo = Robolectric.buildActivity(PhotographActivity.class, next).setup().get();
        assertTrue(photo.findViewById(R.id.btn_secai).isShown());

        // 一键换装 is FuseActivity, after a reward too
        click(R.id.image_clothes).findViewById(R.id.tv_other_advertisement).performClick();
        idle();
        assertEquals(FuseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCardShowsItsDialogAndOpensItsFeature() {
        start(true);
        // Each row holds the card view id, the imageTypes extra expected, the dialog title and the
        // mipmap resource the dialog background must be created from. Only type 7 leads to
        // FuseActivity instead of PhotographActivity.
        Object[][] cards = {
                {R.id.image_definition, 2, "照片变高清", R.mipmap.ic_gq_diglog},
                {R.id.image_childhood, 3, "回到童年", R.mipmap.ic_tongnian_diglog},
                {R.id.image_old_photo, 4, "老照片修复", R.mipmap.ic_xf_diglog},
                {R.id.image_Comic, 5, "动漫变脸", R.mipmap.ic_cartoon_diglog},
                {R.id.image_Age, 6, "年龄检测", R.mipmap.ic_nl_diglog},
                {R.id.image_clothes, 7, "一键换装", R.mipmap.ic_hz_diglog},
                {R.id.image_magic, 8, "魔法变老", R.mipmap.ic_bl_diglog},
        };
        // One activity serves all seven cards, and each dialog must be closed (checked at the end
        // of the loop) before the next click, so the next latest dialog is the new one.
        for (Object[] card : cards) {
            Dialog dialog = click((Integer) card[0]);
            String title = (String) card[2];
            assertTrue(title, dialog.isShowing());
            assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_other_mc)).getText().toString());
            // getCreatedFromResId reports the resource the background drawable came from, which is
            // compared with card[3].
            assertEquals(title, card[3], shadowOf(dialog.findViewById(R.id.linear_other_bg).getBackground()).getCreatedFromResId());
            dialog.findViewById(R.id.tv_other_want).performClick();
            idle();
            assertTrue(title, !dialog.isShowing());
            Intent next = shadowOf(main).getNextStartedActivity();
            // card[1] is an Integer, so the cast unboxes it and == compares int values.
            if ((Integer) card[1] == 7) {
                assertEquals(FuseActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(title, PhotographActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(title, card[1], next.getIntExtra("imageTypes", 0));
            }
        }
    }

    @Test
    public void deniedCameraLeadsToTheAppSettings() {
        // Without the camera grant the click below makes a permission request instead of showing a
        // dialog.
        start(false);
        main.findViewById(R.id.image_definition).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric only records the request, so the denial is delivered through the activity's
        // own callback with the recorded request code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("为保证功能正常使用，请开启相机权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent must carry a package: URI built from this app's package name.
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
        // Passes when no dialog was ever shown or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowBoundAgainKeepsOneCard() {
        start(true);
        RecyclerView list = main.findViewById(R.id.home_recyclerview);
        // Row 0 exists because setup and idle have already laid out the list.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(row, 0); // as when the row is scrolled out and back
        // After a second bind of the same holder exactly one child must remain, so a bind that
        // adds a view without removing the earlier one fails here.
        assertEquals(1, ((FrameLayout) row.itemView.findViewById(R.id.item_photo_view)).getChildCount());
    }
}
