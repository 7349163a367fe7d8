package com.dradenix.repairphotos.widget;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer whose callers only write onNext; an error is logged and shown as a toast. It is its own
 * Disposable, so a screen can drop the answer when it goes away.
 */
public abstract class CommonObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: " + e);
        ToastUtil.getInstance(MyApp.getInstance()).show("网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
