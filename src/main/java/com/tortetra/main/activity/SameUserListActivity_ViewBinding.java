/*
 * Connects SameUserListActivity's view fields to their views and its import_order click to
 * onClick; unbind undoes both. The one-argument constructor searches the window's decor view.
 * Every lookup is required, so a layout missing one of these ids fails at bind time rather than
 * later with a null field.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds SameUserListActivity's views and routes import_order clicks to onClick.
 */
public class SameUserListActivity_ViewBinding implements Unbinder {
  private SameUserListActivity target;

  private View import_order_view;

  @UiThread
  public SameUserListActivity_ViewBinding(SameUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameUserListActivity_ViewBinding(final SameUserListActivity target, View source) {
    this.target = target;

    View view;
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.none_order_page = Utils.findRequiredView(source, R.id.none_order_page, "field 'none_order_page'");
    view = Utils.findRequiredView(source, R.id.import_order, "method 'onClick'");
    import_order_view = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onClick once.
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
    SameUserListActivity target = this.target;
    // A second unbind throws instead of doing nothing. Clearing target right after the check is
    // what makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.none_order_page = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    import_order_view.setOnClickListener(null);
    import_order_view = null;
  }
}
