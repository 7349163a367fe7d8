/*
 * Adapts HttpModule.provideZhihuRetrofit to a Provider. get() takes a Retrofit.Builder from
 * builderProvider, passes it to the module and throws NullPointerException on a null result. No
 * result is kept, so each get() configures and builds again. In DaggerAppComponent both this
 * factory and the builder provider are wrapped in DoubleCheck, so the Retrofit is built only once.
 */
package com.dradenix.repairphotos.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for the @ZhihuUrl Retrofit binding; it builds on the Retrofit.Builder its provider hands
 * out.
 */
public final class HttpModule_ProvideZhihuRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public HttpModule_ProvideZhihuRetrofitFactory(
            HttpModule module, Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(
                module.provideZhihuRetrofit(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(
            HttpModule module, Provider<Retrofit.Builder> builderProvider) {
        return new HttpModule_ProvideZhihuRetrofitFactory(module, builderProvider);
    }

    /** Proxies {@link HttpModule#provideZhihuRetrofit(Retrofit.Builder)}. */
    public static Retrofit proxyProvideZhihuRetrofit(HttpModule instance, Retrofit.Builder builder) {
        // Uses the builder given, bypassing builderProvider and the null check.
        return instance.provideZhihuRetrofit(builder);
    }
}
