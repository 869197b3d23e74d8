/*
 * Lists the current user's comment events from the user timeline, paged by a last_id cursor in a
 * load-more RecyclerView. initView hands the adapter the shared userTimelineModels list and makes
 * initData the load-more handler, and onCreate then fetches the first page. Each response is
 * handled on the main thread. A timeline row whose target is POST is kept only when its post
 * reports isExp, and rows with any other target are always kept. If nothing has been kept yet but
 * the server has more pages, the next page is requested at once. Otherwise the list gives way to
 * the empty view.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.UserCommentsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.UserTimelineModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCommentsActivity extends BaseActivity {

    MyCommentsActivity  _this;
    String TAG = "MyCommentsActivity";

    UserCommentsAdapter userCommentsAdapter;
    ArrayList<UserTimelineModel> userTimelineModels = new ArrayList<>();
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String last_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        _this = this;
        ButterKnife.bind(this);

        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaTJ.add(new HuaTJinfo("MY_COMMENT",""),"view","", getPageStayTime());
    }

    void initView(){
        toolbar.setTitle("我的评论");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter gets a tracking tag for the comment list so its item events are logged under
        // MY_COMMENT.
        userCommentsAdapter = new UserCommentsAdapter(userTimelineModels,_this, new HuaTJinfo("MY_COMMENT","COMMENT_LIST"),_this);
        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(userCommentsAdapter);
        // Draws the small divider drawable between rows of the vertical list.
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    void initData(){
        Map<String, String> params = new HashMap<>();
        params.put("id", MainApplication.getCurrentUser().getUid());
        params.put("last_id", last_id);
        // Asks the timeline for COMMENT events on both POST and HUA_LIST targets, which is why the
        // filter below branches on the target.
        params.put("target", "POST,HUA_LIST");
        params.put("events", "COMMENT");
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=timeline", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                // the list the adapter reads is changed on the main thread only
                if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> onResp(result)); return; }
                final JSONObject res = JSONObject.parseObject(result);
                final JSONArray list = res.getJSONArray("data");
                // The size before this page is the start position for the insert notification.
                int beforeCount = userTimelineModels.size();
                if(list.size() == 0){
                    // An empty page marks the cursor "-1" and adds nothing.
                    last_id = "-1";
                }else{
                    for(int i = 0; i < list.size(); i++){
                        UserTimelineModel userTimelineModel = new UserTimelineModel(list.getJSONObject(i));
                        // Only POST rows are checked with isExp; HUA_LIST and any other target
                        // pass through unfiltered.
                        if(userTimelineModel.getTarget().equals("POST")){
                            if (userTimelineModel.getPostModel().isExp())
                                userTimelineModels.add(userTimelineModel);
                        }else{
                            userTimelineModels.add(userTimelineModel);
                        }
                    }
                    // The cursor advances even if every row of the page was filtered out, so a
                    // follow-up request moves to the next page.
                    last_id = res.getString("last_id");
                }

                // E.g. with 20 rows held and a page of 10 where 3 posts are filtered out, 7 items
                // are inserted at position 20.
                // Filtered-out posts are not added, so only the actually added rows are notified
                final int insertedCount = userTimelineModels.size() - beforeCount;
                // Because onResp has already moved itself onto the main thread, this runnable runs
                // at once rather than being queued.
                MyCommentsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(insertedCount > 0){
                            userCommentsAdapter.notifyItemRangeInserted(beforeCount,  insertedCount);
                        }
                        // The empty check looks at the whole list, not this page, so a
                        // filtered-out later page does not hide rows already shown.
                        if(userTimelineModels.size() == 0){
                            // Every row of this page was filtered out but more pages exist
                            if(list.size() > 0 && Boolean.TRUE.equals(res.getBoolean("next"))){
                                // Requests the following page straight away because the user has
                                // seen nothing yet; the return skips onLoadMoreComplete, and the
                                // next response finishes the load instead.
                                initData();
                                return;
                            }
                            // Reached only when no rows are kept and either the page was empty or
                            // "next" is not true.
                            item_box.setVisibility(View.GONE);
                            getView(R.id.emptyview_text).setVisibility(View.VISIBLE);
                        }
                        item_box.onLoadMoreComplete(res.getBoolean("next"));
                    }
                });



            }

            @Override
            public void onFail(@NonNull String errorMsg) {
                // A failed request shows the error and completes the load with false, reporting
                // that there is no next page.
                showToast(errorMsg);
                MyCommentsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item_box.onLoadMoreComplete(false);
                    }
                });

            }
        });

    }
}
