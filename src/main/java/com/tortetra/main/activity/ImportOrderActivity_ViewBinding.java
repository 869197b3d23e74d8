/*
 * Binds ImportOrderActivity's toolbar, tab layout, pager and tips text by id, and clears them in
 * unbind. onCreate reaches it through ButterKnife.bind(this) after setContentView, so the ids
 * resolve against the inflated layout.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ImportOrderActivity_ViewBinding implements Unbinder {
  private ImportOrderActivity target;

  @UiThread
  public ImportOrderActivity_ViewBinding(ImportOrderActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportOrderActivity_ViewBinding(ImportOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong view type fails with an exception naming
    // the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.import_tips = Utils.findRequiredViewAsType(source, R.id.import_tips, "field 'import_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportOrderActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
    target.import_tips = null;
  }
}
