/*
 * Shows a list of users fetched from the toplist endpoint with type "user", and switches between
 * that list, a not-logged-in page and a no-data page. onCreate binds the views, sets up the
 * toolbar and the RecyclerView around the shared bc_friends list, then calls load_friends_data
 * once with LOAD_AUTO, which shows a cancellable progress dialog. The network callback parses a
 * JSON array into UserModel objects. Only on the UI thread does it replace bc_friends, refresh the
 * adapter and post a page choice to toplistChangePage. The two empty-state buttons lead to login
 * or to adding friends.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.FriendsToplistAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendsToplistActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout) PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box) LoadMoreRecyclerView item_box;

    String TAG = "FriendsToplistActivity";
    FriendsToplistActivity _this;
    FriendsToplistAdapter friends_adapter;
    /**
     * Backing list handed to friends_adapter in initViews; the code changes it in place with clear
     * and addAll and then notifies the adapter, rather than assigning a new list.
     */
    ArrayList<UserModel> bc_friends = new ArrayList<>();

    static int LOAD_NEW = 1;
    static int LOAD_AUTO = 0;
    static int LOAD_NEXT = -1;

    /**
     * Message codes read by toplistChangePage to pick which of the three containers is visible.
     */
    static int PAGE_NORMAL = 0;
    static int PAGE_LOGIN = 1;
    static int PAGE_NO_DATA = 2;

    @BindView(R.id.toplist_page_not_login) View toplist_page_not_login;
    @BindView(R.id.toplist_action_login) View toplist_action_login;

    @BindView(R.id.toplist_page_not_data) View toplist_page_not_data;
    @BindView(R.id.toplist_action_new_friend) View toplist_action_new_friend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friends_toplist);
        ButterKnife.bind(this);
        this._this = this;

        initViews();
        load_friends_data(LOAD_AUTO);
    }

    public void initViews() {
        toolbar.setTitle("好友榜");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Returning false from checkCanDoRefresh means a pull never starts a refresh, so
        // onRefreshBegin stays empty and the layout only hosts the list.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        friends_adapter = new FriendsToplistAdapter(this.bc_friends, this._this);
        item_box.setAdapter(this.friends_adapter);
        item_box.addItemDecoration(new BaseItemDecoration(this.getResources().getDrawable(R.drawable.divider_bg_small),
                BaseItemDecoration.VERTICAL_LIST));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a view event on every resume, including the first one right after onCreate,
        // together with the time reported by getPageStayTime.
        HuaTJ.add(new HuaTJinfo("TOPLIST_FRIEND", ""), "view", "", getPageStayTime());
    }

    /**
     * Hides all three containers first, so exactly one becomes visible for a known code; any other
     * msg.what leaves all three hidden.
     */
    Handler toplistChangePage = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ptr_classic_layout.setVisibility(View.GONE);
            toplist_page_not_data.setVisibility(View.GONE);
            toplist_page_not_login.setVisibility(View.GONE);

            if (msg.what == PAGE_NORMAL) {
                ptr_classic_layout.setVisibility(View.VISIBLE);

            } else if (msg.what == PAGE_LOGIN) {
                toplist_page_not_login.setVisibility(View.VISIBLE);

            } else if (msg.what == PAGE_NO_DATA) {
                toplist_page_not_data.setVisibility(View.VISIBLE);
            }

        }
    };


    void load_friends_data(int type) {
        // Only the automatic first load shows the dialog, and cancelling it closes the whole
        // screen instead of leaving a half-loaded page.
        if (type == LOAD_AUTO) {
            ProgressDialogUtils.show(_this, "");
            ProgressDialogUtils.setOnCancelListenner(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FriendsToplistActivity.this.finish();
                }
            });
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", "user");
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=toplist&c=toplist", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                // Expects the body to be a JSON array; each element is converted field by field
                // into a UserModel before anything touches the UI.
                JSONArray data = JSONObject.parseArray(result);
                final ArrayList<UserModel> friends = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    friends.add(data.getJSONObject(i).toJavaObject(UserModel.class));
                }

                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list and adapter are changed only inside runOnUiThread, so the
                        // adapter never sees the list in a half-updated state.
                        bc_friends.clear();
                        bc_friends.addAll(friends);

                        friends_adapter.notifyDataSetChanged();
                        // An empty result, for example a response of [], shows the no-data page
                        // with its add-friend button instead of an empty list.
                        if (bc_friends.size() == 0) {
                            toplistChangePage.sendEmptyMessage(PAGE_NO_DATA);

                        } else {
                            toplistChangePage.sendEmptyMessage(PAGE_NORMAL);
                        }
                        ProgressDialogUtils.dismiss();
                    }
                });

            }

            @Override
            public void onFail(@NonNull final String msg) {
                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                        // After a failure, a list that already has entries stays on screen; the
                        // no-data page appears only when nothing has been loaded yet.
                        if (bc_friends.size() == 0) {
                            toplistChangePage.sendEmptyMessage(PAGE_NO_DATA);
                        }
                        ProgressDialogUtils.dismiss();
                    }
                });
            }
        });
    }


    @OnClick({R.id.toplist_action_new_friend,
              R.id.toplist_action_login})
    void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.toplist_action_login:
                HuaTJ.add(new HuaTJinfo("TOPLIST_FRIEND", "LOGIN"), "click", "", getPageStayTime());
                startActivity(new Intent(_this, LoginActivity.class));
                break;

            case R.id.toplist_action_new_friend:
                HuaTJ.add(new HuaTJinfo("TOPLIST_FRIEND", "ADD_FRIEND"), "click", "", getPageStayTime());
                // When getUid returns an empty string, the login screen opens instead and the
                // method returns early, before AddFriendsActivity is started.
                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(_this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(_this, AddFriendsActivity.class));
                break;

        }
    }
}
