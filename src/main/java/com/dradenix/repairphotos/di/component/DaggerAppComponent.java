/*
 * Builds the app-wide object graph. build() insists on an AppModule and falls back to a default
 * HttpModule, then initialize() links the providers in dependency order: Retrofit.Builder,
 * Retrofit, MyApis, RetrofitHelper, HttpHelper, PreferencesHelper and finally DataManager. No
 * binding's object is built during initialize(). Objects appear on the first getContext() or
 * getDataManager() call and are then reused. The activity and fragment components above reach this
 * graph only through getDataManager().
 */
package com.dradenix.repairphotos.di.component;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.di.module.AppModule;
import com.dradenix.repairphotos.di.module.AppModule_ProvideAppContextFactory;
import com.dradenix.repairphotos.di.module.AppModule_ProvideDataManagerFactory;
import com.dradenix.repairphotos.di.module.AppModule_ProvideHttpHelperFactory;
import com.dradenix.repairphotos.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.dradenix.repairphotos.di.module.HttpModule;
import com.dradenix.repairphotos.di.module.HttpModule_ProvideRetofitBuilderFactory;
import com.dradenix.repairphotos.di.module.HttpModule_ProvideZhihuRetrofitFactory;
import com.dradenix.repairphotos.di.module.HttpModule_ProvideZhihuServiceFactory;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.model.http.HttpHelper;
import com.dradenix.repairphotos.mvp.model.http.RetrofitHelper;
import com.dradenix.repairphotos.mvp.model.http.RetrofitHelper_Factory;
import com.dradenix.repairphotos.mvp.model.http.api.MyApis;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper_Factory;
import com.dradenix.repairphotos.mvp.model.prefs.PreferencesHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger implementation of AppComponent. Every @Singleton binding is wrapped in
 * DoubleCheck.provider, so it is built once, on first use, and shared by everything depending on
 * this component.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<MyApp> provideAppContextProvider;

    /**
     * Being a singleton, this provider gives the Retrofit binding the one shared builder.
     * Retrofit.Builder methods change the builder in place, so the settings applied in HttpModule
     * stay on that instance.
     */
    private Provider<Retrofit.Builder> provideRetofitBuilderProvider;

    /**
     * The first get() builds the Retrofit from the shared builder; later calls return the same
     * object.
     */
    private Provider<Retrofit> provideZhihuRetrofitProvider;

    private Provider<MyApis> provideZhihuServiceProvider;

    /**
     * Unscoped, so each get() makes a new RetrofitHelper. Its only consumer here is the memoized
     * HttpHelper provider, so at most one is built through this graph.
     */
    private Provider<RetrofitHelper> retrofitHelperProvider;

    private Provider<HttpHelper> provideHttpHelperProvider;

    private Provider<PreferencesHelper> providePreferencesHelperProvider;

    /**
     * Built once, from the HttpHelper and the PreferencesHelper, and handed to every dependent
     * component that calls getDataManager().
     */
    private Provider<DataManager> provideDataManagerProvider;

    private DaggerAppComponent(Builder builder) {
        // Only evaluated with JVM assertions on; build() always passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * As in the other components, every provider must be assigned before a later factory receives
     * it, since factories keep the field's value at creation time. Moving a line upward would pass
     * null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck memoizes per provider object, so two DaggerAppComponent instances would each
        // hold their own singletons.
        this.provideAppContextProvider =
                DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));

        this.provideRetofitBuilderProvider =
                DoubleCheck.provider(HttpModule_ProvideRetofitBuilderFactory.create(builder.httpModule));

        this.provideZhihuRetrofitProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideZhihuRetrofitFactory.create(
                                builder.httpModule, provideRetofitBuilderProvider));

        this.provideZhihuServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideZhihuServiceFactory.create(
                                builder.httpModule, provideZhihuRetrofitProvider));

        this.retrofitHelperProvider = RetrofitHelper_Factory.create(provideZhihuServiceProvider);

        this.provideHttpHelperProvider =
                DoubleCheck.provider(
                        AppModule_ProvideHttpHelperFactory.create(builder.appModule, retrofitHelperProvider));

        // ImplPreferencesHelper_Factory.create() takes no arguments, so the preferences
        // implementation needs nothing else from this graph.
        this.providePreferencesHelperProvider =
                DoubleCheck.provider(
                        AppModule_ProvidePreferencesHelperFactory.create(
                                builder.appModule, ImplPreferencesHelper_Factory.create()));

        this.provideDataManagerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideDataManagerFactory.create(
                                builder.appModule, provideHttpHelperProvider, providePreferencesHelperProvider));
    }

    @Override
    public MyApp getContext() {
        // The first call asks AppModule for the MyApp; later calls return the cached one.
        return provideAppContextProvider.get();
    }

    @Override
    public DataManager getDataManager() {
        // The first call constructs the whole chain down to the Retrofit.Builder; later calls
        // return the same DataManager.
        return provideDataManagerProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private HttpModule httpModule;

        private Builder() {
        }

        /**
         * AppModule has no default constructor, so it must be set; HttpModule is created when
         * not given.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (httpModule == null) {
                // The default module is stored back into the builder, so another build() on the
                // same builder reuses this HttpModule object.
                this.httpModule = new HttpModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // A null argument throws NullPointerException here rather than at build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder httpModule(HttpModule httpModule) {
            this.httpModule = Preconditions.checkNotNull(httpModule);
            return this;
        }
    }
}
