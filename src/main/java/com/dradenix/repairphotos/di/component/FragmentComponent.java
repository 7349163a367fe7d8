/*
 * Declares the per-fragment injector: its Dagger implementation exposes the host Activity and
 * fills MineFragment's injected members. It needs a FragmentModule and an AppComponent for the
 * DataManager.
 */
package com.dradenix.repairphotos.di.component;

import android.app.Activity;

import com.dradenix.repairphotos.di.module.FragmentModule;
import com.dradenix.repairphotos.di.scope.FragmentScope;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;

import dagger.Component;

/**
 * Per-fragment component. Implemented by DaggerFragmentComponent.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    Activity getActivity();

    void inject(MineFragment mineFragment);
}
