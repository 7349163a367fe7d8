/*
 * Both interfaces add no methods, so they carry only what BaseView and BasePresenter declare.
 */
package com.dradenix.repairphotos.mvp.contract;

import com.dradenix.repairphotos.base.BasePresenter;
import com.dradenix.repairphotos.base.BaseView;

public interface MineContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
