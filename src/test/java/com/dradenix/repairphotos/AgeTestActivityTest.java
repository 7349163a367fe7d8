/*
 * Checks AgeTestActivity against the local BaiduAiServer, with a token issued by that server
 * before each test. The age the screen shows must equal the one the server returns for the same
 * detect request. With a rejected token, the loading view must hide, a failure toast must appear
 * and the screen must stay open.
 */
package com.dradenix.repairphotos;

import static com.dradenix.repairphotos.PhotoFeaturesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgeTestActivity;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: AgeTestActivity shows the detected age as "N岁". */
@RunWith(RobolectricTestRunner.class)
public class AgeTestActivityTest {
    @Before
    public void token() throws Exception {
        AppTestSupport.baiduWithToken();
    }

    @Test
    public void showsTheAgeTheReplacementDetects() throws Exception {
        String path = AppTestSupport.photo("face.jpg");
        // Same body as the screen's age detection, so the age read from the first face in the
        // answer is the expected value.
        String body = new com.google.gson.Gson().toJson(Map.of("image", PhotoFeaturesTest.sent(path),
                "image_type", "BASE64", "face_field", "age"));
        int age = ARetrofitHelper.jsonApi().getDetect(BaiduAiManager.APP_TOKEN,
                RequestBody.create(MediaType.parse("application/json"), body))
                .blockingFirst().getResult().getFace_list().get(0).getAge();
        AgeTestActivity activity = open(AgeTestActivity.class, path, 6);
        TextView text = activity.findViewById(R.id.tv_age_test);
        // Waits for any text at all, then checks that the whole string is the age followed by 岁.
        AppTestSupport.waitFor(() -> text.length() > 0);
        assertEquals(age + "岁", text.getText().toString());
        ImageView photo = activity.findViewById(R.id.image_Comic1);
        // The photo must be shown as well as the age.
        AppTestSupport.waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void failedDetectionToastsAndStays() throws Exception {
        BaiduAiManager.APP_TOKEN = "24.invalid"; // error_code 110, no result
        AgeTestActivity activity = open(AgeTestActivity.class, AppTestSupport.photo("face.jpg"), 6);
        View loading = activity.findViewById(R.id.dy3_Comic1);
        // The loading view hiding marks the failed answer as handled.
        AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("检测失败,请重试", ShadowToast.getTextOfLatestToast());
        // A failed detection leaves this screen open, unlike a failed edit in AgeActivity.
        assertFalse(activity.isFinishing());
    }
}
