/*
 * Network contract implemented by RetrofitHelper and DataManager; each call returns an RxJava
 * Flowable for the caller to subscribe to.
 */
package com.dradenix.repairphotos.mvp.model.http;

import com.dradenix.repairphotos.mvp.model.http.response.HttpResponse;

import io.reactivex.Flowable;

public interface HttpHelper {

    Flowable<String> getToken(String account,String password);

    Flowable<HttpResponse> closeBag(String bagId);
}
