/*
 * Holds direct references to every view of one answer item: author avatar and name, a bought
 * marker, text and image body, a voice clip with its length, up to two reply lines plus a more
 * link, and like, reward and comment counters. The constructor binds all fields at once, so they
 * are usable only after construction, and code elsewhere fills them for each item.
 */
package com.tortetra.main.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;

public class QaAnswerVH extends BaseRecyclerViewViewHolder {
	@BindView(R.id.comment_layout_box)
	public View comment_layout_box;
	@BindView(R.id.user_info_box)
	public View user_info_box;
	@BindView(R.id.item_avatar)
	public ImageView item_avatar;
	@BindView(R.id.item_username)
	public TextView item_username;
	@BindView(R.id.is_bought)
	public View is_bought;

	@BindView(R.id.comment_message)
	public TextView comment_message;
	@BindView(R.id.comment_image)
	public ImageView comment_image;

	@BindView(R.id.voice_box)
	public View voice_box;
	@BindView(R.id.icon_voice_left)
	public ImageView icon_voice_left;
	@BindView(R.id.comment_voice_seconds)
	public TextView comment_voice_seconds;

	@BindView(R.id.reply_message_box)
	public View reply_message_box;
	@BindView(R.id.reply_message)
	public TextView reply_message;
	@BindView(R.id.reply_message2)
	public TextView reply_message2;
	@BindView(R.id.reply_message_more)
	public TextView reply_message_more;

	@BindView(R.id.item_static_stats)
	public View item_static_stats;
	@BindView(R.id.like_box)
	public View like_box;
	@BindView(R.id.like_icon)
	public View like_icon;
	@BindView(R.id.like_count)
	public TextView like_count;

	@BindView(R.id.reward_box)
	public View reward_box;
	@BindView(R.id.reward_icon)
	public View reward_icon;
	@BindView(R.id.reward_count)
	public TextView reward_count;

	@BindView(R.id.comment_box)
	public View comment_box;
	@BindView(R.id.comment_icon)
	public View comment_icon;
	@BindView(R.id.comment_count)
	public TextView comment_count;

	/**
	 * bind searches itemView for each annotated id, so a layout missing any of them fails when the
	 * holder is created rather than when it is shown.
	 */
	public QaAnswerVH(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
