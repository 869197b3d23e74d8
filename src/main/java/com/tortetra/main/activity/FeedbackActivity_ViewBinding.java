/*
 * Binds FeedbackActivity's toolbar, type group, message and contact fields and submit button, and
 * routes submit clicks to its OnClick. unbind nulls each field, removes the click listener and
 * refuses a second call.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The submit view is kept here so unbind can detach its listener after the activity's field is
   * cleared.
   */
  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedback_type = Utils.findRequiredViewAsType(source, R.id.feedback_type, "field 'feedback_type'", RadioGroup.class);
    target.feedback_message = Utils.findRequiredViewAsType(source, R.id.feedback_message, "field 'feedback_message'", EditText.class);
    target.feedback_phone = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'feedback_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'OnClick'");
    target.submit = view;
    submitView = view;
    // Debouncing ignores further clicks until the main thread has handled the current one, which
    // guards against double submission from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.feedback_type = null;
    target.feedback_message = null;
    target.feedback_phone = null;
    target.submit = null;

    // Removing the listener stops later clicks from calling into an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
