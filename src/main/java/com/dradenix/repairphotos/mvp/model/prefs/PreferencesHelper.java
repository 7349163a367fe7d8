/*
 * Declares paired get and set calls for saved app flags and login fields; ImplPreferencesHelper
 * backs each pair with one SharedPreferences key.
 */
package com.dradenix.repairphotos.mvp.model.prefs;

public interface PreferencesHelper {
    boolean IsFirst();
    void setIsFirst(boolean IsFirst);

    String getLoginInfo();
    void setLoginInfo(String loginInfo);

    boolean isLogin();
    void setLogin(boolean isLogin);

    String getBuildPhotoData();
    void setBuildPhotoData(String buildPhotoData);

    String getLoginPhone();
    void setLoginPhone(String loginPhone);

    String getLoginUser();
    void setLoginUser(String loginUser);

    String getLoginPassword();
    void setLoginPassword(String loginPassword);
}
