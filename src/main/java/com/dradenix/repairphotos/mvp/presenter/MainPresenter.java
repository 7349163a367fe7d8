/*
 * Fetches an access token and checks permissions for the MainContract view. getToken sends
 * client_credentials with the BaiduAiManager app key and secret, runs the call on the io scheduler
 * and hands the token to the view on the main thread. checkPermissions asks for storage, location
 * and camera access together. Both streams go through addSubscribe.
 */
package com.dradenix.repairphotos.mvp.presenter;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.RxPresenter;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.mvp.contract.MainContract;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.model.bean.TokenBean;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.widget.CommonObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    private DataManager mDataManager;
    private SimpleActivity act;

    @Inject
    public MainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getToken() {
        addSubscribe(ARetrofitHelper.jsonApi().getToken("client_credentials", BaiduAiManager.APP_KEY, BaiduAiManager.APP_SECRET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<TokenBean>() {
                    @Override
                    public void onNext(TokenBean bean) {
                        // Only onNext is overridden here, so error and completion handling are
                        // inherited from CommonObserver.
                        mView.setToken(bean.getAccess_token());

                    }
                }));
    }


    @Override
    public void checkPermissions(SimpleActivity activity) {
        // request, unlike requestEach, folds all four answers into one Boolean that is true only
        // when every permission is granted, so the view gets exactly one callback.
        addSubscribe(new RxPermissions(activity).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // 用户已经同意该权限
                    mView.checkPermissionBack();
                } else {
                    mView.showMsg("权限被拒绝");
                }
            }
        }));
    }
}
