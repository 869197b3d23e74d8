/*
 * Holds the views of a simple user row: avatar, name, signature, a star action, a chosen marker
 * and two containers.
 */
package com.tortetra.main.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class SimpleUserViewHolder extends BaseRecyclerViewViewHolder {
	@BindView(R.id.item_main)
	public View item_main;

	@BindView(R.id.item_avatar)
	public AvatarView item_avatar;

	@BindView(R.id.username)
	public TextView username;

	@BindView(R.id.signature)
	public TextView signature;

	@BindView(R.id.action_star)
	public TextView action_star;

	@BindView(R.id.is_choosed)
	public ImageView is_choosed;

	@BindView(R.id.common_simple_user_box)
	public View common_simple_user_box;
	public SimpleUserViewHolder(View view) {
		super(view);
		// After bind, a layout lacking any of these ids fails here, at holder creation.
		ButterKnife.bind(this,view);
	}
}
