/*
 * Checks how MainPresenter and LoginPresenter report permission checks to a stub view that records
 * each callback in calls. Permissions are granted or denied on the application's shadow before
 * checkPermissions runs. answer() completes the request the activity made by passing a result for
 * each requested permission to its onRequestPermissionsResult. The expected lists fix the order:
 * "back" when every permission is already held, then the denial message once a request is answered
 * with a denial.
 */
package com.dradenix.repairphotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.contract.LoginContract;
import com.dradenix.repairphotos.mvp.contract.MainContract;
import com.dradenix.repairphotos.mvp.presenter.LoginPresenter;
import com.dradenix.repairphotos.mvp.presenter.MainPresenter;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** Job 4: the presenters' permission checks report to their views. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The presenters make their permission requests through this activity, whose shadow records
     * them.
     */
    private MainActivity activity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the request the activity made, granting the given permissions only. */
    private static void answer(MainActivity act, String... granted) {
        PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainPresenterAllOrDenied() {
        MainActivity act = activity();
        MainPresenter presenter = new MainPresenter(MyApp.getAppComponent().getDataManager());
        presenter.attachView(new MainContract.View() {
            public void setToken(String data) { calls.add("token"); }
            public void checkPermissionBack() { calls.add("back"); }
            public void showMsg(String msg) { calls.add(msg); }
            public void stateError() { calls.add("error"); }
        });
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // All four permissions are already granted, so the only call expected is "back".
        presenter.checkPermissions(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("back"), calls);

        // Only CAMERA is denied, so the request must name it alone, as the next assertion checks.
        shadowOf(MyApp.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        presenter.checkPermissions(act);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(act).getLastRequestedPermission().requestedPermissions);
        // With no granted names, CAMERA is answered as denied; the view receives the denial
        // message and no second "back".
        answer(act);
        assertEquals(Arrays.asList("back", "权限被拒绝"), calls);
    }

    @Test
    public void loginPresenterReportsEach() {
        MainActivity act = activity();
        LoginPresenter presenter = new LoginPresenter(MyApp.getAppComponent().getDataManager());
        presenter.attachView(new LoginContract.View() {
            public void checkPermissionBack() { calls.add("back"); }
            public void showMsg(String msg) { calls.add(msg); }
            public void stateError() { calls.add("error"); }
        });
        // Two permissions are held beforehand; the answer below grants only ACCESS_FINE_LOCATION
        // and denies every other requested permission.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        presenter.checkPermissions(act);
        answer(act, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Arrays.asList("back", "权限被拒绝"), calls);
    }
}
