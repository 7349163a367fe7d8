/*
 * Drives AgeActivity against the local BaiduAiServer, using a freshly issued token and a generated
 * face photo. Each expected image is fetched by sending the same getEditAttr request the screen
 * sends, so the bytes the screen keeps are compared with the server's own answer for that action.
 * The tests cover switching between the four face edits with the matching tick shown, ignoring
 * taps made during loading or on the option already shown, and a rejected token closing the screen
 * with a toast.
 */
package com.dradenix.repairphotos;

import static com.dradenix.repairphotos.PhotoFeaturesTest.kept;
import static com.dradenix.repairphotos.PhotoFeaturesTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgeActivity;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 8: AgeActivity's face edits (TO_KID / TO_OLD / TO_MALE / TO_FEMALE_V2) and saving after a reward. */
@RunWith(RobolectricTestRunner.class)
public class AgeActivityTest {
    /**
     * Path of the generated face JPEG in the cache folder, made again before each test.
     */
    private String path;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.baiduWithToken();
        path = AppTestSupport.photo("face.jpg");
    }

    /** The replacement's own answer for this photo and edit. */
    private byte[] edit(String action) {
        // This body mirrors the one the screen sends, with the photo encoded by
        // PhotoFeaturesTest.sent, so the result is exactly what the screen should end up holding.
        String body = new com.google.gson.Gson().toJson(Map.of("image", PhotoFeaturesTest.sent(path),
                "image_type", "BASE64", "action_type", action));
        // blockingFirst runs the request synchronously on the test thread, and the base64 image is
        // then decoded to raw bytes.
        return Base64.decode(ARetrofitHelper.jsonApi().getEditAttr(BaiduAiManager.APP_TOKEN,
                RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst().getResult().getImage(),
                Base64.DEFAULT);
    }

    private static String title(AgeActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString();
    }

    @Test
    public void eachOptionShowsItsEditAndTheShownOneIsSavedAfterTheReward() throws Exception {
        // With 3 as the last argument to open, the screen starts on the TO_KID edit, as the title
        // and the first comparison check.
        AgeActivity activity = open(AgeActivity.class, path, 3);
        assertEquals("回到童年", title(activity));
        ImageView shown = activity.findViewById(R.id.image_Age1);
        AppTestSupport.waitFor(() -> shown.getDrawable() != null);
        assertArrayEquals(edit("TO_KID"), kept(activity));
        // rows, actions and ticks are parallel arrays: tapping rows[i] should request actions[i]
        // and show only ticks[i]. TO_KID comes last so it is requested again after switching away
        // from it.
        int[] rows = {R.id.relat_bianlao, R.id.relat_nan, R.id.relat_nv, R.id.relat_xiao};
        String[] actions = {"TO_OLD", "TO_MALE", "TO_FEMALE_V2", "TO_KID"};
        int[] ticks = {R.id.image_bianlao, R.id.image_nan, R.id.image_nv, R.id.image_xiao};
        for (int i = 0; i < rows.length; i++) {
            byte[] before = kept(activity);
            activity.findViewById(rows[i]).performClick();
            // Compares references, so the wait ends only when the screen stores a new array, even
            // if its bytes equal the old ones.
            AppTestSupport.waitFor(() -> kept(activity) != before);
            assertArrayEquals(actions[i], edit(actions[i]), kept(activity));
            for (int t = 0; t < ticks.length; t++) {
                // The action name is the assertion message, so a failure names the edit that
                // broke.
                assertEquals(actions[i], t == i ? View.VISIBLE : View.GONE, activity.findViewById(ticks[t]).getVisibility());
            }
        }
        // The shared helper checks the tap on tv_other_advertisement, the reward and the save.
        PhotoFeaturesTest.savesAfterReward(activity, R.id.tv_other_advertisement);
    }

    @Test
    public void tapsWhileLoadingOrOnTheShownOptionSendNothing() throws Exception {
        // Only created: the answer can't come (and end the loading) before the tap.
        ActivityController<AgeActivity> controller =
                Robolectric.buildActivity(AgeActivity.class, PhotoFeaturesTest.intent(AgeActivity.class, path, 8)).create();
        // The controller is kept so the remaining lifecycle steps can run after the early tap.
        AgeActivity activity = controller.get();
        // With 8, the screen opens on the aging edit; the TO_OLD comparison below confirms it.
        assertEquals("魔法变老", title(activity));
        View loading = activity.findViewById(R.id.dy3);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Each tap is followed by an idle before its assert (ButterKnife re-enables clicks from a post).
        activity.findViewById(R.id.relat_xiao).performClick();
        // Captured before the screen resumes, so it reflects only the tap made while loading.
        int kid = activity.findViewById(R.id.frame_xiao).getVisibility();
        controller.start().resume().visible();
        assertEquals(View.GONE, kid);
        // Resuming lets the TO_OLD answer arrive and hide the loading view.
        AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        assertArrayEquals(edit("TO_OLD"), kept(activity));
        activity.findViewById(R.id.relat_bianlao).performClick();
        // Sampled before idling, so a loading view shown by the tap on the current option would
        // still be caught.
        int again = loading.getVisibility();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again);
    }

    @Test
    public void failedEditEndsTheScreen() throws Exception {
        // The server rejects this token, so the edit request fails.
        BaiduAiManager.APP_TOKEN = "24.invalid"; // error_code 110
        AgeActivity activity = open(AgeActivity.class, path, 3);
        // The failure closes the activity rather than leaving it open without an image.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("转换失败，请重新再试！", ShadowToast.getTextOfLatestToast());
    }
}
