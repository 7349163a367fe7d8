/*
 * Fragment base that adds a Dagger presenter to SimpleFragment: getFragmentComponent builds a
 * component from the app component and this fragment's module, initInject uses it, and the
 * presenter follows the fragment's view from creation to destruction.
 */
package com.dradenix.repairphotos.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.di.component.DaggerFragmentComponent;
import com.dradenix.repairphotos.di.component.FragmentComponent;
import com.dradenix.repairphotos.di.module.FragmentModule;
import com.dradenix.repairphotos.util.ToastUtil;

import javax.inject.Inject;

/**
 * Fragment base with a presenter: injected and attached before the views are bound and
 * initEventAndData runs, detached when the view goes.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {
    @Inject
    protected T mPresenter;

    /**
     * Built anew on each call; overriding getFragmentModule changes the module it uses.
     */
    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(MyApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build();
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated because SimpleFragment's onViewCreated binds the views
        // and calls initEventAndData, which may already use mPresenter; a fragment that injects
        // nothing keeps a null presenter.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Tied to the view, not the fragment: a fragment kept on the back stack detaches here and,
        // when its view is recreated, is injected and attached again.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showMsg(String msg) {
        // mContext is set in SimpleFragment.onAttach, so this needs the fragment to be attached.
        ToastUtil.getInstance(mContext).show(msg);
    }

    @Override
    public void stateError() {
    }

    protected abstract void initInject();
}
