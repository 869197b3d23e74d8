/*
 * Shows one user in a list row, with name, statistics, avatar and a follow toggle, and handles
 * clicks on the row. initData stores the UserModel and fills the views; it must run before any
 * click, because onClick reads the stored user. Tapping the row logs a click and opens
 * UserActivity for the user's uid. Tapping the follow control logs a click and opens LoginActivity
 * when nobody is logged in. Otherwise it posts an add or del request; on success it flips the
 * model's follow flag, refreshes the control if the row still shows that user, and changes the
 * current user's star count by one.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.HashMap;
import java.util.Map;

public class ContentItemUser extends ContentItem implements  View.OnClickListener{
    private String TAG = "ContentItemUser";

    private UserModel user;

    @BindView(R.id.item_avatar)
    AvatarView item_avatar;

    @BindView(R.id.item_username)
    TextView item_username;

    @BindView(R.id.item_statistics)
    TextView item_statistics;

    @BindView(R.id.item_box)
    View item_box;

    /**
     * The item view passed to the constructor, returned by getView.
     */
    private View view;
    private Context context;


    @BindView(R.id.action_star)
    TextView action_star;

    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;


    /**
     * The context is taken from the item view, so this holder needs no separate context argument.
     */
    public ContentItemUser(View itemView, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(itemView);
        this.view =itemView;
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }

    public View getView() {
        return view;
    }

    public void initData(UserModel user){
        this.user =user;

        CommonUtils.setUsername(context, item_username, this.user);

        // Joins the three counts; for example, like 3, experience 10 and reward 2 give "3有用 · 10经验
        // · 2感谢".
        item_statistics.setText(String.format("%s有用 · %s经验 · %s感谢", this.user.getLike_count(), this.user.getOk_experience_count(), this.user.getReward_count()));
        // The follow control is hidden on the logged-in user's own row and shown on every other
        // row.
        if(MainApplication.getCurrentUser()!=null && MainApplication.getCurrentUser().getUid().equals(this.user.getUid())){
            action_star.setVisibility(View.GONE);
        }else{
            action_star.setVisibility(View.VISIBLE);
            action_star.setText(this.user.is_follow()?"已关注":"＋关注");
            // Selected is the inverse of is_follow, so the selected state marks a user who is not
            // yet followed.
            action_star.setSelected(!this.user.is_follow());
        }
        item_avatar.setVip(this.user.getVip());
        GlideImageLoader.showAvatar(context, item_avatar, this.user.getAvatar(), ScreenUtils.dp2px(context, 56));


        // Both listeners are set again on every bind, replacing earlier ones; this object handles
        // both clicks in onClick.
        item_box.setOnClickListener(this);
        action_star.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_star) {
            HuaTJ.add(tJinfo, "click","uid."+user.getUid(), tjSetting.getPageStayTime());
            if(MainApplication.getCurrentUser()==null){
                Intent intent=new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("po_uid", user.getUid());
            // The action comes from the follow state at click time: a followed user gets del, any
            // other gets add.
            params.put("action", user.is_follow()?"del":"add");

            // Captured because a reused holder can get another user through initData before the
            // response arrives; the update then applies to the model that was clicked.
            final UserModel clicked = user;
            MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", params, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jo = JSONObject.parseObject(response);
                        // A code above zero is treated as a failure: its msg is shown and nothing
                        // else changes.
                        if (jo.getIntValue("code") > 0) {
                            Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The message is chosen before the flip on the next line, so it describes
                        // the action that just succeeded.
                        Toast.makeText(context, clicked.is_follow()?"取消关注成功":"关注成功", Toast.LENGTH_SHORT).show();
                        clicked.setIs_follow(!clicked.is_follow());
                        // The view is refreshed only if this holder still shows the clicked user.
                        if (user == clicked) {
                            action_star.setSelected(!clicked.is_follow());
                            action_star.setText(clicked.is_follow()?"已关注":"＋关注");
                        }
                        // Adds 1 after a follow and subtracts 1 after an unfollow.
                        MainApplication.getCurrentUser().UpdateStarsNumber(clicked.is_follow()?1:-1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error only a toast is shown; the follow state stays unchanged.
                    Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                }
            });
        }else if (id == R.id.item_box){
            HuaTJ.add(tJinfo, "click","uid."+user.getUid(), tjSetting.getPageStayTime());
            Intent intent=new Intent(context, UserActivity.class);
            intent.putExtra("uid", user.getUid());
            context.startActivity(intent);
        }
    }
}
