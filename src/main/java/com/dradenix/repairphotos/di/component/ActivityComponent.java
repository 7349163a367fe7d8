/*
 * Declares the per-activity injector: its Dagger implementation exposes the host Activity and
 * fills MainActivity's injected members. It needs an ActivityModule and an AppComponent, which
 * supplies the DataManager.
 */
package com.dradenix.repairphotos.di.component;

import android.app.Activity;

import com.dradenix.repairphotos.di.module.ActivityModule;
import com.dradenix.repairphotos.di.scope.ActivityScope;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;

import dagger.Component;

/**
 * Per-activity component. Implemented by DaggerActivityComponent.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    Activity getActivity();

    void inject(MainActivity mainActivity);
}
