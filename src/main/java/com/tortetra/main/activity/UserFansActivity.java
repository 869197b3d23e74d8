/*
 * Shows a paged list of a user's followers. onCreate takes the uid from the "uid" intent extra, or
 * else from the current user. initView builds the list and its adapter and requests the first
 * page, and the list's load-more callback requests each later page. Each response appends users to
 * the shared userModels list that backs the adapter. It also advances the last_id cursor that the
 * next request sends.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.UserFollowersAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserFansActivity extends BaseActivity {

    PtrClassicFrameLayout ptr_classic_layout;
    LoadMoreRecyclerView item_box;
    UserFollowersAdapter userAdapter;
    /**
     * Backing list shared with the adapter. It is only ever appended to, so inserted ranges can be
     * announced by position.
     */
    ArrayList<UserModel> userModels = new ArrayList<>();

    String TAG = "UserFansAc";

    UserFansActivity _this;

    String uid;

    /**
     * Empty on the first request; afterwards it is replaced from each response that carries a
     * last_id.
     */
    String last_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fans);

        Intent intent = getIntent();
        // An explicit uid takes precedence over the current user. With neither, the screen shows a
        // toast and closes before initView runs.
        if(intent != null && intent.hasExtra("uid")){
            this.uid = intent.getStringExtra("uid");
        }else if(MainApplication.getCurrentUser() != null){
            uid = MainApplication.getCurrentUser().getUid();
        }else{
            Toast.makeText(this, "找不到这个用户",Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initView();
    }

    void initView(){
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        // The title separates the viewer's own followers from someone else's by comparing uid with
        // the current user's uid.
        toolbar.setTitle(MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUid().equals(uid)? "我的粉丝" :  "Ta的粉丝");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ptr_classic_layout = (PtrClassicFrameLayout) getView(R.id.ptr_classic_layout);
        // checkCanDoRefresh always returns false, so pull-to-refresh never starts and
        // onRefreshBegin stays empty; the list grows only through load-more.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {}
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return false;
            }
        });
        item_box = (LoadMoreRecyclerView) getView(R.id.item_box);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        userAdapter = new UserFollowersAdapter(userModels,this);
        item_box.setAdapter(userAdapter);
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadUserData();
            }
        });

        loadUserData();
    }


    void loadUserData(){
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("last_id", last_id);
        // Asks for the v2 list and, when someone is signed in, also sends their uid as
        // trigger_uid.
        params.put("ver", "v2");
        if(MainApplication.getCurrentUser() != null)
            params.put("trigger_uid",MainApplication.getCurrentUser().getUid());

        MainApplication.getApi().BianhuaGetApi("?m=user&c=get_fans", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Log.i(TAG,body);

                try {
                    JSONObject res = JSON.parseObject(body);
                    if(res.getIntValue("code") > 0){
                        Toast.makeText(UserFansActivity.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                        item_box.onLoadMoreComplete(false);
                        return;
                    }
                    JSONArray  data = res.getJSONObject("data").getJSONArray("data");
                    // New users are appended, not swapped in: with 20 held and 10 returned,
                    // positions 20 to 29 are announced as inserted.
                    int curlen = userModels.size();
                    for (int i = 0; i < data.size(); i++) {
                        userModels.add(JSONObject.toJavaObject(data.getJSONObject(i),UserModel.class));
                    }


                    userAdapter.notifyItemRangeInserted(curlen, data.size());

                    // The server's next flag goes to onLoadMoreComplete; the server-error path and
                    // any parse exception pass false instead.
                    item_box.onLoadMoreComplete(res.getJSONObject("data").getBoolean("next"));
                    // Cursor for the next page
                    if(res.getJSONObject("data").containsKey("last_id")) {
                        last_id = res.getJSONObject("data").getString("last_id");
                    }

                } catch (Exception e) {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                    e.printStackTrace();
                    item_box.onLoadMoreComplete(false);
                } finally {
                    // Runs after every parsed response, successful or not, so an empty first page
                    // hides the list and shows the empty-view text.
                    if(userModels.size() == 0){
                        item_box.setVisibility(View.GONE);
                        getView(R.id.emptyview_text).setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UserFansActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
                // A network error passes true here, unlike the other failure paths, and leaves the
                // list and its contents visible.
                item_box.onLoadMoreComplete(true);
            }
        });
    }
}
