/*
 * Connects RegisterActivity's annotated fields to views in its layout and routes clicks on the
 * code button, the rules link and the submit button to viewOnClick. The constructor looks up each
 * view by id under the given root and fails with the field's name if a view is missing or has the
 * wrong type. It keeps the three clickable views so that unbind can detach their listeners. unbind
 * clears the target's fields and those listeners and works only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These keep the clicked views apart from the target's fields, so their listeners can still be
   * removed after those fields are set to null.
   */
  private View view2131296653;

  private View view2131297692;

  private View view2131296338;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'get_verify_code' and method 'viewOnClick'");
    target.get_verify_code = Utils.castView(view, R.id.get_verify_code, "field 'get_verify_code'", TextView.class);
    view2131296653 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one quick double tap cannot run viewOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_rules, "field 'user_rules' and method 'viewOnClick'");
    target.user_rules = view;
    view2131297692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'viewOnClick'");
    target.action_submit = view;
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone = null;
    target.verify_code = null;
    target.get_verify_code = null;
    target.password = null;
    target.user_rules = null;
    target.action_submit = null;

    // Detaching the listeners removes the views' references to the activity held through the
    // anonymous listeners.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131297692.setOnClickListener(null);
    view2131297692 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
