/*
 * Drives the backdrop screen of MainActivity under Robolectric, from its tab titles to the screens
 * a tapped backdrop opens. setUp clears the static reward time, turns off the first-run flag and
 * switches the tab host to its second tab. grid() then selects a pager page, idles the main looper
 * and returns that page's RecyclerView. The tests compare each grid with the RGBColorData.json
 * asset, then follow a tap through the reward or want dialog, PhotographActivity's result and the
 * BackdropActivity start. The tall screen qualifier lets a grid lay out enough children for the
 * child-by-child comparison to pass.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.BackdropActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.widget.tablayout.CustomTabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the backdrop tabs, their grids, and a tap -> (dialog | free period) -> photo -> BackdropActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BackdropsTest {
    private Activity main;
    /**
     * The backdrop ViewPager on the second main tab, found only after the tab switch has been
     * idled.
     */
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // the free period is static and the clock restarts with each test
        Field rewardTime = RewardMagager.class.getDeclaredField("sRewardTime");
        // The field is private, so it is opened by reflection; setLong with a null target works
        // because the field is static.
        rewardTime.setAccessible(true);
        // Written before MainActivity is built, so a free period granted in an earlier test cannot
        // carry into this one.
        rewardTime.setLong(null, -1);
        AppTestSupport.baidu();
        // With the first-run flag off no consent dialog shows, so ShadowDialog.getLatestDialog
        // later returns the backdrop dialog.
        new ImplPreferencesHelper().setIsFirst(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Runs the tasks posted by the tab switch so the pager exists before the lookup below.
        idle();
        pager = main.findViewById(R.id.viewpager_news);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the page without animation and idles so its fragment's view is created, then asks
     * the adapter for the fragment at that position and returns the grid inside its view.
     */
    private RecyclerView grid(int page) {
        pager.setCurrentItem(page, false);
        idle();
        Fragment detail = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return detail.getView().findViewById(R.id.view_main);
    }

    @Test
    public void eachTabShowsTheBackdropsOfItsSort() throws Exception {
        JSONArray data;
        try (Scanner in = new Scanner(main.getAssets().open("RGBColorData.json"), "UTF-8")) {
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // file as one token.
            data = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("data");
        }
        TabLayout tabs = ((CustomTabLayout) main.findViewById(R.id.tab_news_home)).getTabLayout();
        // Index 0 is the all-backdrops tab; index n matches entries whose sortId is the string n.
        String[] titles = {"全部", "景点", "山水", "自然", "豪车"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int page = 0; page < titles.length; page++) {
            assertEquals(titles[page], tabs.getTabAt(page).getText().toString());
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                // Page 0 keeps every entry; for page 2, an entry passes only when its sortId is
                // "2".
                if (page == 0 || entry.getString("sortId").equals(String.valueOf(page))) {
                    expected.add(entry.getString("backdropName"));
                }
            }
            RecyclerView grid = grid(page);
            List<String> shown = new ArrayList<>();
            // Only laid-out children are read, so the whole filtered list must fit on the tall
            // test screen.
            for (int i = 0; i < grid.getChildCount(); i++) {
                shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_backdrop_name)).getText().toString());
            }
            assertEquals(titles[page], expected, shown);
            // Every other page must be non-empty, so a filter that matches nothing cannot pass by
            // comparing two empty lists.
            assertTrue(titles[page], page == 0 ? expected.size() == data.length() : !expected.isEmpty());
        }
    }

    @Test
    public void rewardLeadsToBackdropActivityThenFreePeriodSkipsTheDialog() throws Exception {
        RecyclerView grid = grid(2);
        // The second cell of page 2; its backdrop asset is what BackdropActivity must receive
        // below.
        grid.getChildAt(1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The advertisement button grants the free period, shows the toast and starts the photo
        // screen.
        dialog.findViewById(R.id.tv_bg_advertisement).performClick();
        idle();
        assertEquals("恭喜你获得限时免费2分钟", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotographActivity.class.getName(), request.intent.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so reading 1 proves the extra was set.
        assertEquals(1, request.intent.getIntExtra("imageTypes", 0));

        // the photo screen picks a picture and hands it back
        String photo = AppTestSupport.photo("me.jpg");
        Activity photograph = Robolectric.buildActivity(PhotographActivity.class, request.intent).setup().get();
        // This button starts a picker for a result, which the test answers with a file Uri of the
        // saved photo.
        photograph.findViewById(R.id.image_quxiao).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(photograph).getNextStartedActivityForResult();
        shadowOf(photograph).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        assertTrue(photograph.isFinishing());
        // Forwards the photo screen's result code and data to MainActivity as the answer to its
        // own request.
        shadowOf(main).receiveResult(request.intent, shadowOf(photograph).getResultCode(), shadowOf(photograph).getResultIntent());
        idle();
        Intent backdrop = shadowOf(main).getNextStartedActivity();
        assertEquals(BackdropActivity.class.getName(), backdrop.getComponent().getClassName());
        assertEquals("file:///android_asset/backdrop/b4.png", backdrop.getStringExtra("Backdropimagepath"));
        assertEquals(photo, backdrop.getStringExtra("imagePathMy"));

        // inside the free period a tap goes straight to the photo screen
        grid(0).getChildAt(0).performClick();
        idle();
        // The same instance, not showing, means the tap created no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
        // The earlier request was already taken from the queue, so this one belongs to the new
        // tap.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("imageTypes", 0));
    }

    @Test
    public void wantOpensThePhotoScreenAndACancelOpensNothing() {
        grid(0).getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_bg_want));
        dialog.findViewById(R.id.tv_bg_want).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotographActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.intent.getIntExtra("imageTypes", 0));
        // A cancelled result with null data, as when the photo screen is left without a picture.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        // the newest start is still the photo screen: no BackdropActivity
        assertEquals(PhotographActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
