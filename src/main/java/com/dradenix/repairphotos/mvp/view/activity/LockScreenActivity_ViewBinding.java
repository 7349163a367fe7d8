/*
 * Binds LockScreenActivity's swipe-back layout from the window's decor view or a given root. The
 * lookup throws if the id is missing or the view is not a SwipeBackLayout.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.SwipeBackLayout;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", SwipeBackLayout.class);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_view = null;
  }
}
