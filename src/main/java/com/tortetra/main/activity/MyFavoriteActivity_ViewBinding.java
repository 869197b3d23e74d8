/*
 * Binds MyFavoriteActivity's toolbar, pull-to-refresh frame and empty-view text from the given
 * root view, or from the window's decor view when none is given. No click handlers are bound, so
 * unbind just nulls these three fields after clearing its target. Because target is cleared first,
 * a second unbind throws instead of repeating the work.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  @UiThread
  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws at bind time if the ptr_classic_layout id is missing or is not a
    // PtrClassicFrameLayout.
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.emptyview_text = Utils.findRequiredViewAsType(source, R.id.emptyview_text, "field 'emptyview_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.emptyview_text = null;
  }
}
