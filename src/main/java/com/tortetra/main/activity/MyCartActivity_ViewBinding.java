/*
 * Binds MyCartActivity's toolbar, refresh layout, list and empty-page fields to views found under
 * a root view, and sends clicks on the import_order view to the activity's onClick. Only that view
 * gets a listener, kept in a field so unbind can detach it. unbind also clears the four view
 * fields and may be called only once.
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

public class MyCartActivity_ViewBinding implements Unbinder {
  private MyCartActivity target;

  private View view2131493007;

  @UiThread
  public MyCartActivity_ViewBinding(MyCartActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCartActivity_ViewBinding(final MyCartActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.none_order_page = Utils.findRequiredView(source, R.id.none_order_page, "field 'none_order_page'");
    // import_order is bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.import_order, "method 'onClick'");
    view2131493007 = view;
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
    MyCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.none_order_page = null;

    view2131493007.setOnClickListener(null);
    view2131493007 = null;
  }
}
