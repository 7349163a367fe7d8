/*
 * Wires a MainPresenter into a MainActivity: create wraps a presenter provider in a new injector,
 * and injectMembers passes the activity and that provider to the base-activity injector.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import com.dradenix.repairphotos.base.BaseActivity_MembersInjector;
import com.dradenix.repairphotos.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for MainActivity; its only @Inject member is the inherited presenter.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Kept for the injector's whole life and handed over on each injectMembers call.
     */
    private final Provider<MainPresenter> mPresenterProvider;

    public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider) {
        return new MainActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null target fails at once with NullPointerException, before the base injector is
        // reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field is declared in the base activity, so that class's injector sets it.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
