/*
 * Runs FuseActivity through its merge: the missing-template and missing-target toasts, picking a
 * template from a MediaStore row, taking a target from PhotographActivity's result, a failed merge
 * against a closed port, then a successful merge whose result is saved. baiduWithToken prepares
 * the stub server; the closed-port step swaps the base URL and restores it in finally. Image loads
 * and the merge finish asynchronously, so the test polls each ImageView until it has a drawable.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dradenix.repairphotos.mvp.view.activity.FuseActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.baidu.BaiduAiServer;

/** Job 12: FuseActivity merges a gallery template with a target from PhotographActivity and saves it. */
@RunWith(RobolectricTestRunner.class)
public class FuseActivityTest {
    /**
     * Clicks the view and runs the main-looper tasks the click posted.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mergesTemplateAndTargetAndSavesTheResult() throws Exception {
        AppTestSupport.baiduWithToken();
        FuseActivity activity = Robolectric.buildActivity(FuseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        tap(activity, R.id.tv_fuse);
        // With neither picture chosen, the template check is the one that fails.
        assertEquals("请选择模板图!", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.tv_muban);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1006, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A gallery picture: a MediaStore row whose file (its DATA column) holds a 100x120 template.
        ContentResolver resolver = activity.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "template.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting first gives a content Uri; the JPEG is then written to the file behind it.
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap template = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        template.eraseColor(Color.rgb(90, 140, 200));
        try (OutputStream out = resolver.openOutputStream(picked)) {
            template.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker with the row's Uri, as a gallery app would.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView shownTemplate = activity.findViewById(R.id.image_muban);
        AppTestSupport.waitFor(() -> shownTemplate.getDrawable() != null);
        tap(activity, R.id.tv_fuse);
        // With the template set, the target check now fails instead.
        assertEquals("请选择目标图!", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.tv_mubiao);
        ShadowActivity.IntentForResult photograph = shadow.getNextStartedActivityForResult();
        assertEquals(1, photograph.requestCode);
        assertEquals(PhotographActivity.class.getName(), photograph.intent.getComponent().getClassName());
        // The photo screen is started with request code 1 and imageTypes 7, and answers with an
        // "imagepath" extra rather than a data Uri.
        assertEquals(7, photograph.intent.getIntExtra("imageTypes", 0));
        shadow.receiveResult(photograph.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagepath", AppTestSupport.photo("target.jpg")));

        // A merge that can't reach the server shows the error and stops the loading.
        BaiduAiServer gone = BaiduAiServer.start(0, "key", "secret");
        int port = gone.port();
        gone.stop();
        try {
            AppTestSupport.baseUrl("http://127.0.0.1:" + port + "/");
            tap(activity, R.id.tv_fuse);
            AppTestSupport.waitFor(() -> ShadowToast.showedToast("网络请求失败"));
            // The loading view must be hidden again after the failure.
            assertEquals(View.GONE, activity.findViewById(R.id.dy3_Comic1).getVisibility());
        } finally {
            // Restores the working stub before the successful merge below.
            AppTestSupport.baidu();
        }

        tap(activity, R.id.tv_fuse);
        ImageView merged = activity.findViewById(R.id.image_Comic1);
        AppTestSupport.waitFor(() -> merged.getDrawable() != null);
        byte[] kept = PhotoFeaturesTest.kept(activity);
        Bitmap picture = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        assertEquals(100, picture.getWidth()); // the merge keeps the template's frame
        assertEquals(120, picture.getHeight());
        // Saving goes through the reward flow shared with PhotoFeaturesTest, started from the
        // tv_comic_defintion button.
        PhotoFeaturesTest.savesAfterReward(activity, R.id.tv_comic_defintion);
    }
}
