/*
 * Fills each public view field of a QaAnswerVH from the item layout and clears them again on
 * request. ButterKnife.bind finds this class by its name and calls the constructor, which looks up
 * every id under the source view. unbind nulls the same fields and drops the target, so the two
 * lists must match. Binding is meant for the UI thread, and one instance binds once and can be
 * unbound once.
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

public class QaAnswerVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private QaAnswerVH target;

  @UiThread
  public QaAnswerVH_ViewBinding(QaAnswerVH target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView; a missing id ends binding with an exception whose
    // text includes the quoted field name.
    target.comment_layout_box = Utils.findRequiredView(source, R.id.comment_layout_box, "field 'comment_layout_box'");
    target.user_info_box = Utils.findRequiredView(source, R.id.user_info_box, "field 'user_info_box'");
    // Typed fields also check the found view's class, so a layout that puts another widget type
    // under this id fails here instead of at first use.
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", ImageView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.is_bought = Utils.findRequiredView(source, R.id.is_bought, "field 'is_bought'");
    target.comment_message = Utils.findRequiredViewAsType(source, R.id.comment_message, "field 'comment_message'", TextView.class);
    target.comment_image = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'comment_image'", ImageView.class);
    target.voice_box = Utils.findRequiredView(source, R.id.voice_box, "field 'voice_box'");
    target.icon_voice_left = Utils.findRequiredViewAsType(source, R.id.icon_voice_left, "field 'icon_voice_left'", ImageView.class);
    target.comment_voice_seconds = Utils.findRequiredViewAsType(source, R.id.comment_voice_seconds, "field 'comment_voice_seconds'", TextView.class);
    target.reply_message_box = Utils.findRequiredView(source, R.id.reply_message_box, "field 'reply_message_box'");
    target.reply_message = Utils.findRequiredViewAsType(source, R.id.reply_message, "field 'reply_message'", TextView.class);
    target.reply_message2 = Utils.findRequiredViewAsType(source, R.id.reply_message2, "field 'reply_message2'", TextView.class);
    target.reply_message_more = Utils.findRequiredViewAsType(source, R.id.reply_message_more, "field 'reply_message_more'", TextView.class);
    target.item_static_stats = Utils.findRequiredView(source, R.id.item_static_stats, "field 'item_static_stats'");
    target.like_box = Utils.findRequiredView(source, R.id.like_box, "field 'like_box'");
    target.like_icon = Utils.findRequiredView(source, R.id.like_icon, "field 'like_icon'");
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    target.reward_box = Utils.findRequiredView(source, R.id.reward_box, "field 'reward_box'");
    target.reward_icon = Utils.findRequiredView(source, R.id.reward_icon, "field 'reward_icon'");
    target.reward_count = Utils.findRequiredViewAsType(source, R.id.reward_count, "field 'reward_count'", TextView.class);
    target.comment_box = Utils.findRequiredView(source, R.id.comment_box, "field 'comment_box'");
    target.comment_icon = Utils.findRequiredView(source, R.id.comment_icon, "field 'comment_icon'");
    target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaAnswerVH target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means this binding object no longer references the holder.
    this.target = null;

    // After this the holder keeps no view references, and any code reading these fields later gets
    // null.
    target.comment_layout_box = null;
    target.user_info_box = null;
    target.item_avatar = null;
    target.item_username = null;
    target.is_bought = null;
    target.comment_message = null;
    target.comment_image = null;
    target.voice_box = null;
    target.icon_voice_left = null;
    target.comment_voice_seconds = null;
    target.reply_message_box = null;
    target.reply_message = null;
    target.reply_message2 = null;
    target.reply_message_more = null;
    target.item_static_stats = null;
    target.like_box = null;
    target.like_icon = null;
    target.like_count = null;
    target.reward_box = null;
    target.reward_icon = null;
    target.reward_count = null;
    target.comment_box = null;
    target.comment_icon = null;
    target.comment_count = null;
  }
}
