/*
 * Sets BaseFragment's presenter from a Provider, once for each injection request.
 */
package com.dradenix.repairphotos.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for the @Inject presenter field of BaseFragment. Subclass injectors in
 * other packages set the protected field through the static injectMPresenter.
 */
public final class BaseFragment_MembersInjector<T extends BasePresenter>
        implements MembersInjector<BaseFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(
            Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        // A null target fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so whether fragments share a presenter depends on
        // the provider's scope.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static <T extends BasePresenter> void injectMPresenter(
            BaseFragment<T> instance, Provider<T> mPresenterProvider) {
        // Unlike injectMembers there is no null check; a null instance throws at this field write.
        instance.mPresenter = mPresenterProvider.get();
    }
}
