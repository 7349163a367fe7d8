/*
 * Assigns AgeTestActivity's four view fields from the layout and clears them again on unbind. No
 * click listeners are attached here; the only click the activity handles is the title bar's back
 * button, which it wires itself.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

public class AgeTestActivity_ViewBinding implements Unbinder {
  private AgeTestActivity target;

  public AgeTestActivity_ViewBinding(AgeTestActivity target) {
    // Searches from the window's decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public AgeTestActivity_ViewBinding(AgeTestActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageComic1 = Utils.findRequiredViewAsType(source, R.id.image_Comic1, "field 'imageComic1'", ImageView.class);
    target.dy3Comic1 = Utils.findRequiredViewAsType(source, R.id.dy3_Comic1, "field 'dy3Comic1'", DYLoadingView.class);
    target.tvAgeTest = Utils.findRequiredViewAsType(source, R.id.tv_age_test, "field 'tvAgeTest'", TextView.class);
  }

  @Override
  public void unbind() {
    AgeTestActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageComic1 = null;
    target.dy3Comic1 = null;
    target.tvAgeTest = null;
  }
}
