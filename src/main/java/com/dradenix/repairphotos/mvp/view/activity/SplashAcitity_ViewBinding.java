/*
 * Binds the splash container from the layout to SplashAcitity's field, using the decor view as
 * root when given only the activity. unbind clears that field and throws if the bindings were
 * already cleared.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;

public class SplashAcitity_ViewBinding implements Unbinder {
    private SplashAcitity target;

    public SplashAcitity_ViewBinding(SplashAcitity acitity) {
        this(acitity, acitity.getWindow().getDecorView());
    }

    public SplashAcitity_ViewBinding(SplashAcitity target, View source) {
        this.target = target;
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashAcitity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSplashContainer = null;
    }
}
