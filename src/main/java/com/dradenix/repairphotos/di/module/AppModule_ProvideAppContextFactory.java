/*
 * Adapts AppModule.provideAppContext() to a Provider. Each get() calls the module again and throws
 * NullPointerException on a null result. The single shared MyApp comes from DaggerAppComponent's
 * DoubleCheck wrapper.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.app.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the MyApp binding; it keeps only the module and has no dependencies.
 */
public final class AppModule_ProvideAppContextFactory implements Factory<MyApp> {
    private final AppModule module;

    public AppModule_ProvideAppContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MyApp get() {
        return Preconditions.checkNotNull(
                module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyApp> create(AppModule module) {
        return new AppModule_ProvideAppContextFactory(module);
    }

    /** Proxies {@link AppModule#provideAppContext()}. */
    public static MyApp proxyProvideAppContext(AppModule instance) {
        // Calls the module directly, so a null result passes through unchecked.
        return instance.provideAppContext();
    }
}
