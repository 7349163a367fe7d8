/*
 * Declares a view-presenter pair. The presenter's checkPermissions takes a SimpleActivity, and the
 * view declares checkPermissionBack with no arguments.
 */
package com.dradenix.repairphotos.mvp.contract;

import com.dradenix.repairphotos.base.BasePresenter;
import com.dradenix.repairphotos.base.BaseView;
import com.dradenix.repairphotos.base.SimpleActivity;

public interface LoginContract {
    interface View extends BaseView {
        void checkPermissionBack();
    }

    interface Presenter extends BasePresenter<View> {
        void checkPermissions(SimpleActivity activity);
    }
}
