/*
 * Shows one card for a hua list (HualistModel) in one of two forms. An open-type list shows a
 * follow heart, a product-count label and a new-product badge. A custom-type list shows its
 * owner's avatar and product count. initData resizes the image and reloads it and the titles only
 * when a different model instance arrives, but refreshes the follow state, badge and counts on
 * every call. The heart posts follow or unfollow through the OkHttp API and updates the model and
 * icon on the UI thread. Tapping the card clears the badge, lowers MainActivity's badge total,
 * logs the tap and opens HualistActivity.
 */
package com.tortetra.main.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.HashMap;
import java.util.Map;

public class ContentItemSmallOpenHuaList extends ContentItem implements View.OnClickListener {
    private String TAG = "ContentItemExp";
    /**
     * Only stored and returned through the accessors below.
     */
    private boolean isFrameTop = false;
    private Context mContext;
    private HualistModel hualist;

    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;
    /**
     * Used to run the follow-response UI updates on the main thread.
     */
    Activity mActivity;

    private ContentItemSmallOpenHuaList _this = this;

    /**
     * Wired for both ids through the binding and declared as View.OnClickListener.onClick.
     */
    @OnClick({R.id.hualist_follow, R.id.hualist_item_main})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hualist_follow:
                // Without a logged-in user the login screen opens and no request is sent.
                if (MainApplication.getCurrentUser() == null) {
                    Intent intent_login = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent_login);
                    return ;
                }

                Map<String, String> params = new HashMap<>();
                params.put("id", hualist.getId());
                final HualistModel target = hualist;
                // The requested state is the opposite of the current one, captured before the
                // request together with the model.
                final boolean follow = !target.isIs_follow();

                // The endpoint is chosen from the current state: unfollow when already followed,
                // follow otherwise.
                MainApplication.getApiOkHttp().BianhuaPostApi(hualist.isIs_follow() ? "?m=album&c=unfollow" : "?m=album&c=follow", params, new NetCallback() {
                    // Failure is ignored here: the model, the icon and the user get no change or
                    // message.
                    @Override
                    public void onFail(@NonNull String msg) {

                    }

                    @Override
                    public void onResp(String response) {
                        // The flag is set to the requested state inside the callback. The icon and
                        // toast are then posted through mActivity so the views are touched on the UI thread.
                        target.setIs_follow(follow);

                        // Only a follow raises the app-wide flag refreshHualistFragmentMyList; an
                        // unfollow leaves it as it is.
                        if (follow) MainApplication.getMainApp().refreshHualistFragmentMyList = true;

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The heart is changed only if this card still shows the model
                                // that was tapped.
                                if (hualist == target) hualist_follow.setImageDrawable(mContext.getResources().getDrawable(follow ? R.mipmap.ic_like_big_on : R.mipmap.ic_like_big));
                                Toast.makeText(mActivity, "操作成功!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                break;

            case R.id.hualist_item_main:
                // The MainActivity badge total drops by this list's count, for example "4" gives
                // refreshHualistBadge(-4). This happens only when hosted in MainActivity and the
                // count string is non-empty.
                if (mContext instanceof MainActivity && hualist.getNew_product_num().length() > 0) {
                    MainActivity activity = (MainActivity)mContext;
                    activity.refreshHualistBadge(0 -  Integer.valueOf(hualist.getNew_product_num()));
                }

                // The count is reset to "0" so the next initData for this model keeps the badge
                // hidden.
                hualist.setNew_product_num("0");
                badge.setVisibility(View.GONE);

                // Logged with tJinfo as passed in (no setAction) and an empty label.
                HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());

                Intent intent = new Intent(mContext, HualistActivity.class);
                intent.putExtra("id", hualist.getId());
                mContext.startActivity(intent);
                break;
        }
    }

    @BindView(R.id.item1)
    View item1;

    @BindView(R.id.hualist_item_main)
    View hualist_item_main;

    @BindView(R.id.badge)
    BadgeTextView badge;

    @BindView(R.id.openHualist_info)
    View openHualist_info;

    @BindView(R.id.hualist_img)
    ImageView hualist_img;

    @BindView(R.id.hualist_name)
    TextView hualist_name;

    @BindView(R.id.hualist_follow)
    ImageView hualist_follow;

    @BindView(R.id.hualist_stat)
    TextView hualist_stat;

    @BindView(R.id.hualist_item_count)
    TextView hualist_item_count;

    @BindView(R.id.customHualist_info)
    View customHualist_info;

    @BindView(R.id.hualist_avatar)
    AvatarView hualist_avatar;

    @BindView(R.id.custom_hualist_item_count)
    TextView custom_hualist_item_count;

    /**
     * The Activity is taken separately from the Context because the follow callback needs
     * runOnUiThread.
     */
    public ContentItemSmallOpenHuaList(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting, Activity mActivity) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_small_open_hua_list, parent, false));
        mContext = context;
        ButterKnife.bind(this, itemView);

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
        this.mActivity = mActivity;
    }

    public boolean isFrameTop() {
        return isFrameTop;
    }

    public void setFrameTop(boolean frameTop) {
        isFrameTop = frameTop;
    }

    public void initData(HualistModel hualistModel) {
        // The identity comparison below depends on the previous model being kept here.
        HualistModel previous = this.hualist;
        this.hualist = hualistModel;

        // Sizing and image loading run only when the model differs from the one bound before.
        if (previous != this.hualist) {

            // The image defaults to 160dp. It shrinks when two cards plus 10dp margins each do not
            // fit: at density 2, 600px < (320 + 20) × 2 = 680, so the width becomes (600 − 40) / 2
            // = 280px and the height 280 × 0.625 = 175px.
            int img_def_width = ScreenUtils.dp2px(mContext, 160);

            int screen_width = ScreenUtils.getScreenWidth(mContext);
            if (screen_width < (img_def_width + ScreenUtils.dp2px(mContext, 10)) * 2) {
                img_def_width = (screen_width - ScreenUtils.dp2px(mContext, 10) * 2) / 2;
            }

            ViewGroup.LayoutParams layoutParams = hualist_img.getLayoutParams();
            item1.getLayoutParams().width = img_def_width;
            layoutParams.width = img_def_width;
            hualist_img.getLayoutParams().height = (int)(img_def_width * .625);

            // A placeholder is shown first so the previous model's image is not left on the card
            // while the new one loads.
            hualist_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.placeholder_sm));
            // Posted so it runs after the new layout params take effect; it builds the resize
            // request from those params and reads hualist when it runs.
            hualist_img.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty thumb falls back to a fixed default image path.
                    GlideImageLoader.showUrlImage(mContext, hualist_img, CommonUtils.getOssImage(hualist.getThumb_img() != null && hualist.getThumb_img().length() > 0 ? hualist.getThumb_img() : "hua_list/default/like.png",
                            String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png",
                            hualist_img.getLayoutParams().width, hualist_img.getLayoutParams().height,
                            ScreenUtils.dp2px(mContext, 5))), R.mipmap.placeholder_sm);
                }
            });

            // With a non-empty sub_title1, the title shows sub_title1 and the stat line shows the
            // name. Otherwise the title shows the name and the stat line shows the introduction.
            hualist_name.setText(this.hualist.getSub_title1() != null && this.hualist.getSub_title1().length() > 0 ? this.hualist.getSub_title1() : this.hualist.getName());
            hualist_stat.setText(this.hualist.getSub_title1() != null && this.hualist.getSub_title1().length() > 0 ? this.hualist.getName() : this.hualist.getIntroduction());
        }

        // This part runs on every call, because the follow and badge state can change while the
        // model instance stays the same.
        if (this.hualist.isTypeOpen()) {
            openHualist_info.setVisibility(View.VISIBLE);
            customHualist_info.setVisibility(View.GONE);

            // product_count is parsed as an int: "12" shows the count label, while "5" or less
            // shows a fixed label.
            hualist_item_count.setText(Integer.parseInt(this.hualist.getProduct_count()) > 5  ? String.format("%s条推荐", this.hualist.getProduct_count()) : "征集中");

            hualist_follow.setVisibility(View.VISIBLE);
            hualist_follow.setImageDrawable(mContext.getResources().getDrawable(this.hualist.isIs_follow() ? R.mipmap.ic_like_big_on : R.mipmap.ic_like_big));

            if (this.hualist.isIs_follow()) {
                // The badge appears only on followed lists whose new-product count is non-empty
                // and not "0".
                if (!this.hualist.getNew_product_num().equals("0") && this.hualist.getNew_product_num().length() > 0) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setBadgeCount(Integer.valueOf(this.hualist.getNew_product_num()));
                } else {
                    badge.setVisibility(View.GONE);
                }
            } else {
                badge.setVisibility(View.GONE);
            }
        } else {
            // A custom list hides the heart block and shows the owner's avatar and product count
            // instead.
            openHualist_info.setVisibility(View.GONE);
            customHualist_info.setVisibility(View.VISIBLE);

            custom_hualist_item_count.setText(String.format("%s件商品", this.hualist.getProduct_count()));

            GlideImageLoader.showAvatar(mContext, hualist_avatar, this.hualist.getUser().getAvatar(), ScreenUtils.dp2px(mContext, 24));
        }
    }
}
