/*
 * Lists a product's buyers, one row per ProductBoughtModel, with avatar, name, purchase summary
 * and price, a recommendation label and follow or unfollow buttons. A user with uid "0" is
 * anonymous: default avatar, no follow buttons, and row taps are ignored. Tapping a row opens the
 * buyer's profile. The follow buttons post to star_user, then flip the model's follow flag, update
 * the buttons if the holder still shows that row, and change the current user's follow count. A
 * null entry in mList shows as an empty hidden row.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.ProductBoughtModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductBoughtAdapter extends RecyclerView.Adapter<ProductBoughtAdapter.ProductBoughtVH> {
    final static String TAG = "ProductQaAdapter";

    private ArrayList<ProductBoughtModel> mList;
    private Activity context;

    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;
    ViewGroup parent;

    public ProductBoughtAdapter(ArrayList<ProductBoughtModel> list, Activity activity, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mList = list;
        context = activity;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public ProductBoughtVH onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(
                R.layout.vh_product_bought, parent, false);

        return new ProductBoughtVH(view);
    }

    @Override
    public void onBindViewHolder(final ProductBoughtVH holder, int position) {
        final ProductBoughtModel pbModel = mList.get(position);
        // A null entry keeps its slot but hides the row content.
        if (pbModel == null) {
            holder.bought_item_main.setVisibility(View.GONE);
            return;
        }
        // Set back to visible on every bind because a holder hidden for a null entry can be reused
        // for a real one.
        holder.bought_item_main.setVisibility(View.VISIBLE);

        final UserModel user = pbModel.getUser();


        // Uid "0" gets a bundled anonymous avatar instead of a loaded one.
        if (user.getUid().equals("0")) {
            Glide.with(context).load(R.mipmap.bg_product_user_anonymous_avatar).into(holder.item_avatar);
        } else {
            GlideImageLoader.showAvatar(context, holder.item_avatar,
                    user.getAvatar(), ScreenUtils.dp2px(context, 48));
        }


        CommonUtils.setUsername(context, holder.item_username, user);

        holder.item_avatar.setVip(user.getVip());

        // The price followed by a space is stripped from the bought info, then the paid price is
        // added with two decimals: info "199 XL", price "199", bought price "12.5" gives "XL ,
        // 12.50".
        holder.item_stat.setText(String.format("%s , %.2f", pbModel.getBought_info().replace(pbModel.getPrice() + " ", ""), Float.parseFloat(pbModel.getBought_price())));

        // "1" gives the highlighted 推荐 label, "-1" gives 不推荐, and any other value shows " ? " in
        // the plain style.
        if (pbModel.getFell_rate().equals("1")) {
            holder.fellRateLabel.setTextColor(Color.parseColor("#ff8b79"));
            holder.fellRateLabel.setBackground(context.getResources().getDrawable(R.drawable.bg_round_fellrate_lab));
            holder.fellRateLabel.setText("推荐");
        } else {
            holder.fellRateLabel.setBackground(context.getResources().getDrawable(R.drawable.bg_round_fellrate_lab_b));
            holder.fellRateLabel.setTextColor(context.getResources().getColor(R.color.content));

            if (pbModel.getFell_rate().equals("-1")) {

                holder.fellRateLabel.setText("不推荐");
            } else {
                holder.fellRateLabel.setText(" ? ");
            }
        }

        // Checks run in order: own row and anonymous row show no buttons, followed users show
        // unstar, everyone else shows star.
        if (MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUid().equals(user.getUid())) {
            holder.action_star.setVisibility(View.GONE);
            holder.action_unstar.setVisibility(View.GONE);

        } else if (pbModel.getUser().getUid().equals("0")) {
            holder.action_star.setVisibility(View.GONE);
            holder.action_unstar.setVisibility(View.GONE);

        } else if (pbModel.getUser().is_follow()) {
            holder.action_unstar.setVisibility(View.VISIBLE);
            holder.action_star.setVisibility(View.GONE);

        } else {
            holder.action_unstar.setVisibility(View.GONE);
            holder.action_star.setVisibility(View.VISIBLE);
        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.bought_item_main:

                        // Anonymous rows do nothing on tap.
                        if (pbModel.getUser().getUid().equals("0")) return;

                        HuaTJ.add(tJinfo, "click", "targetId." + pbModel.getId(), tjSetting.getPageStayTime());

                        Intent intent = new Intent(context, UserActivity.class);
                        intent.putExtra("uid", pbModel.getUser().getUid());
                        ProductBoughtAdapter.this.context.startActivity(intent);

                        break;

                    case R.id.action_star:
                    case R.id.action_unstar:

                        // The click is recorded before the login check, so taps by logged-out
                        // users are counted too.
                        HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "FOLLOW_USER"), "click", "uid." + pbModel.getUser().getUid(), ProductBoughtAdapter.this.tjSetting.getPageStayTime());

                        if (MainApplication.getCurrentUser() == null) {
                            Intent it = new Intent(context, LoginActivity.class);
                            context.startActivity(it);
                            return;
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("po_uid", pbModel.getUser().getUid());
                        // The action is picked from the follow state before the request: already
                        // followed sends "del", otherwise "add".
                        map.put("action", pbModel.getUser().is_follow() ? "del" : "add");
                        MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", map, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String data) {
                                try {
                                    JSONObject obj = JSONObject.parseObject(data);
                                    // Only a positive code is shown as a failure; zero or negative
                                    // is handled as success.
                                    if (obj.getIntValue("code") > 0) {
                                        Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The toast is chosen before the flag flips, so it names
                                        // the action just done.
                                        Toast.makeText(context, pbModel.getUser().is_follow() ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                                        pbModel.getUser().setIs_follow(!pbModel.getUser().is_follow());

                                        // The holder may have been rebound to another row while
                                        // the request ran; its buttons are changed only if it
                                        // still shows this model, otherwise the next bind reads
                                        // the updated flag.
                                        int boundPos = holder.getAdapterPosition();
                                        if (boundPos == RecyclerView.NO_POSITION || boundPos >= mList.size() || mList.get(boundPos) != pbModel) {
                                            // The holder now shows another row; its bind reads the updated model.
                                        } else if (pbModel.getUser().is_follow()) {
                                            holder.action_unstar.setVisibility(View.VISIBLE);
                                            holder.action_star.setVisibility(View.GONE);

                                        } else {
                                            holder.action_unstar.setVisibility(View.GONE);
                                            holder.action_star.setVisibility(View.VISIBLE);
                                        }


                                        // The current user's follow count goes up by 1 after a
                                        // follow and down by 1 after an unfollow.
                                        MainApplication.getCurrentUser().UpdateStarsNumber(pbModel.getUser().is_follow() ? 1 : -1);
                                    }

                                } catch (Exception e) {
                                    // A parse error is only logged; no toast is shown.
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });

                        break;
                }
            }
        };


        // The listener is built anew on every bind so it closes over this row's model and holder.
        holder.action_unstar.setOnClickListener(clickListener);
        holder.action_star.setOnClickListener(clickListener);
        holder.bought_item_main.setOnClickListener(clickListener);
    }


    /**
     * The fields are filled by ButterKnife.bind through
     * ProductBoughtAdapter$ProductBoughtVH_ViewBinding when the holder is created.
     */
    class ProductBoughtVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_avatar)
        AvatarView item_avatar;
        @BindView(R.id.item_username)
        TextView item_username;
        @BindView(R.id.item_stat)
        TextView item_stat;
        @BindView(R.id.bought_item_main)
        View bought_item_main;
        @BindView(R.id.fellRateLabel)
        TextView fellRateLabel;
        @BindView(R.id.action_star)
        View action_star;
        @BindView(R.id.action_unstar)
        View action_unstar;


        public ProductBoughtVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
