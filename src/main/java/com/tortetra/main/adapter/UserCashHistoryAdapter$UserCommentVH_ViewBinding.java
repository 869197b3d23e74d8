/*
 * Connects the view fields of the cash history row holder to views in its inflated layout, and
 * later releases them. The constructor looks up each view by id and assigns it to the holder.
 * unbind clears the stored holder reference before nulling the fields, so a second call finds it
 * null and throws IllegalStateException instead of running twice.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UserCashHistoryAdapter$UserCommentVH_ViewBinding implements Unbinder {
  private UserCashHistoryAdapter.UserCommentVH target;

  @UiThread
  public UserCashHistoryAdapter$UserCommentVH_ViewBinding(UserCashHistoryAdapter.UserCommentVH target,
      View source) {
    this.target = target;

    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // source; the AsType calls also cast the view to TextView.
    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.cash_message = Utils.findRequiredViewAsType(source, R.id.cash_message, "field 'cash_message'", TextView.class);
    target.cash_time = Utils.findRequiredViewAsType(source, R.id.cash_time, "field 'cash_time'", TextView.class);
    target.cash_icon = Utils.findRequiredView(source, R.id.cash_icon, "field 'cash_icon'");
    target.cash_count = Utils.findRequiredViewAsType(source, R.id.cash_count, "field 'cash_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCashHistoryAdapter.UserCommentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.cash_message = null;
    target.cash_time = null;
    target.cash_icon = null;
    target.cash_count = null;
  }
}
