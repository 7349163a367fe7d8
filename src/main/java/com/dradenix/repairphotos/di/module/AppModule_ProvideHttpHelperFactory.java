/*
 * Adapts AppModule.provideHttpHelper to a Provider. Each get() first takes a RetrofitHelper from
 * its provider, passes it to the module, and throws NullPointerException if the module returns
 * null. Nothing is kept, so every get() can yield a new HttpHelper and pull a new RetrofitHelper.
 * DaggerAppComponent wraps this factory in DoubleCheck, which limits that to a single call.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.mvp.model.http.HttpHelper;
import com.dradenix.repairphotos.mvp.model.http.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the HttpHelper binding; the RetrofitHelper is pulled from its provider on each get().
 */
public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpHelper> {
    private final AppModule module;

    /**
     * In DaggerAppComponent this is the unscoped RetrofitHelper_Factory, so each get() on it
     * constructs a new helper.
     */
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public AppModule_ProvideHttpHelperFactory(
            AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        this.module = module;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public HttpHelper get() {
        return Preconditions.checkNotNull(
                module.provideHttpHelper(retrofitHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpHelper> create(
            AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new AppModule_ProvideHttpHelperFactory(module, retrofitHelperProvider);
    }

    /** Proxies {@link AppModule#provideHttpHelper(RetrofitHelper)}. */
    public static HttpHelper proxyProvideHttpHelper(AppModule instance, RetrofitHelper retrofitHelper) {
        // Uses the RetrofitHelper given and skips both the provider and the null check.
        return instance.provideHttpHelper(retrofitHelper);
    }
}
