/*
 * Binds one post row, whether in a feed or on the ExpActivity detail screen, and reacts to taps on
 * it. The constructor binds every annotated view once, and initData then fills them from a
 * PostModel. It first hides the attachment boxes, then shows only the one that matches the post's
 * extend type, and registers this object as the click listener. onClick routes each tap by view
 * id: it can start another activity, call the favorite or like API, expand or collapse the text,
 * or open the share dialog. onClick reads the stored post, so initData must run before any tap; on
 * ExpActivity the text shows in full, sharing is hidden and taps never open the detail screen
 * again.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A view holder for one post. Because initData hides every attachment box and the title lines
 * before showing anything, calling it again with another post does not leave the boxes of the
 * earlier post visible.
 */
public class ContentItemPost extends ContentItem implements View.OnClickListener {
    /**
     * Tapping it opens showCommentOptionsDialog, whose first entry depends on whether the post is
     * already a favorite.
     */
    @BindView(R.id.more_options)
    View more_options;

    /**
     * Shown only when the post has a hua bar. A tap opens HuabarActivity with that bar's id.
     */
    @BindView(R.id.item_bar_box)
    View item_bar_box;
    @BindView(R.id.item_bar)
    TextView item_bar;

    /**
     * The icon and the count are selected together to show that the current user has liked the
     * post.
     */
    @BindView(R.id.like_box)
    View like_box;
    @BindView(R.id.like_icon)
    ImageView like_icon;
    @BindView(R.id.like_count)
    TextView like_count;

    @BindView(R.id.comment_box)
    View comment_box;
    @BindView(R.id.comment_icon)
    ImageView comment_icon;
    @BindView(R.id.comment_count)
    TextView comment_count;

    /**
     * The favorite group. Its selected state mirrors getIs_favorite, and the options dialog
     * triggers it through callOnClick.
     */
    @BindView(R.id.favorite_box)
    View favorite_box;
    @BindView(R.id.favorite_icon)
    ImageView favorite_icon;
    @BindView(R.id.favorite_count)
    TextView favorite_count;

    @BindView(R.id.share_box)
    View share_box;
    @BindView(R.id.share_icon)
    ImageView share_icon;
    @BindView(R.id.share_count)
    TextView share_count;

    @BindView(R.id.item_time)
    TextView item_time;

    /**
     * Visible only for IMG posts that have at least one attachment.
     */
    @BindView(R.id.item_nine_images)
    NineGridView item_nine_images;

    /**
     * Of this box and the post, article, huabar, hualist and product boxes below, initData shows
     * at most one, chosen by the extend type.
     */
    @BindView(R.id.item_link_box)
    RelativeLayout item_link_box;
    @BindView(R.id.item_link_image)
    ImageView item_link_image;
    @BindView(R.id.item_link_title)
    TextView item_link_title;

    @BindView(R.id.item_post_box)
    RelativeLayout item_post_box;
    @BindView(R.id.item_post_image)
    ImageView item_post_image;
    @BindView(R.id.item_post_title)
    TextView item_post_title;
    @BindView(R.id.item_post_subtitle)
    TextView item_post_subtitle;
    @BindView(R.id.item_post_name)
    TextView item_post_name;

    @BindView(R.id.item_article_box)
    RelativeLayout item_article_box;
    @BindView(R.id.item_article_image)
    ImageView item_article_image;
    @BindView(R.id.item_article_name)
    TextView item_article_name;
    @BindView(R.id.item_article_introduction)
    TextView item_article_introduction;

    @BindView(R.id.item_huabar_box)
    RelativeLayout item_huabar_box;
    @BindView(R.id.item_huabar_image)
    ImageView item_huabar_image;
    @BindView(R.id.item_huabar_name)
    TextView item_huabar_name;
    @BindView(R.id.item_huabar_introduction)
    TextView item_huabar_introduction;

