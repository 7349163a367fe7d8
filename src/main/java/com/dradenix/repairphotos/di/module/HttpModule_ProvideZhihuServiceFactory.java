/*
 * Dagger factory that gets a Retrofit instance from its provider and passes it to
 * HttpModule.provideZhihuService to obtain the MyApis service. MyApis is the type that
 * RetrofitHelper's constructor takes.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.mvp.model.http.api.MyApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideZhihuServiceFactory implements Factory<MyApis> {

    private final HttpModule module;

    /**
     * Resolved only inside get(), so no Retrofit instance is obtained until the service is
     * requested.
     */
    private final Provider<Retrofit> retrofitProvider;

    public HttpModule_ProvideZhihuServiceFactory(
            HttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MyApis get() {
        // The Retrofit instance is fetched before the module method runs; a null service throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideZhihuService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyApis> create(
            HttpModule module, Provider<Retrofit> retrofitProvider) {
        return new HttpModule_ProvideZhihuServiceFactory(module, retrofitProvider);
    }

    /** Proxies {@link HttpModule#provideZhihuService(Retrofit)}. */
    public static MyApis proxyProvideZhihuService(HttpModule instance, Retrofit retrofit) {
        // Skips the provider and the null check.
        return instance.provideZhihuService(retrofit);
    }
}
