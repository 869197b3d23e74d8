/*
 * Binds one deal to a list row and handles taps on it. initData copies the deal's title,
 * recommendation, images, counters, forum bar, author and city into views that ButterKnife bound
 * in the constructor, and registers this object as the click listener on each tappable part.
 * onClick dispatches by view id: navigation cases start activities or open a route, while favorite
 * and like send POST requests. On a success response those two update both the views and the held
 * DealModel, so the two stay in step. The more-options dialog re-enters onClick through the
 * favorite box, so the allowClick and login checks cover it too.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.DealModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A deal must be given through initData before any click arrives, since onClick dereferences deal
 * directly.
 */
public class ContentItemDeal extends ContentItem implements View.OnClickListener {
    /**
     * Bound fields stay package-private because ContentItemDeal_ViewBinding assigns them directly,
     * and ButterKnife cannot set private fields.
     */
    @BindView(R.id.item_avatar)
    ImageView item_avatar;
    @BindView(R.id.item_username)
    TextView item_username;
    @BindView(R.id.item_time)
    TextView item_time;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.item_recommend)
    TextView item_recommend;
    @BindView(R.id.more_options)
    View more_options;
    @BindView(R.id.item_address)
    View item_address;
    @BindView(R.id.item_address_text)
    TextView item_address_text;
    @BindView(R.id.item_bar_box)
    View item_bar_box;
    @BindView(R.id.item_bar)
    TextView item_bar;

    @BindView(R.id.share_box)
    View share_box;
    @BindView(R.id.share_icon)
    ImageView share_icon;
    @BindView(R.id.share_count)
    TextView share_count;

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

    @BindView(R.id.favorite_box)
    View favorite_box;
    @BindView(R.id.favorite_icon)
    ImageView favorite_icon;
    @BindView(R.id.favorite_count)
    TextView favorite_count;

    /**
     * Shown only when the deal has at least one image; hidden otherwise.
     */
    @BindView(R.id.item_nine_images)
    NineGridView item_nine_images;
    /**
     * Taken from the item view and used for starting activities, showing toasts and building the
     * options dialog.
     */
    private Context mContext;
    /**
     * When false, onClick returns at once for every view, including the favorite action started
     * from the options dialog.
     */
    private boolean allowClick = true;

    /**
     * The root view is stored and ButterKnife.bind runs here, before initData, because initData
     * writes to every bound field.
     */
    public ContentItemDeal(View itemView) {
        super(itemView);
        this.view = itemView;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * Set by initData and changed by the favorite, like and share callbacks, so rebinding the same
     * object shows the updated flags and counts.
     */
    private DealModel deal;

    /**
     * Takes effect on the next tap and can be called before or after initData.
     */
    public void setAllowClick(boolean allowClick) {
        this.allowClick = allowClick;
    }

    /**
     * deal.getUser() and deal.getShare_count() must be non-null because both are dereferenced.
     * setOnClickListener replaces any earlier listener, so binding a reused row again does not
     * stack handlers.
     */
    public void initData(DealModel deal) {
        UserModel user;
        this.deal = deal;
        user = deal.getUser();
        item_title.setText(deal.getTitle());
        item_recommend.setText(deal.getRecommend());
        // A null or empty image list hides the grid. Otherwise every attachment becomes an
        // ImageInfo with a full-size URL, requested with null width and height, and a thumbnail
        // URL.
        if (deal.getImages() != null && deal.getImages().size() != 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // A single image gets a 200 grid size and a 900x900 thumbnail, while two or more get
            // 320x320 thumbnails. For example, three attachments give three ImageInfo entries,
            // each with a 320x320 thumbnail.
            if (deal.getImages().size() == 1) {

                item_nine_images.setSingleImageSize(200);
                for (AttachModel p : deal.getImages()) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(CommonUtils.getOssImage(p.getFilename(), null, null));
                    info.setThumbnailUrl(CommonUtils.getOssImage(p.getFilename(), 900, 900));
                    imageInfo.add(info);
                }
            } else {
                for (AttachModel p : deal.getImages()) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(CommonUtils.getOssImage(p.getFilename(), null, null));
                    info.setThumbnailUrl(CommonUtils.getOssImage(p.getFilename(), 320, 320));
                    imageInfo.add(info);
                }
            }
            item_nine_images.setAdapter(new NineGridViewClickAdapter(mContext.getApplicationContext(), imageInfo));
            item_nine_images.setVisibility(View.VISIBLE);
        } else {
            item_nine_images.setVisibility(View.GONE);
        }
        like_count.setText(deal.getLike_count());
        comment_count.setText(deal.getComment_count());
        // A share count of exactly "0" shows a fixed label instead of the number; any other
        // string, such as "3", is shown as is.
        share_count.setText(deal.getShare_count().equals("0") ? "转发" : deal.getShare_count());
        // The selected state must match deal.is_like(), since the like handler decides from the
        // model and then marks these views selected.
        like_count.setSelected(deal.is_like());
        like_icon.setSelected(deal.is_like());
        item_time.setText(CommonUtils.getFormatData(deal.getCreate_time()));
        // With no bar the box is hidden. onClick's item_bar_box case reads getHua_bar().getId(),
        // which a touch can reach only while the box is visible.
        if (deal.getHua_bar() == null) {
            item_bar_box.setVisibility(View.GONE);
        } else {
            item_bar_box.setVisibility(View.VISIBLE);
            item_bar.setText(deal.getHua_bar().getName());
        }
        item_bar_box.setOnClickListener(this);
        like_box.setOnClickListener(this);
        comment_box.setOnClickListener(this);
        share_box.setOnClickListener(this);
        favorite_count.setText(deal.getFavorite_count());
        // Both favorite views take the same flag. The favorite response handler later uses
        // favorite_count.isSelected() to choose the sign of the count change, so these must agree
        // with deal.is_favorite().
        favorite_icon.setSelected(deal.is_favorite());
        favorite_count.setSelected(deal.is_favorite());
        favorite_box.setOnClickListener(this);
        CommonUtils.setUsername(mContext, item_username, user);
        GlideImageLoader.showAvatar(mContext, item_avatar, deal.getUser().getAvatar());
        // A null or empty city hides the whole address view, not just its text.
        if (deal.getUser().getCity() == null || deal.getUser().getCity().equals("")) {
            item_address.setVisibility(View.GONE);
        } else {
            item_address.setVisibility(View.VISIBLE);
            item_address_text.setText(deal.getUser().getCity());
        }
        item_username.setOnClickListener(this);
        item_avatar.setOnClickListener(this);
        item_title.setOnClickListener(this);
        item_recommend.setOnClickListener(this);
        more_options.setOnClickListener(this);

    }

    /**
     * The row's root view, assigned in the constructor.
     */
    private View view;

    public View getView() {
        return view;
    }

    /**
     * Used only to log the raw like response.
     */
    private String TAG = "ContentItemDeal";

    @Override
    public void onClick(View v) {
        if (!allowClick) return;
        switch (v.getId()) {
            // Title and recommendation both open a route built from the deal id.
            case R.id.item_recommend:
            case R.id.item_title:
                CommonUtils.routeGo(mContext, "https://m.app-site.example/".concat("deal/").concat(deal.getId()));
                break;
            // Opens the bar's activity, passing its id under the "id" extra.
            case R.id.item_bar_box:
                Intent intent3 = new Intent(mContext, HuabarActivity.class);
                intent3.putExtra("id", deal.getHua_bar().getId());
                mContext.startActivity(intent3);
                break;
            case R.id.favorite_box:
                // When MainApplication.getCurrentUser() is null, the user is sent to LoginActivity and
                // no request is made.
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                } else {
                    // The endpoint comes from deal.is_favorite(): a favorited deal calls the
                    // delete action, any other the add action. Both send item_type DEAL and the
                    // deal id.
                    Map<String, String> params = new HashMap<>();
                    params.put("item_type", "DEAL");
                    params.put("item_id", deal.getId());
                    MainApplication.getApi().BianhuaPostApi(deal.is_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add",
                            params, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        JSONObject json = JSONObject.parseObject(s);
                                        // A code above 0 shows the server's msg and leaves views
                                        // and model unchanged.
                                        if (json.getIntValue("code") > 0) {
                                            Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            // The new count is the model's count plus or minus
                                            // one, signed by the current selected state. With "5"
                                            // and not selected it becomes "6" and the views turn
                                            // selected; with "5" and selected it becomes "4".
                                            // Views and model then flip together, so the next tap
                                            // picks the opposite endpoint.
                                            String new_number = String.valueOf(Integer.valueOf(deal.getFavorite_count())
                                                    + (favorite_count.isSelected() ? -1 : 1));
                                            favorite_count.setText(new_number);
                                            favorite_count.setSelected(!favorite_count.isSelected());
                                            favorite_icon.setSelected(!favorite_icon.isSelected());
                                            deal.setIs_favorite(!deal.is_favorite());
                                            deal.setFavorite_count(new_number);
                                        }
                                    } catch (Exception e) {
                                        // Any parse failure lands here with a generic toast and no
                                        // state change, including a non-numeric count in
                                        // Integer.valueOf, which throws before setText runs.
                                        Toast.makeText(mContext, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A network failure shows the same generic toast as a parse
                                    // failure.
                                    Toast.makeText(mContext, "网络繁忙", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
            case R.id.like_box:
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                } else {
                    // Liking is one-way: an already liked deal sends no request, and this class
                    // has no unlike path.
                    if (deal.is_like()) return;
                    Map<String, String> params = new HashMap<>();
                    params.put("id", deal.getId());
                    MainApplication.getApi().BianhuaPostApi("?m=deal&c=like", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // A code above 0 means the server refused. Its msg is shown and no
                            // state changes. Any other delivered response counts as success.
                            Log.d(TAG, s);
                            if (refused(mContext, s)) return;
                            // Example: a like count of "12" becomes "13". The text, the selected
                            // states and the model are all updated, and LikeHelper records the id.
                            String new_number = String.valueOf(Integer.valueOf(deal.getLike_count()) + 1);
                            like_count.setText(new_number);
                            like_count.setSelected(true);
                            like_icon.setSelected(true);
                            deal.setIs_like(true);
                            deal.setLike_count(new_number);
                            Toast.makeText(mContext, "有用+1", Toast.LENGTH_SHORT).show();
                            LikeHelper.setLike(deal.getId(), "ARTICLE");
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });
                }
                break;
            case R.id.share_box:
                // The dialog is obtained through getInstance and given a new callback on each tap
                // before it is shown. The callback raises only the model's share count by one,
                // whatever errorCode it gets. The share_count text changes only when initData runs
                // again.
                ShareDialog.getInstance(mContext).setCallback(new CommonCallback() {
                    @Override
                    public void onCallbackResult(int errorCode, Bundle bundle) {
                        deal.setShare_count(
                                String.valueOf(Integer.valueOf(deal.getShare_count()) + 1)
                        );
                    }
                }).show("DEAL", deal);
                break;
            case R.id.item_avatar:
            case R.id.item_username:
                // Avatar and username both open the author's profile, passing the deal's uid under
                // "uid".
                Intent intent2 = new Intent(mContext, UserActivity.class);
                intent2.putExtra("uid", deal.getUid());
                mContext.startActivity(intent2);
                break;
            case R.id.more_options:
                // Passes the current favorite flag so the first option's label matches the deal's
                // state.
                showCommentOptionsDialog(deal.is_favorite());
                break;
        }
    }

    /**
     * Labels are built from is_fav when the dialog opens. Choosing index 0 toggles the favorite,
     * index 1 shows only a confirmation toast, and index 2 just dismisses.
     */
    void showCommentOptionsDialog(final boolean is_fav) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setItems(new String[]{is_fav ? "取消收藏" : "收藏", "举报", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // callOnClick runs this class's onClick for favorite_box, reusing its
                    // allowClick and login checks and the same request.
                    favorite_box.callOnClick();
                } else if (which == 1) {
                    Toast.makeText(mContext, "举报成功,我们将尽快处理", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog.create().show();
    }
}
