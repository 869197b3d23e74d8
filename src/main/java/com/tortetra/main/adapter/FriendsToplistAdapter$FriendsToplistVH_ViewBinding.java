/*
 * Fills the twelve view fields of a FriendsToplistVH from a row view and clears them again. The
 * constructor looks up each id in source, typing the avatar, text and image views on the way.
 * unbind sets every field back to null. No listeners are attached here, because the adapter sets
 * the row click while binding. unbind may run once per instance, since it clears target first and
 * throws if target is already null.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class FriendsToplistAdapter$FriendsToplistVH_ViewBinding implements Unbinder {
  private FriendsToplistAdapter.FriendsToplistVH target;

  @UiThread
  public FriendsToplistAdapter$FriendsToplistVH_ViewBinding(
      FriendsToplistAdapter.FriendsToplistVH target, View source) {
    this.target = target;

    // Fields declared as plain View need no cast; a missing id fails with the quoted field
    // description, so the row layout must define all twelve ids.
    target.user_item_main = Utils.findRequiredView(source, R.id.user_item_main, "field 'user_item_main'");
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
    target.level_box = Utils.findRequiredView(source, R.id.level_box, "field 'level_box'");
    target.level_label_1 = Utils.findRequiredView(source, R.id.level_label_1, "field 'level_label_1'");
    target.level_label_2 = Utils.findRequiredView(source, R.id.level_label_2, "field 'level_label_2'");
    target.level_label_3 = Utils.findRequiredView(source, R.id.level_label_3, "field 'level_label_3'");
    target.level_label_text = Utils.findRequiredViewAsType(source, R.id.level_label_text, "field 'level_label_text'", TextView.class);
    target.user_username = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'user_username'", TextView.class);
    target.user_stat = Utils.findRequiredViewAsType(source, R.id.user_stat, "field 'user_stat'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    target.product_1 = Utils.findRequiredViewAsType(source, R.id.product_1, "field 'product_1'", ImageView.class);
    target.product_2 = Utils.findRequiredViewAsType(source, R.id.product_2, "field 'product_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsToplistAdapter.FriendsToplistVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps the binding marked as cleared even if a later line
    // fails.
    this.target = null;

    target.user_item_main = null;
    target.user_avatar = null;
    target.level_box = null;
    target.level_label_1 = null;
    target.level_label_2 = null;
    target.level_label_3 = null;
    target.level_label_text = null;
    target.user_username = null;
    target.user_stat = null;
    target.user_level = null;
    target.product_1 = null;
    target.product_2 = null;
  }
}
