/*
 * Wires a ContentItemComment to its row layout. The constructor finds each view by id in the
 * source, casts it where the field is typed, and stores it on the target. unbind nulls those same
 * fields and may run only once. No click listeners are set here; initData attaches them on each
 * bind.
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

public class ContentItemComment_ViewBinding implements Unbinder {
  private ContentItemComment target;

  @UiThread
  public ContentItemComment_ViewBinding(ContentItemComment target, View source) {
    this.target = target;

    target.user_info_box = Utils.findRequiredView(source, R.id.user_info_box, "field 'user_info_box'");
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.action_reply = Utils.findRequiredView(source, R.id.action_reply, "field 'action_reply'");
    target.action_del = Utils.findRequiredView(source, R.id.action_del, "field 'action_del'");
    target.reply_message_box = Utils.findRequiredView(source, R.id.reply_message_box, "field 'reply_message_box'");
    target.reply_message = Utils.findRequiredViewAsType(source, R.id.reply_message, "field 'reply_message'", TextView.class);
    target.reply_message2 = Utils.findRequiredViewAsType(source, R.id.reply_message2, "field 'reply_message2'", TextView.class);
    target.reply_message_more = Utils.findRequiredViewAsType(source, R.id.reply_message_more, "field 'reply_message_more'", TextView.class);
    target.comment_layout_box = Utils.findRequiredView(source, R.id.comment_layout_box, "field 'comment_layout_box'");
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    target.comment_message = Utils.findRequiredViewAsType(source, R.id.comment_message, "field 'comment_message'", TextView.class);
    target.comment_image = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'comment_image'", ImageView.class);
    target.voice_box = Utils.findRequiredView(source, R.id.voice_box, "field 'voice_box'");
    target.icon_voice_left = Utils.findRequiredViewAsType(source, R.id.icon_voice_left, "field 'icon_voice_left'", ImageView.class);
    target.comment_voice_seconds = Utils.findRequiredViewAsType(source, R.id.comment_voice_seconds, "field 'comment_voice_seconds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemComment target = this.target;
    // The target reference is cleared first, so a repeated call throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the row's views reachable through this
    // binding's target.
    target.user_info_box = null;
    target.item_username = null;
    target.action_reply = null;
    target.action_del = null;
    target.reply_message_box = null;
    target.reply_message = null;
    target.reply_message2 = null;
    target.reply_message_more = null;
    target.comment_layout_box = null;
    target.item_avatar = null;
    target.comment_message = null;
    target.comment_image = null;
    target.voice_box = null;
    target.icon_voice_left = null;
    target.comment_voice_seconds = null;
  }
}
