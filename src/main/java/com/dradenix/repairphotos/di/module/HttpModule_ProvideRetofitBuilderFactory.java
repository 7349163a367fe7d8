/*
 * Dagger factory that exposes HttpModule.provideRetofitBuilder as a Provider of Retrofit.Builder.
 * The module method takes no dependencies, so the factory holds only the module instance.
 */
package com.dradenix.repairphotos.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetofitBuilderFactory
        implements Factory<Retrofit.Builder> {
    private final HttpModule module;

    public HttpModule_ProvideRetofitBuilderFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        // Each call asks the module again; a null builder fails here with a NullPointerException
        // instead of being returned.
        return Preconditions.checkNotNull(
                module.provideRetofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit.Builder> create(HttpModule module) {
        return new HttpModule_ProvideRetofitBuilderFactory(module);
    }

    /** Proxies {@link HttpModule#provideRetofitBuilder()}. */
    public static Retrofit.Builder proxyProvideRetofitBuilder(HttpModule instance) {
        // Direct call to the module method without the null check.
        return instance.provideRetofitBuilder();
    }
}
