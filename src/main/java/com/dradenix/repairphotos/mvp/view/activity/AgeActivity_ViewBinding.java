/*
 * Connects AgeActivity's view fields to the views of its layout and routes clicks on five of them
 * to AgeActivity.onClick. The constructor looks up each id in the source view and assigns the
 * field. For each clickable view it also keeps the view in a view2131... field so unbind can later
 * remove its listener. unbind clears every field it set on the activity, then the listeners, and
 * may run only once.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

public class AgeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private AgeActivity target;

  /**
   * Kept only so unbind can detach the click listener from the relat_bianlao row; the next
   * view2131... fields serve the same role for relat_xiao, relat_nan, relat_nv and
   * tv_other_advertisement, in that order.
   */
  private View view2131230993;

  private View view2131230996;

  private View view2131230994;

  private View view2131230995;

  private View view2131231352;

  public AgeActivity_ViewBinding(AgeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public AgeActivity_ViewBinding(final AgeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type. A layout change therefore shows up at bind time rather
    // than as a null later.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CustomTextView.class);
    target.imageAge = Utils.findRequiredViewAsType(source, R.id.image_Age1, "field 'imageAge'", ImageView.class);
    target.tvBianlao = Utils.findRequiredViewAsType(source, R.id.tv_bianlao, "field 'tvBianlao'", TextView.class);
    target.frameBianlao = Utils.findRequiredViewAsType(source, R.id.frame_bianlao, "field 'frameBianlao'", FrameLayout.class);
    target.imageBianlao = Utils.findRequiredViewAsType(source, R.id.image_bianlao, "field 'imageBianlao'", ImageView.class);
    // Clickable views are fetched as plain views first and then cast, because the same view is
    // also kept for listener removal; the description string names both the field and onClick for
    // error messages.
    view = Utils.findRequiredView(source, R.id.relat_bianlao, "field 'relatBianlao' and method 'onClick'");
    target.relatBianlao = Utils.castView(view, R.id.relat_bianlao, "field 'relatBianlao'", RelativeLayout.class);
    view2131230993 = view;
    // DebouncingOnClickListener drops clicks that follow closely on an accepted one, then passes
    // the view to onClick, whose switch on the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvXiao = Utils.findRequiredViewAsType(source, R.id.tv_xiao, "field 'tvXiao'", TextView.class);
    target.frameXiao = Utils.findRequiredViewAsType(source, R.id.frame_xiao, "field 'frameXiao'", FrameLayout.class);
    target.imageXiao = Utils.findRequiredViewAsType(source, R.id.image_xiao, "field 'imageXiao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relat_xiao, "field 'relatXiao' and method 'onClick'");
    target.relatXiao = Utils.castView(view, R.id.relat_xiao, "field 'relatXiao'", RelativeLayout.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNan = Utils.findRequiredViewAsType(source, R.id.tv_nan, "field 'tvNan'", TextView.class);
    target.frameNan = Utils.findRequiredViewAsType(source, R.id.frame_nan, "field 'frameNan'", FrameLayout.class);
    target.imageNan = Utils.findRequiredViewAsType(source, R.id.image_nan, "field 'imageNan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relat_nan, "field 'relatNan' and method 'onClick'");
    target.relatNan = Utils.castView(view, R.id.relat_nan, "field 'relatNan'", RelativeLayout.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNv = Utils.findRequiredViewAsType(source, R.id.tv_nv, "field 'tvNv'", TextView.class);
    target.frameNv = Utils.findRequiredViewAsType(source, R.id.frame_nv, "field 'frameNv'", FrameLayout.class);
    target.imageNv = Utils.findRequiredViewAsType(source, R.id.image_nv, "field 'imageNv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relat_nv, "field 'relatNv' and method 'onClick'");
    target.relatNv = Utils.castView(view, R.id.relat_nv, "field 'relatNv'", RelativeLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_advertisement, "field 'tvOtherAdvertisement' and method 'onClick'");
    target.tvOtherAdvertisement = Utils.castView(view, R.id.tv_other_advertisement, "field 'tvOtherAdvertisement'", TextView.class);
    view2131231352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // AgeActivity reads this loading view's visibility as its busy flag in onClick and
    // postEditattr.
    target.dy3 = Utils.findRequiredViewAsType(source, R.id.dy3, "field 'dy3'", DYLoadingView.class);
  }

  @Override
  public void unbind() {
    AgeActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.imageAge = null;
    target.tvBianlao = null;
    target.frameBianlao = null;
    target.imageBianlao = null;
    target.relatBianlao = null;
    target.tvXiao = null;
    target.frameXiao = null;
    target.imageXiao = null;
    target.relatXiao = null;
    target.tvNan = null;
    target.frameNan = null;
    target.imageNan = null;
    target.relatNan = null;
    target.tvNv = null;
    target.frameNv = null;
    target.imageNv = null;
    target.relatNv = null;
    target.tvOtherAdvertisement = null;
    target.dy3 = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the activity.
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
  }
}
