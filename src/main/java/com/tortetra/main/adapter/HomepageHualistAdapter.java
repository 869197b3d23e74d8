/*
 * Shows hualist cards, each HualistModel supplying a cover image, a name, a status label and its
 * owner's avatar and username. Tapping the card opens HualistActivity with the model as an extra,
 * and tapping the avatar or username opens UserActivity for the hualist's uid. The list is held by
 * reference and can grow through addItem, which converts raw JSON into a model.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.ArrayList;

public class HomepageHualistAdapter extends RecyclerView.Adapter<HomepageHualistAdapter.ViewHolder> {
    static final String TAG = "HomepageHualistAdapter";
    private ArrayList<HualistModel> mList;
    private Activity context;
    ViewGroup parent;

    public HomepageHualistAdapter(ArrayList<HualistModel> list, Activity context){
        this.mList=list;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView=LayoutInflater.from(context).inflate(R.layout.vh_homepage_recommend_hualist,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HualistModel item = mList.get(position);
        // The image query carries a width and height computed by ScreenUtils.dp2px from 168 and 84
        // dp, and getOssImage combines that query with the stored thumb path.
        GlideImageLoader.showUrlImage(context, holder.thumb_img,
            CommonUtils.getOssImage(item.getThumb_img(), String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s", ScreenUtils.dp2px(context, 168), ScreenUtils.dp2px(context, 84))));
        holder.item_hualist_name.setText(item.getName());

        // Listeners are set again on every bind, so a recycled holder opens the item now at this
        // position and not the one it showed before.
        holder.item_hualist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HualistActivity.class);
                // The whole HualistModel goes into the intent, so it must be a type that
                // Intent.putExtra accepts.
                intent.putExtra("hualist", item);
                context.startActivity(intent);
            }
        });


        holder.item_hualist_avatar.setVip(item.getUser().getVip());
        GlideImageLoader.showAvatar(context, holder.item_hualist_avatar, item.getUser().getAvatar(), ScreenUtils.dp2px(context, 18));
        holder.item_hualist_username.setText(item.getUser().getUsername());

        // One listener is shared by the avatar and the username; both send the uid stored on the
        // hualist.
        View.OnClickListener userClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("uid", item.getUid());
                context.startActivity(intent);
            }
        };

        holder.item_hualist_username.setOnClickListener(userClickListener);
        holder.item_hualist_avatar.setOnClickListener(userClickListener);

        // Any status other than "NORMAL" marks the label selected and shows the second text, so
        // the selected state and the text always switch together.
        holder.item_hualist_label.setSelected(!item.getOpen_status().equals("NORMAL"));
        holder.item_hualist_label.setText(item.getOpen_status().equals("NORMAL") ? "正在征集" : "征集完成");

        // Only the first item gets a left margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_hualist.getLayoutParams();
        // The margins are written on every bind, with 0 on the left for later positions, because a
        // recycled holder keeps its LayoutParams and would otherwise keep a left margin from
        // position 0. Every card gets paper_margin on its right.
        params.setMargins(position == 0 ? context.getResources().getDimensionPixelOffset(R.dimen.paper_margin) : 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.paper_margin), 0);
        holder.item_hualist.setLayoutParams(params);

    }

    /**
     * Appends without any change notification, so the new card appears only after the caller
     * notifies the adapter.
     */
    public void addItem(JSONObject jsonObject) {
        mList.add(jsonObject.toJavaObject(HualistModel.class));
    }

    /**
     * Holds the six views of one card; ButterKnife.bind fills the annotated fields through the
     * matching _ViewBinding class when the holder is created.
     */
    class ViewHolder extends BaseRecyclerViewViewHolder {
        @BindView(R.id.item_hualist)
        ConstraintLayout item_hualist;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.item_hualist_name)
        TextView item_hualist_name;
        @BindView(R.id.item_hualist_label)
        TextView item_hualist_label;
        @BindView(R.id.item_hualist_avatar)
        AvatarView item_hualist_avatar;
        @BindView(R.id.item_hualist_username)
        TextView item_hualist_username;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
