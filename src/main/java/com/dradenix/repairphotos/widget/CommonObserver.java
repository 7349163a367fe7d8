package com.dradenix.repairphotos.widget;

import android.view.View;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer whose callers only write onNext; an error is logged and shown as a toast, and stops and
 * hides the screen's loading view when one is given. It is its own Disposable, so a screen can
 * drop the answer when it goes away.
 */
public abstract class CommonObserver<T> extends DisposableObserver<T> {
    private final DYLoadingView loading;

    public CommonObserver() {
        this(null);
    }

    public CommonObserver(DYLoadingView loading) {
        this.loading = loading;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: " + e);
        ToastUtil.getInstance(MyApp.getInstance()).show("网络请求失败");
        if (loading != null) {
            loading.stop();
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
    }
}
