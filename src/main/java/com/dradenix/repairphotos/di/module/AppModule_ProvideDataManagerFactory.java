/*
 * Dagger factory that wraps AppModule.provideDataManager as a Provider. On each get() it pulls the
 * current HttpHelper and PreferencesHelper from their providers and passes them to the module
 * method. The factory does no caching, so each get() calls the module again and gets a new
 * DataManager.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.model.http.HttpHelper;
import com.dradenix.repairphotos.mvp.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
    private final AppModule module;

    /**
     * Stored but not called until get(), so the helpers are not created when the factory is built.
     */
    private final Provider<HttpHelper> httpHelperProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public AppModule_ProvideDataManagerFactory(
            AppModule module,
            Provider<HttpHelper> httpHelperProvider,
            Provider<PreferencesHelper> preferencesHelperProvider) {
        this.module = module;
        this.httpHelperProvider = httpHelperProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public DataManager get() {
        // If the module method returns null, this throws a NullPointerException with the message
        // below rather than returning null to the caller.
        return Preconditions.checkNotNull(
                module.provideDataManager(httpHelperProvider.get(), preferencesHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point for building the factory; it only stores the module and providers.
     */
    public static Factory<DataManager> create(
            AppModule module,
            Provider<HttpHelper> httpHelperProvider,
            Provider<PreferencesHelper> preferencesHelperProvider) {
        return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, preferencesHelperProvider);
    }

    /** Proxies {@link AppModule#provideDataManager(HttpHelper, PreferencesHelper)}. */
    public static DataManager proxyProvideDataManager(
            AppModule instance, HttpHelper httpHelper, PreferencesHelper preferencesHelper) {
        // Calls the module method directly with already-resolved helpers, skipping both the
        // providers and the null check in get().
        return instance.provideDataManager(httpHelper, preferencesHelper);
    }
}
