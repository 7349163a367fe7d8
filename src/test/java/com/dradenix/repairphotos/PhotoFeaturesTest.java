/*
 * Runs the high-definition, colouring and comic screens with the extras built by intent(), after
 * the token setup in @Before. showsAndSaves waits for the screen to show a picture. It then asks
 * the same API for the answer to the same base64 photo and compares it with the bytes the screen
 * keeps, which kept() reads by reflection, and finally runs savesAfterReward. The other tests
 * cover an unreadable path, an answer without an image, and leaving before the answer arrives; the
 * last one also includes the two age screens.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.bean.ComicBean;
import com.dradenix.repairphotos.mvp.model.http.api.MyApis;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgeActivity;
import com.dradenix.repairphotos.mvp.view.activity.AgeTestActivity;
import com.dradenix.repairphotos.mvp.view.activity.ColoringActivity;
import com.dradenix.repairphotos.mvp.view.activity.ComicActivity;
import com.dradenix.repairphotos.mvp.view.activity.HighDefinitionActivity;
import com.dradenix.repairphotos.util.ImageUtil;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 9, 10: the photo goes to the replacement, its answer shows and is saved after a reward. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFeaturesTest {
    @Before
    public void token() throws Exception {
        AppTestSupport.baiduWithToken();
    }

    /** The intent PhotographActivity starts a feature screen with. */
    static Intent intent(Class<?> cls, String path, int type) {
        Bundle extras = new Bundle();
        extras.putString("imagepath", path);
        extras.putInt("imageType", type);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
    }

    /**
     * setup() runs the screen's start-up, which begins loading the photo and the request.
     */
    static <T extends Activity> T open(Class<T> cls, String path, int type) {
        return Robolectric.buildActivity(cls, intent(cls, path, type)).setup().get();
    }

    /** The answer the screen keeps for saving (its imageByteArray). */
    static byte[] kept(Activity activity) {
        try {
            Field field = activity.getClass().getDeclaredField("imageByteArray");
            field.setAccessible(true);
            return (byte[]) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the screen sends for the photo at path. */
    static String sent(String path) {
        // Encodes the photo with the same ImageUtil scaling and base64 step, so the test's own API
        // request matches what the screen is expected to send.
        return ImageUtil.bitmapToBase64(ImageUtil.getimage(path));
    }

    static int saved() {
        // list() gives null when the Pictures directory doesn't exist; that counts as zero files.
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        return files == null ? 0 : files.length;
    }

    /** The save text runs the reward video; its verified reward saves a new gallery file and ends the screen. */
    static void savesAfterReward(Activity activity, int saveId) {
        // Counting before and after requires exactly one new file from this save.
        int before = saved();
        activity.findViewById(saveId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
        assertTrue(activity.isFinishing());
    }

    /**
     * The answer must decode to 240 by 320 times scale; high definition passes 2, so it expects
     * 480 by 640.
     */
    private static void showsAndSaves(Class<? extends Activity> cls, int type, int saveId, int scale,
            BiFunction<MyApis, String, Observable<ComicBean>> call) throws Exception {
        String path = AppTestSupport.photo("photo.jpg");
        Activity activity = open(cls, path, type);
        ImageView shown = activity.findViewById(R.id.image_Comic1);
        AppTestSupport.waitFor(() -> shown.getDrawable() != null);
        // dy3_Comic1 must be gone once the picture is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.dy3_Comic1).getVisibility());
        // blockingFirst blocks until the first emission, so the reference answer is ready before
        // the comparison.
        String answer = call.apply(ARetrofitHelper.jsonApi(), sent(path)).blockingFirst().getImage();
        // The kept bytes must equal the base64-decoded image field of that answer.
        assertArrayEquals(Base64.decode(answer, Base64.DEFAULT), kept(activity));
        Bitmap picture = BitmapFactory.decodeByteArray(kept(activity), 0, kept(activity).length);
        assertEquals(240 * scale, picture.getWidth());
        assertEquals(320 * scale, picture.getHeight());
        savesAfterReward(activity, saveId);
    }

    @Test
    public void highDefinitionShowsTheTwiceAsLargePictureAndSavesIt() throws Exception {
        showsAndSaves(HighDefinitionActivity.class, 2, R.id.tv_comic_defintion, 2,
                (api, image) -> api.getSelfie_definition(BaiduAiManager.APP_TOKEN, image));
    }

    @Test
    public void colouringShowsTheColouredPictureAndSavesIt() throws Exception {
        showsAndSaves(ColoringActivity.class, 4, R.id.tv_comic_defintion, 1,
                (api, image) -> api.getColourize(BaiduAiManager.APP_TOKEN, image));
    }

    @Test
    public void comicShowsTheAnimePictureAndSavesIt() throws Exception {
        showsAndSaves(ComicActivity.class, 5, R.id.tv_comic_advertisement, 1,
                (api, image) -> api.getSelfie_anime(BaiduAiManager.APP_TOKEN, image, "anime"));
    }

    /**
     * Shared by the two loop tests below.
     */
    private static final Class<?>[] SCREENS = {HighDefinitionActivity.class, ColoringActivity.class, ComicActivity.class};

    @Test
    public void unreadablePhotoSendsNothing() {
        for (Class<?> cls : SCREENS) {
            // The toast is reset for each screen, so the assertion can't pass on the previous
            // screen's toast.
            ShadowToast.reset();
            // A path that doesn't exist, with type 2.
            Activity activity = open(cls.asSubclass(Activity.class), "/missing/photo.jpg", 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请确保选择的照片大小符合尺寸", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.dy3_Comic1).getVisibility());
            // The screen stays open after the toast, unlike the no-image case below, where it
            // finishes.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void answerWithoutImageEndsTheScreen() throws Exception {
        BaiduAiManager.APP_TOKEN = "24.invalid"; // the replacement answers error_code 110 and no image
        for (Class<?> cls : SCREENS) {
            ShadowToast.reset();
            Activity activity = open(cls.asSubclass(Activity.class), AppTestSupport.photo("photo.jpg"), 2);
            // Waits until the screen has called finish().
            AppTestSupport.waitFor(activity::isFinishing);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("转换失败，请重新再试"));
            // No drawable is set when the answer has no image.
            assertNull(((ImageView) activity.findViewById(R.id.image_Comic1)).getDrawable());
        }
    }

    @Test
    public void leavingBeforeTheAnswerDropsIt() throws Exception {
        String path = AppTestSupport.photo("photo.jpg");
        // Type 3 is passed to all five screens.
        Class<?>[] screens = {HighDefinitionActivity.class, ColoringActivity.class, ComicActivity.class,
                AgeActivity.class, AgeTestActivity.class};
        for (Class<?> cls : screens) {
            // Only created, so the answer can't come before the screen is left.
            assertEquals(cls.getSimpleName(), List.of(), AppTestSupport.crashesAfterLeaving(
                    () -> Robolectric.buildActivity(cls.asSubclass(Activity.class), intent(cls, path, 3)).create().destroy(),
                    ARetrofitHelper.jsonApi().getColourize(BaiduAiManager.APP_TOKEN, sent(path))));
        }
    }
}
