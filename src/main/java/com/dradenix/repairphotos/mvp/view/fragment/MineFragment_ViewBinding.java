/*
 * Connects MineFragment's view fields and its click handler to views in the fragment's inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each required view by id and
 * assigns the fields. It routes clicks from the version label and from both agreement rows to
 * target.onClick through debouncing listeners. It keeps the three clickable views so that unbind
 * can detach their listeners later.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These references are kept only so that unbind can clear the click listener on each view.
   */
  private View appVersionView;
  private View privacyView;
  private View userView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted string
    // describes the binding in that error message.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The version label is both a field and a click source, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_app_version, "field 'appVersion' and method 'onClick'");
    target.appVersion = Utils.castView(view, R.id.tv_app_version, "field 'appVersion'", TextView.class);
    appVersionView = view;
    // The debouncing listener suppresses a second click that arrives immediately after the first,
    // so a rapid double tap yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before any other work makes a second unbind fail this check, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listeners removes the references from the fragment to its views
    // and from the views back to the fragment.
    target.llTitle = null;
    target.appVersion = null;

    appVersionView.setOnClickListener(null);
    appVersionView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
