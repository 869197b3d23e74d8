/*
 * Binds a list of UserModel entries to recycler rows that show avatar, name, signature and VIP
 * badge, in one of two modes fixed at construction. In share mode, tapping a row toggles that
 * user's uid in selectedUsers, and the host reads the choice back through getSelectedUsers. In the
 * other mode, each row except the signed-in user's own carries a follow button. The button posts a
 * follow or unfollow request and, on success, flips the model's is_follow flag and the current
 * user's follow count, while avatar and name open that user's profile. Row state is rebuilt from
 * the model and selectedUsers on every bind.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.SimpleUserViewHolder;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddFriendsAdapter extends RecyclerView.Adapter<SimpleUserViewHolder> {
    /**
     * Used to inflate rows, start activities and show toasts, so it must be able to start
     * activities.
     */
    Context mContext;
    ArrayList<UserModel> mList;
    /**
     * Set once in the constructor; it decides which branch onBindViewHolder takes for every row.
     */
    boolean isShare = false;
    /**
     * Uids chosen in share mode, in tap order; getSelectedUsers hands out this same list object,
     * so later taps change what a caller already holds.
     */
    ArrayList<String> selectedUsers = new ArrayList<>();

    /**
     * The list is stored by reference, so the caller's later changes to it are what getItemCount
     * and onBindViewHolder see.
     */
    public AddFriendsAdapter(ArrayList<UserModel> list, Context c, boolean isShare) {
        this.mContext = c;
        this.mList = list;
        this.isShare = isShare;
    }

    @Override
    public SimpleUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SimpleUserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.common_simple_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final SimpleUserViewHolder holder, int position) {
        // The listeners below capture this user and holder, so a recycled holder gets fresh
        // listeners for its new user on the next bind.
        final UserModel user = mList.get(position);

        GlideImageLoader.showAvatar(mContext,holder.item_avatar,user.getAvatar());
        CommonUtils.setUsername(mContext,holder.username,user);

        holder.signature.setVisibility(View.VISIBLE);
        holder.signature.setText(user.getSignature());
        holder.item_avatar.setVip(user.getVip());

        if(this.isShare){
            holder.action_star.setVisibility(View.GONE);

            holder.common_simple_user_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggle: a uid already present is removed and its check mark hidden,
                    // otherwise it is added and the mark shown; two taps return the row to
                    // unselected.
                    if(selectedUsers.contains(user.getUid())){
                        try{
                            selectedUsers.remove(user.getUid());
                            holder.is_choosed.setVisibility(View.GONE);
                        }catch (Exception e){}
                    }else {
                        selectedUsers.add(user.getUid());
                        holder.is_choosed.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Restores the check mark from selectedUsers, because a recycled holder may still show
            // the mark of the row it held before.
            holder.is_choosed.setVisibility(selectedUsers.contains(user.getUid()) ? View.VISIBLE : View.GONE);
        }else {
            // The follow button is hidden only on the signed-in user's own row; when nobody is
            // signed in, every row shows it.
            if (MainApplication.getCurrentUser() == null || !MainApplication.getCurrentUser().getUid().equals(user.getUid())) {
                holder.action_star.setVisibility(View.VISIBLE);
                holder.action_star.setText(user.is_follow() ? "已关注" : "＋关注");

                // Selected state is the inverse of is_follow, so the selected look marks users not
                // yet followed.
                holder.action_star.setSelected(!user.is_follow());

                holder.action_star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A signed-out tap opens the login screen and sends no request.
                        if(MainApplication.getCurrentUser() == null){
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }else {
                            Map<String,String> params = new HashMap<String, String>();
                            params.put("po_uid",user.getUid());
                            // The action is read from the model at tap time, so a tap after a
                            // successful follow sends del.
                            params.put("action",user.is_follow() ? "del" : "add");
                            MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user",
                                    params,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject Json = JSONObject.parseObject(response);
                                                // A code of zero or below counts as success; any
                                                // positive code shows the server's msg and leaves
                                                // the row as it was.
                                                if(Json.getIntValue("code") <= 0){

                                                    // The toast text is picked from is_follow before the
                                                    // flag is flipped, so it matches the action just
                                                    // done.
                                                    Toast.makeText(mContext,user.is_follow() ? "取消关注成功" : "关注成功",Toast.LENGTH_SHORT).show();

                                                    // is_follow is flipped first; the button state, the
                                                    // label and the count change below all read the new
                                                    // value, so following adds 1 and unfollowing
                                                    // subtracts 1.
                                                    user.setIs_follow(!user.is_follow());
                                                    holder.action_star.setSelected(!user.is_follow());
                                                    holder.action_star.setText(user.is_follow() ? "已关注" : "＋关注");
                                                    /**更新自己的关注数*/
                                                    MainApplication.getCurrentUser().UpdateStarsNumber(user.is_follow() ? 1 : -1);
                                                    /**更新自己的关注数*/
                                                }else {
                                                    Toast.makeText(mContext,Json.getString("msg"),Toast.LENGTH_SHORT).show();
                                                }
                                            }catch (Exception e) {
                                                // A response that fails to parse is only logged, and
                                                // the model and button are left unchanged.
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Network errors only show Volley's message; the model
                                            // and button stay as they were.
                                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                });
            } else {
                holder.action_star.setVisibility(View.GONE);
            }

            // Avatar and name both open the profile screen with the user's uid in the "uid" extra;
            // these listeners are set only outside share mode.
            holder.item_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("uid", user.getUid());
                    mContext.startActivity(intent);
                }
            });

            holder.username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("uid", user.getUid());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<String> getSelectedUsers(){
        return this.selectedUsers;
    }
}
