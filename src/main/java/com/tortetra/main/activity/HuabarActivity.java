/*
 * Shows one huabar: a header with image, name, counts and a follow button, followed by a paged
 * list of items. onResume picks the bar from the intent, either a HuabarModel extra or an id, and
 * initData fetches it. fillHuabarDataHandle then fills the header on the main thread and posts
 * LOAD_NEW to doLoadDataHandler. doLoadDataHandler requests the item list, using last_id as a
 * cursor for LOAD_NEXT pages started by scrolling. It keeps itemModels and the adapter in step,
 * using a null row as the loading placeholder. Clicking the follow button posts add or del and
 * flips the local star state on success.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ItemsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuabarActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "HuabarActivity";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.thumb_img) ImageView thumb_img;
    @BindView(R.id.bar_name) TextView bar_name;
    @BindView(R.id.stat_info) TextView stat_info;
    @BindView(R.id.action_star) TextView action_star;
    @BindView(R.id.item_box) LoadMoreRecyclerView item_box;

    static int LOAD_AUTO = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;

    HuabarModel huabar = null;
    ArrayList<BcModel> itemModels = new ArrayList<>();
    ItemsAdapter itemAdapters;
    HuabarActivity _this;
    UserModel targetUser;

    /**
     * Paging cursor from the latest list response; LOAD_NEXT sends it back, while LOAD_NEW omits
     * it and starts from the first page again.
     */
    String last_id = "";
    boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huabar);
        _this = this;

        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume records the current user once, even a null one. Later resumes compare
        // against this to detect a login change.
        if (!isInited && this.targetUser == null) {
            this.targetUser = MainApplication.getCurrentUser();
            isInited = true;
        }

        if (huabar == null) {
            // A full HuabarModel extra is used for its id and then fetched again, so the header
            // always comes from the server; a plain "id" extra needs no model.
            if (getIntent().hasExtra("huabar")) {
                huabar = (HuabarModel) getIntent().getExtras().get("huabar");
                initData(huabar.getId());

            } else if (getIntent().hasExtra("id")) {
                initData(getIntent().getStringExtra("id"));

            } else {
                Toast.makeText(_this, "花吧不存在", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else if (CommonUtils.isUserChanged(this.targetUser == null ? "0" : this.targetUser.getUid())) {
            this.targetUser = MainApplication.getCurrentUser();
            initData(huabar.getId());
        }
    }

    void initView() {
        toolbar.setTitle("花吧详情");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        itemAdapters = new ItemsAdapter(itemModels, _this, true, new HuaTJinfo("BAR", ""), _this);
        item_box.setAdapter(itemAdapters);
        item_box.addItemDecoration(new BaseItemDecoration(this.getResources().getDrawable(R.drawable.divider_bg_small),
                BaseItemDecoration.VERTICAL_LIST));
        // Reaching the end of the list posts LOAD_NEXT through the handler, so each page request
        // starts on the handler's thread.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                doLoadDataHandler.sendEmptyMessage(LOAD_NEXT);
            }
        });
    }

    void initData(String bar_id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bar_id);

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=bar&c=get", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                // huabar is replaced before the message is sent, so the header handler and every
                // later list request read the freshly loaded model.
                huabar = new HuabarModel(JSONObject.parseObject(result));
                fillHuabarDataHandle.sendEmptyMessage(0);
            }

            @Override
            public void onFail(@NonNull String msg) { }
        });
    }


    Handler fillHuabarDataHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The image is requested at 52dp square and drawn with 4dp rounded corners, all
            // converted to pixels for this screen.
            GlideImageLoader.showRoundUrlImage(_this, thumb_img,
                    CommonUtils.getOssImage(huabar.getThumb_img(), ScreenUtils.dp2px(_this, 52), ScreenUtils.dp2px(_this, 52)),
                    ScreenUtils.dp2px(_this, 4));
            bar_name.setText(huabar.getName());

            stat_info.setText(String.format("%s个花友 · %s个主题", huabar.getUser_count(), huabar.getItem_count()));
            action_star.setText(huabar.is_star() ? "已关注" : "＋关注");
            // Selected means not yet followed, so the button's selected look and its text always
            // change together.
            action_star.setSelected(!huabar.is_star());
            action_star.setOnClickListener(_this);

            // The list loads only after the header is filled, since each list request needs
            // huabar's id.
            doLoadDataHandler.sendEmptyMessage(LOAD_NEW);
        }
    };

    Handler doLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int code = msg.what;

            Map<String, String> params = new HashMap<>();
            params.put("id", huabar.getId());

            // A null entry is appended as the loading row; the success and failure paths both
            // remove it before finishing.
            if (code == LOAD_NEXT) {
                itemModels.add(null);
                itemAdapters.notifyItemInserted(itemModels.size() - 1);
                params.put("last_id", last_id);

            } else {
                // Any code other than LOAD_NEXT clears the list at once, so old items vanish while
                // the first page is loading.
                itemModels.clear();
                itemAdapters.notifyDataSetChanged();
            }

            MainApplication.getApiOkHttp().BianhuaGetApi("?m=bar&c=getlist", params, new NetCallback() {
                @Override
                public void onResp(String result) {
                    final JSONObject response = JSONObject.parseObject(result);
                    last_id = response.getString("last_id");

                    final JSONArray data = response.getJSONArray("data");
                    final ArrayList<BcModel> more_items = new ArrayList<>();

                    // Both gather the new items separately. Later, on the main thread, LOAD_NEW
                    // replaces the list and LOAD_NEXT appends them after the loading row is gone.
                    if (code == LOAD_NEW) {
                        for (int i = 0; i < data.size(); i++) {
                            Log.i(TAG, data.getString(i));
                            more_items.add(new BcModel(data.getJSONObject(i)));
                        }

                    } else if (code == LOAD_NEXT) {
                        for (int i = 0; i < data.size(); i++) {
                            more_items.add(new BcModel(data.getJSONObject(i)));
                        }
                    }

                    _this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == LOAD_NEW) {
                                itemModels.clear();
                                itemModels.addAll(more_items);
                                itemAdapters.notifyDataSetChanged();

                                if (itemModels.size() > 0) {
                                    item_box.smoothScrollBy(0, 0);
                                }

                            } else if (code == LOAD_NEXT) {
                                // Example: 10 items plus the null row make 11. Index 10 is
                                // removed, 5 new items bring the size to 15, and
                                // notifyItemRangeInserted gets start 15 - 5 = 10 and count 5.
                                if (item_box.isLoadingMore()) {
                                    // 删除loading progressbar
                                    itemModels.remove(itemModels.size() - 1);
                                    itemAdapters.notifyItemRemoved(itemModels.size());
                                }
                                itemModels.addAll(more_items);
                                itemAdapters.notifyItemRangeInserted(itemModels.size() - more_items.size(), more_items.size());
                            }

                            // The response's "next" flag tells the view whether more pages may be
                            // requested.
                            item_box.onLoadMoreComplete(response.getBooleanValue("next"));
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                    _this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == LOAD_NEXT) {
                                int last = itemModels.size() - 1;
                                // Removes the last row only if it is the null placeholder, so a
                                // real item is never dropped; an empty list is skipped by the
                                // bounds check.
                                if (last >= 0 && itemModels.get(last) == null) {
                                    itemModels.remove(last);
                                    itemAdapters.notifyItemRemoved(last);
                                }
                            }
                            // 当加载失败时，取消loadingProgressBar自动
                            item_box.onLoadMoreComplete(false);
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_star) {
            // Without a logged-in user, the login screen opens and no request is sent.
            if (MainApplication.getCurrentUser() == null) {
                startActivity(new Intent(_this, LoginActivity.class));
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("id", huabar.getId());
            // The action is chosen from the current local state: "del" when followed, "add" when
            // not.
            params.put("action", huabar.is_star() ? "del" : "add");

            MainApplication.getApiOkHttp().BianhuaPostApi("?m=bar&c=star", params, new NetCallback() {
                @Override
                public void onResp(String result) {

                    _this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local flag flips only after the server answers successfully, and
                            // the text and selected state are then set from the new value.
                            huabar.setIs_star(!huabar.is_star());

                            Toast.makeText(_this, "操作成功", Toast.LENGTH_SHORT).show();
                            action_star.setSelected(!huabar.is_star());
                            action_star.setText(huabar.is_star() ? "已关注" : "＋关注");
                        }
                    });

                }

                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                }
            });

        }
    }
}
