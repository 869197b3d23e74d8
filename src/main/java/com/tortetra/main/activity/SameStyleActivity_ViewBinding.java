/*
 * Binds SameStyleActivity's toolbar, refresh frame, list and empty-order page, and routes taps on
 * import_order through a debouncing listener to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the lookup root, so it must run after
 * setContentView. unbind clears those fields and the listener, and it throws if called twice.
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

public class SameStyleActivity_ViewBinding implements Unbinder {
  private SameStyleActivity target;

  private View view2131296792;

  @UiThread
  public SameStyleActivity_ViewBinding(SameStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameStyleActivity_ViewBinding(final SameStyleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    // none_order_page is kept as a plain View because only its visibility is changed.
    target.none_order_page = Utils.findRequiredView(source, R.id.none_order_page, "field 'none_order_page'");
    // import_order has no field in the activity; the view is held only here so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.import_order, "method 'onClick'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SameStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.none_order_page = null;

    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
