/*
 * Shows a ranked list of users in a RecyclerView, with an optional tab header for choosing a
 * ranking period. A null entry at position 0 becomes the header, drawn by FriendsTopCategoryVH.
 * Each other position becomes a user row filled from its UserModel with avatar, name, stats, level
 * and up to two recent product thumbnails, and a tap on the row opens UserActivity for that uid. A
 * tab click stores the tab's tag in categoryIndex, which the adapter shares with the header, and
 * passes it to the HualistFragment given through setHualistFragment. Rows whose uid is in the
 * hidden list, or whose entry is null, are collapsed rather than removed.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.ArrayList;

public class FriendsToplistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * mActivity inflates rows, loads images and starts UserActivity; mContext is set only when a
     * header holder is created, and initTabs reads its resources from it.
     */
    Activity mActivity;
    Context mContext;
    ArrayList<UserModel> mList;
    /**
     * The three-argument constructor sets this; the two-argument one leaves it true.
     */
    boolean showLevel = true;
    private HualistFragment parentFragment;
    /**
     * Tag of the selected tab; the empty string means no choice, which initTabs shows by
     * highlighting the first tab.
     */
    private String categoryIndex = "";

    /**
     * When true at bind time, the row gets the rounded white background.
     */
    boolean hualistFrame = false;
    /**
     * UserItemFrame and UserCategoryFrame are the two codes getItemViewType returns.
     */
    public static final int UserItemFrame = 1;
    public static final int LoadMoreFrame = 2;
    public static final int UserCategoryFrame = 4;

    /**
     * Private copy of the uids whose rows are collapsed, so later changes to the caller's list do
     * not reach it.
     */
    private ArrayList<String> hiddenUids = new ArrayList<String>();

    /**
     * The list is kept by reference, so changes to it appear once the RecyclerView is notified.
     */
    public FriendsToplistAdapter(ArrayList<UserModel> list, Activity activity, boolean showLevel) {
        this.mActivity = activity;
        this.mList = list;
        this.showLevel = showLevel;
    }

    public boolean isHualistFrame() {
        return hualistFrame;
    }

    public void setHualistFrame(boolean hualistFrame) {
        this.hualistFrame = hualistFrame;
    }

    public void setHualistFragment(HualistFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public FriendsToplistAdapter(ArrayList<UserModel> list, Activity activity) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Replaces the whole set rather than adding to it; nothing here notifies the RecyclerView, so
     * rows change only when they are next bound.
     */
    public void setHiddenUids(ArrayList<String> hiddenUids) {
        this.hiddenUids.clear();
        this.hiddenUids.addAll(hiddenUids);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null at position 0 marks the header. For example, [null, u1, u2] gives a header
        // and then two rows, while a null at position 2 still gets the user row type and is
        // collapsed during binding.
        if (position == 0 && this.mList.get(position) == null) {
            return UserCategoryFrame;
        }
        return UserItemFrame;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == UserCategoryFrame) {
            // mContext is captured from the header's view, which is created before
            // onBindViewHolder calls initTabs on it.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_topuser_category, viewGroup, false);
            FriendsTopCategoryVH viewHolder = new FriendsTopCategoryVH(view);
            mContext = view.getContext();
            return viewHolder;
        }

        View view = LayoutInflater.from(mActivity).inflate(
                        R.layout.vh_friends_toplist_item, viewGroup,false);
        return new FriendsToplistVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Same test as getItemViewType, so the cast matches the holder onCreateViewHolder made for
        // this position; binding the header only repaints its tab highlight.
        if(i == 0 && this.mList.get(i) == null) {
            ((FriendsTopCategoryVH)viewHolder).initTabs();
            return;
        }

        FriendsToplistVH holder = (FriendsToplistVH) viewHolder;

        final UserModel user = this.mList.get(i);
        // The row is collapsed rather than skipped because the holder is recycled and must not
        // keep showing a previous user.
        if(user == null || hiddenUids.contains(user.getUid())) {
            holder.user_item_main.setVisibility(View.GONE);
            return;
        }
        // Restores a holder that may have been collapsed for a hidden user earlier.
        holder.user_item_main.setVisibility(View.VISIBLE);

        if(isHualistFrame()) {
            holder.user_item_main.setBackgroundResource(R.drawable.bg_round_white_item);
        }

        // 处理标签
        if(showLevel) {
            // All four badges are hidden first, so a recycled holder shows only the one chosen
            // below.
            holder.level_label_1.setVisibility(View.GONE);
            holder.level_label_2.setVisibility(View.GONE);
            holder.level_label_3.setVisibility(View.GONE);
            holder.level_label_text.setVisibility(View.GONE);

            // Positions 0 to 2 get the three image badges; from 3 on, the text shows position plus
            // one, so position 3 shows 4.
            if (i == 0) {
                holder.level_label_1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                holder.level_label_2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                holder.level_label_3.setVisibility(View.VISIBLE);
            } else {
                holder.level_label_text.setVisibility(View.VISIBLE);
                holder.level_label_text.setText(String.valueOf(i + 1));
            }
        } else {
            // showLevel is fixed at construction, so every row of this adapter hides the badge
            // area.
            holder.level_box.setVisibility(View.GONE);
        }

        holder.user_avatar.setVip(user.getVip());
        // The avatar size is 48dp converted to pixels for the current screen.
        GlideImageLoader.showAvatar(mActivity, holder.user_avatar, user.getAvatar(), ScreenUtils.dp2px(mActivity, 48));
        CommonUtils.setUsername(mActivity, holder.user_username, user);
        holder.user_level.setText(String.format("lv%s", user.getLevel()));
        // Three counts from the user model, in order likes, rewards and experience, joined by
        // middle dots.
        holder.user_stat.setText(String.format("%s有用 · %s感谢 · %s经验",
                user.getLike_count(), user.getReward_count(), user.getOk_experience_count()));
        // The listener captures this row's user, and each rebind replaces it, so a recycled row
        // opens the uid it currently shows.
        holder.user_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, UserActivity.class);
                intent.putExtra("uid", user.getUid());
                mActivity.startActivity(intent);
            }
        });

        // 处理榜单 artworks
        holder.product_1.setVisibility(View.GONE);
        // Both thumbnails are hidden first and shown only for entries that exist and carry a
        // thumb_img key, so a user with one product shows one image.
        holder.product_2.setVisibility(View.GONE);
        if(user.getRecent_products() != null) {
            if(user.getRecent_products().size() > 0 && user.getRecent_products().getJSONObject(0).containsKey("thumb_img")) {
                JSONObject product_1 = user.getRecent_products().getJSONObject(0);
                holder.product_1.setVisibility(View.VISIBLE);
                // The image URL gets a resize suffix padding the image to a 32dp square in pixels,
                // and the image is drawn with 4dp rounded corners.
                GlideImageLoader.showRoundUrlImage(mActivity, holder.product_1,
                        CommonUtils.getOssImage(product_1.getString("thumb_img"),
                                "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"
                                + ScreenUtils.dp2px(mActivity, 32) + ",h_"
                                + ScreenUtils.dp2px(mActivity, 32)),
                        ScreenUtils.dp2px(mActivity, 4));
            }
            // Index 1 is read only when the size check passes, so a one-item list is not read past
            // its end.
            if(user.getRecent_products().size() > 1 && user.getRecent_products().getJSONObject(1).containsKey("thumb_img")) {
                JSONObject product_2 = user.getRecent_products().getJSONObject(1);
                holder.product_2.setVisibility(View.VISIBLE);
                GlideImageLoader.showRoundUrlImage(mActivity, holder.product_2,
                        CommonUtils.getOssImage(product_2.getString("thumb_img"),
                                "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"
                                        + ScreenUtils.dp2px(mActivity, 32) + ",h_"
                                        + ScreenUtils.dp2px(mActivity, 32)),
                        ScreenUtils.dp2px(mActivity, 4));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the header placeholder and hidden or null users, because
        // those still occupy positions.
        return this.mList.size();
    }

    class FriendsToplistVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.user_item_main)
        View user_item_main;
        @BindView(R.id.user_avatar)
        AvatarView user_avatar;
        @BindView(R.id.level_box)
        View  level_box;
        @BindView(R.id.level_label_1)
        View  level_label_1;
        @BindView(R.id.level_label_2)
        View  level_label_2;
        @BindView(R.id.level_label_3)
        View  level_label_3;
        @BindView(R.id.level_label_text)
        TextView  level_label_text;
        @BindView(R.id.user_username)
        TextView user_username;
        @BindView(R.id.user_stat)
        TextView user_stat;
        @BindView(R.id.user_level)
        TextView user_level;
        @BindView(R.id.product_1)
        ImageView product_1;
        @BindView(R.id.product_2)
        ImageView product_2;

        public FriendsToplistVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FriendsTopCategoryVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.topuser_all)
        TextView topuser_all;
        @BindView(R.id.topuser_7)
        TextView topuser_7;
        @BindView(R.id.topuser_30)
        TextView topuser_30;
        @BindView(R.id.topuser_90)
        TextView topuser_90;
        @BindView(R.id.categoryTabs)
        LinearLayout categoryTabs;

        /**
         * Tabs in a fixed order; initTabs treats index 0 as the default selection when
         * categoryIndex is empty.
         */
        ArrayList<TextView> itemList = new ArrayList<TextView>();

        FriendsTopCategoryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The list is new for each holder, so it is empty here and the tabs are added once, in
            // the order all, 7, 30, 90.
            if(itemList.size() <= 0) {
                itemList.add(topuser_all);
                itemList.add(topuser_7);
                itemList.add(topuser_30);
                itemList.add(topuser_90);
            }
        }

        public void initTabs() {
            for (int i = 0; i < itemList.size(); i++) {
                // A tab is highlighted when its tag equals categoryIndex, or when it is the first
                // tab and nothing is chosen; the tag is read with toString, so each tab needs a
                // tag in the layout.
                if((categoryIndex.equals("") && i == 0) || (itemList.get(i).getTag().toString().equals(categoryIndex))) {
                    itemList.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel));
                    itemList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    itemList.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item));
                    itemList.get(i).setTextColor(mContext.getResources().getColor(R.color.content));
                }
            }
        }

        @OnClick({R.id.topuser_all,
                R.id.topuser_7,
                R.id.topuser_30,
                R.id.topuser_90})
        public void onClick(View view) {
            // A tab without a tag selects the empty index, which initTabs shows as the first tab.
            categoryIndex = view.getTag() == null ? "" : view.getTag().toString();
            // The fragment must be set through setHualistFragment before any tab is clicked; the
            // highlight repaints only when the adapter rebinds the header.
            parentFragment.updateTopUserCategory(categoryIndex);
        }
    }
}
