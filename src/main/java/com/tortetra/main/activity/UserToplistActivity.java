/*
 * Shows a leaderboard of users fetched page by page from the "toplist" endpoint with type "all".
 * initData appends each page to bc_friends, which FriendsToplistAdapter draws. The last_id cursor
 * moves forward with each page. onCreate builds the views, then loads the first page, and the
 * load-more callback loads the rest. Responses are accepted either as a paged object or as a flat
 * array.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.FriendsToplistAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserToplistActivity extends BaseActivity {
    UserToplistActivity _this ;
    /**
     * Null until a paged response arrives, and a null cursor is left out of the request;
     * page.getString can set it back to null when the response has no last_id.
     */
    String last_id;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    /**
     * Shared with the adapter; pages are appended and nothing here clears it.
     */
    ArrayList<UserModel> bc_friends = new ArrayList<>();
    FriendsToplistAdapter friends_adapter;
    String TAG = "UserToplistActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_toplist);
        ButterKnife.bind(this);
        _this = this;
        // initView creates friends_adapter and sets up item_box, which the response handler in
        // initData uses.
        initView();
        initData();
    }

    void initView() {
        toolbar.setTitle("达人榜");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so pull-to-refresh is disabled.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        friends_adapter = new FriendsToplistAdapter(bc_friends, _this);
        item_box.setAdapter(friends_adapter);
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                // Each load-more request sends the current last_id.
                initData();
            }
        });
    }

    void initData() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "all");
        if (last_id != null) {
            data.put("last_id", last_id);
        }
        MainApplication.getApi().BianhuaGetApi("?m=toplist&c=toplist", data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Starts false, so error responses and flat arrays end load-more unless a paged
                // response sets it.
                boolean hasNext = false ;
                try {
                    JSONObject result = JSON.parseObject(response);
                    if (result.getIntValue("code") > 0) {
                        showToast(result.getString("msg"));
                    } else {
                        try {
                            // Paged shape: data is an object holding next, last_id and the user
                            // array; if this or a later step throws, the catch reads data as a
                            // flat array instead.
                            JSONObject page = result.getJSONObject("data");
                            hasNext = page.getBooleanValue("next");
                            last_id = page.getString("last_id");
                            JSONArray users = page.getJSONArray("data");
                            for (int i = 0; i < users.size(); i++) {
                                bc_friends.add(users.getJSONObject(i).toJavaObject(UserModel.class));
                            }
                            friends_adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // "data" may be a plain array without paging info
                            JSONArray users = result.getJSONArray("data");
                            // A flat array carries no cursor, so no further page is offered.
                            hasNext = false;
                            for (int i = 0; i < users.size(); i++) {
                                bc_friends.add(users.getJSONObject(i).toJavaObject(UserModel.class));
                            }
                            friends_adapter.notifyDataSetChanged();
                        }

                    }
                    item_box.onLoadMoreComplete(hasNext);

                } catch (Exception e) {
                    showToast("网络繁忙");
                    friends_adapter.notifyDataSetChanged();
                    item_box.onLoadMoreComplete(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, shows a toast and stops load-more with false.
                showToast("网络繁忙");
                item_box.onLoadMoreComplete(false);
            }
        });
    }
}
