/*
 * Covers the third tab of MainActivity and AgreementWebActivity. The first test switches the
 * TabHost to index 2 and checks that MineFragment shows "V " plus the package's version name. It
 * then clicks the privacy and user rows and checks the TITLE and WEB_URL extras of each started
 * intent. For each intent it builds the page through web() and checks that the page shows the same
 * title and loads the same URL. The second test builds pages directly and drives the WebViewClient
 * the activity installed: a missing URL, a load error and retry, and how links are handled by
 * scheme.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgreementWebActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 15: the mine tab's version and agreement rows, and AgreementWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs the whole start-up, so the page has read its extras and loaded its URL before
     * it is returned.
     */
    private static AgreementWebActivity web(Intent intent) {
        return Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
    }

    @Test
    public void mineTabShowsVersionAndOpensBothAgreements() throws Exception {
        AppTestSupport.baidu();
        new ImplPreferencesHelper().setIsFirst(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(mine instanceof MineFragment);
        // The expected text is read from the package manager, so it follows whatever version the
        // build sets.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("V " + version, ((TextView) mine.getView().findViewById(R.id.tv_app_version)).getText().toString());

        // Each call removes one recorded intent, and the loop ends at null, so the intents checked
        // below come only from the row clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what MainActivity started itself
        }
        // ButterKnife's debouncing flag is static: an earlier test may have left it off.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so reflection passes null as the target; setting it to true lets
        // the click on the first row be handled.
        debounce.setBoolean(null, true);
        // rows and titles are parallel: index 0 is the privacy row, and index 1 is the user row.
        int[] rows = {R.id.ll_privacy, R.id.ll_user};
        String[] titles = {"《隐私政策》", "《服务协议》"};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AgreementWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("TITLE"));
            String url = intent.getStringExtra("WEB_URL");
            // Only the scheme prefix is checked, because the URL value comes from the app.
            assertTrue(url, url.startsWith("http"));
            AgreementWebActivity page = web(intent);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.agreement_title_tv)).getText().toString());
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.agreement_web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void agreementPageErrorsRetryAndLinks() {
        // No URL: toast and back.
        AgreementWebActivity empty = web(new Intent());
        assertEquals("获取数据错误", ShadowToast.getTextOfLatestToast());
        // isFinishing is true because finish() was called during setup when WEB_URL was missing.
        assertTrue(empty.isFinishing());

        String url = "http://service.example/page.html";
        AgreementWebActivity page = web(new Intent().putExtra("WEB_URL", url));
        WebView webView = page.findViewById(R.id.agreement_web_view);
        View error = page.findViewById(R.id.agreement_error_tips_tv);
        ShadowWebView shadow = shadowOf(webView);
        // The client the activity set on the WebView during setup; its callbacks are called
        // directly below.
        WebViewClient client = shadow.getWebViewClient();

        // A load error shows the tip; a tap on it loads the URL again (the page starts: tip hidden).
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        shadow.performSuccessfulPageLoadClientCallbacks();
        error.performClick();
        idle();
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // Links: http opens another agreement page, other schemes go to the system, empty is dropped.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://service.example/next.html"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://service.example/next.html", next.getStringExtra("WEB_URL"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
        // An empty link is still reported as handled, yet no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, ""));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A scheme no installed app handles leaves the page as it is.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        assertFalse(page.isFinishing());
    }
}
