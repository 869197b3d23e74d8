/*
 * Shows one bar entry in a list and handles taps on it. initData copies a HuabarModel into the
 * bound views and registers this object as click listener, and onClick either opens the detail
 * screen or sends a follow toggle to the server. The last bound model is kept in bar, and the
 * follow response checks that bar still points at the model it changed before touching the views,
 * since initData may have rebound the item meanwhile.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class ContentItemHuabar extends ContentItem implements View.OnClickListener {
    private String TAG = "ContentItemHuabar";
    private View view;
    private Context context;
    @BindView(R.id.item_box)
    View item_box;
    @BindView(R.id.item_thumb_img)
    ImageView item_thumb_img;
    @BindView(R.id.item_username)
    TextView item_username;
    @BindView(R.id.item_statistics)
    TextView item_statistics;
    @BindView(R.id.item_introduction)
    TextView item_introduction;
    @BindView(R.id.action_star)
    TextView action_star;
    private HuabarModel bar;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    public ContentItemHuabar(View itemView,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting) {
        super(itemView);
        this.view = itemView;
        context = view.getContext();
        ButterKnife.bind(this, itemView);
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }

    public View getView() {
        return view;
    }

    public void initData(HuabarModel bar) {
        this.bar = bar;

        item_username.setText(this.bar.getName());
        // Counts are passed through %s as returned, so user count 12 and item count 3 give "12花友 ·
        // 3主题".
        item_statistics.setText(String.format("%s花友 · %s主题", this.bar.getUser_count(), this.bar.getItem_count()));
        item_introduction.setText(this.bar.getIntroduction());

        // 关注
        action_star.setVisibility(View.VISIBLE);
        action_star.setText(this.bar.is_star() ? "已关注" : "＋关注");
        // Selected state is the inverse of the star flag: an unstarred bar shows the add label
        // with the button selected, and a starred one shows the followed label unselected.
        action_star.setSelected(!this.bar.is_star());

        // 设置头图
        GlideImageLoader.showRoundUrlImage(
                context,
                item_thumb_img,
                CommonUtils.getOssImage(
                        this.bar.getThumb_img(),
                        "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0"
                                + ",w_"
                                + ScreenUtils.dp2px(context, 84)
                                + ",h_"
                                + ScreenUtils.dp2px(context, 84)
                ),
                ScreenUtils.dp2px(context, 10)
        );

        // 设置点击事件
        item_box.setOnClickListener(this);
        // Listeners are attached on each bind, not in the constructor, so onClick only runs once
        // bar has been set.
        action_star.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item_box:
                // 点击列表项，转到话吧详情页
                intent = new Intent(context, HuabarActivity.class);
                intent.putExtra("id", bar.getId());
                context.startActivity(intent);
                break;
            case R.id.action_star:
                // 关注或取消关注话吧
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                // The clicked model is captured so the response updates that model even if
                // initData has since replaced bar.
                final HuabarModel target = bar;
                Map<String, String> map = new HashMap<>();
                map.put("id", bar.getId());
                // The action follows the state at click time: a starred bar sends del, an
                // unstarred one add.
                map.put("action", bar.is_star() ? "del" : "add");
                MainApplication.getApi().BianhuaPostApi(
                        "?m=bar&c=star",
                        map,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = JSONObject.parseObject(response);
                                    // A code above zero is a server-side refusal; its msg is shown
                                    // and the model is left unchanged.
                                    if (obj.getIntValue("code") > 0) {
                                        Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The toast reads the flag before it is flipped, so
                                        // clicking a starred bar reports the unfollow success text
                                        // and then the flag becomes false.
                                        Toast.makeText(context, target.is_star() ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                                        target.setIs_star(!target.is_star());
                                        // Views are only updated when this item still shows the
                                        // changed model; otherwise the new flag appears when that
                                        // model is next bound.
                                        if (bar == target) {
                                            action_star.setSelected(!target.is_star());
                                            action_star.setText(target.is_star() ? "已关注" : "＋关注");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse errors are printed and ignored, leaving the flag
                                    // untouched if they happen before the flip.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                break;
        }
    }
}
