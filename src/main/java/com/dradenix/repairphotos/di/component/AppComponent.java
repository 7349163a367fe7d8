package com.dradenix.repairphotos.di.component;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.di.module.AppModule;
import com.dradenix.repairphotos.di.module.HttpModule;
import com.dradenix.repairphotos.mvp.model.DataManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * App-wide component; the activity and fragment components depend on it for the data layer.
 * Implemented by DaggerAppComponent.
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    MyApp getContext();

    DataManager getDataManager();
}
