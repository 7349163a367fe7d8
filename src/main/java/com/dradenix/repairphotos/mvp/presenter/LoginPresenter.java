/*
 * Asks the user for phone-state, location and storage permissions when checkPermissions runs, and
 * reports the results to the LoginContract view. The request stream is handed to addSubscribe, so
 * its subscription is kept together with the presenter's other subscriptions.
 */
package com.dradenix.repairphotos.mvp.presenter;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradenix.repairphotos.base.RxPresenter;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.mvp.contract.LoginContract;
import com.dradenix.repairphotos.mvp.model.DataManager;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    private final DataManager mDataManager;

    @Inject
    public LoginPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void checkPermissions(SimpleActivity activity) {
        // requestEach emits one Permission per name, so a single call can reach the consumer up to
        // four times.
        addSubscribe(new RxPermissions(activity).requestEach(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Only a granted storage permission calls checkPermissionBack; each denied
                // permission shows its own message, so two refusals give two messages.
                if (permission.granted) {
                    // 用户已经同意该权限
                    if (permission.name.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        mView.checkPermissionBack();
                    }
                } else {
                    // 用户拒绝了该权限
                    mView.showMsg("权限被拒绝");
                }
            }

        }));
    }
}
