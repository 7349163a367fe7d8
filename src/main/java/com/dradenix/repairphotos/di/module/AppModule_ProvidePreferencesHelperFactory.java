/*
 * Adapts AppModule.providePreferencesHelper to a Provider. Each get() takes an
 * ImplPreferencesHelper from its provider, lets the module turn it into the PreferencesHelper
 * binding, and throws NullPointerException when the module returns null. The factory keeps no
 * result; a single shared instance exists only because DaggerAppComponent wraps this factory in
 * DoubleCheck.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the PreferencesHelper binding; the implementation is pulled from its provider on
 * each get().
 */
public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
    private final AppModule module;

    /**
     * In DaggerAppComponent this is ImplPreferencesHelper_Factory, which needs no inputs and is
     * not scoped.
     */
    private final Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

    public AppModule_ProvidePreferencesHelperFactory(
            AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
        this.module = module;
        this.implPreferencesHelperProvider = implPreferencesHelperProvider;
    }

    @Override
    public PreferencesHelper get() {
        return Preconditions.checkNotNull(
                module.providePreferencesHelper(implPreferencesHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferencesHelper> create(
            AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
        return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
    }

    /** Proxies {@link AppModule#providePreferencesHelper(ImplPreferencesHelper)}. */
    public static PreferencesHelper proxyProvidePreferencesHelper(
            AppModule instance, ImplPreferencesHelper implPreferencesHelper) {
        // Uses the implementation given and skips the provider and the null check.
        return instance.providePreferencesHelper(implPreferencesHelper);
    }
}
