/*
 * Looks up NewsFragment's title bar, custom tab layout and ViewPager by id in the fragment's
 * layout. It throws if any of them is missing or has the wrong type. unbind nulls the three fields
 * and throws IllegalStateException on a second call, because the first call clears this.target.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.widget.tablayout.CustomTabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.homeTablayout = Utils.findRequiredViewAsType(source, R.id.tab_news_home, "field 'homeTablayout'", CustomTabLayout.class);
    target.viewpagerNews = Utils.findRequiredViewAsType(source, R.id.viewpager_news, "field 'viewpagerNews'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, since this binding sets no listeners.
    target.llTitle = null;
    target.homeTablayout = null;
    target.viewpagerNews = null;
  }
}
