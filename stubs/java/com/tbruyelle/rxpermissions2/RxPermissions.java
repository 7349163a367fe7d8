// Stand-in for RxPermissions (not served in this build): checks runtime permissions and requests the missing ones through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits one Boolean when every permission has an answer: true only if all are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .all(permission -> permission.granted)
                .toObservable();
    }

    /**
     * Emits one Permission per name, in the given order. Granted ones answer at once; the others
     * are asked for together and answered from onRequestPermissionsResult. Subscribe on the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            Observable<Map<String, Boolean>> answers = missing.isEmpty()
                    ? Observable.just(Collections.<String, Boolean>emptyMap())
                    : headlessFragment().request(missing.toArray(new String[0])).toObservable();
            return answers.flatMap(answer -> {
                List<Permission> result = new ArrayList<>();
                for (String name : permissions) {
                    Boolean granted = answer.get(name);
                    result.add(new Permission(name, granted != null ? granted : isGranted(name)));
                }
                return Observable.fromIterable(result);
            });
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment headlessFragment() {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalStateException("RxPermissions needs a FragmentActivity to ask for permissions");
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that owns the platform requests and answers them by request code. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<SingleSubject<Map<String, Boolean>>> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        SingleSubject<Map<String, Boolean>> request(String[] permissions) {
            int requestCode = nextRequestCode;
            // Fragment request codes must fit in the lower 16 bits.
            nextRequestCode = nextRequestCode % 0xffff + 1;
            SingleSubject<Map<String, Boolean>> answer = SingleSubject.create();
            pending.put(requestCode, answer);
            requestPermissions(permissions, requestCode);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            SingleSubject<Map<String, Boolean>> answer = pending.get(requestCode);
            if (answer == null) {
                return;
            }
            pending.remove(requestCode);
            // An interrupted request comes back empty; RxPermissions then re-checks each permission.
            Map<String, Boolean> result = new HashMap<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            answer.onSuccess(result);
        }
    }
}
