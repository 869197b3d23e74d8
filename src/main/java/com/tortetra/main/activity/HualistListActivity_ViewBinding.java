/*
 * Binds the toolbar, tab strip and pager of a HualistListActivity by id from a root view and nulls
 * them on unbind. None of these views gets a click handler.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HualistListActivity_ViewBinding implements Unbinder {
  private HualistListActivity target;

  /**
   * Uses the whole window's decor view as the lookup root.
   */
  @UiThread
  public HualistListActivity_ViewBinding(HualistListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HualistListActivity_ViewBinding(HualistListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
