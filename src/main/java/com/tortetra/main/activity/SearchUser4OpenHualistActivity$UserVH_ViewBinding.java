/*
 * Connects a UserVH row holder to the six child views inside its inflated row, and later releases
 * them. The constructor looks up each id under source and stores the view in the holder's matching
 * field. It fails at once if an id is missing or, for typed fields, if the view has the wrong
 * type. unbind clears the same six fields.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class SearchUser4OpenHualistActivity$UserVH_ViewBinding implements Unbinder {
  private SearchUser4OpenHualistActivity.UserVH target;

  /**
   * Must run on the UI thread. ButterKnife.bind in UserVH's constructor reaches this, so every
   * field is filled before the adapter binds any data to the holder.
   */
  @UiThread
  public SearchUser4OpenHualistActivity$UserVH_ViewBinding(SearchUser4OpenHualistActivity.UserVH target,
      View source) {
    this.target = target;

    target.common_simple_user_box = Utils.findRequiredView(source, R.id.common_simple_user_box, "field 'common_simple_user_box'");
    target.item_main = Utils.findRequiredView(source, R.id.item_main, "field 'item_main'");
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUser4OpenHualistActivity.UserVH target = this.target;
    // A second unbind is rejected, not ignored. The stored target is cleared before the fields, so
    // the holder is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_simple_user_box = null;
    target.item_main = null;
    target.item_avatar = null;
    target.action_star = null;
    target.username = null;
    target.signature = null;
  }
}
