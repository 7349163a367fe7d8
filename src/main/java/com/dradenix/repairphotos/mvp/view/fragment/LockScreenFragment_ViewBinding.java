/*
 * Connects LockScreenFragment's five view fields to views found by id in the given root, and
 * unbind sets all five back to null once.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.ShimmerFrameLayout;

public class LockScreenFragment_ViewBinding implements Unbinder {
  private LockScreenFragment target;

  public LockScreenFragment_ViewBinding(LockScreenFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is missing or the view has another type,
    // so a layout without any of these five ids fails at bind time.
    target.lockView = Utils.findRequiredViewAsType(source, R.id.ll_lock_view, "field 'lockView'", LinearLayout.class);
    target.lockPageLayout = Utils.findRequiredViewAsType(source, R.id.lock_page_layout, "field 'lockPageLayout'", RelativeLayout.class);
    target.lockDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'lockDate'", TextView.class);
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
    target.lockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'lockTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LockScreenFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockView = null;
    target.lockPageLayout = null;
    target.lockDate = null;
    target.shimmer = null;
    target.lockTime = null;
  }
}
