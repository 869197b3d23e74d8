/*
 * Finds the toolbar, filter text and list views of ExpFilterActivity in its window's decor view,
 * or in a given root, and stores them in its fields. unbind nulls those fields and can be called
 * only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ExpFilterActivity_ViewBinding implements Unbinder {
  private ExpFilterActivity target;

  @UiThread
  public ExpFilterActivity_ViewBinding(ExpFilterActivity target) {
    // With no root given, the lookup defaults to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpFilterActivity_ViewBinding(ExpFilterActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, and the quoted field name appears in the error
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filter_text = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filter_text'", TextView.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpFilterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.filter_text = null;
    target.item_box = null;
  }
}
