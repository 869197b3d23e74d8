/*
 * Binds the four views of a task list row into a TaskListActivity.TaskViewHolder and later clears
 * them. The constructor looks each view up by id inside the row view and stores it in the holder's
 * matching field, and ButterKnife throws if a required view is missing or has the wrong type.
 * unbind sets the same four fields back to null.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class TaskListActivity$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskListActivity.TaskViewHolder target;

  @UiThread
  public TaskListActivity$TaskViewHolder_ViewBinding(TaskListActivity.TaskViewHolder target,
      View source) {
    this.target = target;

    target.item_main = Utils.findRequiredView(source, R.id.item_main, "field 'item_main'");
    target.task_message = Utils.findRequiredViewAsType(source, R.id.task_message, "field 'task_message'", TextView.class);
    target.task_cash = Utils.findRequiredViewAsType(source, R.id.task_cash, "field 'task_cash'", TextView.class);
    target.task_right_icon = Utils.findRequiredView(source, R.id.task_right_icon, "field 'task_right_icon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity.TaskViewHolder target = this.target;
    // A second call finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_main = null;
    target.task_message = null;
    target.task_cash = null;
    target.task_right_icon = null;
  }
}
