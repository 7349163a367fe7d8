package com.dradenix.repairphotos.widget;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callers only write onNext; an error is logged and shown as a toast.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: " + e);
        ToastUtil.getInstance(MyApp.getInstance()).show("网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
