/*
 * Holds the injected DataManager for the MineContract view and declares no methods of its own; all
 * other behavior is inherited from RxPresenter.
 */
package com.dradenix.repairphotos.mvp.presenter;

import com.dradenix.repairphotos.base.RxPresenter;
import com.dradenix.repairphotos.mvp.contract.MineContract;
import com.dradenix.repairphotos.mvp.model.DataManager;

import javax.inject.Inject;

public class MinePresenter extends RxPresenter<MineContract.View> implements MineContract.Presenter {
    private final DataManager mDataManager;

    @Inject
    public MinePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

}
