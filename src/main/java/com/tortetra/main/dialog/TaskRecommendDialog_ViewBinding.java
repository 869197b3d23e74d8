/*
 * Binds a TaskRecommendDialog's four views from a root view and routes clicks on action_more and
 * action_close to the dialog's onClick through debouncing listeners. It keeps those two views so
 * unbind can remove the listeners. ButterKnife.bind in the dialog's constructor reaches the
 * two-argument constructor with the inflated content view as root. unbind may run once; it nulls
 * the dialog's fields and listeners, and a second call throws.
 */
package com.tortetra.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class TaskRecommendDialog_ViewBinding implements Unbinder {
  private TaskRecommendDialog target;

  private View view2131296320;

  private View view2131296290;

  @UiThread
  public TaskRecommendDialog_ViewBinding(TaskRecommendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRecommendDialog_ViewBinding(final TaskRecommendDialog target, View source) {
    this.target = target;

    View view;
    target.task_count_text = Utils.findRequiredViewAsType(source, R.id.task_count_text, "field 'task_count_text'", TextView.class);
    target.task_static_tips = Utils.findRequiredViewAsType(source, R.id.task_static_tips, "field 'task_static_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_more, "field 'action_more' and method 'onClick'");
    // action_more is found as a plain View first so the listener can be attached, then cast to
    // TextView; a view of another type under that id throws.
    target.action_more = Utils.castView(view, R.id.action_more, "field 'action_more'", TextView.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_close, "field 'action_close' and method 'onClick'");
    target.action_close = view;
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecommendDialog target = this.target;
    // Single-use guard: target is nulled right after, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_count_text = null;
    target.task_static_tips = null;
    target.action_more = null;
    target.action_close = null;

    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
