/*
 * Looks up each view field of a SimpleUserViewHolder under the source view and later sets them all
 * back to null. The constructor and unbind cover the same seven fields, so adding a bound field
 * means changing both.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class SimpleUserViewHolder_ViewBinding implements Unbinder {
  private SimpleUserViewHolder target;

  @UiThread
  public SimpleUserViewHolder_ViewBinding(SimpleUserViewHolder target, View source) {
    this.target = target;

    target.item_main = Utils.findRequiredView(source, R.id.item_main, "field 'item_main'");
    // item_avatar is checked to be an AvatarView, so the layout must use that custom class under
    // this id.
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
    target.is_choosed = Utils.findRequiredViewAsType(source, R.id.is_choosed, "field 'is_choosed'", ImageView.class);
    target.common_simple_user_box = Utils.findRequiredView(source, R.id.common_simple_user_box, "field 'common_simple_user_box'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleUserViewHolder target = this.target;
    // Only one unbind is allowed; a repeat throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_main = null;
    target.item_avatar = null;
    target.username = null;
    target.signature = null;
    target.action_star = null;
    target.is_choosed = null;
    target.common_simple_user_box = null;
  }
}
