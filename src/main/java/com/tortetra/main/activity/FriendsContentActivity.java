/*
 * Shows the user's circle feed in a pull-to-refresh, load-more list and switches between the feed,
 * not-logged-in and no-data panels. load_quan_data serves the first automatic load, pull refresh
 * and next-page load alike. It sends the paging key quan_last_id, and on reply it filters the
 * items, replaces or appends to bc_quan and notifies quan_adapter on the UI thread. Panels change
 * through the quanChangePage handler, and quan_is_inited and quan_last_id carry state between
 * loads.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ItemsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.utils.FastScrollLinearLayoutManager;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsContentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;

    @BindView(R.id.quan_page_not_login)
    View quan_page_not_login;
    @BindView(R.id.quan_action_login)
    View quan_action_login;
    @BindView(R.id.quan_page_not_data)
    View quan_page_not_data;
    @BindView(R.id.quan_action_new_friend)
    View quan_action_new_friend;

    FriendsContentActivity _this;
    /**
     * Tag used for Log output.
     */
    String TAG = "FriendsContentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_content);
        ButterKnife.bind(this);
        _this = this;
        initViews();
        // initViews must run first, since load_quan_data uses ptr_classic_layout, item_box and
        // quan_adapter.
        load_quan_data(LOAD_AUTO);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with getPageStayTime each time the screen resumes.
        HuaTJ.add(new HuaTJinfo("QUAN", ""),"view","", getPageStayTime());
    }

    public void initViews() {
        toolbar.setTitle("圈子");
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
                // A pull refresh may start only when PtrDefaultHandler finds the content scrolled
                // to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Clearing the flag lets the refresh send a request even after an earlier load.
                quan_is_inited = false;
                load_quan_data(LOAD_NEW);
            }
        });
        item_box.setLayoutManager(new FastScrollLinearLayoutManager(_this, OrientationHelper.VERTICAL, false));
        // The adapter is given bc_quan itself, so each change to that list is followed by a
        // matching notify call.
        quan_adapter = new ItemsAdapter(bc_quan, _this, true, new HuaTJinfo("QUAN", ""), _this);
        item_box.setAdapter(quan_adapter);
        item_box.addItemDecoration(new BaseItemDecoration(_this, OrientationHelper.VERTICAL));
        // Reaching the end of the list asks for the next page.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                load_quan_data(LOAD_NEXT);
            }
        });
    }

    ItemsAdapter quan_adapter;
    /**
     * Feed items shown by quan_adapter; during a next-page load the last entry is a null
     * placeholder for the loading row.
     */
    ArrayList<BcModel> bc_quan = new ArrayList<>();
    /**
     * Set true by every load call that gets past the login check. Auto and new loads reset it to
     * false unless the no-data panel is showing, so only while that panel is visible is a repeated
     * load skipped without a request.
     */
    boolean quan_is_inited = false;
    /**
     * Hides all three panels, then shows the one named by msg.what; any other value leaves all
     * three hidden.
     */
    Handler quanChangePage = (new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ptr_classic_layout.setVisibility(View.GONE);
            quan_page_not_data.setVisibility(View.GONE);
            quan_page_not_login.setVisibility(View.GONE);
            if (msg.what == PAGE_NORMAL) {
                ptr_classic_layout.setVisibility(View.VISIBLE);
            } else if (msg.what == PAGE_LOGIN) {
                quan_page_not_login.setVisibility(View.VISIBLE);
            } else if (msg.what == PAGE_NO_DATA) {
                quan_page_not_data.setVisibility(View.VISIBLE);
            }
        }
    });

    /**
     * Load modes: auto is the first load with a progress dialog, new is a pull refresh, next
     * appends a page.
     */
    static int LOAD_AUTO = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;

    /**
     * Panel codes sent to quanChangePage.
     */
    static int PAGE_NORMAL = 0;
    static int PAGE_LOGIN = 1;
    static int PAGE_NO_DATA = 2;

    /**
     * Paging key from the last reply; it stays empty until the first reply sets it, which is how
     * an empty first page is recognised.
     */
    String quan_last_id = "";

    void load_quan_data(final int action) {
        // Without a uid this opens login and sends no request, and completes the refresh and
        // load-more indicators here.
        if (MainApplication.getUid().equals("")) {
            startActivity(new Intent(_this, LoginActivity.class));
            ptr_classic_layout.refreshComplete();
            if (action == LOAD_NEXT)
                item_box.onLoadMoreComplete(true);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        //自动刷新和手动刷新
        if (action == LOAD_AUTO || action == LOAD_NEW) {
            // A user whose stars value is "0" gets the no-data panel and no request.
            if (MainApplication.getCurrentUser().getStars().equals("0")) {
                quanChangePage.sendEmptyMessage(PAGE_NO_DATA);
                return;
            }
            if (quan_page_not_data.getVisibility() == View.GONE
                    && !MainApplication.getCurrentUser().getStars().equals("0")) {
                quan_is_inited = false;
            }
            //已经载入过则不再请求
            if (quan_is_inited) {
                Log.i(TAG, "quan_is_inited");
                // A null map marks the load as skipped; the return after quan_is_inited is set
                // stops before any network call.
                params = null;
            }
            if (action == LOAD_AUTO) {
                // Cancelling the first-load dialog closes the screen.
                ProgressDialogUtils.show(_this, "");
                ProgressDialogUtils.setOnCancelListenner(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }
        if (action == LOAD_NEXT) {
            // Adds a null placeholder row for the loading indicator; the reply removes it while
            // item_box reports it is loading more.
            bc_quan.add(null);
            quan_adapter.notifyItemInserted(bc_quan.size() - 1);
            params.put("last_id", quan_last_id);
        }
        quan_is_inited = true;
        if (params == null) return;
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=bc&c=quan", params, new NetCallback() {
            @Override
            public void onResp(String json) {
                // Parsing runs on the callback's thread; only list and view changes are posted to
                // the UI thread.
                final JSONObject jsonObject = JSONObject.parseObject(json);
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //删除末尾的加载按钮
                        if (item_box.isLoadingMore()) {
                            // After removal the old index of the placeholder equals the new size,
                            // so that position is notified.
                            bc_quan.remove(bc_quan.size() - 1);
                            quan_adapter.notifyItemRemoved(bc_quan.size());
                        }

                        //如果是第一次加载并且，返回为空，显示为空页面
                        if (quan_last_id.equals("") && jsonArray.size() == 0) {
                            quanChangePage.sendEmptyMessage(PAGE_NO_DATA);
                        }
                        else{
                            quanChangePage.sendEmptyMessage(PAGE_NORMAL);
                            quan_last_id = jsonObject.getString("last_id");
                            if (jsonArray.size() > 0) {
                                ArrayList<BcModel> items_r = new ArrayList<BcModel>();
                                // Only HUA_LIST, QA and POST items are kept, and a POST only when
                                // its post isExp. For example, QA, POST (not isExp), another type,
                                // HUA_LIST and POST (isExp) keep three items.
                                List<String> items_ok = Arrays.asList(new String[]{"HUA_LIST", "QA", "POST"});
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    BcModel item_r = new BcModel(jsonArray.getJSONObject(i));
                                    if (!items_ok.contains(item_r.getItem_type())) continue;
                                    if (item_r.getItem_type().equals("POST")) {
                                        if (!item_r.getItem_post().isExp())
                                            continue;
                                    }
                                    items_r.add(item_r);
                                }

                                //刷新时删除原数据
                                if (action == LOAD_AUTO || action == LOAD_NEW) {
                                    // A refresh sets the circle's unread count to 0 and has
                                    // MainActivity update its badges through bagdeHandler.
                                    BadgeHelper.setUnRead("quan", 0, true);
                                    MainActivity.staticMainActivity.bagdeHandler.sendEmptyMessage(0);

                                    bc_quan.clear();
                                    //通知全部重新加载
                                    quan_adapter.notifyDataSetChanged();
                                }
                                bc_quan.addAll(items_r);
                                if (bc_quan.size() > 0) {
                                    // The inserted range starts at the old size: with 20 rows and
                                    // 10 new ones, positions 20 to 29 are notified.
                                    quan_adapter.notifyItemRangeInserted(bc_quan.size() - items_r.size(), items_r.size());
                                }
                                if (bc_quan.size() > 0 && action == LOAD_AUTO)
                                    item_box.smoothScrollBy(0, 0);
                            }
                        }
                        // Whichever branch ran, an empty list ends on the no-data panel.
                        if(bc_quan.size() == 0)
                            quanChangePage.sendEmptyMessage(PAGE_NO_DATA);
                        ptr_classic_layout.refreshComplete();
                        // The reply's next flag tells the load-more view whether another page
                        // exists.
                        item_box.onLoadMoreComplete(jsonObject.getBooleanValue("next"));
                        ProgressDialogUtils.dismiss();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String error_msg) {
                // On failure the placeholder is dropped and load-more is completed with false, the
                // same value a reply without a next page gives.
                showToast(error_msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //删除末尾的加载按钮
                        if (item_box.isLoadingMore()) {
                            bc_quan.remove(bc_quan.size() - 1);
                            quan_adapter.notifyItemRemoved(bc_quan.size());
                        }
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(false);
                        if(bc_quan.size() == 0)
                            quanChangePage.sendEmptyMessage(PAGE_NO_DATA);
                        ProgressDialogUtils.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The login button opens LoginActivity. The new-friend button also does so when there is no
     * uid, and otherwise opens AddFriendsActivity.
     */
    @OnClick({R.id.quan_action_login, R.id.quan_action_new_friend})
    void OnCLick(View v) {
        switch (v.getId()) {
            case R.id.quan_action_login:
                startActivity(new Intent(_this, LoginActivity.class));
                break;
            case R.id.quan_action_new_friend:
                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(_this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(_this, AddFriendsActivity.class));
                break;
            default:
                break;
        }
    }
}
