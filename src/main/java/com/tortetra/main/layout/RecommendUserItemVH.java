/*
 * Shows one recommended user as a fixed-width cell with avatar, VIP marker and name, and opens
 * that user's page on tap after logging the click. The cell width is chosen from the row width
 * each time initData runs.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

public class RecommendUserItemVH extends BaseRecyclerViewViewHolder {
	@BindView(R.id.user_box) View user_box;
	@BindView(R.id.avatar) AvatarView avatar;
	@BindView(R.id.username) TextView username;
	/**
	 * Set by the constructor; only its page stay time is read, when a click is logged.
	 */
	HuaTJ.HuaTJSetting tjSetting;
	public RecommendUserItemVH(View view, HuaTJ.HuaTJSetting huaTJSetting) {
		super(view);
		this.tjSetting =huaTJSetting;
		ButterKnife.bind(this,view);
	}

	public void initData(final UserModel userModel, final Context context, int itemWidth) {
		int width = itemWidth/6;
		// Cells take a sixth of itemWidth when that exceeds 56dp, otherwise a fifth: for itemWidth
		// 720px at density 3, 56dp is 168px, 120 is not larger, so the width becomes 144.
		if(width>ScreenUtils.dp2px(context,56)){
			// The cast requires user_box to sit inside a LinearLayout; other layout params throw
			// ClassCastException.
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) user_box.getLayoutParams();
			linearParams.width = width;
			user_box.setLayoutParams(linearParams);

		}else{
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) user_box.getLayoutParams();
			linearParams.width = itemWidth/5;
			user_box.setLayoutParams(linearParams);

		}
		GlideImageLoader.showAvatar(context, avatar,userModel.getAvatar());
		username.setText(userModel.getUsername());
		avatar.setVip(userModel.getVip());
		user_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HuaTJ.add(new HuaTJinfo("HOME","HOT_USER"), "click", "uid." + userModel.getUid(),tjSetting.getPageStayTime());
				Intent go = new Intent(context, UserActivity.class);
				go.putExtra("uid",userModel.getUid());
				context.startActivity(go);
			}
		});
	}
}
