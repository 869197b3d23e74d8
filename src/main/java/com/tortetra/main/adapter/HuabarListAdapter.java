/*
 * Shows a list of huabar models as rows, each with a rounded thumbnail, name, member and topic
 * counts, a one-line intro, today's count and a follow button. Binding a row wires two click
 * paths. The follow button posts an add or del action for the row's id and, on success, flips the
 * model's star flag and the button's state. Tapping the row opens HuabarActivity with the model. A
 * field shared by all rows counts successful follows minus unfollows; once it equals the list size
 * it sends message 0 to the optional Handler and resets.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 花吧列表
 */
public class HuabarListAdapter extends RecyclerView.Adapter<HuabarListAdapter.HuabarListItem> {
    /**
     * Backing list read by position; the constructor stores the caller's reference, so changes
     * made by its owner show up on the next size or bind call.
     */
    private ArrayList<HuabarModel> mlist;
    private Activity mActivity;
    /**
     * May be null; it is then never messaged.
     */
    private Handler handler;

    static final String TAG = "HuabarListAdapter";

    public HuabarListAdapter(ArrayList<HuabarModel> mlist, Activity mActivity, Handler handler) {
        this.mlist = mlist;
        this.mActivity = mActivity;
        this.handler = handler;
    }

    class HuabarListItem extends RecyclerView.ViewHolder {
        @BindView(R.id.huabar_list_item)
        View huabar_list_item;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.huabar_name)
        TextView huabar_name;
        @BindView(R.id.item_stat)
        TextView item_stat;
        @BindView(R.id.huabar_introduction)
        TextView huabar_introduction;
        @BindView(R.id.item_count_today)
        TextView item_count_today;
        @BindView(R.id.action_star)
        TextView action_star;

        HuabarListItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public HuabarListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuabarListItem(LayoutInflater.from(mActivity).inflate(R.layout.huabar_list_item, parent, false));
    }

    /**
     * Running total for all rows: +1 per successful follow and -1 per successful unfollow. Example
     * with three rows, all unfollowed: following each one gives 1, 2, then 3, and at 3 the handler
     * gets message 0 and the total returns to 0.
     */
    int stars = 0;

    @Override
    public void onBindViewHolder(final HuabarListItem holder, int position) {
        final HuabarModel huabar = mlist.get(position);
        // The thumbnail is requested from the image host already cropped to a 60 dp square
        // converted to pixels, and it is drawn with 10 dp rounded corners.
        GlideImageLoader.showRoundUrlImage(mActivity, holder.thumb_img, CommonUtils.getOssImage(huabar.getThumb_img(),
                "?x-oss-process=image/resize,m_fill,limit_0,w_" + ScreenUtils.dp2px(mActivity, 60) + ",h_" + ScreenUtils.dp2px(mActivity, 60)), ScreenUtils.dp2px(mActivity, 10));
        holder.huabar_name.setText(huabar.getName());
        holder.item_stat.setText(String.format("花友：%s · 主题：%s", huabar.getUser_count(), huabar.getItem_count()));
        holder.huabar_introduction.setText(huabar.getOne_word());

        // The selected state is the inverse of is_star, so the button looks selected while the row
        // is not yet followed. The success path below repeats these two lines after flipping the
        // flag.
        holder.action_star.setSelected(!huabar.is_star());
        holder.action_star.setText(huabar.is_star() ? "已关注" : "＋关注");
        holder.action_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to LoginActivity and no request is made.
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                Map<String, String> bmap = new HashMap<>();
                bmap.put("id", huabar.getId());
                // The action follows the flag at tap time: starred rows send del, all others send
                // add.
                bmap.put("action", (huabar.is_star() ? "del" : "add"));
                MainApplication.getApi().BianhuaPostApi("?m=bar&c=star", bmap, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            // A positive code means the server refused; its msg is shown and local
                            // state is left unchanged.
                            if (jsonObject.getIntValue("code") > 0) {
                                Toast.makeText(mActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                // The flag is flipped only after the server accepts, so the next
                                // tap sends the opposite action.
                                huabar.setIs_star(!huabar.is_star());
                                Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
                                holder.action_star.setSelected(!huabar.is_star());
                                holder.action_star.setText(huabar.is_star() ? "已关注" : "＋关注");
                                stars = stars + (!huabar.is_star() ? -1 : 1);
                                if (stars == mlist.size() && HuabarListAdapter.this.handler != null) {
                                    HuabarListAdapter.this.handler.sendEmptyMessage(0);
                                    stars = 0;
                                }
                            }

                        } catch (JSONException e) {
                            // A response that is not JSON is shown as a busy-network toast, the
                            // same as a transport error.
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Today's count arrives as a string and is parsed here. The badge is shown only above zero
        // and is hidden with GONE so it takes no space.
        if (Integer.valueOf(huabar.getItem_count_today()) > 0) {
            holder.item_count_today.setVisibility(View.VISIBLE);
            holder.item_count_today.setText(String.format("今日：%s", huabar.getItem_count_today()));
        } else {
            holder.item_count_today.setVisibility(View.GONE);
        }

        holder.huabar_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole model is passed under the key huabar, whereas the toplist rows pass
                // only an id.
                Intent intent = new Intent(mActivity.getApplicationContext(), HuabarActivity.class);
                intent.putExtra("huabar", huabar);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
}
