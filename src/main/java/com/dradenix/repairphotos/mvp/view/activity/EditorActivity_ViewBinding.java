/*
 * Binds EditorActivity's tv_baocun view to the tvBaocun field as a Button and sends its debounced
 * clicks to EditorActivity.onClick. unbind clears the field and detaches the listener; it throws
 * IllegalStateException when called a second time.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  /**
   * Held so unbind can remove the listener from the same view once the field has been cleared.
   */
  private View view7f08026b;

  public EditorActivity_ViewBinding(EditorActivity target) {
    // Searches from the decor view so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_baocun, "field 'tvBaocun' and method 'onClick'");
    target.tvBaocun = Utils.castView(view, R.id.tv_baocun, "field 'tvBaocun'", Button.class);
    view7f08026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaocun = null;

    view7f08026b.setOnClickListener(null);
    view7f08026b = null;
  }
}
