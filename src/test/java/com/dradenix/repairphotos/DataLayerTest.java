/*
 * Checks the Dagger-built DataManager and the preferences store behind it. The first test fetches
 * the DataManager twice from the app component, opens the third main tab, and reads private fields
 * by reflection to show MainActivity's and MineFragment's presenters each point back at their view
 * and hold that same DataManager. It then calls the stub server and writes a preference through
 * it. The second test reads the store's defaults, sets every value, and compares the whole "my_sp"
 * file against the expected keys.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TabHost;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.base.BaseFragment;
import com.dradenix.repairphotos.base.RxPresenter;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: DataManager from the Dagger components, injected into the presenters, and its helpers. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.baidu();
    }

    /**
     * getDeclaredField sees only fields declared on owner itself, so owner must be the declaring
     * class, not a subclass.
     */
    private static Object field(Class<?> owner, String name, Object target) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void dataManagerInjectedAndReachesServer() throws Exception {
        DataManager dataManager = MyApp.getAppComponent().getDataManager();
        // Two lookups giving the same instance show the component hands out one DataManager.
        assertSame(dataManager, MyApp.getAppComponent().getDataManager());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab host places the current tab's fragment in R.id.content, which after switching to
        // index 2 holds MineFragment.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        Object[][] views = {{main, field(BaseActivity.class, "mPresenter", main)},
                {mine, field(BaseFragment.class, "mPresenter", mine)}};
        for (Object[] view : views) {
            assertNotNull(view[1]);
            assertSame(view[0], field(RxPresenter.class, "mView", view[1]));
            // mDataManager is looked up on the presenter's runtime class, so each presenter must
            // declare it itself.
            assertSame(dataManager, field(view[1].getClass(), "mDataManager", view[1]));
        }

        // blockingFirst waits on this thread for the stub server's reply.
        assertNotNull(dataManager.closeBag("bag-1").blockingFirst());
        dataManager.setLoginPhone("13800000000");
        // A fresh helper reads back the value set through DataManager, so it reached the shared
        // preferences.
        assertEquals("13800000000", new ImplPreferencesHelper().getLoginPhone());
    }

    @Test
    public void preferencesDefaultsAndKeys() {
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        // Each test starts with empty preferences, so these are the helper's defaults.
        assertTrue(prefs.IsFirst());
        assertFalse(prefs.isLogin());
        // String concatenation turns a null into "null", so an empty result means every getter
        // returned "" and none returned null.
        assertEquals("", prefs.getLoginInfo() + prefs.getBuildPhotoData() + prefs.getLoginPhone()
                + prefs.getLoginUser() + prefs.getLoginPassword());
        prefs.setIsFirst(false);
        prefs.setLogin(true);
        prefs.setLoginInfo("info");
        prefs.setBuildPhotoData("build");
        prefs.setLoginPhone("phone");
        prefs.setLoginUser("user");
        prefs.setLoginPassword("password");
        Map<String, Object> expected = new HashMap<>();
        expected.put("is_first", false);
        expected.put("is_login", true);
        expected.put("login_info", "info");
        expected.put("build_photo_data", "build");
        expected.put("login_phone", "phone");
        // The user name is stored under "login_type".
        expected.put("login_type", "user");
        expected.put("login_password", "password");
        // Equality with getAll means the setters wrote exactly these seven keys and nothing else.
        assertEquals(expected, MyApp.getInstance().getSharedPreferences("my_sp", Context.MODE_PRIVATE).getAll());
    }
}
