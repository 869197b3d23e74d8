/*
 * Binds HuabarListActivity's toolbar, list and pull-to-refresh layout by ID under a root view,
 * with no click listeners; the one-argument constructor uses the window's decor view as that root.
 * unbind nulls the three fields and throws IllegalStateException if it is called again.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HuabarListActivity_ViewBinding implements Unbinder {
  private HuabarListActivity target;

  @UiThread
  public HuabarListActivity_ViewBinding(HuabarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuabarListActivity_ViewBinding(HuabarListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared right after this check, so any later unbind throws there.
    HuabarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.ptr_classic_layout = null;
  }
}
