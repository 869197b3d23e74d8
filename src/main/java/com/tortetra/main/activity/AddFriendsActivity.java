/*
 * Screen listing recommended users with pull-to-refresh and an entry into user search. onCreate
 * sets the layout, binds views, then initView wires the toolbar, refresh handler, list adapter and
 * search click before initData runs the first load. initData shows a blocking progress dialog and
 * requests the popular users endpoint. Responses are parsed in the callback, and the shared users
 * list, adapter, dialog and refresh header are updated inside runOnUiThread. The refresh gesture
 * calls initData again.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tortetra.main.R;
import com.tortetra.main.adapter.AddFriendsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AddFriendsActivity extends BaseActivity {
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    RecyclerView item_box;
    @BindView(R.id.user_search)
    View user_search;
    @BindView(R.id.weibo_friend)
    View weibo_friend;
    @BindView(R.id.phone_friend)
    View phone_friend;
    String TAG = "AddFriendsActivity";
    /**
     * The adapter is built over this same list instance, so loads must clear and refill it in
     * place rather than assign a new list.
     */
    ArrayList<UserModel> users = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ProgressDialog loadingDialog;
    /**
     * Kept so the anonymous callbacks can use the activity as a Context.
     */
    AddFriendsActivity _this;
    AddFriendsAdapter addFriendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        _this = this;
        // Must follow setContentView and precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a view event on every resume with the page stay time.
        HuaTJ.add(new HuaTJinfo("ADD_FRIEND", ""), "view", "", getPageStayTime());
    }

    void initView() {
        toolbar.setTitle("添加好友");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        //下拉刷新
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        addFriendsAdapter = new AddFriendsAdapter(users, this, false);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(addFriendsAdapter);
        // The list does not dispatch nested scroll events to its parents.
        item_box.setNestedScrollingEnabled(false);
        user_search.setOnClickListener(v -> {
            HuaTJ.add(new HuaTJinfo("ADD_FRIEND", "SEARCH_USER"), "click", "", getPageStayTime());
            Intent intent = new Intent(_this, SearchActivity.class);
            // The "type" extra set to "user" is passed to SearchActivity.
            intent.putExtra("type", "user");
            _this.startActivity(intent);

        });
    }

    void initData() {
        // Not cancelable, so the user waits until onResp or onFail dismisses it; each call stores
        // a new dialog in the field.
        loadingDialog = ProgressDialog.show(_this, "", "", false, false, null);
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=popular_users", "", new NetCallback() {
            @Override
            public void onResp(String resp) {
                JSONArray array_object = JSON.parseArray(resp);
                // Rows are collected into a local list first, so the adapter's list only changes
                // on the UI thread.
                ArrayList<UserModel> loaded = new ArrayList<>();
                for (int i = 0; i < array_object.size(); i++) {
                    UserModel user = array_object.getJSONObject(i).toJavaObject(UserModel.class);
                    //取得推荐原因进行覆盖
                    user.setSignature(array_object.getJSONObject(i).getString("popular_reason"));
                    loaded.add(user);
                }
                runOnUiThread(() -> {
                    users.clear();
                    users.addAll(loaded);
                    addFriendsAdapter.notifyDataSetChanged();
                    if (loadingDialog != null) loadingDialog.dismiss();
                    // Ends the pull-to-refresh indicator; it is also called after the first load,
                    // when no pull is in progress.
                    ptr_classic_layout.refreshComplete();
                });
            }

            @Override
            public void onFail(@NonNull String err) {
                // A failed request leaves the current list unchanged and only reports the error
                // and stops the loading UI.
                runOnUiThread(() -> {
                    showToast(err);
                    if (loadingDialog != null) loadingDialog.dismiss();
                    ptr_classic_layout.refreshComplete();
                });
            }
        });
    }
}
