/*
 * Dagger factory that makes a new MainPresenter on each get(). It passes the constructor a
 * DataManager from mDataManagerProvider, then applies mainPresenterMembersInjector to the result,
 * so injected members are set after construction. The static create() only wraps the constructor.
 */
package com.dradenix.repairphotos.mvp.presenter;

import com.dradenix.repairphotos.mvp.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private final Provider<DataManager> mDataManagerProvider;

    public MainPresenter_Factory(
            MembersInjector<MainPresenter> mainPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.mainPresenterMembersInjector = mainPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public MainPresenter get() {
        // The members injector can run only after the constructor has produced an instance, which
        // fixes this order.
        return MembersInjectors.injectMembers(
                mainPresenterMembersInjector, new MainPresenter(mDataManagerProvider.get()));
    }

    public static Factory<MainPresenter> create(
            MembersInjector<MainPresenter> mainPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new MainPresenter_Factory(mainPresenterMembersInjector, mDataManagerProvider);
    }
}
