/*
 * Fills the toolbar, pager and tab fields of a ContentToplistActivity from its layout and clears
 * them in unbind; it sets up no click bindings.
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

public class ContentToplistActivity_ViewBinding implements Unbinder {
  private ContentToplistActivity target;

  @UiThread
  public ContentToplistActivity_ViewBinding(ContentToplistActivity target) {
    // Looks views up from the window decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentToplistActivity_ViewBinding(ContentToplistActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view is of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentToplistActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
    target.tablayout = null;
  }
}
