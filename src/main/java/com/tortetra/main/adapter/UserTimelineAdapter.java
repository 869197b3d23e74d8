/*
 * Renders a user's activity timeline as a RecyclerView list, one row per timeline entry. Each row
 * shows the acting user's avatar, name, event message, formatted time and optional comment, plus
 * one content card chosen by the entry's target type. The adapter reads entries from a list the
 * caller owns and inflates every row from a single layout. Binding resets recycled rows first: it
 * hides all cards, then reveals and fills only the card matching the target. It also attaches a
 * click listener that opens the matching screen or route. The nested holder keeps references to
 * every view of that layout.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.model.UserTimelineModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;

public class UserTimelineAdapter extends RecyclerView.Adapter<UserTimelineAdapter.TimelineViewHolder> {
    final static String TAG = "UserTimelineAdapter";
    /**
     * Used to inflate rows and load images, and by the click listeners to start activities and
     * routes.
     */
    private Context context;
    private ArrayList<UserTimelineModel> mlist = new ArrayList<>();

    /**
     * Stores the caller's list reference, not a copy. Entries the caller adds later appear once
     * the adapter is notified.
     */
    public UserTimelineAdapter(ArrayList<UserTimelineModel> mlist, final UserModel userModel, final Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type. Inflating against the parent with
        // attachToRoot false applies the layout's parameters but leaves attaching to the
        // RecyclerView.
        return new TimelineViewHolder(LayoutInflater.from(context).inflate(R.layout.user_timeline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TimelineViewHolder holder, int position) {
        final UserTimelineModel timelineModel = mlist.get(position);

        // The connector line is hidden only on the first row. It is set on both branches because a
        // holder recycled from position 0 would otherwise keep it hidden further down the list.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The header always comes from the entry's user model, so every entry must carry one,
        // whatever its target type.
        GlideImageLoader.showAvatar(context, holder.avatar, timelineModel.getUserModel().getAvatar());
        holder.username.setText(timelineModel.getUserModel().getUsername());
        holder.event_msg.setText(timelineModel.getEvent_msg());
        holder.event_time.setText(CommonUtils.getFormatData(timelineModel.getCreate_time()));

        // A non-null comment id marks an entry with a comment. Visibility is reset on both
        // branches for the same recycling reason as the line.
        if (timelineModel.getComment_id() != null) {
            holder.comment_content.setVisibility(View.VISIBLE);
            holder.comment_content.setText(timelineModel.getComment_msg());
        } else {
            holder.comment_content.setVisibility(View.GONE);
        }

        // Hides all seven cards first, so a recycled row shows at most the single card that the
        // branch below turns back on.
        holder.hideBoxs();
        // The target string selects the card. Switching on a null string throws
        // NullPointerException. A value matching no case leaves every card hidden, and so does any
        // case whose model is null, because it breaks before showing anything.
        switch (timelineModel.getTarget()) {

            case "PRODUCT":
                if (timelineModel.getProductModel() == null) break;

                holder.item_product_box.setVisibility(View.VISIBLE);

                // The thumbnail is passed through CommonUtils.getOssImage with 480 and 480 before
                // loading. The huabar and hualist cards use the same call.
                GlideImageLoader.showUrlImage(context, holder.item_product_image,
                        CommonUtils.getOssImage(timelineModel.getProductModel().getThumb_img(),
                                480, 480));

                holder.item_product_name.setText(timelineModel.getProductModel().getName());
                holder.item_product_introduction.setText(timelineModel.getProductModel().getRecommend());

                // The new listener replaces the one left by an earlier binding of this holder. It
                // reads the product id from the entry captured at bind time, so a tap always
                // follows the entry now shown.
                holder.item_product_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.routeGo(context, "https://m.site.example/".concat("product/")
                                        .concat(timelineModel.getProductModel().getId()));
                            }
                        }
                );

                break;

            case "ARTICLE":
                if (timelineModel.getArticleModel() == null) break;

                holder.item_article_box.setVisibility(View.VISIBLE);
                // With no thumbnail the card is text only: the image is gone, the brief is shown
                // and the title keeps default gravity. With a thumbnail the image replaces the
                // brief and the title is centred vertically beside it. The thumbnail must be
                // non-null, since equals is called on it.
                if (timelineModel.getArticleModel().getThumb_img().equals("")) {
                    holder.item_article_image.setVisibility(View.GONE);
                    holder.item_article_name.setGravity(Gravity.NO_GRAVITY);
                    holder.item_article_introduction.setVisibility(View.VISIBLE);
                } else {
                    holder.item_article_image.setVisibility(View.VISIBLE);
                    holder.item_article_introduction.setVisibility(View.GONE);
                    holder.item_article_name.setGravity(Gravity.CENTER_VERTICAL);

                    GlideImageLoader.showUrlImage(context, holder.item_article_image,
                            CommonUtils.getOssImage(timelineModel.getArticleModel().getThumb_img(),
                                    480, 480));
                }
                // Title and brief are set on every bind, even while the brief is hidden, so a
                // later visibility change on this holder never reveals text from an older entry.
                holder.item_article_name.setText(timelineModel.getArticleModel().getTitle());
                holder.item_article_introduction.setText(timelineModel.getArticleModel().getBrief());

                holder.item_article_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.routeGo(context, "https://m.site.example/".concat("article/")
                                        .concat(timelineModel.getArticleModel().getId()));
                            }
                        }
                );

                break;

            // Link entries show no card; the link box stays hidden after hideBoxs.
            case "LINK":
                break;

            case "POST":
                if (timelineModel.getPostModel() == null) break;

                // 帖子
                holder.item_post_box.setVisibility(View.VISIBLE);
                // Picks the card image in this order: the first attachment when the extend type is
                // "IMG" and there is at least one attachment; otherwise the author's avatar when
                // it is non-empty; otherwise no image. For example, an "IMG" post with an empty
                // attachment list falls through to the avatar.
                if (timelineModel.getPostModel().getExtend_type().equals("IMG") && timelineModel.getPostModel().getExtend_attach().size() > 0) {
                    holder.item_post_image.setVisibility(View.VISIBLE);
                    GlideImageLoader.showUrlImage(context, holder.item_post_image,
                            CommonUtils.getOssImage(timelineModel.getPostModel().getExtend_attach().get(0).getFilename(),
                                    480, 480));
                } else if (!timelineModel.getPostModel().getUser().getAvatar().equals("")) {
                    holder.item_post_image.setVisibility(View.VISIBLE);
                    GlideImageLoader.showAvatar(context, holder.item_post_image, timelineModel.getPostModel().getUser().getAvatar());
                } else {
                    holder.item_post_image.setVisibility(View.GONE);
                }

                // Builds "@" plus the author name, " : " and the message; for example, name and
                // msg give "@name : msg". CommonUtils.HighLight.contentParse then turns that text
                // into the Spannable the card displays.
                String content = "@" + timelineModel.getPostModel().getUser().getUsername() + " : " + timelineModel.getPostModel().getMessage();
                Spannable spannableString = CommonUtils.HighLight.contentParse(context, content);
                holder.item_post_name.setText(spannableString);

                holder.item_post_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ExpActivity.class);
                                // The post model travels as an extra under the key "post", which
                                // ExpActivity must read back under the same key. The user, huabar
                                // and hualist cards follow the same pattern with their own keys.
                                intent.putExtra("post", timelineModel.getPostModel());
                                context.startActivity(intent);
                            }
                        }
                );

                break;

            case "USER":
                if (timelineModel.getUserModel() == null) break;

                // The user card shows the same user model as the row header.
                holder.item_user_box.setVisibility(View.VISIBLE);
                GlideImageLoader.showAvatar(context, holder.item_user_avatar, timelineModel.getUserModel().getAvatar());
                holder.item_username.setText(timelineModel.getUserModel().getUsername());
                // Joins a label, the followers count, two spaces, a second label and the stars
                // count. For example, 12 followers and 3 stars give the first label, a space, 12,
                // two spaces, the second label, a space and 3.
                String statistics = "粉丝 " + timelineModel.getUserModel().getFollowers() +
                        "  关注 " + timelineModel.getUserModel().getStars();
                holder.item_user_statistics.setText(statistics);

                holder.item_user_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, UserActivity.class);
                                intent.putExtra("user", timelineModel.getUserModel());
                                context.startActivity(intent);
                            }
                        }
                );

                break;

            case "HUA_BAR":
                if (timelineModel.getHuabarModel() == null) break;

                holder.item_huabar_box.setVisibility(View.VISIBLE);

                // Uses the same layout as the user statistics, built from the huabar's user count
                // and item count.
                String huabarStatistics = "关注 " + timelineModel.getHuabarModel().getUser_count() +
                        "  内容 " + timelineModel.getHuabarModel().getItem_count();
                holder.item_huabar_statistics.setText(huabarStatistics);
                holder.item_huabar_name.setText(timelineModel.getHuabarModel().getName());

                GlideImageLoader.showUrlImage(context, holder.item_huabar_image,
                        CommonUtils.getOssImage(timelineModel.getHuabarModel().getThumb_img(),
                                480, 480));

                holder.item_huabar_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, HuabarActivity.class);
                                intent.putExtra("huabar", timelineModel.getHuabarModel());
                                context.startActivity(intent);
                            }
                        }
                );

                break;

            case "HUA_LIST":
                if (timelineModel.getHualistModel() == null) break;

                holder.item_hualist_box.setVisibility(View.VISIBLE);

                holder.item_hualist_introduction.setText(timelineModel.getHualistModel().getIntroduction());
                holder.item_hualist_name.setText(timelineModel.getHualistModel().getName());

                GlideImageLoader.showUrlImage(context, holder.item_hualist_image,
                        CommonUtils.getOssImage(timelineModel.getHualistModel().getThumb_img(),
                                480, 480));

                holder.item_hualist_box.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, HualistActivity.class);
                                intent.putExtra("hualist", timelineModel.getHualistModel());
                                context.startActivity(intent);
                            }
                        }
                );

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return mlist.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The binding class
     * fills every field during ButterKnife.bind, so every id listed here must exist in the row
     * layout.
     */
    class TimelineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line)
        View line;

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.username)
        TextView username;

        @BindView(R.id.event_msg)
        TextView event_msg;

        @BindView(R.id.event_time)
        TextView event_time;

        @BindView(R.id.comment_content)
        TextView comment_content;

        @BindView(R.id.item_huabar_box)
        View item_huabar_box;

        @BindView(R.id.item_huabar_image)
        ImageView item_huabar_image;

        @BindView(R.id.item_huabar_name)
        TextView item_huabar_name;

        @BindView(R.id.item_huabar_statistics)
        TextView item_huabar_statistics;

        @BindView(R.id.item_hualist_box)
        View item_hualist_box;

        @BindView(R.id.item_hualist_image)
        ImageView item_hualist_image;

        @BindView(R.id.item_hualist_name)
        TextView item_hualist_name;

        @BindView(R.id.item_hualist_introduction)
        TextView item_hualist_introduction;

        @BindView(R.id.item_link_box)
        View item_link_box;

        @BindView(R.id.item_link_image)
        ImageView item_link_image;

        @BindView(R.id.item_link_title)
        TextView item_link_title;

        @BindView(R.id.item_product_box)
        View item_product_box;

        @BindView(R.id.item_product_image)
        ImageView item_product_image;

        @BindView(R.id.item_product_name)
        TextView item_product_name;

        @BindView(R.id.item_product_introduction)
        TextView item_product_introduction;

        @BindView(R.id.item_article_box)
        View item_article_box;

        @BindView(R.id.item_article_image)
        ImageView item_article_image;

        @BindView(R.id.item_article_name)
        TextView item_article_name;

        @BindView(R.id.item_article_introduction)
        TextView item_article_introduction;

        @BindView(R.id.item_post_box)
        View item_post_box;

        @BindView(R.id.item_post_image)
        ImageView item_post_image;

        @BindView(R.id.item_post_name)
        TextView item_post_name;

        @BindView(R.id.item_user_box)
        View item_user_box;

        @BindView(R.id.item_user_avatar)
        ImageView item_user_avatar;

        @BindView(R.id.item_username)
        TextView item_username;

        @BindView(R.id.item_user_statistics)
        TextView item_user_statistics;

        public TimelineViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, before onBindViewHolder reads any field. ButterKnife
            // locates the matching binding class and runs it on this holder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Needed on every bind because holders are reused. Any card box left out here would stay
         * visible on a recycled row showing a different target.
         */
        public void hideBoxs() {
            item_hualist_box.setVisibility(View.GONE);
            item_link_box.setVisibility(View.GONE);
            item_huabar_box.setVisibility(View.GONE);
            item_product_box.setVisibility(View.GONE);
            item_article_box.setVisibility(View.GONE);
            item_post_box.setVisibility(View.GONE);
            item_user_box.setVisibility(View.GONE);
        }
    }
}
