/*
 * Holds the views of one chat message row, with parts for text, voice, image and shared-content
 * messages, plus left and right variants of the avatar and voice widgets. The constructor binds
 * every field through ButterKnife.bind, so all of them are set once construction returns. Which
 * views a row shows is left to the code that fills it.
 */
package com.tortetra.main.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;

public class ChatMessageViewHolder extends BaseRecyclerViewViewHolder {
    /**
     * Type codes 0 to 3 for text, voice, image and share messages, matching the message_text,
     * voice_box, message_image and share_box views below.
     */
    public static int MESSAGE_TEXT = 0;
    public static int MESSAGE_VOICE = 1;
    public static int MESSAGE_IMAGE = 2;
    public static int MESSAGE_SHARE = 3;

    @BindView(R.id.message_box)
    public View message_box;
    @BindView(R.id.message_time)
    public TextView message_time;
    @BindView(R.id.message_direction)
    public View message_direction;
    @BindView(R.id.avatar_left)
    public ImageView avatar_left;
    @BindView(R.id.message_action_box)
    public View message_action_box;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.message_bg)
    public View message_bg;
    @BindView(R.id.message_text)
    public TextView message_text;
    @BindView(R.id.voice_second_left)
    public TextView voice_second_left;
    @BindView(R.id.voice_second_right)
    public TextView voice_second_right;
    @BindView(R.id.message_image)
    public ImageView message_image;
    @BindView(R.id.share_box)
    public View share_box;
    @BindView(R.id.share_title)
    public TextView share_title;
    @BindView(R.id.share_message)
    public TextView share_message;
    @BindView(R.id.share_image)
    public ImageView share_image;
    @BindView(R.id.share_type)
    public TextView share_type;
    @BindView(R.id.share_source)
    public TextView share_source;
    @BindView(R.id.voice_box)
    public LinearLayout voice_box;
    @BindView(R.id.icon_voice_left)
    public ImageView icon_voice_left;
    @BindView(R.id.icon_voice_right)
    public ImageView icon_voice_right;
    @BindView(R.id.avatar_right)
    public ImageView avatar_right;

    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        // Binding throws if the item layout lacks any of the IDs below or if a view has the wrong
        // type.
        ButterKnife.bind(this, itemView);
    }
}
