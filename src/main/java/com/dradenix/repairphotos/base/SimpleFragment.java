/*
 * Fragment base that drives the view lifecycle: onAttach keeps the host, onCreateView inflates the
 * subclass layout, onViewCreated binds the views and starts initEventAndData, and onDestroyView
 * unbinds them. Activity results reaching the fragment are passed to a TakePhoto created on first
 * use.
 */
package com.dradenix.repairphotos.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;

/**
 * Fragment base without a presenter: inflates getLayoutId, binds the views and then calls
 * initEventAndData. It owns a TakePhoto tied to this fragment and passes results to it.
 */
public abstract class SimpleFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {
    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnBinder;
    private TakePhoto takePhoto;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host context is cast to Activity, so a host that is not an Activity throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initEventAndData so the annotated view fields are set when subclass
        // code runs.
        mUnBinder = ButterKnife.bind(this, view);
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder is nulled after unbinding so a later call does not unbind a second time; the
        // fields stay cleared until the next onViewCreated binds again.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created on first use with this fragment as both host and result listener, so the
            // take callbacks below receive the outcome.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result delivered to this fragment goes to TakePhoto, whereas SimpleActivity passes
        // on only results with no fragment index in the high bits.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
