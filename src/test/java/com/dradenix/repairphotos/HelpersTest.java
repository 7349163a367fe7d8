/*
 * Exercises shared helpers against a throwaway AgreementWebActivity host: CommonSubscriber's error
 * routing, the two dialog classes, the photo popup's camera and gallery starts, StyleAdapter's
 * rows, form-data bodies, the JSON response converter and the OkHttp client's interceptor. Most
 * tests record callbacks into a list and compare it with the order expected. The photo test
 * registers MediaProviderStandIn under the media authority first, so the capture path has a media
 * provider to call. The interceptor test sends raw requests to the stub server and checks that
 * only the non-200 reply toasts.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.base.BaseView;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.bean.StyleBean;
import com.dradenix.repairphotos.mvp.model.bean.TokenBean;
import com.dradenix.repairphotos.mvp.model.http.HttpFormData;
import com.dradenix.repairphotos.mvp.model.http.exception.ApiException;
import com.dradenix.repairphotos.mvp.model.http.factory.JsonResponseBodyConverter;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgreementWebActivity;
import com.dradenix.repairphotos.mvp.view.adapter.StyleAdapter;
import com.dradenix.repairphotos.widget.CommonSubscriber;
import com.dradenix.repairphotos.widget.CustomDialog;
import com.dradenix.repairphotos.widget.CustomPhotoHelper;
import com.dradenix.repairphotos.widget.CustomsDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

/** Job 20: the public helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Any activity serves as host; the URL only fills the extra AgreementWebActivity reads.
     */
    private static AgreementWebActivity host() {
        Intent intent = new Intent().putExtra("WEB_URL", "http://service.example/");
        return Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
    }

    /**
     * Calls onError directly on a subscriber with an empty onNext, so only the error path runs.
     */
    private static void errorRouting(BaseView view, String customMsg, Throwable error) {
        new CommonSubscriber<Object>(view, customMsg) {
            @Override
            public void onNext(Object o) {
            }
        }.onError(error);
    }

    @Test
    public void commonSubscriberRoutesErrors() {
        List<String> log = new ArrayList<>();
        BaseView view = new BaseView() {
            @Override
            public void showMsg(String msg) {
                log.add("msg:" + msg);
            }

            @Override
            public void stateError() {
                log.add("error");
            }
        };
        // A 500 response with an empty body, wrapped as Retrofit's HttpException.
        HttpException http = new HttpException(retrofit2.Response.error(500, ResponseBody.create(null, "")));
        errorRouting(view, "自定义", new ApiException("服务端"));
        errorRouting(view, null, new ApiException("服务端"));
        errorRouting(view, null, new ApiException("fail"));
        errorRouting(view, null, http);
        errorRouting(null, "自定义", new ApiException("服务端"));
        new CommonSubscriber<Object>(view, "无错误页", false) {
            @Override
            public void onNext(Object o) {
            }
        }.onError(http);
        // Read in call order: a custom message is shown and then the error state; an
        // ApiException's "服务端" is shown the same way; "fail" and the HttpException only set the
        // error state; the null view records nothing; and the false third argument leaves just the
        // message.
        assertEquals(Arrays.asList("msg:自定义", "error", "msg:服务端", "error", "error", "error", "msg:无错误页"), log);
    }

    @Test
    public void dialogsForwardClicks() {
        Activity activity = host();
        List<String> log = new ArrayList<>();
        CustomDialog dialog = new CustomDialog(activity, R.style.dialog, R.layout.customdialog, new int[]{R.id.ok, R.id.cancel},
                (root, id, position, type) -> log.add((root.findViewById(id) != null) + ":" + id + ":" + position + ":" + type), 5);
        dialog.show();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(Arrays.asList("true:" + R.id.cancel + ":0:5"), log);

        log.clear();
        CustomsDialog both = new CustomsDialog(activity, true, null);
        both.show();
        both.setTexts("标题", "内容", "确定", "取消");
        // Each listener logs its which value and whether the dialog was still showing when it ran.
        both.setListeners((d, which) -> log.add("ok " + which + " " + both.isShowing()),
                (d, which) -> log.add("cancel " + which + " " + both.isShowing()));
        TextView title = both.findViewById(R.id.dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("标题", title.getText().toString());
        assertEquals("内容", ((TextView) both.findViewById(R.id.dialog_content)).getText().toString());
        both.findViewById(R.id.ok).performClick();
        // Shown again because the ok click dismissed it.
        both.show();
        both.findViewById(R.id.cancel).performClick();
        assertFalse(both.isShowing());
        // ok arrives with which 1 after the dismiss; cancel arrives with which 2 before it, and
        // the dialog is hidden afterwards.
        assertEquals(Arrays.asList("ok 1 false", "cancel 2 true"), log);

        CustomsDialog single = new CustomsDialog(activity, true, null);
        single.show();
        // With null content, the title view is hidden and the title text goes to the content view.
        single.setTexts("只有标题", null, "确定", "取消");
        assertEquals(View.GONE, single.findViewById(R.id.dialog_title).getVisibility());
        assertEquals("只有标题", ((TextView) single.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void photoHelperPopupStartsCameraOrGallery() {
        AgreementWebActivity activity = host();
        CustomPhotoHelper helper = new CustomPhotoHelper(activity, activity.getTakePhoto());
        ShadowActivity shadow = shadowOf(activity);
        View anchor = activity.findViewById(R.id.agreement_title_tv);

        // Registered before the popup opens, so the capture path finds a provider for
        // MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        helper.showTakePhotoPup(anchor);
        PopupWindow pop = shadowOf(MyApp.getInstance()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_take_photo).performClick();
        assertFalse(pop.isShowing());
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String dir = MyApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        // The capture output must be a .jpg inside the app's external pictures directory.
        assertTrue(out.getPath(), out.getPath().startsWith(dir) && out.getPath().endsWith(".jpg"));

        helper.showTakePhotoPup(anchor);
        pop.getContentView().findViewById(R.id.tv_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Gallery picks use request code 1006, the same code FuseActivity's template pick uses.
        assertEquals(1006, pick.requestCode);
    }

    /** The device's media provider (none under Robolectric): scans (path) a capture's file: output. */
    public static class MediaProviderStandIn extends ContentProvider {
        /**
         * The path argument is wrapped as a file: Uri under EXTRA_STREAM; method and extras are
         * ignored.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(path)));
            return out;
        }

        /**
         * The other members store nothing; onCreate returns true so the provider counts as
         * started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void styleAdapterBindsRows() {
        Activity activity = host();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new StyleAdapter(Arrays.asList(new StyleBean(), new StyleBean(), new StyleBean())));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list);
        // An exact measure and a layout pass make the RecyclerView create its rows without a real
        // window pass; 480x800 leaves room for all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The row's first child shows the fixed label "风格".
        assertEquals("风格", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void formDataAndJsonConverter() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("name", "值");
        fields.put("empty", null);
        Map<String, RequestBody> bodies = HttpFormData.generateRequestBody(fields);
        // A null value becomes a zero-length body rather than an error.
        assertEquals(0, bodies.get("empty").contentLength());
        Buffer buffer = new Buffer();
        bodies.get("name").writeTo(buffer);
        assertEquals("值", buffer.readUtf8());
        // Only the part before ";" is compared, so parameters after the type do not matter.
        assertEquals("multipart/form-data", bodies.get("name").contentType().toString().split(";")[0]);

        JsonResponseBodyConverter<TokenBean> converter = new JsonResponseBodyConverter<>(new Gson(), TokenBean.class);
        MediaType json = MediaType.parse("application/json");
        assertEquals("abc", converter.convert(ResponseBody.create(json, "{\"access_token\":\"abc\"}")).getAccess_token());
        // An empty body converts to null instead of throwing.
        assertNull(converter.convert(ResponseBody.create(json, "")));
    }

    @Test
    public void loggingInterceptorToastsOnNon200AndKeepsBodies() throws Exception {
        String base = "http://127.0.0.1:" + AppTestSupport.baidu().port() + "/";
        // The blocking execute calls run on a worker thread, and get() waits for each result.
        ExecutorService io = Executors.newSingleThreadExecutor();
        Response ok = io.submit(() -> ARetrofitHelper.okHttpClient().newCall(new Request.Builder().url(base + "buser/closebag")
                .post(RequestBody.create(MediaType.parse("application/json"), "\"bag1\"")).build()).execute()).get();
        assertEquals(200, ok.code());
        // The body is still readable after passing through the interceptor.
        assertEquals("{\"code\":200,\"msg\":\"ok\",\"data\":\"bag1\"}", ok.body().string());
        Response denied = io.submit(() -> ARetrofitHelper.okHttpClient().newCall(new Request.Builder().url(base + "oauth/2.0/token?grant_type=client_credentials&client_id="
                + BaiduAiManager.APP_KEY + "&client_secret=wrong").post(RequestBody.create(null, "")).build()).execute()).get();
        io.shutdown();
        assertEquals(401, denied.code());
        assertTrue(denied.body().string().contains("invalid_client"));
        // The toast is posted, so the test polls until one has shown.
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Exactly one toast, since the 200 reply made none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请求失败,请检查服务器地址是否正确", ShadowToast.getTextOfLatestToast());
    }
}
