/*
 * Declares a view-presenter pair. The presenter's getToken sits beside the view's
 * setToken(String), and checkPermissions(SimpleActivity) beside checkPermissionBack. BasePresenter
 * types the presenter to this View.
 */
package com.dradenix.repairphotos.mvp.contract;

import com.dradenix.repairphotos.base.BasePresenter;
import com.dradenix.repairphotos.base.BaseView;
import com.dradenix.repairphotos.base.SimpleActivity;

public interface MainContract {
    interface View extends BaseView {
        void setToken(String data);

        void checkPermissionBack();
    }

    interface Presenter extends BasePresenter<View> {
        void getToken();

        void checkPermissions(SimpleActivity activity);
    }
}
