/*
 * Fills a ChangepwdActivity's view fields from a root view and sends clicks on the verify-code
 * link and the submit action to the activity's onClick. unbind() undoes both. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the activity's
 * content view is set; otherwise the required-view lookups fail.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ChangepwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind nulls it to mark the binding as cleared, so a second unbind
   * throws IllegalStateException.
   */
  private ChangepwdActivity target;

  private View view2131296653;

  private View view2131296338;

  @UiThread
  public ChangepwdActivity_ViewBinding(ChangepwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepwdActivity_ViewBinding(final ChangepwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    // A single lookup serves both the field and the click listener, and the view is kept so unbind
    // can detach that listener later.
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'get_verify_code' and method 'onClick'");
    target.get_verify_code = Utils.castView(view, R.id.get_verify_code, "field 'get_verify_code'", TextView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The submit view is only clicked and never stored on the activity, so this binding holds the
    // only reference needed to detach its listener.
    view = Utils.findRequiredView(source, R.id.action_submit, "method 'onClick'");
    view2131296338 = view;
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
    ChangepwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone = null;
    target.verify_code = null;
    target.get_verify_code = null;
    target.password = null;

    // Detaching the listeners drops each anonymous listener's hold on the activity captured as
    // target.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
