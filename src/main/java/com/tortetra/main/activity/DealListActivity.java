/*
 * Shows deals in a tabbed pager with one scrolling list per category. onCreate binds the views,
 * sets up the toolbar and fetches the category list. On success, initPages puts a fixed
 * "recommend" entry first, builds one inflated page with a RecyclerView per category and links the
 * tabs to the pager. All deal-list loading goes through doLoadDataHandler, which reads the pager's
 * current index, so categorys, pagerContainter and the tabs must stay in the same order. State for
 * each category lives in maps keyed by category id: the paging cursor in lastIds and an in-flight
 * flag in isPageLoadingMore.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.DealListAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DealListActivity extends BaseActivity {


    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.subbar) TabLayout subbar;
    @BindView(R.id.viewpager) ViewPager viewpager;

    /**
     * Log tag used when printing each raw list response.
     */
    String TAG = "DealListActivity";
    /**
     * Toast context for the anonymous listeners below, where a bare this would refer to the
     * listener rather than the activity.
     */
    DealListActivity _this;
    PagerAdapter pagerAdapter;

    /**
     * Pull-to-refresh frame for each category id; their handlers never allow a refresh to start.
     */
    Map<String, PtrClassicFrameLayout> ptrs = new HashMap<>();
    /**
     * Paging cursor per category id: no key means never loaded, "" means the first page was
     * requested, "-1" means the server reported no next page, and any other value is the last_id
     * sent with the next request.
     */
    Map<String, String> lastIds = new HashMap<>();
    /**
     * Root view inflated from ptr_frame_layout for each category id.
     */
    Map<String, ViewGroup> pages = new HashMap<>();
    /**
     * True while a load-more request for that category is in flight; every response, exception and
     * error path sets it back to false.
     */
    Map<String, Boolean> isPageLoadingMore = new HashMap<>();
    /**
     * Pages in tab order; index i must match categorys index i because the pager adapter and
     * getCurrentCateId both index by pager position.
     */
    ArrayList<View> pagerContainter = new ArrayList<>();

    /**
     * List view per category id; the response handler looks up the adapter here to append items.
     */
    Map<String, RecyclerView> recyclerViewMap = new HashMap<>();
    /**
     * Categories from the server, with the recommend entry inserted at index 0 by initPages.
     */
    ArrayList<JSONObject> categorys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_deal_list);

        _this = this;
        //bind View
        ButterKnife.bind(this);

        initToolbar();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the "deal" badge is reset each time the user comes back to this
        // screen, not only on first open.
        BadgeHelper.setUnRead("deal", 0, true);

    }

    void initToolbar(){
        toolbar.setTitle("优惠折扣");
        setSupportActionBar(toolbar);
        // The navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initData(){

        // Fetches the category list before any page exists; a server error code, a parse exception
        // or a network error all show a toast and finish, so the screen never stays open without
        // categories.
        MainApplication.getApi().BianhuaGetApi("?m=deal&c=get_deal_categorys", "", new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                try{

                    JSONObject res = JSONObject.parseObject(result);
                    // getIntValue yields 0 for a missing code, so only a positive code counts as
                    // failure.
                    if(res.getIntValue("code") > 0){
                        Toast.makeText(_this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // For example, a data array of 3 categories leaves categorys with 3 entries,
                    // and initPages then makes it 4 with the recommend entry.
                    for(int i = 0 ;i<res.getJSONArray("data").size();i++){
                        categorys.add(res.getJSONArray("data").getJSONObject(i));
                    }
                    initPages();

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    void initPages(){

        // One listener instance is shared by every list; it measures the list that scrolled but
        // loads for the currently selected category.
        CustomScrollListener myScrollListener = new CustomScrollListener();
        JSONObject recommend = new JSONObject();
        recommend.put("id", "recommend");
        recommend.put("name", "推荐");
        // Putting recommend at index 0 makes it the first tab and page; its id later selects a
        // different endpoint in the handler.
        categorys.add(0, recommend);
        for (JSONObject category : categorys) {
            pages.put(category.getString("id"), (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null));
            ptrs.put(category.getString("id"),(PtrClassicFrameLayout) pages.get(category.getString("id")).findViewById(R.id.ptr_classic_layout));
            ptrs.get(category.getString("id")).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // checkCanDoRefresh returns false, so the pull gesture never starts a refresh and
            // onRefreshBegin is never needed.
            ptrs.get(category.getString("id")).setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }
            });
            recyclerViewMap.put(category.getString("id"), (RecyclerView) ptrs.get(category.getString("id")).findViewById(R.id.item_box));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewMap.get(category.getString("id")).setLayoutManager(linearLayoutManager);
            // Each list starts with an empty adapter; responses append to it through addItem.
            recyclerViewMap.get(category.getString("id")).setAdapter(new DealListAdapter(new ArrayList<com.tortetra.main.model.DealModel>(), _this));
            recyclerViewMap.get(category.getString("id")).addOnScrollListener(myScrollListener);
            // Pages are added in categorys order, keeping pager index equal to category index.
            pagerContainter.add(pages.get(category.getString("id")));
        }

        // Adapter over a fixed set of pre-built views: instantiateItem attaches the stored view
        // and returns it as the page key, isViewFromObject matches by identity, and destroyItem
        // only detaches it, so the view is kept in pagerContainter and reattached later.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pagerContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pagerContainter.get(position));
                return pagerContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles come from the loop after setupWithViewPager rather than from the
                // adapter.
                return null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };


        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends what=0, which requests data only for a category that has never been
                // loaded, so returning to a loaded tab does nothing.
                doLoadDataHandler.sendEmptyMessage(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Creates one tab per adapter page, so it must run after setAdapter, and the text loop
        // must come after it.
        subbar.setupWithViewPager(viewpager);
        for(int i = 0 ;i< categorys.size();i++){
            subbar.getTabAt(i).setText(categorys.get(i).getString("name"));
        }

        subbar.getTabAt(0).select();

        //加载数据
        doLoadDataHandler.sendEmptyMessage(0);


    }

    String getCurrentCateId(){
        // Maps the pager's current index to a category id, relying on categorys and the pages
        // sharing one order.
        return categorys.get(viewpager.getCurrentItem()).getString("id");
    }


    /**
     * Called when a response holds no items; its body is empty, so the list stays unchanged.
     */
    void showEmpty(){

    }

    /**
     * Decides whether to load and builds the request. what=0 (first load or tab change) requests
     * only when the category has no cursor yet; what>0 (from the scroll listener) always requests,
     * using the stored cursor. For example, if the user scrolls to the bottom of a tab whose
     * lastIds is "42", last_id=42 is sent.
     */
    Handler doLoadDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final String cateId = getCurrentCateId();


            boolean flag_request = false;

            if(msg.what > 0){
                flag_request = true;
            }

            // On first visit, storing "" as the cursor both requests the first page and makes
            // later what=0 messages for this category skip.
            if(!lastIds.containsKey(cateId)){
                lastIds.put(cateId, "");
                flag_request = true;
            }

            if(!flag_request){
                return;
            }

            // Request parameters: the cursor, the category id and a fixed type of "deal".
            final Map getData = new HashMap();
            getData.put("last_id", lastIds.get(cateId));
            getData.put("category_id", cateId);
            getData.put("type", "deal");

            // The recommend tab uses its own endpoint with the same parameters.
            final String api = cateId.equals("recommend") ? "?m=recommend&c=recommend": "?m=deal&c=get_list_by_category";

            // The request is started from a new thread; the listeners below handle the result.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    MainApplication.getApi().BianhuaGetApi(api, getData, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            Log.i(TAG, result);
                            try {
                                JSONObject res = JSONObject.parseObject(result);
                                // Uses cateId as captured when the message was handled, so results
                                // go to the list that asked even if the user has switched tabs
                                // since.
                                DealListAdapter adapter = (DealListAdapter) recyclerViewMap.get(cateId).getAdapter();
                                if (res.getIntValue("code") > 0) {
                                    Toast.makeText(_this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                                    isPageLoadingMore.put(cateId, false);
                                    return;
                                }
                                JSONArray list = res.getJSONObject("data").getJSONArray("data");

                                // No next page stores "-1", which makes the scroll listener stop
                                // requesting; otherwise the server's last_id becomes the next
                                // cursor.
                                if (!res.getJSONObject("data").getBoolean("next")) {
                                    lastIds.put(cateId, "-1");
                                } else {
                                    lastIds.put(cateId, res.getJSONObject("data").getString("last_id"));
                                }


                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        adapter.addItem(list.getJSONObject(i));
                                    }
                                    // Notifies just the appended range: with 10 items before and 5
                                    // added, the count is 15 and the range starts at 10 with
                                    // length 5.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                } else {
                                    showEmpty();
                                }
                                // Clearing the flag lets the next scroll to the bottom load again.
                                isPageLoadingMore.put(cateId, false);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                isPageLoadingMore.put(cateId, false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                            isPageLoadingMore.put(cateId, false);
                        }
                    });
                }
            }).start();

        }
    };

    /**
     * Triggers load-more when a list is scrolled close to its end.
     */
    private class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            // Visible extent plus scroll offset is the distance from the top of the content to the
            // bottom of the visible area.
            int completed_height =  recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();

            // Fires within 100 of the end: with range 2000, extent 800 and offset 1150, 1950 >=
            // 1900 triggers a load.
            if (completed_height  >= recyclerView.computeVerticalScrollRange() - 100) {

                String cateId = getCurrentCateId();

                // "-1" marks that the server has no further pages for this category.
                if(lastIds.get(cateId).equals("-1")){
                    return;
                }

                // A missing key counts as not loading.
                if(isPageLoadingMore.containsKey(cateId) && isPageLoadingMore.get(cateId)){
                    return;
                }
                // The flag is set before the message is sent, so the many onScrolled calls in one
                // fling queue only a single request.
                isPageLoadingMore.put(cateId, true);
                doLoadDataHandler.sendEmptyMessage(1);
            }
        }
    }
}
