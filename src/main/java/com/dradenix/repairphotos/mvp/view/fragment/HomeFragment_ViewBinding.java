/*
 * Wires HomeFragment's homeRecyclerview to home_recyclerview and clears it on unbind.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or of
    // another type.
    target.homeRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'homeRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecyclerview = null;
  }
}
