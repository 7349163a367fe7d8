/*
 * Dagger factory for MinePresenter. Every get() constructs a fresh presenter around a DataManager
 * taken from mDataManagerProvider, then hands it to minePresenterMembersInjector so member
 * injection follows construction. create() is a static wrapper around the constructor.
 */
package com.dradenix.repairphotos.mvp.presenter;

import com.dradenix.repairphotos.mvp.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
    private final MembersInjector<MinePresenter> minePresenterMembersInjector;

    private final Provider<DataManager> mDataManagerProvider;

    public MinePresenter_Factory(
            MembersInjector<MinePresenter> minePresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.minePresenterMembersInjector = minePresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public MinePresenter get() {
        // Because the provider is asked on each get(), two presenters share a DataManager only if
        // its binding is scoped.
        return MembersInjectors.injectMembers(
                minePresenterMembersInjector, new MinePresenter(mDataManagerProvider.get()));
    }

    public static Factory<MinePresenter> create(
            MembersInjector<MinePresenter> minePresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new MinePresenter_Factory(minePresenterMembersInjector, mDataManagerProvider);
    }
}
