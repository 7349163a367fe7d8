/*
 * Connects ComicActivity's view fields to its layout through ButterKnife's Utils and sends clicks
 * on tv_comic_advertisement to ComicActivity.onClick. The constructor looks up each required id
 * under the given root and casts it to the field's type. unbind clears those fields and the
 * listener, and throws if the bindings were already cleared.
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

public class ComicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind's null check uses it to refuse a second call.
   */
  private ComicActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view after the field is nulled.
   */
  private View view7f08026f;

  public ComicActivity_ViewBinding(ComicActivity target) {
    // Searches from the window's decor view, so an id anywhere in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public ComicActivity_ViewBinding(final ComicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageComic1 = Utils.findRequiredViewAsType(source, R.id.image_Comic1, "field 'imageComic1'", ImageView.class);
    target.dy3Comic1 = Utils.findRequiredViewAsType(source, R.id.dy3_Comic1, "field 'dy3Comic1'", DYLoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_comic_advertisement, "field 'tvComicAdvertisement' and method 'onClick'");
    target.tvComicAdvertisement = Utils.castView(view, R.id.tv_comic_advertisement, "field 'tvComicAdvertisement'", TextView.class);
    view7f08026f = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ComicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageComic1 = null;
    target.dy3Comic1 = null;
    target.tvComicAdvertisement = null;

    view7f08026f.setOnClickListener(null);
    view7f08026f = null;
  }
}
