/*
 * Assigns and clears ChatPrivateViewHolder's seven bound views. ButterKnife.bind reaches this
 * class through the holder's class name and calls the constructor with the row view. The field
 * list must stay in step with the holder's @BindView annotations.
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
import com.tortetra.main.extend_views.badge_view.BadgeTextView;

public class ChatPrivateViewHolder_ViewBinding implements Unbinder {
  private ChatPrivateViewHolder target;

  @UiThread
  public ChatPrivateViewHolder_ViewBinding(ChatPrivateViewHolder target, View source) {
    this.target = target;

    target.chat_box = Utils.findRequiredView(source, R.id.chat_box, "field 'chat_box'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // badge is checked against BadgeTextView, so the layout must use that view class for this ID
    // or binding throws.
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", BadgeTextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.chat_msg = Utils.findRequiredViewAsType(source, R.id.chat_msg, "field 'chat_msg'", TextView.class);
    target.chat_time = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chat_time'", TextView.class);
    target.chat_divider = Utils.findRequiredView(source, R.id.chat_divider, "field 'chat_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPrivateViewHolder target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_box = null;
    target.avatar = null;
    target.badge = null;
    target.username = null;
    target.chat_msg = null;
    target.chat_time = null;
    target.chat_divider = null;
  }
}
