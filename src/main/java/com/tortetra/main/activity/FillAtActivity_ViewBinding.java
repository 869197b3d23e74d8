/*
 * Binds FillAtActivity's toolbar and LoadMoreRecyclerView fields to views found under the
 * activity's window decor view, and clears them again in unbind. Both lookups are required ones,
 * so the binding must be built after the activity has set a content view that holds both ids.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

public class FillAtActivity_ViewBinding implements Unbinder {
  private FillAtActivity target;

  @UiThread
  public FillAtActivity_ViewBinding(FillAtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillAtActivity_ViewBinding(FillAtActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillAtActivity target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.item_box = null;
  }
}
