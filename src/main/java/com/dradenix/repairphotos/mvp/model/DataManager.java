/*
 * Facade that implements both HttpHelper and PreferencesHelper, forwarding each preference call to
 * the preferences helper and closeBag to the network helper. It adds no caching, validation or
 * thread switching. Results, nulls and exceptions therefore come straight from the helpers.
 * AppModule builds it from the injected RetrofitHelper and ImplPreferencesHelper bindings.
 */
package com.dradenix.repairphotos.mvp.model;

import com.dradenix.repairphotos.mvp.model.http.HttpHelper;
import com.dradenix.repairphotos.mvp.model.http.response.HttpResponse;
import com.dradenix.repairphotos.mvp.model.prefs.PreferencesHelper;

import io.reactivex.Flowable;

public class DataManager implements HttpHelper, PreferencesHelper {
    /**
     * Both helpers are set in the constructor and never null-checked. A null helper shows up as a
     * NullPointerException on the first call forwarded to it.
     */
    HttpHelper mHttpHelper;
    PreferencesHelper mPreferencesHelper;

    public DataManager(HttpHelper mHttpHelper, PreferencesHelper mPreferencesHelper) {
        this.mHttpHelper = mHttpHelper;
        this.mPreferencesHelper = mPreferencesHelper;
    }

    @Override
    public boolean IsFirst() {
        // This and every preference method below delegate to mPreferencesHelper, so stored formats
        // and default values are whatever that helper defines.
        return mPreferencesHelper.IsFirst();
    }

    @Override
    public void setIsFirst(boolean IsFirst) {
        mPreferencesHelper.setIsFirst(IsFirst);

    }
    @Override
    public String getLoginInfo() {
        return mPreferencesHelper.getLoginInfo();
    }
    @Override
    public void setLoginInfo(String loginInfo) {
        mPreferencesHelper.setLoginInfo(loginInfo);
    }
    @Override
    public boolean isLogin() {
        return mPreferencesHelper.isLogin();
    }
    @Override
    public void setLogin(boolean login) {
        mPreferencesHelper.setLogin(login);
    }

    @Override
    public String getBuildPhotoData() {
        return mPreferencesHelper.getBuildPhotoData();
    }
    @Override
    public void setBuildPhotoData(String buildPhotoData) {
        mPreferencesHelper.setBuildPhotoData(buildPhotoData);
    }
    @Override
    public String getLoginPhone() {
        return mPreferencesHelper.getLoginPhone();
    }
    @Override
    public void setLoginPhone(String loginPhone) {
        mPreferencesHelper.setLoginPhone(loginPhone);
    }
    @Override
    public String getLoginUser() {
        return mPreferencesHelper.getLoginUser();
    }
    @Override
    public void setLoginUser(String loginUser) {
        mPreferencesHelper.setLoginUser(loginUser);
    }
    @Override
    public String getLoginPassword() {
        return mPreferencesHelper.getLoginPassword();
    }
    @Override
    public void setLoginPassword(String loginPassword) {
        mPreferencesHelper.setLoginPassword(loginPassword);
    }

    @Override
    public Flowable<HttpResponse> closeBag(String bagId) {
        // Returns the network helper's Flowable as is, without schedulers or error handling, so
        // the subscriber decides threading and failure handling.
        return mHttpHelper.closeBag(bagId);
    }

    @Override
    public Flowable<String> getToken(String account, String password) {
        return null;
    }
}
