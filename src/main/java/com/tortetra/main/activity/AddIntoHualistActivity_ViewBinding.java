/*
 * Binds the activity's views. The constructor finds the toolbar, the two action views and the list
 * by id under the given root; the one-argument form uses the window's decor view as that root.
 * Clicks on both action views are routed to target.onClick through debouncing listeners. unbind
 * nulls the fields and detaches both listeners, and it throws if called a second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class AddIntoHualistActivity_ViewBinding implements Unbinder {
  private AddIntoHualistActivity target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View actionCancelView;
  private View actionSubmitView;

  @UiThread
  public AddIntoHualistActivity_ViewBinding(AddIntoHualistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddIntoHualistActivity_ViewBinding(final AddIntoHualistActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'action_cancel' and method 'onClick'");
    target.action_cancel = view;
    actionCancelView = view;
    // DebouncingOnClickListener drops a click that follows too closely after an earlier one, which
    // limits duplicate cancel or submit handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'onClick'");
    target.action_submit = view;
    actionSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIntoHualistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.action_cancel = null;
    target.action_submit = null;
    target.item_box = null;

    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionSubmitView.setOnClickListener(null);
    actionSubmitView = null;
  }
}
