/*
 * Shows one hualist entry with its image, titles, new-product badge and follow control, and
 * handles taps that open the list or follow it. initData copies a HualistModel into the views
 * bound by ButterKnife, and onClick, wired by the binding class to the main area and the follow
 * button, reads the last bound model from hualist. A follow request captures the clicked model so
 * its answer updates that model, and the views change only if the item still shows it. The
 * activity passed in runs those view updates on the UI thread.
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

import java.util.HashMap;
import java.util.Map;

public class ContentItemOpenHuaList extends ContentItem implements View.OnClickListener {
    private String TAG = "ContentItemExp";
    private HualistModel hualist;

    @BindView(R.id.hualist_item_main)
    View hualist_item_main;
    @BindView(R.id.hualist_img)
    ImageView hualist_img;
    @BindView(R.id.hualist_name)
    TextView hualist_name;
    @BindView(R.id.hualist_stat)
    TextView hualist_stat;
    @BindView(R.id.hualist_item_count)
    TextView hualist_item_count;
    @BindView(R.id.badge)
    BadgeTextView badge;
    @BindView(R.id.hualist_recommend)
    TextView hualist_recommend;
    @BindView(R.id.hualist_hot)
    TextView hualist_hot;
    @BindView(R.id.hualist_follow)
    TextView hualist_follow;
    private Context mContext;
    private boolean isFrameTop = false;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;
    Activity mActivity;

    private ContentItemOpenHuaList _this = this;

    public ContentItemOpenHuaList(Context mContext, ViewGroup parent,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting,Activity mActivity) {
        super(LayoutInflater.from(mContext).inflate(R.layout.content_item_open_hua_list, parent, false));
        this.mContext = mContext;
        // itemView is the row inflated in the super call, so the bound fields come from
        // content_item_open_hua_list.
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

    public void initData(HualistModel hualist) {
        this.hualist = hualist;
        // The image and titles are reloaded only when the shown title text differs from the
        // title this model would show. This keeps the current image from being reset to the
        // placeholder on rebinding.
        if (!(hualist.getSub_title1() != null && hualist.getSub_title1().length() > 0 ?
                hualist.getSub_title1() :
                hualist.getName()).equals(hualist_name.getText().toString())) {
            // The placeholder shows at once; the network load is posted to run later on the view's
            // queue and falls back to the same placeholder.
            hualist_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.placeholder_sm));
            hualist_img.post(new Runnable() {
                @Override
                public void run() {
                    GlideImageLoader.showUrlImage(
                            mContext,
                            hualist_img,
                            CommonUtils.getOssImage(
                                    hualist.getThumb_img(),
                                    String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png",
                                            ScreenUtils.dp2px(mContext, 46),
                                            ScreenUtils.dp2px(mContext, 46),
                                            ScreenUtils.dp2px(mContext, 5)
                                    )
                            ),
                            R.mipmap.placeholder_sm
                    );
                }
            });
            // With a non-empty sub_title1 the sub title becomes the name line and the model name
            // moves to the stat line; with sub_title1 "" and name "Roses", Roses is shown over the
            // introduction.
            hualist_name.setText(
                    hualist.getSub_title1() != null && hualist.getSub_title1().length() > 0 ?
                            hualist.getSub_title1() :
                            hualist.getName()
            );
            hualist_stat.setText(
                    hualist.getSub_title1() != null && hualist.getSub_title1().length() > 0 ?
                            hualist.getName() :
                            hualist.getIntroduction()
            );

        }

        // product_count is parsed as an int: "20" shows the recommend label, "7" hides both
        // recommend and hot; at 15 or more hot keeps whatever visibility it had.
        if (Integer.parseInt(hualist.getProduct_count()) >= 15) {
            hualist_recommend.setVisibility(View.VISIBLE);
        } else {
            hualist_recommend.setVisibility(View.GONE);
            hualist_hot.setVisibility(View.GONE);
        }

        // A count of "0" or an empty string hides the badge; any other value, such as "5", is
        // parsed and shown as 5.
        if (hualist.getNew_product_num().equals("0") || hualist.getNew_product_num().equals("")) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setBadgeCount(Integer.valueOf(hualist.getNew_product_num()));
            badge.setVisibility(View.VISIBLE);
        }

        // A followed entry shows the item count in place of the follow button; in the else branch
        // isIs_follow is false, so each ternary picks the unfollowed text, linkLight colour and
        // bg_round_hua_lab background.
        if (hualist.isIs_follow()) {
            hualist_follow.setVisibility(View.GONE);
            hualist_item_count.setVisibility(View.VISIBLE);
        } else {
            hualist_follow.setVisibility(View.VISIBLE);
            hualist_item_count.setVisibility(View.GONE);
            hualist_follow.setText(hualist.isIs_follow() ? "已关注" : "关注");
            hualist_follow.setTextColor(mContext.getResources().getColor(hualist.isIs_follow() ? R.color.content : R.color.linkLight));
            hualist_follow.setBackground(mContext.getResources().getDrawable(hualist.isIs_follow() ? R.drawable.bg_round_fellrate_lab_b : R.drawable.bg_round_hua_lab));
        }
    }

    @OnClick({R.id.hualist_item_main, R.id.hualist_follow})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hualist_item_main:
                // Opening the entry clears its badge: in MainActivity the shown count is
                // subtracted from the main badge, "4" passing -4, and an empty count is skipped
                // since Integer.valueOf would reject it. The model is then reset to "0" so a later
                // bind keeps the badge hidden.
                if (mContext instanceof MainActivity && !hualist.getNew_product_num().equals("")) {
                    ((MainActivity) mContext).refreshHualistBadge(0 - Integer.valueOf(hualist.getNew_product_num()));
                }
                hualist.setNew_product_num("0");
                badge.setVisibility(View.GONE);

                // 记录点击事件
                HuaTJ.add(tJinfo,"click","",tjSetting.getPageStayTime());

                Intent intent = new Intent(mContext, HualistActivity.class);
                intent.putExtra("id", hualist.getId());
                mContext.startActivity(intent);
                break;

            case R.id.hualist_follow:
                // 关注或取消关注
                if (MainApplication.getCurrentUser() == null) {
                    // A signed-out user is sent to login and no request is sent.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("id", hualist.getId());
                final HualistModel target = hualist;
                // The new state is computed before the call, so a followed entry ends with follow
                // false, and the endpoint below is chosen from the same current flag.
                final boolean follow = !target.isIs_follow();
                MainApplication.getApiOkHttp().BianhuaPostApi(
                        hualist.isIs_follow() ? "?m=album&c=unfollow" : "?m=album&c=follow",
                        params,
                        new NetCallback() {
                            @Override
                            public void onResp(String data) {
                                target.setIs_follow(follow);
                                if (follow) {
                                    // Only a new follow sets refreshHualistFragmentMyList on the
                                    // application object; an unfollow leaves that flag as it was.
                                    MainApplication.getMainApp().refreshHualistFragmentMyList = true;
                                }
                                // View changes are posted through mActivity to the UI thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If initData has bound another model meanwhile, its views
                                        // are left alone; the captured model already holds the new
                                        // state.
                                        if (hualist != target) return;
                                        // After either follow or unfollow the button is hidden and
                                        // the item count shown; the ternaries still style the
                                        // hidden button from the new flag.
                                        hualist_follow.setVisibility(View.GONE);
                                        hualist_item_count.setVisibility(View.VISIBLE);
                                        hualist_follow.setText(hualist.isIs_follow() ? "已关注" : "关注");
                                        hualist_follow.setTextColor(mContext.getResources().getColor(hualist.isIs_follow() ? R.color.content : R.color.linkLight));
                                        hualist_follow.setBackground(mContext.getResources().getDrawable(hualist.isIs_follow() ? R.drawable.bg_round_fellrate_lab_b : R.drawable.bg_round_hua_lab));
                                    }
                                });
                            }

                            @Override
                            public void onFail(@NonNull String msg) {

                            }
                        }
                );
                break;
        }
    }
}
