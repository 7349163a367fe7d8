/*
 * Wires a MinePresenter into a MineFragment: create wraps a presenter provider in a new injector,
 * and injectMembers passes the fragment and that provider to the base-fragment injector.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import com.dradenix.repairphotos.base.BaseFragment_MembersInjector;
import com.dradenix.repairphotos.mvp.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for MineFragment; its only @Inject member is the inherited presenter.
 */
public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
    /**
     * Kept for the injector's whole life and handed over on each injectMembers call.
     */
    private final Provider<MinePresenter> mPresenterProvider;

    public MineFragment_MembersInjector(Provider<MinePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MineFragment> create(Provider<MinePresenter> mPresenterProvider) {
        return new MineFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // A null target fails at once with NullPointerException, before the base injector is
        // reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field is declared in the base fragment, so that class's injector sets it.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
