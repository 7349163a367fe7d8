/*
 * Binds HighDefinitionActivity's title, image, loading view and save button from a window's decor
 * view or a given root, and clears them on unbind. The button's field is named
 * tvComicAdvertisement but its id is tv_comic_defintion. Its click calls the onClick method that
 * takes no arguments, since that method serves only this button and needs no view.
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

public class HighDefinitionActivity_ViewBinding implements Unbinder {
  private HighDefinitionActivity target;

  /**
   * This is kept apart from the activity field so unbind can remove the listener after that field
   * is set to null.
   */
  private View tvComicDefintionView;

  public HighDefinitionActivity_ViewBinding(HighDefinitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HighDefinitionActivity_ViewBinding(final HighDefinitionActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageComic1 = Utils.findRequiredViewAsType(source, R.id.image_Comic1, "field 'imageComic1'", ImageView.class);
    target.dy3Comic1 = Utils.findRequiredViewAsType(source, R.id.dy3_Comic1, "field 'dy3Comic1'", DYLoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_comic_defintion, "field 'tvComicAdvertisement' and method 'onClick'");
    target.tvComicAdvertisement = Utils.castView(view, R.id.tv_comic_defintion, "field 'tvComicAdvertisement'", TextView.class);
    tvComicDefintionView = view;
    // The debouncing listener drops quick repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HighDefinitionActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageComic1 = null;
    target.dy3Comic1 = null;
    target.tvComicAdvertisement = null;

    tvComicDefintionView.setOnClickListener(null);
    tvComicDefintionView = null;
  }
}
