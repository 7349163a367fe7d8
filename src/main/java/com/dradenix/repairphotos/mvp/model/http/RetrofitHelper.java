/*
 * HttpHelper backed by the MyApis service that Dagger passes to the constructor. closeBag hands
 * the bag id straight to that service and returns its Flowable unchanged.
 */
package com.dradenix.repairphotos.mvp.model.http;

import com.dradenix.repairphotos.mvp.model.http.api.MyApis;
import com.dradenix.repairphotos.mvp.model.http.response.HttpResponse;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {

    private MyApis apis;

    @Inject
    public RetrofitHelper(MyApis apis) {
        this.apis = apis;
    }

    @Override
    public Flowable<String> getToken(String account, String password) {
        return null;
    }

    @Override
    public Flowable<HttpResponse> closeBag(String bagId) {
        return apis.closeBag(bagId);
    }

}