    @BindView(R.id.item_hualist_box)
    RelativeLayout item_hualist_box;
    @BindView(R.id.item_hualist_image)
    ImageView item_hualist_image;
    @BindView(R.id.item_hualist_name)
    TextView item_hualist_name;
    @BindView(R.id.item_hualist_introduction)
    TextView item_hualist_introduction;

    @BindView(R.id.item_product_box)
    RelativeLayout item_product_box;
    @BindView(R.id.item_product_image)
    ImageView item_product_image;
    @BindView(R.id.item_product_name)
    TextView item_product_name;
    @BindView(R.id.item_product_introduction)
    TextView item_product_introduction;

    /**
     * Holds the highlighted message. A tap opens the detail screen unless it is already showing.
     */
    @BindView(R.id.item_message)
    TextView item_message;
    /**
     * The expand or collapse toggle. initData and onClick keep its label matched to
     * post.isShowMultiLine.
     */
    @BindView(R.id.item_show_moreline)
    TextView item_show_moreline;
    @BindView(R.id.item_avatar)
    ImageView item_avatar;
    @BindView(R.id.item_username)
    TextView item_username;
    /**
     * Hidden when the author's city is null or empty.
     */
    @BindView(R.id.item_address)
    View item_address;
    @BindView(R.id.item_address_text)
    TextView item_address_text;

    /**
     * Taken from the item view. Checking it against ExpActivity switches between detail and list
     * behaviour, and every activity and dialog here is started from it.
     */
    private Context mContext;
    private View view;

    /**
     * While false, onClick ignores every tap. Nothing in this class changes it.
     */
    boolean allowClick = true;

    public ContentItemPost(View view) {
        super(view);
        this.view = view;
        mContext = view.getContext();
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }

    /**
     * Resets the row, then fills it in a fixed order: title lines, message and its line limit,
     * counters, bar, the extend-type attachment, author row and finally the click listeners.
     */
    public void initData(PostModel post) {
        this.post = post;

        //隐藏所有分type组件
        item_nine_images.setVisibility(View.GONE);
        item_huabar_box.setVisibility(View.GONE);
        item_article_box.setVisibility(View.GONE);
        item_hualist_box.setVisibility(View.GONE);
        item_post_box.setVisibility(View.GONE);
        item_product_box.setVisibility(View.GONE);
        item_link_box.setVisibility(View.GONE);

        // Both title lines start hidden. The subtitle can only appear when a non-empty title is
        // present.
        item_post_title.setVisibility(View.GONE);
        item_post_subtitle.setVisibility(View.GONE);
        if (this.post.getExtra_info() != null) {
            JSONObject extra_info = this.post.getExtra_info();
            if (extra_info.containsKey("title") && !extra_info.getString("title").equals("")) {
                item_post_title.setVisibility(View.VISIBLE);
                item_post_title.setText(extra_info.getString("title"));

                if (extra_info.containsKey("sub_title") && !extra_info.getString("sub_title").equals("")) {
                    item_post_subtitle.setVisibility(View.VISIBLE);
                    item_post_subtitle.setText(extra_info.getString("sub_title"));
                    if (extra_info.containsKey("sub_title_color") && !extra_info.getString("sub_title_color").equals("")) {
                        // The color is stored without the leading sign, so "ff8800" becomes
                        // "#ff8800" before Color.parseColor reads it. A subtitle without this key
                        // keeps whatever color the view already had.
                        item_post_subtitle.setTextColor(Color.parseColor("#" + extra_info.getString("sub_title_color")));
                    }
                }
            }
        }

        // contentParse turns the raw message into a Spannable. LinkMovementMethod lets the
        // clickable spans in it respond to taps.
        final Spannable contentSpan = CommonUtils.HighLight.contentParse(mContext, this.post.getMessage());
        item_message.setText(contentSpan);
        item_message.setMovementMethod(LinkMovementMethod.getInstance());

        // The detail screen always shows the whole text and has no toggle.
        if (mContext instanceof ExpActivity) {
            item_message.setMaxLines(9999);
            item_show_moreline.setVisibility(View.GONE);
        } else {
            //计算显示行数
            int charMax = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 15 * 4)) / (int) item_message.getTextSize();
            int crNum = contentSpan.toString().split("\n").length - 1;
            int maxLine = contentSpan.toString().length() / charMax;
            // With line breaks the width is reduced by one per break. For example, 130 characters
            // with crNum 2 and charMax 20 gives 1 + 130/18 = 8 lines instead of 130/20 = 6. Either
            // result is above 5, so the text is collapsed.
            if (crNum > 0 && charMax - crNum > 0) {
                maxLine = (crNum - 1) + (contentSpan.toString().length() / (charMax - crNum));
            }

