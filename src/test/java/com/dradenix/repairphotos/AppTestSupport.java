package com.dradenix.repairphotos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import stubs.baidu.BaiduAiServer;

/** Shared by the tests: the Baidu replacement on 127.0.0.1, a photo file, and waiting for answers. */
public final class AppTestSupport {
    private static BaiduAiServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement once and points the app's base-URL setting at it. */
    public static synchronized BaiduAiServer baidu() throws IOException {
        if (server == null) {
            server = BaiduAiServer.start(0, BaiduAiManager.APP_KEY, BaiduAiManager.APP_SECRET);
        }
        baseUrl("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Sets the app's base-URL setting and drops the Retrofit that ARetrofitHelper built for the last one. */
    public static void baseUrl(String url) {
        System.setProperty("baidu.ai.base_url", url);
        try {
            Field service = ARetrofitHelper.class.getDeclaredField("jsonService");
            service.setAccessible(true);
            service.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the replacement and stores a token it issued, as MainPresenter.getToken does. */
    public static void baiduWithToken() throws IOException {
        baidu();
        BaiduAiManager.APP_TOKEN = ARetrofitHelper.jsonApi()
                .getToken("client_credentials", BaiduAiManager.APP_KEY, BaiduAiManager.APP_SECRET)
                .blockingFirst().getAccess_token();
    }

    /** A JPEG of a light background with a dark figure in the middle, in the app's cache folder. */
    public static String photo(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 236, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(150, 90, 60));
        canvas.drawOval(70, 60, 170, 170, paint);
        canvas.drawRect(60, 170, 180, 320, paint);
        File file = new File(MyApp.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs leave (a screen that sends a request, then goes), sends a request like the screen's and
     * returns what main-thread callbacks threw once its answer, and so the screen's too, has come.
     */
    public static List<Throwable> crashesAfterLeaving(Runnable leave, Observable<?> likeTheScreens)
            throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            leave.run();
            likeTheScreens.blockingFirst();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }
}
