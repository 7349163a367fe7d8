/*
 * Connects FuseActivity's fields to the views in its layout, sends four text views' clicks to the
 * activity, and undoes both on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given; both fill the same fields. Each
 * required lookup throws if the id is missing or the view has another type, so a layout change
 * fails at bind time instead of later with a null. The binding keeps its own references to the
 * clickable views, so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

public class FuseActivity_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, so a second call finds null and throws.
   */
  private FuseActivity target;

  /**
   * This is kept apart from target.tvMuban so the listener can still be removed after that field
   * is set to null.
   */
  private View tvMubanView;
  private View tvMubiaoView;
  private View tvFuseView;
  private View tvComicDefintionView;

  public FuseActivity_ViewBinding(FuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuseActivity_ViewBinding(final FuseActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable view. It holds the untyped view long enough to
    // cast it into a field, store it here and attach the listener.
    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageComic1 = Utils.findRequiredViewAsType(source, R.id.image_Comic1, "field 'imageComic1'", ImageView.class);
    target.dy3Comic1 = Utils.findRequiredViewAsType(source, R.id.dy3_Comic1, "field 'dy3Comic1'", DYLoadingView.class);
    target.imageMuban = Utils.findRequiredViewAsType(source, R.id.image_muban, "field 'imageMuban'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_muban, "field 'tvMuban' and method 'onClick'");
    target.tvMuban = Utils.castView(view, R.id.tv_muban, "field 'tvMuban'", TextView.class);
    tvMubanView = view;
    // Every click listener passes the clicked view to the one onClick(View) method, so one handler
    // serves all four views and can tell them apart by the view it gets. The debouncing base drops
    // quick repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageMubiao = Utils.findRequiredViewAsType(source, R.id.image_mubiao, "field 'imageMubiao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mubiao, "field 'tvMubiao' and method 'onClick'");
    target.tvMubiao = Utils.castView(view, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    tvMubiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuse, "field 'tvFuse' and method 'onClick'");
    target.tvFuse = Utils.castView(view, R.id.tv_fuse, "field 'tvFuse'", TextView.class);
    tvFuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comic_defintion, "field 'tvComicDefintion' and method 'onClick'");
    target.tvComicDefintion = Utils.castView(view, R.id.tv_comic_defintion, "field 'tvComicDefintion'", TextView.class);
    tvComicDefintionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearFuse = Utils.findRequiredViewAsType(source, R.id.linear_fuse, "field 'linearFuse'", LinearLayout.class);
    target.scrolFuse = Utils.findRequiredViewAsType(source, R.id.scrol_fuse, "field 'scrolFuse'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageComic1 = null;
    target.dy3Comic1 = null;
    target.imageMuban = null;
    target.tvMuban = null;
    target.imageMubiao = null;
    target.tvMubiao = null;
    target.tvFuse = null;
    target.tvComicDefintion = null;
    target.linearFuse = null;
    target.scrolFuse = null;

    tvMubanView.setOnClickListener(null);
    tvMubanView = null;
    tvMubiaoView.setOnClickListener(null);
    tvMubiaoView = null;
    tvFuseView.setOnClickListener(null);
    tvFuseView = null;
    tvComicDefintionView.setOnClickListener(null);
    tvComicDefintionView = null;
  }
}
