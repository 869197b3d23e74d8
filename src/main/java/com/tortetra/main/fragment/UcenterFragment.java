/*
 * Shows the signed-in user's profile page and the menu of account actions, and lets a user with
 * alternate accounts switch between them. On each resume the views are first drawn from the shared
 * current user, then a profile request copies fresh fields onto that same object, caches it, and
 * draws again whether the request succeeds or fails. A nested Handler owns the alternate-account
 * work: message 0 loads the account list into two shared collections, and any other message shows
 * a picker built from them and starts the switch. Taps on most entries first require a signed-in
 * user; otherwise the login screen opens instead.
 */
package com.tortetra.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.HuabarListActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCashActivity;
import com.tortetra.main.activity.MyCommentsActivity;
import com.tortetra.main.activity.MyFavoriteActivity;
import com.tortetra.main.activity.MyFollowHualistActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.SettingActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.UserFansActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the user-center tab; its views are bound by ButterKnife in onCreateView, so no
 * bound field can be used before that runs.
 */
public class UcenterFragment extends BaseFragment {
    public static String TAG = "UcenterFragment";
    @BindView(R.id.ucenter_login)
    View ucenter_login;
    @BindView(R.id.translation_header)
    View translation_header;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ucenter_login_box)
    View ucenter_login_box;
    @BindView(R.id.ucenter_avatar)
    AvatarView ucenter_avatar;
    @BindView(R.id.ucenter_username)
    TextView ucenter_username;
    @BindView(R.id.ucenter_signature)
    TextView ucenter_signature;
    @BindView(R.id.ucenter_level)
    TextView ucenter_level;
    @BindView(R.id.ucenter_reward)
    TextView ucenter_reward;
    @BindView(R.id.ucenter_cash)
    TextView ucenter_cash;
    @BindView(R.id.ucenter_fans)
    TextView ucenter_fans;
    @BindView(R.id.ucenter_follower)
    TextView ucenter_follower;
    @BindView(R.id.ucenter_like)
    TextView ucenter_like;
    /**
     * Host activity cast in onCreateView; every Intent and navigation call here uses it, so the
     * fragment only works inside MainActivity.
     */
    MainActivity activity;
    public View fragment;
    @BindView(R.id.ucenter_cash_box)
    View ucenter_cash_box;
    @BindView(R.id.ucenter_fans_box)
    View ucenter_fans_box;
    @BindView(R.id.ucenter_follower_box)
    View ucenter_follower_box;
    @BindView(R.id.ucenter_like_box)
    View ucenter_like_box;
    @BindView(R.id.ucenter_reward_box)
    View ucenter_reward_box;
    @BindView(R.id.red_package_count)
    BadgeTextView red_package_count;
    @BindView(R.id.friends_content_count)
    BadgeTextView friends_content_count;
    @BindView(R.id.huabi_total)
    TextView huabi_total;
    @BindView(R.id.myfriends_total)
    TextView myfriends_total;
    @BindView(R.id.user_activity)
    View user_activity;
    @BindView(R.id.user_shadow)
    View user_shadow;
    /**
     * Handler that runs the alternate-account work on the main thread; it is created in
     * onCreateView and first used in onResume.
     */
    Handler userShadow;
    /**
     * Picker labels in load order; each entry is also a key in shadows, so a tapped dialog index
     * can be turned back into a uid.
     */
    ArrayList<String> shadowUsernames = new ArrayList<>();
    /**
     * Maps each "py - username" label to that account's uid. If two accounts share a label, the
     * later uid wins while the list still holds both labels.
     */
    Map<String, String> shadows = new HashMap<String, String>();
    /**
     * Turned off after a failed account-list request, so later resumes send no further requests.
     */
    boolean autoCheckShadow = true;

    /**
     * Self reference handed to the Handler, which keeps only a weak reference to it.
     */
    UcenterFragment _this;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the root view in a public field while ButterKnife binds every @BindView field from
        // it.
        fragment = inflater.inflate(R.layout.fragment_ucenter, container, false);
        ButterKnife.bind(this, fragment);
        _this =  this;
        activity = (MainActivity) getActivity();
        ViewGroup.LayoutParams params;
        params = translation_header.getLayoutParams();
        // Sizes the spacer view to the status bar height, so content below it starts under the
        // system bar.
        params.height = ScreenUtils.getStatusBarHeight(activity);
        translation_header.setLayoutParams(params);
        // Picks the spacer colour by API level: white on 23 (M) and above, the base colour below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            translation_header.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            translation_header.setBackgroundColor(getResources().getColor(R.color.base));
        }

        toolbar.setTitle("");
        // Installs this fragment's toolbar as the activity action bar, with the title cleared
        // first.
        activity.setSupportActionBar(toolbar);

        // Created here rather than in onCreate because onResume sends to it. The fragment
        // lifecycle always runs onCreateView before onResume.
        userShadow = new UserShadowHandle(_this);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the toolbar menu before inflating, so repeated calls do not stack duplicate
        // items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_fragment_ucenter);
        toolbar.getMenu().findItem(R.id.menu_action_edit).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit item opens settings; the event is still passed to the superclass, whose return
        // value is used.
        if (item.getItemId() == R.id.menu_action_edit) {
            Intent intent = new Intent(activity, SettingActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "userfragment resume");

        // Draws from the cached user at once, so the page is filled before the network reply
        // arrives.
        initData();

        // Red-packet badge count: a cached value wins. If none is cached and the app config has
        // buy_1111 set to true, the count becomes "1"; otherwise "0". Example: nothing cached and
        // the flag true gives a badge of 1, while a cached "0" hides the badge. A cached value
        // that is not a number makes Integer.valueOf throw.
        String rp_count = SimpleCacheHelper.get("rp_count");
        if(rp_count == null && MainApplication.getMainApp().inc != null && MainApplication.getMainApp().inc.containsKey("buy_1111") && MainApplication.getMainApp().inc.getBoolean("buy_1111")){
            rp_count = "1";
        }
        if(rp_count == null){
            rp_count = "0";
        }
        if(Integer.valueOf(rp_count) > 0){
            red_package_count.setVisibility(View.VISIBLE);
            red_package_count.setBadgeCount(Integer.valueOf(rp_count));
        }else{
            red_package_count.setVisibility(View.GONE);
        }

        // Unread counts from BadgeHelper; only a positive "quan" entry sets the friends badge
        // count, any other case hides that badge.
        Map<String,Integer> unRead = BadgeHelper.getUnRead(true);
        if(unRead.containsKey("quan") && unRead.get("quan") > 0){
            friends_content_count.setBadgeCount(unRead.get("quan"));
        }else{
            friends_content_count.setVisibility(View.GONE);
        }


        // Signed in: ask the Handler to load alternate accounts (message 0) and hide the login
        // prompt before the profile request.
        if (MainApplication.getCurrentUser() != null) {
            userShadow.sendEmptyMessage(0);
            ucenter_login_box.setVisibility(View.GONE);

            final Map<String, String> map = new HashMap<>();
            map.put("id", MainApplication.getCurrentUser().getUid());
            // Fetches the profile for the current uid; both callbacks redraw through runOnUiThread
            // because views may only be touched on the main thread.
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=info", map, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    // The reply is parsed into a temporary model and its fields are copied onto
                    // the existing shared user object, so other holders of that object see the new
                    // values.
                    final UserModel userModel = JSONObject.parseObject(resp, UserModel.class);

                    MainApplication.getCurrentUser().setAvatar(userModel.getAvatar());
                    MainApplication.getCurrentUser().setUsername(userModel.getUsername());
                    MainApplication.getCurrentUser().setVip(userModel.getVip());
                    MainApplication.getCurrentUser().setLevel(userModel.getLevel());
                    MainApplication.getCurrentUser().setCash(userModel.getCash());
                    MainApplication.getCurrentUser().setXp(userModel.getXp());
                    MainApplication.getCurrentUser().setStatus(userModel.getStatus());
                    MainApplication.getCurrentUser().setStars(userModel.getStars());
                    MainApplication.getCurrentUser().setFollowers(userModel.getFollowers());
                    MainApplication.getCurrentUser().setSignature(userModel.getSignature());
                    MainApplication.getCurrentUser().setBirth(userModel.getBirth());
                    MainApplication.getCurrentUser().setSex(userModel.getSex());
                    MainApplication.getCurrentUser().setCountry(userModel.getCountry());
                    MainApplication.getCurrentUser().setProvince(userModel.getProvince());
                    MainApplication.getCurrentUser().setCity(userModel.getCity());
                    MainApplication.getCurrentUser().setContent_count(userModel.getContent_count());
                    MainApplication.getCurrentUser().setIs_sign(userModel.is_sign());

                    // Persists the updated user as JSON, so the next start draws these values
                    // before any request.
                    MainApplication.getMainApp().saveCacheUser(JSONObject.toJSONString(MainApplication.getCurrentUser()));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String error) {

                    // On failure the page is redrawn from whatever the current user already holds.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });

                }
            });
        } else {
            initData();
        }

        // Records a page view with the stay time, but only when the user-center tab is the
        // selected one in the main activity.
        if(MainActivity.staticMainActivity != null && MainActivity.staticMainActivity.findViewById(R.id.tab_ucenter_box).isSelected()) {
            HuaTJ.add(new HuaTJinfo("CENTER", ""), "view", "", getPageStayTime()); // 发送统计
        }
    }

    /**
     * Fills every view from MainApplication.getCurrentUser(). Null means logged out: counters reset to
     * "0", the default avatar is shown and the alternate-account entry is hidden. Called from
     * onResume before and after the profile request, and again after an account switch.
     */
    public void initData(){
        if (MainApplication.getCurrentUser() == null) {
            ucenter_login_box.setVisibility(View.VISIBLE);

            ucenter_avatar.setImageResource(R.mipmap.ucenter_default_avatar);
            ucenter_avatar.setVip("0");
            ucenter_signature.setText("");
            ucenter_follower.setText("0");
            ucenter_fans.setText("0");
            ucenter_like.setText("0");
            ucenter_reward.setText("0");
            ucenter_cash.setText("0");
            huabi_total.setText("0个花币");
            myfriends_total.setText("");
            user_shadow.setVisibility(View.GONE);
        } else {
            UserModel userModel = MainApplication.getCurrentUser();
            ucenter_login_box.setVisibility(View.GONE);

            ucenter_username.setText(userModel.getUsername());
            // Prefixes the level, so a level of 3 is shown as "lv3".
            ucenter_level.setText("lv" + userModel.getLevel());
            ucenter_signature.setText(userModel.getSignature());
            ucenter_follower.setText(userModel.getStars());
            ucenter_fans.setText(userModel.getFollowers());
            ucenter_like.setText(userModel.getLike_count());
            ucenter_reward.setText(userModel.getReward_count());
            ucenter_cash.setText(userModel.getCash());
            // Reuses the cash value for the coin total with a unit suffix, and the follower count
            // for the friends total with a count suffix.
            huabi_total.setText(userModel.getCash() + "个花币");
            myfriends_total.setText(userModel.getFollowers() + "人");

            // Loads the avatar at 52dp converted to pixels for this screen, then applies the VIP
            // mark.
            GlideImageLoader.showAvatar(activity,ucenter_avatar,MainApplication.getCurrentUser().getAvatar(), ScreenUtils.dp2px(activity, 52));
            ucenter_avatar.setVip(MainApplication.getCurrentUser().getVip());
        }
    }

    /**
     * One handler for every tap bound by ButterKnife; it branches on v.getId().
     */
    @OnClick({2131297082, 2131297085, 2131297078, 2131296675, 2131297316, 2131296863, 2131297658, 2131297663,
            2131297671, 2131297660, 2131297682, 2131297664, 2131297694, 2131297673, 2131297654, 2131297674, 2131297064,
            2131297656, 2131297083, 2131297087, 2131297102, 2131297104, 2131297105, 2131297086, 2131296684, 2131297110})
    public void click(View v) {
        // The two web pages and the login entry open without a signed-in user; each returns before
        // the login check below.
        if(v.getId() == R.id.goldmall){
            CommonUtils.routeGo(activity,"https://m.site.example/goldmall");
            return;
        }
        if(v.getId() == R.id.help_center){
            CommonUtils.routeGo(activity,"https://m.site.example/help");
            return;
        }
        if (v.getId() == R.id.ucenter_login) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        // Every other entry needs a user, so a signed-out tap goes to login instead of its target.
        if (MainApplication.getCurrentUser() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.red_package_box:
                CommonUtils.routeGo(activity,"https://m.site.example/?m=red_package");
                break;
            case R.id.mission:
                CommonUtils.routeGo(activity, "https://m.site.example/?m=boon");
                break;
            case R.id.invite:
                startActivity(new Intent(activity, InvitationActivity.class));
                break;
            case R.id.my_report:
                startActivity(new Intent(activity, InvitationActivity.class));
                break;
            case R.id.ucenter_cash_box:
                startActivity(new Intent(activity, MyCashActivity.class));
                break;
            case R.id.ucenter_follower_box:
                startActivity(new Intent(activity, UserFollowersActivity.class));
                break;
            case R.id.ucenter_fans_box:
                startActivity(new Intent(activity, UserFansActivity.class));
                break;
            case R.id.myfriends:
                startActivity(new Intent(activity, UserFansActivity.class));
                break;
            case R.id.my_favorite:
                startActivity(new Intent(activity, MyFavoriteActivity.class));
                break;
            case R.id.my_comment:
                startActivity(new Intent(activity, MyCommentsActivity.class));
                break;

            case R.id.my_star_hualist:
                startActivity(new Intent(activity, MyFollowHualistActivity.class));
                break;
            // All four profile views open the user page for the current uid.
            case R.id.ucenter_avatar:
            case R.id.ucenter_userinfo:
            case R.id.ucenter_username:
            case R.id.user_activity:
                intent = new Intent(activity, UserActivity.class);
                intent.putExtra("uid", MainApplication.getCurrentUser().getUid());
                startActivity(intent);
                break;
            // These four entries share one activity and pick its tab through the "tab" extra: exp,
            // posts, hualist or products.
            case R.id.my_exp:
                intent = new Intent(activity,MyHuajiActivity.class );
                intent.putExtra("tab", "exp");
                startActivity(intent);
                break;
            case R.id.my_friends_content:
                intent = new Intent(activity,MyHuajiActivity.class );
                intent.putExtra("tab", "posts");
                startActivity(intent);
                break;
            case R.id.my_hualist:
                intent = new Intent(activity,MyHuajiActivity.class );
                intent.putExtra("tab", "hualist");
                startActivity(intent);
                break;
            case R.id.my_products:
                intent = new Intent(activity,MyHuajiActivity.class );
                intent.putExtra("tab", "products");
                startActivity(intent);
                break;
            case R.id.my_bars:
                intent = new Intent(activity,HuabarListActivity.class );
                intent.putExtra("type", "stars");
                startActivity(intent);
                break;
            // Message 1 makes the Handler show the account picker from the list loaded by message
            // 0.
            case R.id.user_shadow:
                userShadow.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Static class holding only a weak reference, so queued messages do not keep the fragment
     * alive; each message is dropped once the fragment has been collected.
     */
    private static class UserShadowHandle extends Handler {
        private final WeakReference<UcenterFragment> fragmentReference;

        private UserShadowHandle(UcenterFragment fragment) {
            fragmentReference = new WeakReference<UcenterFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final UcenterFragment fragment = fragmentReference.get();
            if (null == fragment) {
                return;
            }
            // Message 0 loads the account list; while autoCheckShadow is false it does nothing.
            if(msg.what == 0){
                if (!fragment.autoCheckShadow) {
                    return;
                }
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=majia_get_all", "", new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        // The reply is parsed on the callback thread and only the view and
                        // collection updates are posted to the main thread.
                        final JSONArray jsonArray = JSONObject.parseArray(resp);

                        fragment.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both collections are emptied before refilling, so repeated
                                // resumes do not pile up duplicate entries.
                                fragment.shadows.clear();
                                fragment.shadowUsernames.clear();

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject shadow = jsonArray.getJSONObject(i);
                                    // The label is built from the py and username fields. For
                                    // example py "a" and username "b" give the key "a - b", which
                                    // maps to that entry's uid.
                                    fragment.shadows.put(shadow.getString("py") + " - " + shadow.getString("username"), shadow.getString("uid"));
                                    fragment.shadowUsernames.add(shadow.getString("py") + " - " + shadow.getString("username"));
                                }

                                // The switch entry is only ever shown here, when at least one
                                // account arrived; initData hides it after logout.
                                if (fragment.shadows.size() > 0) {
                                    fragment.user_shadow.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String error) {
                        // A failed request switches off automatic checking for the rest of this
                        // fragment's life.
                        fragment.autoCheckShadow = false;
                    }
                });
                return;
            }
            // Any message other than 0 shows the picker built from the lists as they stand now; an
            // empty list gives a dialog with no items.
            try {
                // Snapshot array whose indexes match the dialog rows, so which points straight
                // into it.
                final String[] shadowUserStrings = fragment.shadowUsernames.toArray(new String[fragment.shadowUsernames.size()]);
                new AlertDialog.Builder(fragment.activity).setItems(shadowUserStrings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        if (fragment.shadows.containsKey(shadowUserStrings[which])) {

                            // Starts the switch from the current user to the uid behind the chosen
                            // label.
                            MainApplication.getMainApp().startMajiaLogin(MainApplication.getCurrentUser(), fragment.shadows.get(shadowUserStrings[which]), new CommonCallback() {
                                @Override
                                public void onCallbackResult(int type, Bundle bundle) {
                                    // Type 0 means the switch worked, and the page is redrawn one
                                    // second later through a post on a bound view. Any other type
                                    // shows a failure toast.
                                    if (type == 0) {
                                        fragment.user_activity.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                fragment.initData();
                                            }
                                        }, 1000);
                                    } else {
                                        fragment.showToast("切换失败");
                                    }
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
