/*
 * Binds DealListActivity's toolbar, tab bar and view pager by resource id and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view, so it needs
 * setContentView to have run first. findRequiredViewAsType fails if a view is missing or of the
 * wrong type.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class DealListActivity_ViewBinding implements Unbinder {
  private DealListActivity target;

  @UiThread
  public DealListActivity_ViewBinding(DealListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealListActivity_ViewBinding(DealListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subbar = Utils.findRequiredViewAsType(source, R.id.subbar, "field 'subbar'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealListActivity target = this.target;
    // unbind works once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subbar = null;
    target.viewpager = null;
  }
}
