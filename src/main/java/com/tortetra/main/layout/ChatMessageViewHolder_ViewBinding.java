/*
 * Fills and clears the annotated view fields of ChatMessageViewHolder. ButterKnife.bind finds this
 * class by the holder's class name plus the _ViewBinding suffix and calls its (target, View)
 * constructor. That constructor looks up each ID in the item view and assigns the result to the
 * matching field. unbind() later sets every field back to null and can run only once per binding.
 * Field names and IDs here must stay in step with the @BindView annotations on the holder.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ChatMessageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageViewHolder target;

  /**
   * Must be called on the main thread; source is the row's item view, and every lookup searches
   * it.
   */
  @UiThread
  public ChatMessageViewHolder_ViewBinding(ChatMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when the ID is absent,
    // so a layout missing any view fails here instead of leaving a null field.
    target.message_box = Utils.findRequiredView(source, R.id.message_box, "field 'message_box'");
    // The AsType variant also checks the found view against the given class and throws, naming the
    // field, on a mismatch, for example if message_time were not a TextView.
    target.message_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'message_time'", TextView.class);
    target.message_direction = Utils.findRequiredView(source, R.id.message_direction, "field 'message_direction'");
    target.avatar_left = Utils.findRequiredViewAsType(source, R.id.avatar_left, "field 'avatar_left'", ImageView.class);
    target.message_action_box = Utils.findRequiredView(source, R.id.message_action_box, "field 'message_action_box'");
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.message_bg = Utils.findRequiredView(source, R.id.message_bg, "field 'message_bg'");
    target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", TextView.class);
    target.voice_second_left = Utils.findRequiredViewAsType(source, R.id.voice_second_left, "field 'voice_second_left'", TextView.class);
    target.voice_second_right = Utils.findRequiredViewAsType(source, R.id.voice_second_right, "field 'voice_second_right'", TextView.class);
    target.message_image = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'message_image'", ImageView.class);
    target.share_box = Utils.findRequiredView(source, R.id.share_box, "field 'share_box'");
    target.share_title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'share_title'", TextView.class);
    target.share_message = Utils.findRequiredViewAsType(source, R.id.share_message, "field 'share_message'", TextView.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    target.share_type = Utils.findRequiredViewAsType(source, R.id.share_type, "field 'share_type'", TextView.class);
    target.share_source = Utils.findRequiredViewAsType(source, R.id.share_source, "field 'share_source'", TextView.class);
    target.voice_box = Utils.findRequiredViewAsType(source, R.id.voice_box, "field 'voice_box'", LinearLayout.class);
    target.icon_voice_left = Utils.findRequiredViewAsType(source, R.id.icon_voice_left, "field 'icon_voice_left'", ImageView.class);
    target.icon_voice_right = Utils.findRequiredViewAsType(source, R.id.icon_voice_right, "field 'icon_voice_right'", ImageView.class);
    target.avatar_right = Utils.findRequiredViewAsType(source, R.id.avatar_right, "field 'avatar_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.message_box = null;
    target.message_time = null;
    target.message_direction = null;
    target.avatar_left = null;
    target.message_action_box = null;
    target.username = null;
    target.message_bg = null;
    target.message_text = null;
    target.voice_second_left = null;
    target.voice_second_right = null;
    target.message_image = null;
    target.share_box = null;
    target.share_title = null;
    target.share_message = null;
    target.share_image = null;
    target.share_type = null;
    target.share_source = null;
    target.voice_box = null;
    target.icon_voice_left = null;
    target.icon_voice_right = null;
    target.avatar_right = null;
  }
}
