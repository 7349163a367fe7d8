/*
 * Exercises BackdropActivity, passing the b4 backdrop asset and a photo path as extras. The
 * success test waits for the private imageByteArray, read by reflection. It checks the picture has
 * the backdrop's size, keeps the backdrop's pixel near a corner and differs where the figure
 * stands. It then taps the reward view and expects one new file in the public Pictures folder. The
 * other tests check that an unreadable file gets no merged result and that a rejected token
 * finishes the screen with a failure toast.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.view.activity.BackdropActivity;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 14: BackdropActivity cuts the person out (body_seg), draws it over the backdrop and saves after a reward. */
@RunWith(RobolectricTestRunner.class)
public class BackdropActivityTest {
    /**
     * Asset URL handed to the screen. The success test decodes the same file from assets to
     * compare against.
     */
    private static final String BACKDROP = "file:///android_asset/backdrop/b4.png";

    private static Activity open(String photo) {
        Intent intent = new Intent(MyApp.getInstance(), BackdropActivity.class);
        intent.putExtra("Backdropimagepath", BACKDROP);
        intent.putExtra("imagePathMy", photo);
        // setup takes the activity all the way to visible before the test touches it.
        return Robolectric.buildActivity(BackdropActivity.class, intent).setup().get();
    }

    private static byte[] merged(Activity activity) throws Exception {
        // Private field read by reflection. The tests treat null as "no merged picture yet".
        Field field = BackdropActivity.class.getDeclaredField("imageByteArray");
        field.setAccessible(true);
        return (byte[]) field.get(activity);
    }

    @Test
    public void personIsDrawnOverTheBackdropAndSavedAfterAReward() throws Exception {
        AppTestSupport.baiduWithToken();
        Activity activity = open(AppTestSupport.photo("person.jpg"));
        AppTestSupport.waitFor(() -> {
            // A BooleanSupplier can't throw checked exceptions, so reflection failures are
            // rethrown as AssertionError.
            try {
                return merged(activity) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Bitmap backdrop = BitmapFactory.decodeStream(activity.getAssets().open("backdrop/b4.png"));
        byte[] bytes = merged(activity);
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(backdrop.getWidth(), result.getWidth());
        assertEquals(backdrop.getHeight(), result.getHeight());
        assertEquals(backdrop.getPixel(3, 3), result.getPixel(3, 3)); // background kept
        assertNotEquals(backdrop.getPixel(60, 80), result.getPixel(60, 80)); // the person on top
        // Glide decodes the merged picture off the main thread before it shows
        AppTestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.image_backdrop1)).getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.dy3_backdrop1).getVisibility());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Counted before the tap; a missing folder counts as zero files.
        int before = pictures.isDirectory() ? pictures.listFiles().length : 0;
        // Saving and finishing follow this tap, which the waits below expect.
        activity.findViewById(R.id.tv_backdrop_advertisement).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one new picture in the public folder.
        assertEquals(before + 1, pictures.listFiles().length);
    }

    @Test
    public void unreadablePhotoIsRefusedWithoutARequest() throws Exception {
        File bad = new File(MyApp.getInstance().getCacheDir(), "bad.jpg");
        try (FileWriter out = new FileWriter(bad)) {
            // Text bytes that no image decoder accepts.
            out.write("not a picture");
        }
        AppTestSupport.baiduWithToken();
        Activity activity = open(bad.getPath());
        // Waits on the toast itself, since no server answer marks the refusal.
        AppTestSupport.waitFor(() -> "请确保选择的照片大小符合规范".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.dy3_backdrop1).getVisibility());
        // A null field shows that no merged picture was produced.
        assertNull(merged(activity));
    }

    @Test
    public void answerWithoutAPersonEndsTheScreen() throws Exception {
        // Only the server is started; the token is then set by hand to one the server rejects.
        AppTestSupport.baidu();
        BaiduAiManager.APP_TOKEN = "24.invalid"; // the replacement answers error_code 110 and no foreground
        Activity activity = open(AppTestSupport.photo("person.jpg"));
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("转换失败，请重新再试！", ShadowToast.getTextOfLatestToast());
        assertNull(merged(activity));
    }
}
