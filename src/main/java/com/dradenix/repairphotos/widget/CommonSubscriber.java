/*
 * Serves as the base subscriber for RxJava streams: subclasses supply onNext, and this class
 * handles start, completion and errors against a BaseView. The constructor choice fixes the
 * behaviour. One option sets a fixed error message, another chooses whether stateError is called,
 * and the Context variant shows a ProgressDialog from onStart until completion or error.
 */
package com.dradenix.repairphotos.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradenix.repairphotos.base.BaseView;
import com.dradenix.repairphotos.mvp.model.http.exception.ApiException;

import io.reactivex.subscribers.ResourceSubscriber;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    /**
     * Non-null only when the Context constructor was used; every dialog call below checks for
     * null.
     */
    ProgressDialog progressDialog;
    private BaseView mView;
    private boolean isShowErrorState = true;
    private String mErrorMsg;

    protected CommonSubscriber(BaseView mView) {
        this.mView = mView;
    }

    protected CommonSubscriber(BaseView mView, boolean isShowErrorState) {
        this.mView = mView;
        this.isShowErrorState = isShowErrorState;
    }

    protected CommonSubscriber(BaseView mView, String errorMsg) {
        this.mView = mView;
        this.mErrorMsg = errorMsg;

    }

    protected CommonSubscriber(BaseView mView, String errorMsg, boolean isShowErrorState) {
        this.mView = mView;
        this.mErrorMsg = errorMsg;
        this.isShowErrorState = isShowErrorState;
    }

    protected CommonSubscriber(BaseView mView, Context context, String msg) {
        this.mView = mView;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
    }

    @Override
    protected void onStart() {
        // super.onStart keeps ResourceSubscriber's default unbounded request to upstream, so it
        // must stay.
        super.onStart();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onComplete() {
        // Completion only closes the dialog and leaves the view untouched.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // With no view, an error only closes the dialog.
        if (mView == null) {
            return;
        }

        // A fixed message wins over whatever error arrived, including HTTP errors.
        if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
            mView.showMsg(mErrorMsg);
        } else if (t instanceof HttpException) {
            Log.i("http error", "onError: " + t.getMessage());
        } else if (t instanceof ApiException && !t.getMessage().equals("fail")) {
            mView.showMsg(t.getMessage());
        }
        // Reached for every error type, including HTTP errors that only get logged, unless the
        // subscriber was built with isShowErrorState false.
        if (isShowErrorState) {
            mView.stateError();
        }
    }
}
