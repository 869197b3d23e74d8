/*
 * Fills one experience post into a row shown in lists or on the detail screen. initData reads a
 * PostModel and shows, hides and fills the bound views according to flags given to the constructor
 * or set through the chained setters. Those flags must be set before initData for that binding to
 * use them. The ButterKnife onClick handler then sends taps to a list-picking callback, to other
 * screens, or, in detail mode, to follow, like and reward requests that update the post model and
 * the views from the server reply. Binding and every click handler share the post field, so clicks
 * act on the post most recently bound.
 */
package com.tortetra.main.layout;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ReWardDialog;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentItemExp extends ContentItem {
    /**
     * Set only by initData with a non-null model; the click handlers read it without a null check,
     * so they assume initData has already run.
     */
    private PostModel post;
    @BindView(R.id.item_avatar) AvatarView item_avatar;
    @BindView(R.id.item_username) TextView item_username;
    @BindView(R.id.item_message) TextView item_message;
    @BindView(R.id.item_show_moreline) TextView item_show_moreline;
    @BindView(R.id.like_count) TextView like_count;
    @BindView(R.id.comment_count) TextView comment_count;
    @BindView(R.id.reward_count) TextView reward_count;
    @BindView(R.id.item_nine_images) NineGridView item_nine_images;
    @BindView(R.id.exp_item_main) View exp_item_main;
    @BindView(R.id.user_info_box) View user_info_box;
    @BindView(R.id.banners_box) View banners_box;
    @BindView(R.id.item_banners) Banner item_banners;
    @BindView(R.id.item_product_box) View item_product_box;
    @BindView(R.id.item_product_image) ImageView item_product_image;
    @BindView(R.id.item_product_is_recommend) View item_product_is_recommend;
    @BindView(R.id.item_product_name) TextView item_product_name;
    @BindView(R.id.bought_info) TextView bought_info;
    @BindView(R.id.recommend_yesno) View recommend_yesno;
    @BindView(R.id.open_hua_list_name) TextView open_hua_list_name;
    @BindView(R.id.bottom_options_box) View bottom_options_box;
    @BindView(R.id.reward_users) View reward_users;
    @BindView(R.id.item_user_0) View item_user_0;
    @BindView(R.id.item_user_0_avatar) AvatarView item_user_0_avatar;
    @BindView(R.id.item_user_1) View item_user_1;
    @BindView(R.id.item_user_1_avatar) AvatarView item_user_1_avatar;
    @BindView(R.id.item_user_2) View item_user_2;
    @BindView(R.id.item_user_2_avatar) AvatarView item_user_2_avatar;
    @BindView(R.id.reward_users_count) TextView reward_users_count;
    @BindView(R.id.action_star) TextView action_star;
    @BindView(R.id.ic_action_more) View ic_action_more;
    @BindView(R.id.huaji_header) View huaji_header;
    @BindView(R.id.huaji_header_time) TextView huaji_header_time;
    @BindView(R.id.detail_comment_header) View detail_comment_header;
    @BindView(R.id.comment_title) TextView comment_title;
    @BindView(R.id.item_static_stats) View item_static_stats;
    /**
     * Banner URLs, replaced by a new list on each initData that has attachments, so a list already
     * handed to the banner is never appended to again.
     */
    ArrayList<String> images = new ArrayList<>();
    private boolean showProduct = true; // 是否展示商品信息
    private boolean showSmallLabel = false; // 是否展示极简标签
    /**
     * Chooses between detail behaviour (copy popup, follow, like and reward requests, full text)
     * and list behaviour (collapsible text, opening ExpActivity on tap).
     */
    private boolean isDetail = false; //是否详情页
    private boolean showEdit = false;  //是否编辑
    private boolean inProduct = false; // 是否在商品详情页
    private boolean isInExpForJoinHualist = false; // 是否在经验页并选择将经验加入话单
    private boolean isInHualist = false;  // 是否在话单详情页显示
    private boolean isHualistFrame = false; // 是否为话单内嵌

    private String TAG = "ContentItemExp";
    /**
     * Same object as this; the setters return it so calls can be chained.
     */
    private ContentItemExp _this = this;
    /**
     * Copy popup, built lazily by getTextCopyWindow and set back to null on dismiss, so the next
     * long press builds a new one.
     */
    private PopupWindow popupWindow;
    /**
     * Read on every statistics call in onClick without a null check, so it must be non-null for
     * the navigation and avatar/product taps.
     */
    HuaTJ.HuaTJSetting tjSetting;
    /**
     * May be null: the avatar and product taps then build a default HuaTJinfo, but the row-level
     * tap passes it through as given.
     */
    HuaTJinfo tJinfo;
    /**
     * When null, tapping the more button does nothing.
     */
    View.OnClickListener action_more_click_listener = null;
    private Context mContext;
    /**
     * Only used in join-list mode: a row tap sends result code 0 with the post stored under
     * "post".
     */
    public CommonCallback callback;

    /**
     * mContext comes from the item view, and initData casts it to Activity, so the view must have
     * been inflated with an Activity context. isHualistFrame stays false with this overload.
     */
    public ContentItemExp(View itemView, boolean showProduct, boolean showSmallLabel, boolean isDetail, boolean showEdit, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(itemView);
        ButterKnife.bind(_this, this.itemView);
        mContext = itemView.getContext();
        _this.showProduct = showProduct;
        _this.showSmallLabel = showSmallLabel;
        _this.isDetail = isDetail;
        _this.showEdit = showEdit;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }
    /**
     * Same as the other view constructor, and it also sets isHualistFrame, which only adds a top
     * margin when the row is bound in list mode.
     */
    public ContentItemExp(View itemView, boolean showProduct, boolean showSmallLabel, boolean isDetail, boolean showEdit, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting, boolean isHualistFrame) {
        super(itemView);
        ButterKnife.bind(_this, this.itemView);
        mContext = itemView.getContext();
        _this.showProduct = showProduct;
        _this.showSmallLabel = showSmallLabel;
        _this.isDetail = isDetail;
        _this.showEdit = showEdit;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
        this.isHualistFrame = isHualistFrame;
    }
    public boolean isHualistFrame() {
        return isHualistFrame;
    }

    /**
     * Takes effect at the next initData and only on the list-mode path, where the margin is
     * applied.
     */
    public ContentItemExp setHualistFrame(boolean hualistFrame) {
        isHualistFrame = hualistFrame;
        return _this;
    }

    /**
     * Inflates content_item_exp against root for layout params but does not attach it (false),
     * leaving attachment to the caller or the RecyclerView.
     */
    public ContentItemExp(Context mContext, ViewGroup root, boolean showProduct, boolean showSmallLabel, boolean isDetail, boolean showEdit, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this(LayoutInflater.from(mContext).inflate(R.layout.content_item_exp, root, false),
                showProduct, showSmallLabel, isDetail, showEdit, tJinfo, tjSetting);
    }


    public void setAction_more_click_listener(View.OnClickListener action_more_click_listener) {
        this.action_more_click_listener = action_more_click_listener;
    }

    /**
     * Read only when showProduct is false: the recommendation marker then moves from the product
     * box to recommend_yesno.
     */
    public ContentItemExp setInProduct(boolean inProduct) {
        _this.inProduct = inProduct;
        return _this;
    }
    /**
     * In this mode initData hides the user info, the product and the bottom bar. onClick then
     * passes row taps to callback instead of opening screens.
     */
    public ContentItemExp setInExpForJoinHualist(boolean isInExpForJoinHualist) {
        this.isInExpForJoinHualist = isInExpForJoinHualist;
        return _this;
    }
    /**
     * In a list's own detail page, hides the link to the post's first list.
     */
    public ContentItemExp setInHualist(boolean inHualist) {
        isInHualist = inHualist;
        return _this;
    }
    public ContentItemExp setCallback(CommonCallback callback) {
        this.callback = callback;
        return _this;
    }

    /**
     * Returns at once if the Activity is destroyed, because Glide.with on a destroyed Activity
     * throws. A null model leaves the views as the previous binding left them.
     */
    public void initData(PostModel postModel) {
        if (mContext == null || ((Activity)mContext).isDestroyed()) return;
        if (postModel != null) {
            this.post = postModel;
            final UserModel user = post.getUser();
            // 初始化各个区域
            item_nine_images.setVisibility(View.GONE);
            banners_box.setVisibility(View.GONE);
            detail_comment_header.setVisibility(View.GONE);
            action_star.setVisibility(View.GONE);
            if (showEdit || isInExpForJoinHualist) {
                user_info_box.setVisibility(View.GONE);
            } else {
                user_info_box.setVisibility(View.VISIBLE);
                // Clearing cancels any pending Glide load, so a recycled row does not show the
                // previous user's avatar while the new one loads.
                Glide.with(mContext).clear(item_avatar);
                item_avatar.setVip(user.getVip());
                CommonUtils.setUsername(mContext, item_username, user);
            }
            if (showEdit) {
                huaji_header.setVisibility(View.VISIBLE);
                huaji_header_time.setText(CommonUtils.getDateByTimestamp(this.post.getPost_time(), "yyyy年MM月dd日"));
            }
            // 解析标签
            final Spannable smallSpannableDetail = CommonUtils.HighLight.contentParse(mContext, this.post.getMessage().replace("\n", " ").replace("\r", ""), item_message);
            final Spannable spannableDetail = CommonUtils.HighLight.contentParse(mContext, this.post.getMessage().replace("\n", "\n\r"), item_message);
            item_message.setText(spannableDetail);
            // Needed for the highlighted spans from contentParse to react to taps.
            item_message.setMovementMethod(LinkMovementMethod.getInstance());

            // 初始化
            if (isDetail) {
                // 详情页经验
                if (MainApplication.getUid().equals("") || MainApplication.getCurrentUser().getMedal().size() == 0) reward_count.setVisibility(View.GONE);
                // Returning true consumes the long press, so the message's click does not also
                // fire; the popup copies the raw message, not the highlighted text.
                item_message.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        getTextCopyWindow(post.getMessage()).showAsDropDown(view);
                        return true;
                    }
                });
                GlideImageLoader.showAvatar(mContext, item_avatar, user.getAvatar(), ScreenUtils.dp2px(mContext, 32));
                comment_count.setVisibility(View.GONE);
            } else {
                // 列表页经验
                item_nine_images.setMaxSize(1);
                GlideImageLoader.showAvatar(mContext, item_avatar, user.getAvatar(), ScreenUtils.dp2px(mContext, 32));
                // Each counter gets its icon on the left; setCompoundDrawables uses the drawable's
                // own bounds, hence the setBounds call before each one.
                Drawable drawable = mContext.getResources().getDrawable( R.drawable.ic_like);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                like_count.setCompoundDrawables( drawable, null, null, null);
                drawable = mContext.getResources().getDrawable( R.mipmap.ic_comment);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                comment_count.setCompoundDrawables( drawable, null, null, null);
                drawable = mContext.getResources().getDrawable( R.mipmap.ic_reward);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                reward_count.setCompoundDrawables( drawable, null, null, null);

                // getLineCount is only valid after layout, so the more/less decision runs in a
                // layout callback. It runs once on the next layout pass, then removes itself, and
                // reads the state from the post, so the choice survives rebinding.
                item_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed before changing the text and max lines, because those changes
                        // cause another layout pass that would otherwise call this again.
                        item_message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        item_message.setText(post.isShowMultiLine() ? spannableDetail : smallSpannableDetail);
                        // Counted on the text chosen just above; for example, a post that lays out
                        // to 6 lines shows the toggle labelled "全文" and is clamped to 4 lines
                        // until expanded.
                        boolean hasmore = item_message.getLineCount() > 4;
                        item_show_moreline.setVisibility(hasmore ? View.VISIBLE : View.GONE);
                        item_show_moreline.setText(post.isShowMultiLine() ? "收起" : "全文");
                        // 999 acts as no practical line limit for the expanded state.
                        item_message.setMaxLines(post.isShowMultiLine() ? 999 : 4);
                    }
                });
                // Replaces the params with RecyclerView params copied from the current ones and
                // adds a top margin of 18 raw pixels (not dp).
                if (isHualistFrame) {
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(exp_item_main.getLayoutParams());
                    layoutParams.setMargins(0, 18, 0, 0);
                    exp_item_main.setLayoutParams(layoutParams);
                }
                // The flag lives on the post, so the expanded state survives when the row is
                // recycled and bound again. Label, max lines and text are updated in the same way
                // as in the layout callback.
                item_show_moreline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        post.setShowMultiLine(!post.isShowMultiLine());
                        item_show_moreline.setText(post.isShowMultiLine() ? "收起" : "全文");
                        item_message.setMaxLines(post.isShowMultiLine() ? 999 : 4);
                        item_message.setText(post.isShowMultiLine() ? spannableDetail : smallSpannableDetail);
                    }
                });
                // In join-list mode the tap is passed on to the row view, so the selection
                // callback fires; otherwise ExpActivity opens with the post id under "id".
                item_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isInExpForJoinHualist) {
                            exp_item_main.callOnClick();
                        } else {
                            Intent intent = new Intent(mContext, ExpActivity.class);
                            intent.putExtra("id", post.getPid());
                            mContext.startActivity(intent);
                        }
                    }
                });
                // DOWN and UP go on to the TextView's own handling (taps and link spans), while
                // every other action, such as MOVE or CANCEL, is reported as consumed.
                item_message.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return !(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN);
                    }
                });
            }
            // 初始化加载图片
            if (post.getExtend_attach() != null && post.getExtend_attach().size() > 0) {
                boolean single = isDetail;
                // A new list each time, so a banner that still holds the old list is not changed
                // under it.
                images = new ArrayList<>();
                ArrayList<ImageInfo> infos = new ArrayList<>();
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                int screenHeight = ScreenUtils.getScreenHeight(mContext);
                for (AttachModel ca : post.getExtend_attach()) {
                    // Banner images are requested square at the screen width, with corners rounded
                    // by 3dp converted to pixels.
                    images.add(CommonUtils.getOssImage(ca.getFilename(), String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", screenWidth, screenWidth, ScreenUtils.dp2px(mContext, 3))));

                    ImageInfo imageInfo = new ImageInfo();
                    // The preview gets the full image with no size and a 320x320 thumbnail, plus
                    // the stored path.
                    imageInfo.setBigImageUrl(CommonUtils.getOssImage(ca.getFilename(), null, null));
                    imageInfo.setThumbnailUrl(CommonUtils.getOssImage(ca.getFilename(), 320, 320));
                    imageInfo.setOssPath(ca.getFilename());
                    imageInfo.imageViewWidth = screenWidth;
                    imageInfo.imageViewHeight = screenWidth;
                    // The preview animation starts from the banner's window position with the
                    // screen height taken off. For example, y=400 on a 1920px screen gives
                    // imageViewY = -1520.
                    int[] location = new int[2];
                    item_banners.getLocationInWindow(location);
                    imageInfo.imageViewX = location[0];
                    imageInfo.imageViewY = location[1] - screenHeight;
                    infos.add(imageInfo);
                }
                // Final copy so the anonymous banner listener can capture the list.
                final ArrayList<ImageInfo> finalInfos = infos;
                // In list mode a banner tap counts as a row tap; in detail mode it opens the
                // preview at the tapped index with no transition animation.
                item_banners.setImageLoader(new GlideImageLoader(R.mipmap.placeholder_xs)).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (!isDetail) {
                            exp_item_main.callOnClick();
                        } else {
                            // 详情页打开大图预览
                            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", finalInfos);
                            bundle.putInt("CURRENT_ITEM", position);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(0, 0);
                        }
                    }
                }).setImages(images).start();
                // Shown only when there are attachments, because it was reset to GONE above.
                banners_box.setVisibility(View.VISIBLE);
            }
            // 初始化商品信息
            final ProductModel productModel = post.getExtend_product();
            // 商品信息
            if (productModel != null && !isInExpForJoinHualist) {
                if (showProduct) {
                    item_product_box.setVisibility(View.VISIBLE);
                    // The marker shows only when a rating exists and the post belongs to no list.
                    // "1" shows it selected, "-1" shows it unselected, and any other value hides
                    // it. getOpen_lists() must be non-null.
                    if (productModel.getFell_rate() != null && post.getOpen_lists().size() <= 0) {
                        switch (productModel.getFell_rate()) {
                            case "1":
                                item_product_is_recommend.setVisibility(View.VISIBLE);
                                item_product_is_recommend.setSelected(true);
                                break;
                            case "-1":
                                item_product_is_recommend.setVisibility(View.VISIBLE);
                                item_product_is_recommend.setSelected(false);
                                break;
                            default:
                                item_product_is_recommend.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        item_product_is_recommend.setVisibility(View.GONE);
                    }
                    if (productModel.getThumb_img() != null && !productModel.getThumb_img().equals("")) {
                        item_product_image.setVisibility(View.VISIBLE);
                        // A placeholder is set first; the real load is posted to the view's queue
                        // so it runs after the current binding pass.
                        item_product_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.placeholder_lg));
                        item_product_image.post(new Runnable() {
                            @Override
                            public void run() {
                                // Requests the thumbnail padded on a white background to a 72dp
                                // square, converted to pixels.
                                GlideImageLoader.showUrlImage(mContext, item_product_image, CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mContext, 72) + ",h_" + ScreenUtils.dp2px(mContext, 72)));
                            }
                        });

                    } else {
                        item_product_image.setVisibility(View.GONE);
                    }
                    item_product_name.setText(productModel.getName());
                    // Builds text such as "X （Y）" from the bought info and price, with full-width
                    // parentheses.
                    bought_info.setText(productModel.getBought_info() + " （" + productModel.getBought_price() + "）");
                } else {
                    item_product_box.setVisibility(View.GONE);
                    if (inProduct && productModel.getFell_rate() != null && post.getOpen_lists().size() == 0) {
                        switch (productModel.getFell_rate()) {
                            case "1":
                                recommend_yesno.setVisibility(View.VISIBLE);
                                recommend_yesno.setSelected(true);
                                break;
                            case "-1":
                                recommend_yesno.setVisibility(View.VISIBLE);
                                recommend_yesno.setSelected(false);
                                break;
                            default:
                                recommend_yesno.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        recommend_yesno.setVisibility(View.GONE);
                    }
                }
            } else {
                item_product_box.setVisibility(View.GONE);
            }
            // 话单名称入口
            if (isInHualist) {
                open_hua_list_name.setVisibility(View.GONE);
            } else if (post.getOpen_lists().size() > 0) {
                open_hua_list_name.setText(post.getOpen_lists().get(0).getName());
                open_hua_list_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HualistActivity.class);
                        intent.putExtra("id", post.getOpen_lists().get(0).getId());
                        mContext.startActivity(intent);
                    }
                });
                open_hua_list_name.setVisibility(View.VISIBLE);
            } else {
                open_hua_list_name.setVisibility(View.GONE);
            }

            // 底部栏
            if (isInExpForJoinHualist) {
                bottom_options_box.setVisibility(View.GONE);
            } else {
                // Counts are stored as strings on the model and shown as they are.
                like_count.setText(post.getLike_count());
                like_count.setSelected(post.isLike());
                comment_count.setText(post.getReply_count());
                // A zero reward count shows the thanks label in detail mode and hides the counter
                // in lists. A non-zero count shows it again in lists, since a recycled row may
                // have hidden it. In detail mode it stays hidden when the check above hid it for
                // users without medals.
                if (post.getReward_count().equals("0")) {
                    if(isDetail) {
                        reward_count.setText("感谢");
                    } else {
                        reward_count.setVisibility(View.GONE);
                    }
                } else {
                    if (!isDetail) reward_count.setVisibility(View.VISIBLE);
                    reward_count.setText(post.getReward_count());
                }
                if (!showEdit && isDetail) {
                    // The cast requires item_static_stats to sit in a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_static_stats.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.paper_margin));
                    item_static_stats.setLayoutParams(layoutParams);
                    detail_comment_header.setVisibility(View.VISIBLE);
                    // For example, a reply count of "12" gives the title "评论(12)".
                    comment_title.setText(String.format("评论(%s)", post.getReply_count()));
                    // The follow button is shown to guests and to anyone other than the author.
                    // Its selected state means "not followed yet".
                    if (MainApplication.getCurrentUser() == null || !MainApplication.getCurrentUser().getUid().equals(user.getUid())) {
                        action_star.setVisibility(View.VISIBLE);
                        action_star.setText(user.is_follow() ? "已关注" : "关注");
                        action_star.setSelected(!user.is_follow());
                    }
                    // Up to three reward-user avatars. With 2 users, slots 0 and 1 are shown and
                    // slot 2 is hidden; a user list longer than 3 is cut to the first three. The
                    // label uses getReward_count(), not the reward object's count.
                    if (!post.getReward().getCount().equals("0")) {
                        reward_users.setVisibility(View.VISIBLE);
                        View[] views = {item_user_0, item_user_1, item_user_2};
                        ImageView[] imageViews = {item_user_0_avatar, item_user_1_avatar, item_user_2_avatar};
                        for (int i=0;i<3;i++) {
                            if (i < post.getReward().getUsers().size()) {
                                views[i].setVisibility(View.VISIBLE);
                                GlideImageLoader.showAvatar(mContext, imageViews[i], post.getReward().getUsers().get(i).getAvatar(), ScreenUtils.dp2px(mContext, 18));
                            } else {
                                views[i].setVisibility(View.GONE);
                            }
                        }
                        reward_users_count.setText(String.format("%s人感谢", post.getReward_count()));
                    }
                }
            }
        }
    }
    /**
     * Cancels Glide loads for each image view of the nine-grid, so finished loads do not land on
     * views that are detached.
     */
    public void onViewDetachedFromWindow() {
        List<ImageView> imageViews = item_nine_images.getImageViews();
        for (int i=0;i<imageViews.size();i++) {
            Glide.with(mContext).clear(imageViews.get(i));
        }
    }
    // 全角转半角
    private String formatMessage(String message) {
        char  c[] = message.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if(c[i]>65280&& c[i]<65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    private void initPopuptWindow(View popup) {
        // The final true makes the popup focusable, so it takes focus and a tap outside it
        // dismisses it.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //点击其弹出框，弹出框消失
        popup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup's own area dismisses it; returning false leaves the event
                // unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field makes getTextCopyWindow build a new popup next time.
                popupWindow = null;
            }
        });
    }

    /**
     * Reuses an existing popup when there is one, and that popup keeps copying the text it was
     * built with, so str is used only when a new popup is built.
     */
    private PopupWindow getTextCopyWindow(final String str) {
        if (popupWindow == null) {
            final View popup = LayoutInflater.from(mContext).inflate(R.layout.menu_chat_copy, null);
            popup.findViewById(R.id.action_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the given text as plain text with the label "postcopy", then
                    // dismisses the popup, which is non-null while it is showing.
                    ClipData clipData = ClipData.newPlainText("postcopy", str);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
            initPopuptWindow(popup);
        }
        return popupWindow;
    }
    @OnClick({ R.id.exp_item_main,R.id.item_avatar, R.id.item_username, R.id.like_count, R.id.comment_count, R.id.reward_count, R.id.item_product_box, R.id.ic_action_more, R.id.action_star})
    public void onClick(View view) {
        // Only the row view is handled here; it returns so the detail pass is skipped. Other ids
        // fall through to the detail pass below.
        if (isInExpForJoinHualist) {
            switch (view.getId()) {
                case R.id.exp_item_main:
                    if (callback != null) {
                        Bundle b = new Bundle();
                        b.putSerializable("post", post);
                        callback.onCallbackResult(0, b);
                    }
                    return;
            }
        } else {
            switch (view.getId()) {
                case R.id.ic_action_more:
                    if (action_more_click_listener != null) {
                        action_more_click_listener.onClick(view);
                    }
                    break;
                case R.id.comment_count:
                case R.id.exp_item_main:
                case R.id.like_count:
                case R.id.reward_count:
                    if (!isDetail) {
                        // Navigation from a list records a click statistic with tJinfo as given;
                        // in detail mode these ids do nothing in this pass.
                        HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());
                        Intent intent = new Intent(mContext, ExpActivity.class);
                        intent.putExtra("id", post.getPid());
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.item_avatar:
                case R.id.item_username:
                    // A null tJinfo is replaced with a default detail-page info, with "uid." and
                    // the author id as the target.
                    HuaTJ.add(tJinfo == null ? new HuaTJinfo("POST_DETAIL", "") : tJinfo, "click", "uid." + post.getUid(), tjSetting.getPageStayTime());
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("uid", post.getUid());
                    mContext.startActivity(intent);
                    break;
                case R.id.item_product_box:
                    // Same as the avatar branch, but with the product action label and "id." plus
                    // the product id. It assumes the post has a product, which is true because the
                    // box is shown only then.
                    HuaTJ.add(tJinfo == null ? new HuaTJinfo("POST_DETAIL", "PRODUCT") : tJinfo.setAction("PRODUCT"), "click", "id." + post.getExtend_product().getId(), tjSetting.getPageStayTime());
                    Intent intent2 = new Intent(mContext, ProductActivity.class);
                    intent2.putExtra("id", post.getExtend_product().getId());
                    mContext.startActivity(intent2);
                    break;
                case R.id.action_star:
                    // Guests are sent to login; no request is made.
                    if(MainApplication.getCurrentUser() == null) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("po_uid", post.getUser().getUid());
                    // The action comes from the current follow state: "del" when already
                    // following, "add" otherwise.
                    params.put("action", post.getUser().is_follow() ? "del":"add");
                    MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", params,  new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                // A positive code means the server refused; its message is shown
                                // and no local state changes.
                                if (jsonObject.getIntValue("code") > 0) {
                                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The toast text is chosen before the flag flips, so it
                                    // describes the action just done. The button and the current
                                    // user's following count (+1 or -1) then follow the new state.
                                    Toast.makeText(mContext, post.getUser().is_follow() ? "取消关注成功" : "关注成功" , Toast.LENGTH_SHORT).show();
                                    post.getUser().setIs_follow(!post.getUser().is_follow());
                                    action_star.setSelected(!post.getUser().is_follow());
                                    action_star.setText(post.getUser().is_follow() ? "已关注" : "关注");
                                    MainApplication.getCurrentUser().UpdateStarsNumber(post.getUser().is_follow() ? 1 : -1);

                                }
                            } catch (Exception e) {
                                // A reply that cannot be parsed is only printed; the UI stays
                                // unchanged.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
        if (isDetail) {
            switch (view.getId()) {
                case R.id.comment_count:
                    if(MainApplication.getCurrentUser() == null) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                        return;
                    }
                    ((ExpActivity)mContext).changeReplyComment(null);
                    break;
                case R.id.like_count:
                    if(MainApplication.getCurrentUser() == null) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                        return;
                    }
                    // A post can be liked only once here; there is no unlike path.
                    if (post.isLike()) return;
                    Map<String, String> params = new HashMap<>();
                    params.put("id", post.getPid());
                    MainApplication.getApi().BianhuaPostApi("?m=post&c=like", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                if (jsonObject.getIntValue("code") > 0) {
                                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // The count is raised locally only after a successful reply; for
                            // example, "7" becomes "8". The like is then recorded through
                            // LikeHelper as type "POST".
                            String updatedLikeCount = String.valueOf(Integer.valueOf(post.getLike_count()) + 1);
                            post.setLike(true);
                            post.setLike_count(updatedLikeCount);
                            Toast.makeText(mContext, "有用+1", Toast.LENGTH_SHORT).show();
                            like_count.setText(post.getLike_count());
                            like_count.setSelected(true);
                            LikeHelper.setLike(post.getPid(), "POST");
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.reward_count:
                    if(MainApplication.getCurrentUser() == null) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                        return;
                    }
                    // Users without medals get nothing, matching the counter hidden for them in
                    // initData.
                    if(MainApplication.getCurrentUser().getMedal().size() == 0) return;
                    ReWardDialog.getInstance(mContext).setCallback(new  CommonCallback() {
                        @Override
                        public void onCallbackResult(int resultCode, Bundle b) {
                            // Runs after the reward dialog reports success: it adds one to the
                            // reward count, then offers sharing. Each share result adds one to the
                            // forward count, and dismissing the share dialog calls finish on it.
                            String updatedRewardCount = String.valueOf(Integer.valueOf(post.getReward_count()) + 1);
                            post.setReward_count(updatedRewardCount);
                            reward_count.setText(updatedRewardCount);
                            final ShareDialog shareDialog = ShareDialog.getInstance(mContext).setCallback(new CommonCallback() {
                                @Override
                                public void onCallbackResult(int resultCode, Bundle b) {
                                    post.setForward_count(String.valueOf(Integer.valueOf(post.getForward_count()) + 1));
                                }
                            });
                            shareDialog.setTitle("感谢经验成功！将经验分享出去吧！").setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    shareDialog.finish();
                                }
                            });
                            shareDialog.show("POST", post);
                        }
                    }).showDialog(post.getUser(), "POST", post.getPid(), "");
                    break;
            }
        }
    }
}
