/*
 * Shows a paged list of users fetched from the "get_stars" endpoint for one uid, which comes from
 * the "uid" intent extra or else from the logged-in user. loadUserData appends each page to
 * userModels and moves the last_id cursor forward. The first page is requested from initView and
 * later pages from the list's load-more callback. UserFollowersAdapter draws userModels and skips
 * any user whose uid is in hiddenUids. Searching is enabled only when the uid is the logged-in
 * user's own; it fills hiddenUids locally and never refetches.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.UserFollowersAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserFollowersActivity extends BaseActivity {
    /**
     * Holds the activity so the anonymous listeners below can pass it where a Context is needed.
     */
    UserFollowersActivity _this ;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.et_search_user)
    EditText et_search_user;
    /**
     * Set in onCreate before initView runs, so every request and the own-list check see the same
     * uid.
     */
    String uid ;
    UserFollowersAdapter userAdapter;
    /**
     * The adapter receives this same list in initView, so appending to it and then calling
     * notifyDataSetChanged updates the screen; nothing shown here clears it.
     */
    ArrayList<UserModel> userModels = new ArrayList<>();
    String TAG = "UserFollowersActivity";
    /**
     * Paging cursor: empty on the first request, then replaced by the server's last_id after each
     * successful page.
     */
    String last_id = "";
    /**
     * The last applied search keyword, stored lowercased and trimmed, so a repeated search with
     * the same text is skipped.
     */
    String userSearchKeyword = "";
    /**
     * The same instance is handed to the adapter, so clearing it and adding to it changes what the
     * adapter hides.
     */
    ArrayList<String> hiddenUids = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_followers);
        _this = this;
        ButterKnife.bind(this);
        Intent data = getIntent();
        // The uid is resolved in order: an explicit extra, then the logged-in user, and otherwise
        // the screen closes.
        if(data != null && data.hasExtra("uid")){
            uid = data.getStringExtra("uid");
        }else if(MainApplication.getCurrentUser() != null){
            uid = MainApplication.getCurrentUser().getUid();
        }else{
            Toast.makeText(_this,"找不到这个用户",Toast.LENGTH_LONG).show();
            finish();
            // finish() does not end onCreate, so this return keeps initView from running with uid
            // unset.
            return;
        }
        initView();
    }

    void initView(){
        // Searching is wired only when the viewed uid equals the logged-in user's uid; otherwise
        // the search box is hidden.
        if(MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUid().equals(uid)){
            toolbar.setTitle("我的好友");
            et_search_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled and consumed with true; other
                    // actions return false so the default handling still runs.
                    switch (actionId){
                        case EditorInfo.IME_ACTION_SEARCH:
                            CommonUtils.closeIMM(et_search_user);
                            // Filtering runs only if the normalized text differs from the last
                            // keyword, e.g. typing "Bob " after "bob" does nothing.
                            if(!userSearchKeyword.trim().toLowerCase().equals(v.getText().toString().toLowerCase().trim())){
                                userSearchKeyword = v.getText().toString().toLowerCase().trim();
                                // With no users loaded yet, nothing is filtered here.
                                if(userModels != null && userModels.size() > 0){
                                    // The list is cleared first so each search starts from
                                    // everyone visible; an empty keyword leaves it empty and shows
                                    // all users.
                                    hiddenUids.clear();
                                    if(!userSearchKeyword.equals("")){
                                        //不为空
                                        for (int i = 0; i < userModels.size(); i++) {
                                            // A user is hidden when the lowercased username lacks
                                            // the keyword and the phone is null or not exactly
                                            // equal to it, e.g. keyword "li" keeps "Lily" but
                                            // hides "Tom" unless Tom's phone equals "li".
                                            if (!userModels.get(i).getUsername().toLowerCase().contains(userSearchKeyword) && (userModels.get(i).getPhone() == null || !userModels.get(i).getPhone().equals(userSearchKeyword))) {
                                                hiddenUids.add(userModels.get(i).getUid());
                                            }
                                        }
                                    }
                                    Log.i(TAG, "onEditorAction: "+hiddenUids.toString());
                                    // Hands over the same list again and redraws so the hidden set
                                    // takes effect.
                                    userAdapter.setHiddenUids(hiddenUids);
                                    userAdapter.notifyDataSetChanged();
                                }

                            }
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }else{
            toolbar.setTitle("Ta的关注");
            et_search_user.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_add_friends);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Tapping add-friends sends a logged-out user to LoginActivity instead of
                // AddFriendsActivity; both paths return false.
                if (item.getItemId() == R.id.menu_action_add_friends) {
                    if(MainApplication.getCurrentUser() == null){
                        Intent loginIntent = new Intent(_this,LoginActivity.class);
                        startActivity(loginIntent);
                        return false;
                    }
                    Intent intent = new Intent(_this,AddFriendsActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so pull-to-refresh never starts and onRefreshBegin is never used.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given the shared lists before any data arrives, so later appends need
        // only a notify.
        userAdapter = new UserFollowersAdapter(userModels,this);
        userAdapter.setHiddenUids(hiddenUids);
        item_box.setAdapter(userAdapter);
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                // Each load-more continues from the current last_id.
                loadUserData();
            }
        });
        loadUserData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.menu_add_friends);
        return super.onCreateOptionsMenu(menu);
    }

    void loadUserData(){
        // Sends the uid, cursor, a limit of 10000, ver "v2" and, when someone is logged in, their
        // uid as trigger_uid.
        Map<String,String> data = new HashMap<>();
        data.put("uid",uid);
        data.put("last_id",last_id);
        data.put("limit","10000");
        data.put("ver","v2");
        if(MainApplication.getCurrentUser() != null){
            data.put("trigger_uid",MainApplication.getCurrentUser().getUid());
        }
        MainApplication.getApi().BianhuaGetApi("?m=user&c=get_stars", data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // A code above zero is a server-side failure: the server's msg is shown and
                // load-more is told there is nothing further.
                if(result.getIntValue("code") > 0){
                    Toast.makeText(_this,result.getString("msg"),Toast.LENGTH_SHORT).show();
                    item_box.onLoadMoreComplete(false);

                }else{
                    try {
                        // Expects data.data to be an array of users, each converted to a UserModel
                        // and appended after the existing ones.
                        JSONArray list = result.getJSONObject("data").getJSONArray("data");
                        for (int i = 0; i < list.size(); i++) {

                            userModels.add(JSONObject.toJavaObject(list.getJSONObject(i),UserModel.class));
                        }
                        userAdapter.notifyDataSetChanged();
                        // The next flag from the response decides whether load-more stays
                        // available.
                        item_box.onLoadMoreComplete(result.getJSONObject("data").getBoolean("next"));
                        // last_id changes only when the response carries one, so otherwise the
                        // next request reuses the old cursor.
                        if (result.getJSONObject("data").containsKey("last_id")) {
                            last_id = result.getJSONObject("data").getString("last_id");
                        }
                    }catch (Exception e){
                        Log.d(TAG, String.valueOf(e.getMessage()));
                        e.printStackTrace();
                        item_box.onLoadMoreComplete(false);
                    }
                    // Checked after each non-error response: if no users have been collected at
                    // all, the list is hidden and the empty-state text is shown.
                    if(userModels.size() == 0){
                        item_box.setVisibility(View.GONE);
                        getView(R.id.emptyview_text).setVisibility(View.VISIBLE);
                        ((TextView)getView(R.id.emptyview_text)).setText("没有关注任何用户");
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_this,"加载失败",Toast.LENGTH_SHORT).show();
                // A network error passes true here, unlike the server-error and parse-failure
                // paths, which pass false.
                item_box.onLoadMoreComplete(true);
            }
        });
    }
}
