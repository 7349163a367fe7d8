/*
 * Keeps the app's first-launch flag, login state and login fields in one private SharedPreferences
 * file named my_sp, with one key for each getter and setter pair. A read of a key that was never
 * written returns a default: true for the first-launch flag, false for the login flag and an empty
 * string for every text value.
 */
package com.dradenix.repairphotos.mvp.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenix.repairphotos.app.MyApp;

import javax.inject.Inject;

public class ImplPreferencesHelper implements PreferencesHelper {
    private static final String SHAREDPREFERENCES_NAME = "my_sp";
    private final SharedPreferences mSPrefs;

    @Inject
    public ImplPreferencesHelper() {
        // MyApp.getInstance() must already return the application when Dagger builds this helper,
        // because the file is opened here in the constructor.
        mSPrefs = MyApp.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean IsFirst() {
        return mSPrefs.getBoolean("is_first",true);
    }

    @Override
    public void setIsFirst(boolean IsFirst) {
        // apply() changes the in-memory copy at once and writes the file in the background, so a
        // getter called right after this one already sees the new value.
        mSPrefs.edit().putBoolean("is_first",IsFirst).apply();
    }

    @Override
    public String getLoginInfo() {
        return mSPrefs.getString("login_info","");
    }

    @Override
    public void setLoginInfo(String loginInfo) {
        mSPrefs.edit().putString("login_info",loginInfo).apply();
    }

    @Override
    public boolean isLogin() {
        return mSPrefs.getBoolean("is_login",false);
    }

    @Override
    public void setLogin(boolean login) {
        mSPrefs.edit().putBoolean("is_login",login).apply();
    }

    @Override
    public String getBuildPhotoData() {
        return mSPrefs.getString("build_photo_data", "");
    }

    @Override
    public void setBuildPhotoData(String buildPhotoData) {
        mSPrefs.edit().putString("build_photo_data", buildPhotoData).apply();
    }

    @Override
    public String getLoginPhone() {
        return mSPrefs.getString("login_phone", "");
    }

    @Override
    public void setLoginPhone(String loginPhone) {
        mSPrefs.edit().putString("login_phone", loginPhone).apply();
    }

    @Override
    public String getLoginUser() {
        // The login-user value is stored under the key login_type.
        return mSPrefs.getString("login_type", "");
    }

    @Override
    public void setLoginUser(String loginUser) {
        mSPrefs.edit().putString("login_type", loginUser).apply();
    }

    @Override
    public String getLoginPassword() {
        return mSPrefs.getString("login_password", "");
    }

    @Override
    public void setLoginPassword(String loginPassword) {
        mSPrefs.edit().putString("login_password", loginPassword).apply();
    }
}
