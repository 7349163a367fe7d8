/*
 * Dagger factory for LoginPresenter. Each get() builds a new presenter from a DataManager pulled
 * from the provider, then runs the members injector on it, so any member injection happens after
 * the constructor. create() is a static shorthand for the constructor.
 */
package com.dradenix.repairphotos.mvp.presenter;

import com.dradenix.repairphotos.mvp.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

    private final Provider<DataManager> mDataManagerProvider;

    public LoginPresenter_Factory(
            MembersInjector<LoginPresenter> loginPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.loginPresenterMembersInjector = loginPresenterMembersInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public LoginPresenter get() {
        // The provider is queried once per get(), so the scoping of DataManager decides whether
        // presenters share one instance.
        return MembersInjectors.injectMembers(
                loginPresenterMembersInjector, new LoginPresenter(mDataManagerProvider.get()));
    }

    public static Factory<LoginPresenter> create(
            MembersInjector<LoginPresenter> loginPresenterMembersInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new LoginPresenter_Factory(loginPresenterMembersInjector, mDataManagerProvider);
    }
}
