/*
 * Activity base that adds a Dagger presenter to SimpleActivity's start-up: getActivityComponent
 * builds a per-activity component on the app component, initInject uses it, and the presenter is
 * attached and later detached around the activity's life.
 */
package com.dradenix.repairphotos.base;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.di.component.ActivityComponent;
import com.dradenix.repairphotos.di.component.DaggerActivityComponent;
import com.dradenix.repairphotos.di.module.ActivityModule;
import com.dradenix.repairphotos.util.ToastUtil;

import javax.inject.Inject;

/**
 * Activity base with a presenter. Subclasses inject themselves in initInject (those without a
 * presenter leave it empty); an injected presenter is attached before initEventAndData and
 * detached on destroy.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {
    @Inject
    protected T mPresenter;

    /**
     * A new component is built on each call, joining MyApp's app-wide component with this
     * activity's module.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(MyApp.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated() {
        super.onViewCreated();
        // Injection has to come before the null check; an activity whose initInject injects
        // nothing keeps a null presenter and skips attach.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter drops its view (and an RxPresenter
        // disposes its subscriptions) while the activity still exists.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.getInstance(this).show(msg);
    }

    @Override
    public void stateError() {
    }

    protected abstract void initInject();
}
