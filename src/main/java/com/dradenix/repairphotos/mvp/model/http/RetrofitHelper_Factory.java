/*
 * Dagger factory for RetrofitHelper's @Inject constructor. Each get() resolves MyApis from its
 * provider and builds a RetrofitHelper.
 */
package com.dradenix.repairphotos.mvp.model.http;

import com.dradenix.repairphotos.mvp.model.http.api.MyApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
    private final Provider<MyApis> apisProvider;

    public RetrofitHelper_Factory(Provider<MyApis> apisProvider) {
        this.apisProvider = apisProvider;
    }

    @Override
    public RetrofitHelper get() {
        // Builds a new RetrofitHelper on every call, so sharing one instance depends on scoping
        // applied outside this class.
        return new RetrofitHelper(apisProvider.get());
    }

    public static Factory<RetrofitHelper> create(Provider<MyApis> apisProvider) {
        return new RetrofitHelper_Factory(apisProvider);
    }
}
