package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.Image;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.view.activity.AgeActivity;
import com.dradenix.repairphotos.mvp.view.activity.AgeTestActivity;
import com.dradenix.repairphotos.mvp.view.activity.ColoringActivity;
import com.dradenix.repairphotos.mvp.view.activity.ComicActivity;
import com.dradenix.repairphotos.mvp.view.activity.HighDefinitionActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;
import com.dradenix.repairphotos.util.Utils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: PhotographActivity's gallery pick and capture preview, routed by imageTypes. */
@RunWith(RobolectricTestRunner.class)
public class PhotographTest {
    private static final Class<?>[] SCREENS = {null, null, HighDefinitionActivity.class, AgeActivity.class,
            ColoringActivity.class, ComicActivity.class, AgeTestActivity.class, null, AgeActivity.class};

    @Before
    public void resetDoubleClick() throws Exception {
        // the last click time is static and the clock restarts with each test
        Field last = Utils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    private static Activity open(int type) {
        Intent intent = new Intent(MyApp.getInstance(), PhotographActivity.class);
        intent.putExtra("imageTypes", type);
        return Robolectric.buildActivity(PhotographActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The path handed on: the next screen's extras or the result given back. */
    private static void assertRouted(Activity activity, int type, String path) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue("type " + type, activity.isFinishing());
        if (SCREENS[type] == null) {
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals(path, shadow.getResultIntent().getStringExtra(type == 1 ? "imagepaths" : "imagepath"));
        } else {
            Intent next = shadow.getNextStartedActivity();
            assertEquals(SCREENS[type].getName(), next.getComponent().getClassName());
            assertEquals(path, next.getStringExtra("imagepath"));
            assertEquals(type, next.getIntExtra("imageType", 0));
        }
    }

    @Test
    public void galleryPickIsRoutedByType() throws Exception {
        String photo = AppTestSupport.photo("pick.jpg");
        for (int type = 1; type <= 8; type++) {
            Activity activity = open(type);
            click(activity, R.id.image_quxiao);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(1006, pick.requestCode);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
            assertRouted(activity, type, photo);
        }
    }

    @Test
    public void capturePreviewIsDiscardedOrForwarded() throws Exception {
        Activity activity = open(5);
        String first = capture(activity);
        click(activity, R.id.image_quxiao);
        assertFalse(new File(first).exists());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_yulan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_secai).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_baocun).getVisibility());
        // with nothing previewed the thumbnail opens the gallery again
        click(activity, R.id.image_quxiao);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // front camera: the picture is decoded, mirrored and saved again
        click(activity, R.id.image_qianhou);
        String second = capture(activity);
        click(activity, R.id.image_baocun);
        assertRouted(activity, 5, second);
    }

    /** Runs the activity's own save task on a JPEG frame, as the camera's reader would. */
    private static String capture(Activity activity) throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(AppTestSupport.photo("frame.jpg")).toPath());
        Class<?> task = Class.forName(PhotographActivity.class.getName() + "$ImageSaveTask");
        Constructor<?> constructor = task.getDeclaredConstructor(PhotographActivity.class);
        constructor.setAccessible(true);
        @SuppressWarnings("unchecked")
        AsyncTask<Image, Void, ?> save = (AsyncTask<Image, Void, ?>) constructor.newInstance(activity);
        save.execute(new JpegImage(jpeg));
        View preview = activity.findViewById(R.id.frame_yulan);
        AppTestSupport.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_secai).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_baocun).getVisibility());
        Field field = PhotographActivity.class.getDeclaredField("imagePathyulan");
        field.setAccessible(true);
        String saved = (String) field.get(activity);
        assertNotNull(saved);
        assertTrue(new File(saved).length() > 0);
        return saved;
    }

    /** A JPEG camera frame: one plane holding the encoded bytes. */
    private static final class JpegImage extends Image {
        private final byte[] jpeg;

        JpegImage(byte[] jpeg) {
            this.jpeg = jpeg;
        }

        @Override public int getFormat() { return android.graphics.ImageFormat.JPEG; }
        @Override public int getWidth() { return 240; }
        @Override public int getHeight() { return 320; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(jpeg); }
            }};
        }
    }
}
