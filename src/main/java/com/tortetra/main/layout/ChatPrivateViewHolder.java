/*
 * Holds the views of one private-chat list row: its box, avatar, badge, username, message and time
 * text, and divider. The constructor binds them all through ButterKnife, which throws if the
 * layout lacks any of the IDs.
 */
package com.tortetra.main.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;

public class ChatPrivateViewHolder extends BaseRecyclerViewViewHolder {
    @BindView(R.id.chat_box)
    public View chat_box;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.badge)
    public BadgeTextView badge;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.chat_msg)
    public TextView chat_msg;
    @BindView(R.id.chat_time)
    public TextView chat_time;
    @BindView(R.id.chat_divider)
    public View chat_divider;

    public ChatPrivateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
