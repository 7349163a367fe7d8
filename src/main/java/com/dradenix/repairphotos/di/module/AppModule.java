/*
 * Dagger module for app-wide singletons. It returns the MyApp instance passed to its constructor
 * and binds the HttpHelper and PreferencesHelper interfaces to their injected implementations. It
 * then builds one DataManager from those two. With @Singleton, a component that includes this
 * module creates each binding once, so all consumers share the same DataManager.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.model.http.HttpHelper;
import com.dradenix.repairphotos.mvp.model.http.RetrofitHelper;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.model.prefs.PreferencesHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final MyApp myApp;

    public AppModule(MyApp myApp) {
        this.myApp = myApp;
    }

    @Provides
    @Singleton
    MyApp provideAppContext() {
        return myApp;
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, PreferencesHelper preferencesHelper) {
        // Dagger resolves both arguments through the two bindings above, so the DataManager gets
        // RetrofitHelper and ImplPreferencesHelper.
        return new DataManager(httpHelper, preferencesHelper);
    }
}
