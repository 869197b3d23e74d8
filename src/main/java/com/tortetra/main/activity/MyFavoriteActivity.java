/*
 * Shows the user's favorites in a RecyclerView inside a pull-to-refresh frame whose refresh is
 * turned off, and loads further pages as the list scrolls near its bottom. lastId is the paging
 * cursor: empty for the first request, then the id of the adapter's last item while the server
 * reports more, and "-1" once it reports none, which stops scroll loading. isPageLoadingMore is
 * set when a scroll triggers a load and cleared on response or failure, so only one
 * scroll-triggered request is started at a time. Responses hop to the main thread before appending
 * to bcModels and updating the views.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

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
import com.tortetra.main.utils.HuaTJinfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFavoriteActivity extends BaseActivity {

    MyFavoriteActivity _this;
    String TAG = "MyFavoriteActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set when a scroll starts a load and cleared by either callback; while it is true, further
     * scrolling starts no request.
     */
    Boolean isPageLoadingMore = false;

    @BindView(R.id.emptyview_text)
    TextView emptyview_text;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    ItemsAdapter itemsAdapter;
    ArrayList<BcModel> bcModels = new ArrayList<BcModel>();

    String lastId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucenter_favorite);
        _this = this;
        ButterKnife.bind(this);

        initView();

    }
    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ptr_classic_layout = (PtrClassicFrameLayout)this.getView(R.id.ptr_classic_layout);
        // The adapter is built over bcModels, the same list loadData appends to, and logs its
        // events under MY_FAVORITE.
        itemsAdapter = new ItemsAdapter(bcModels,_this,true,new HuaTJinfo("MY_FAVORITE",""),_this);
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means pull-to-refresh never starts, so onRefreshBegin above is
                // never called by a pull.
                return false;
            }
        });
        //item显示初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView item_box = (RecyclerView)ptr_classic_layout.findViewById(R.id.item_box);
        item_box.setLayoutManager(layoutManager);
        item_box.setAdapter(itemsAdapter);

        item_box.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollExtent = recyclerView.computeVerticalScrollExtent(); // 当前屏幕显示的区域高度
                int scrollRange = recyclerView.computeVerticalScrollRange();   // 整个区域的高度
                int scrollOffset = recyclerView.computeVerticalScrollOffset(); // 当前屏幕之前滑过的高度

                // Loads when the visible bottom is within 100 scroll units of the end, e.g. extent
                // 1500 plus offset 2420 is 3920, which is at least 4000 minus 100, so a load
                // starts. The "-1" cursor stops further loads.
                if (scrollExtent + scrollOffset >= scrollRange - 100 &&  !lastId.equals("-1") && !isPageLoadingMore) {
                    isPageLoadingMore = true;
                    Runnable run = new Runnable() {
                        public void run() {
                            loadData();
                        }
                    };
                    // The request is started from a background thread; onResp moves back to the
                    // main thread before touching the list.
                    new Thread(run).start();
                }
            }
        });
        item_box.addItemDecoration(new BaseItemDecoration(_this,LinearLayoutManager.VERTICAL));


        // The first page is requested directly when the view is built, not through the scroll
        // listener.
        this.loadData();
    }


    void loadData(){
        Map<String, String> params = new HashMap<>();
        // Only the cursor is sent; an empty lastId asks for the first page.
        params.put("last_id", lastId);

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=favorite&c=get", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                // the list the adapter reads is changed on the main thread only
                if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> onResp(result)); return; }
                JSONObject res = JSONObject.parseObject(result);
                final JSONArray list = res.getJSONArray("data");
                // An empty page leaves lastId as it was, so a later scroll near the bottom asks
                // for the same cursor again.
                if(list.size() > 0){
                    for(int i = 0; i < list.size(); i++){
                        bcModels.add(new BcModel(list.getJSONObject(i)));
                    }
                    if(!res.getBoolean("next")){
                        lastId = "-1";
                    }else{
                        // While more pages exist, the id of the adapter's last item becomes the
                        // next cursor.
                        lastId = itemsAdapter.getItem(itemsAdapter.getItemCount() - 1).getId();
                    }
                }
                isPageLoadingMore = false;
                MyFavoriteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(list.size() > 0){
                            // The insert starts at the new count minus the page size, e.g. 30
                            // items after adding 10 notifies positions 20 to 29.
                            itemsAdapter.notifyItemRangeInserted(itemsAdapter.getItemCount() - list.size(),  list.size());
                            emptyview_text.setVisibility(View.GONE);
                            ptr_classic_layout.setVisibility(View.VISIBLE);
                        }else if(bcModels.isEmpty()){
                            emptyview_text.setVisibility(View.VISIBLE);
                            ptr_classic_layout.setVisibility(View.GONE);
                            emptyview_text.setText("还没有收藏，快去收藏吧");
                        }
                    }
                });
            }

            @Override
            public void onFail(@NonNull String errorMsg) {
                // A failure only clears the flag, so the next scroll near the bottom retries with
                // the same cursor.
                isPageLoadingMore = false;
            }
        });
    }
}