            // The expanded state lives on the model, so a row rebound for the same post keeps it.
            // Otherwise the text is cut to 5 lines only when the estimate exceeds 5.
            if (this.post.isShowMultiLine()) {
                item_message.setMaxLines(999);
                item_show_moreline.setText("收起");
                item_show_moreline.setVisibility(View.VISIBLE);
            } else if (maxLine > 5) {
                item_message.setMaxLines(5);
                item_show_moreline.setText("全文");
                item_show_moreline.setVisibility(View.VISIBLE);
            } else {
                item_show_moreline.setVisibility(View.GONE);
            }
        }

        // The counts arrive as strings. A forward count of exactly "0" is replaced by the forward
        // label.
        like_count.setText(this.post.getLike_count());
        comment_count.setText(this.post.getReply_count());
        share_count.setText(this.post.getForward_count().equals("0") ? "转发" : this.post.getForward_count());
        like_icon.setSelected(this.post.isLike());
        like_count.setSelected(this.post.isLike());

        item_time.setText(CommonUtils.getFormatData(this.post.getPost_time()));

        if (this.post.getHua_bar() == null) {
            item_bar_box.setVisibility(View.GONE);
        } else {
            item_bar_box.setVisibility(View.VISIBLE);
            item_bar.setText(this.post.getHua_bar().getName());
        }

        // Listeners are set again on every bind. The share and favorite boxes get theirs even when
        // hidden.
        item_bar_box.setOnClickListener(this);
        like_box.setOnClickListener(this);
        comment_box.setOnClickListener(this);
        share_box.setOnClickListener(this);

        favorite_count.setText(this.post.getFavorite_count());
        favorite_icon.setSelected(this.post.getIs_favorite());
        favorite_count.setSelected(this.post.getIs_favorite());
        favorite_box.setOnClickListener(this);

        // Sharing is not offered on the detail screen.
        if (mContext instanceof ExpActivity) {
            share_box.setVisibility(View.GONE);
        }

        //显示分type组件
        switch (this.post.getExtend_type()) {
            // A single image uses a fixed 100 dp cell and a 900 px thumbnail, while several images
            // use 320 px thumbnails. Passing null sizes to getOssImage builds the full-size
            // preview URL. A null or empty attachment list leaves the grid hidden.
            case "IMG":
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (this.post.getExtend_attach() != null && this.post.getExtend_attach().size() > 0) {
                    if (this.post.getExtend_attach().size() == 1) {
                        //图片单独处理
                        item_nine_images.setSingleImageSize(ScreenUtils.dp2px(mContext, 100));
                        for (AttachModel attach : this.post.getExtend_attach()) {
                            ImageInfo info = new ImageInfo();
                            info.setBigImageUrl(CommonUtils.getOssImage(attach.getFilename(), null, null));
                            info.setThumbnailUrl(CommonUtils.getOssImage(attach.getFilename(), 900, 900));
                            imageInfo.add(info);
                        }
                    } else {
                        for (AttachModel attach : this.post.getExtend_attach()) {
                            ImageInfo info = new ImageInfo();
                            info.setBigImageUrl(CommonUtils.getOssImage(attach.getFilename(), null, null));
                            info.setThumbnailUrl(CommonUtils.getOssImage(attach.getFilename(), 320, 320));
                            imageInfo.add(info);
                        }
                    }

                    // The adapter gets the application context rather than the activity.
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext.getApplicationContext(), imageInfo);

                    item_nine_images.setAdapter(adapter);
                    item_nine_images.setVisibility(View.VISIBLE);
                }
                break;
            // A forwarded post. Its preview picture is its first attached image when it is an IMG
            // post with attachments, otherwise its author's non-empty avatar; with neither, the
            // picture is hidden. The caption is "@name : message", highlighted the same way as the
            // main text.
            case "POST":
                item_post_box.setVisibility(View.VISIBLE);
                item_post_box.setOnClickListener(this);
                PostModel extend_post = this.post.getExtend_post();
                if (extend_post.getExtend_type().equals("IMG") && extend_post.getExtend_attach().size() > 0) {
                    item_post_image.setVisibility(View.VISIBLE);
                    GlideImageLoader.showUrlImage(mContext, item_post_image, CommonUtils.getOssImage(extend_post.getExtend_attach().get(0).getFilename(), 480, 480));
                } else if (!extend_post.getUser().getAvatar().equals("")) {
                    item_post_image.setVisibility(View.VISIBLE);
                    GlideImageLoader.showAvatar(mContext, item_post_image, extend_post.getUser().getAvatar());
                } else {
                    item_post_image.setVisibility(View.GONE);
                }
                String tipPostText = "@" + extend_post.getUser().getUsername() + " : " + extend_post.getMessage();
                Spannable span = CommonUtils.HighLight.contentParse(mContext, tipPostText);
                item_post_name.setText(span);
                break;
            // The other attached items show their box with a picture, a name and a line of text;
            // a tap goes to onClick. A missing item leaves its box hidden.
            case "ARTICLE":
                if (this.post.getExtend_article() == null) break;
                item_article_box.setVisibility(View.VISIBLE);
                item_article_box.setOnClickListener(this);
                GlideImageLoader.showUrlImage(mContext, item_article_image, CommonUtils.getOssImage(this.post.getExtend_article().getThumb_img(), 480, 480));
                item_article_name.setText(this.post.getExtend_article().getTitle());
                item_article_introduction.setText(this.post.getExtend_article().getBrief());
                break;
            case "HUA_BAR":
                if (this.post.getExtend_hua_bar() == null) break;
                item_huabar_box.setVisibility(View.VISIBLE);
                item_huabar_box.setOnClickListener(this);
                GlideImageLoader.showUrlImage(mContext, item_huabar_image, CommonUtils.getOssImage(this.post.getExtend_hua_bar().getThumb_img(), 480, 480));
                item_huabar_name.setText(this.post.getExtend_hua_bar().getName());
                item_huabar_introduction.setText(this.post.getExtend_hua_bar().getIntroduction());
                break;
            case "HUA_LIST":
                if (this.post.getExtend_hua_list() == null) break;
                item_hualist_box.setVisibility(View.VISIBLE);
                item_hualist_box.setOnClickListener(this);
                GlideImageLoader.showUrlImage(mContext, item_hualist_image, CommonUtils.getOssImage(this.post.getExtend_hua_list().getThumb_img(), 480, 480));
                item_hualist_name.setText(this.post.getExtend_hua_list().getName());
                item_hualist_introduction.setText(this.post.getExtend_hua_list().getIntroduction());
                break;
            case "PRODUCT":
                if (this.post.getExtend_product() == null) break;
                item_product_box.setVisibility(View.VISIBLE);
                item_product_box.setOnClickListener(this);
                GlideImageLoader.showUrlImage(mContext, item_product_image, CommonUtils.getOssImage(this.post.getExtend_product().getThumb_img(), 480, 480));
                item_product_name.setText(this.post.getExtend_product().getName());
                item_product_introduction.setText(this.post.getExtend_product().getRecommend());
                break;
            case "LINK":
                if (this.post.getExtend_link() == null) break;
                item_link_box.setVisibility(View.VISIBLE);
                item_link_box.setOnClickListener(this);
                GlideImageLoader.showUrlImage(mContext, item_link_image, this.post.getExtend_link().getLink_image());
                item_link_title.setText(this.post.getExtend_link().getLink_title());
                break;
        }

        // The author row. Avatar and name both lead to UserActivity through onClick.
        item_username.setText(this.post.getUser().getUsername());
        GlideImageLoader.showAvatar(mContext, item_avatar, this.post.getUser().getAvatar());
        if (this.post.getUser().getCity() == null || this.post.getUser().getCity().equals("")) {
            item_address.setVisibility(View.GONE);
        } else {
            item_address.setVisibility(View.VISIBLE);
            item_address_text.setText(this.post.getUser().getCity());
        }

        item_username.setOnClickListener(this);
        item_avatar.setOnClickListener(this);
        item_message.setOnClickListener(this);
        item_show_moreline.setOnClickListener(this);
        more_options.setOnClickListener(this);
    }

    /**
     * Lists three items. Index 0 clicks favorite_box, so it goes through the same login check and
     * add or delete request as a direct tap; index 1 only shows a confirmation toast; index 2 just
     * closes the dialog.
     */
    void showCommentOptionsDialog(boolean isFav) {
        final String[] chars = {isFav ? "取消收藏" : "收藏", "举报", "取消"}; //创建item
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(chars, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    favorite_box.callOnClick();
                } else if (which == 1) {
                    Toast.makeText(mContext, "举报成功,我们将尽快处理", Toast.LENGTH_SHORT).show();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Set by initData and read by every onClick case, whose callbacks also update its counts and
     * flags.
     */
    private PostModel post;
    private String TAG = "ContentItemPost";

    /**
     * Each case matches one view id that initData registered. The favorite, like and share cases
     * update state; the others navigate.
     */
    @Override
    public void onClick(View view) {
        if (!allowClick) {
            return;
        }

        Intent intent;
        switch (view.getId()) {
            // Opens the detail screen with the whole post as an extra. On the detail screen itself
            // the tap does nothing.
            case R.id.comment_box:
                if (!(mContext instanceof ExpActivity)) {
                    Log.d(TAG, "post_item_main clicked");
                    Intent iExp = new Intent(mContext, ExpActivity.class);
                    iExp.putExtra("post", post);
                    mContext.startActivity(iExp);
                }
                break;
            case R.id.item_avatar:
            case R.id.item_username:
                intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("uid", post.getUid());
                mContext.startActivity(intent);
                break;
            // Without a current user this opens LoginActivity. Otherwise it sends the delete
            // request when the post is already a favorite and the add request when it is not,
            // identifying the item as a POST by its pid.
            case R.id.favorite_box:
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Map<String, String> info = new HashMap<>();
                    info.put("item_type", "POST");
                    info.put("item_id", post.getPid());
                    MainApplication.getApi().BianhuaPostApi(post.getIs_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add", info, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = JSONObject.parseObject(response);
                                // A positive code is an error from the server. Its msg is shown
                                // and nothing in the view or the model changes.
                                if (json.getIntValue("code") > 0) {
                                    Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Adds or removes one according to the count view's selected
                                // state. For example, "12" becomes "11" when already selected and
                                // "13" when not. A count that does not parse falls into the catch
                                // and shows the busy toast.
                                String favorite_count_new = String.valueOf(Integer.valueOf(post.getFavorite_count()) + (favorite_count.isSelected() ? -1 : 1));
                                favorite_count.setText(favorite_count_new);
                                favorite_count.setSelected(!favorite_count.isSelected());
                                favorite_icon.setSelected(!favorite_icon.isSelected());

                                // The model is updated too, so a later rebind and the options
                                // dialog see the new state.
                                post.setIs_favorite(!post.getIs_favorite());
                                post.setFavorite_count(favorite_count_new);
                                Toast.makeText(mContext, "收藏+1", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(mContext, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "网络繁忙", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            // Applies the opposite state first, then flips the flag on the model, so initData
            // later restores the same state.
            case R.id.item_show_moreline:
                if (post.isShowMultiLine()) {
                    item_message.setMaxLines(5);
                    item_show_moreline.setText("全文");
                } else {
                    item_message.setMaxLines(999);
                    item_show_moreline.setText("收起");
                }
                post.setShowMultiLine(!post.isShowMultiLine());
                break;
            // Both ids open the detail screen. On ExpActivity the early return has the same effect
            // as the break.
            case R.id.item_message:
            case R.id.post_item_main:
                if (mContext instanceof ExpActivity) {
                    return;
                }

                Log.d(TAG, "post_item_main clicked");
                Intent iExp = new Intent(mContext, ExpActivity.class);
                iExp.putExtra("post", post);
                mContext.startActivity(iExp);
                break;
            // Likes only go one way. A post that is already liked returns at once, and there is no
            // request to remove a like.
            case R.id.like_box:
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    //已点赞则不重复提交
                    if (post.isLike()) {
                        return;
                    }

                    Map<String, String> info = new HashMap<>();
                    info.put("id", post.getPid());
                    MainApplication.getApi().BianhuaPostApi("?m=post&c=like", info,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, response);
                                    // A positive code means the server refused the like. Its msg
                                    // is shown, and like an error response it changes nothing.
                                    if (refused(mContext, response)) return;
                                    // For example, "7" becomes "8". The view and the model are
                                    // updated together, and LikeHelper records the pid with the
                                    // type "POST".
                                    String like_count_new = String.valueOf(Integer.valueOf(post.getLike_count()) + 1);
                                    like_count.setText(like_count_new);
                                    like_count.setSelected(true);
                                    like_icon.setSelected(true);
                                    post.setLike(true);
                                    post.setLike_count(like_count_new);
                                    Toast.makeText(mContext, "有用+1", Toast.LENGTH_SHORT).show();
                                    LikeHelper.setLike(post.getPid(), "POST");
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                }
                break;
            // Opens the share dialog for this post. On callback only the model's forward count
            // grows, for example from "0" to "1", so share_count shows the new value only after
            // the next initData.
            case R.id.share_box:
                ShareDialog.getInstance(mContext).setCallback(new CommonCallback() {
                    @Override
                    public void onCallbackResult(int code, Bundle bundle) {
                        post.setForward_count(String.valueOf(Integer.valueOf(post.getForward_count()) + 1));
                    }
                }).show("POST", post);
                break;
            // The box is visible only when the post has a hua bar, so the id read here comes from
            // that bar.
            case R.id.item_bar_box:
                intent = new Intent(mContext, HuabarActivity.class);
                intent.putExtra("id", post.getHua_bar().getId());
                mContext.startActivity(intent);
                break;
            // The article id is appended after "article/" to the fixed base address, and the
            // result is handed to routeGo.
            case R.id.item_article_box:
                CommonUtils.routeGo(mContext, "https://m.app.example/".concat("article/").concat(post.getExtend_article().getId()));
                break;
            // Unlike item_bar_box, this passes the whole hua bar model as an extra rather than
            // only its id.
            case R.id.item_huabar_box:
                intent = new Intent(mContext, HuabarActivity.class);
                intent.putExtra("huabar", post.getExtend_hua_bar());
                mContext.startActivity(intent);
                break;
            case R.id.item_hualist_box:
                intent = new Intent(mContext, HualistActivity.class);
                intent.putExtra("hualist", post.getExtend_hua_list());
                mContext.startActivity(intent);
                break;
            case R.id.item_product_box:
                CommonUtils.routeGo(mContext, "https://m.app.example/".concat("product/").concat(post.getExtend_product().getId()));
                break;
            case R.id.item_link_box:
                CommonUtils.routeGo(mContext, post.getExtend_link().getLink_url());
                break;
            // Opens the detail screen for the forwarded post, not for the post shown in this row.
            case R.id.item_post_box:
                intent = new Intent(mContext, ExpActivity.class);
                intent.putExtra("post", post.getExtend_post());
                mContext.startActivity(intent);
                break;
            // The current favorite flag decides whether the dialog's first entry adds or removes
            // the favorite.
            case R.id.more_options:
                showCommentOptionsDialog(post.getIs_favorite());
                break;
        }

    }
}
