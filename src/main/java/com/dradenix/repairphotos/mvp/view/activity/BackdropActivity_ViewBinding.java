/*
 * Connects BackdropActivity's view fields to their layout ids and hooks the advertisement label to
 * the activity's onClick; unbind undoes both. The one-argument constructor binds against the
 * window's decor view, so it must run after the content view is set. Each lookup throws, naming
 * the field, if the id is missing or the view has the wrong type. The click listener ignores rapid
 * repeat taps.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

public class BackdropActivity_ViewBinding implements Unbinder {
  private BackdropActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field is cleared.
   */
  private View tvBackdropAdvertisementView;

  public BackdropActivity_ViewBinding(BackdropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackdropActivity_ViewBinding(final BackdropActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageBackdrop1 = Utils.findRequiredViewAsType(source, R.id.image_backdrop1, "field 'imageBackdrop1'", ImageView.class);
    target.dy3Backdrop1 = Utils.findRequiredViewAsType(source, R.id.dy3_backdrop1, "field 'dy3Backdrop1'", DYLoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_backdrop_advertisement, "field 'tvBackdropAdvertisement' and method 'onClick'");
    target.tvBackdropAdvertisement = Utils.castView(view, R.id.tv_backdrop_advertisement, "field 'tvBackdropAdvertisement'", TextView.class);
    tvBackdropAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BackdropActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageBackdrop1 = null;
    target.dy3Backdrop1 = null;
    target.tvBackdropAdvertisement = null;

    // Removing the listener drops its reference to the activity.
    tvBackdropAdvertisementView.setOnClickListener(null);
    tvBackdropAdvertisementView = null;
  }
}
