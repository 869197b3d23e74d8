package com.tortetra.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.layout.SimpleUserViewHolder;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * The friends an "@" can name (FillAtActivity). Each row carries the friend's username as its
 * tag, and a tap hands the row to onPick, which reads the tag.
 */
public class FillAtAdapter extends RecyclerView.Adapter<SimpleUserViewHolder> {
    private ArrayList<UserModel> mList;
    private Activity mActivity;
    private View.OnClickListener onPick;

    public FillAtAdapter(ArrayList<UserModel> users, Activity activity, View.OnClickListener onPick) {
        this.mList = users;
        this.mActivity = activity;
        this.onPick = onPick;
    }

    @Override
    public SimpleUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleUserViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.common_simple_user, parent, false));
    }

    @Override
    public void onBindViewHolder(SimpleUserViewHolder holder, int position) {
        UserModel user = mList.get(position);

        GlideImageLoader.showAvatar(mActivity, holder.item_avatar, user.getAvatar());
        holder.item_avatar.setVip(user.getVip());
        CommonUtils.setUsername(mActivity, holder.username, user);
        holder.signature.setVisibility(View.VISIBLE);
        holder.signature.setText(user.getSignature());
        // Picking a friend is the only action here, so the follow button and the check mark stay
        // hidden.
        holder.action_star.setVisibility(View.GONE);
        holder.is_choosed.setVisibility(View.GONE);

        holder.common_simple_user_box.setTag(user.getUsername());
        holder.common_simple_user_box.setOnClickListener(onPick);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
