/*
 * Covers MainActivity's first-run consent dialog and the token request that follows agreement,
 * against the local stub server. Each test launches MainActivity through launch(), which idles the
 * main looper so the dialog and posted work are in place. Refusing, by button or back key, only
 * toasts NEED and keeps the dialog, the first-run flag and the permissions untouched. Agreeing
 * hides it, clears the flag, stores a token usable for a photo call, requests permissions and
 * makes a screen-off broadcast open LockScreenActivity. A later launch skips the dialog and asks
 * for the token at once, here against a server that refuses the key pair.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgreementWebActivity;
import com.dradenix.repairphotos.mvp.view.activity.LockScreenActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.util.ImageUtil;
import com.dradenix.repairphotos.widget.AgreementDialog;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.baidu.BaiduAiServer;

/** Jobs 2 and 3: the first-run consent dialog, and the token fetched once it is agreed. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The toast text both refusal paths must show.
     */
    private static final String NEED = "需要您同意后才能正常使用APP提供的服务";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.baidu();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void linksAndRefusalKeepDialog() {
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.home_content_tv);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no order guarantee, so the links are sorted by start offset to line up
        // with titles.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        String[] titles = {"《服务协议》", "《隐私政策》"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The span's click starts AgreementWebActivity; its intent is built into a real
            // activity to check the title it shows.
            links[i].onClick(content);
            Intent web = shadowOf(main).getNextStartedActivity();
            AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class, web).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.agreement_title_tv)).getText().toString());
        }

        dialog.findViewById(R.id.home_disagree_btn).performClick();
        assertEquals(NEED, ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // The back key goes to the dialog itself, and the toast count must rise by exactly one.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(NEED, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(new ImplPreferencesHelper().IsFirst());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void agreeRunsTokenPermissionsLockPage() throws Exception {
        // Cleared so the wait below can only succeed once a new token has been stored.
        BaiduAiManager.APP_TOKEN = "";
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home_agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(new ImplPreferencesHelper().IsFirst());
        // The token arrives from an asynchronous call, so the test polls until it is non-empty.
        AppTestSupport.waitFor(() -> !BaiduAiManager.APP_TOKEN.isEmpty());
        // the stored token is one the replacement accepts for a photo call
        String image = ImageUtil.bitmapToBase64(ImageUtil.getimage(AppTestSupport.photo("consent.jpg")));
        // A non-null image in the stub's answer shows the stored token is accepted for a colourize
        // call.
        assertNotNull(ARetrofitHelper.jsonApi().getColourize(BaiduAiManager.APP_TOKEN, image).blockingFirst().getImage());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // second launch: no dialog, the token is asked for at once; a server that does not know
        // the app's key pair refuses it, the interceptor toasts and no token is stored
        BaiduAiServer wrong = BaiduAiServer.start(0, "other-key", "other-secret");
        try {
            AppTestSupport.baseUrl("http://127.0.0.1:" + wrong.port() + "/");
            BaiduAiManager.APP_TOKEN = "";
            launch();
            // The latest dialog is still the first launch's, so the second launch showed none.
            assertSame(dialog, ShadowDialog.getLatestDialog());
            AppTestSupport.waitFor(() -> ShadowToast.showedToast("请求失败,请检查服务器地址是否正确")
                    && ShadowToast.showedToast("网络请求失败"));
            assertEquals("", BaiduAiManager.APP_TOKEN);
        } finally {
            // Restores the normal stub base URL, so later code is not left pointing at the
            // refusing server.
            AppTestSupport.baidu();
            wrong.stop();
        }
    }

    @Test
    public void tokenAnsweredAfterTheMainScreenIsGoneIsDropped() throws Exception {
        new ImplPreferencesHelper().setIsFirst(false); // the token is asked for at once
        // MainActivity is created and destroyed at once while its token call is pending; the empty
        // list means no crash was recorded when the answer arrived after the screen was gone.
        assertEquals(Arrays.asList(), AppTestSupport.crashesAfterLeaving(
                () -> Robolectric.buildActivity(MainActivity.class).create().destroy(),
                ARetrofitHelper.jsonApi().getToken("client_credentials", BaiduAiManager.APP_KEY, BaiduAiManager.APP_SECRET)));
    }
}
