/*
 * Shows a three-page ranking screen: a top-user list and two content lists keyed 7 and 30, each a
 * pre-inflated ViewPager page with its own tab. initView builds every page and fills the per-key
 * maps. initData then fetches one batch for whichever tab is current, appends the results through
 * runOnUiThread and reports whether more remain. Each key loads automatically only on its first
 * display; later loads come from scrolling to the end of a list, and items are only ever appended.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.FriendsToplistAdapter;
import com.tortetra.main.adapter.ItemsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContentToplistActivity extends BaseActivity {
    ContentToplistActivity activity;
    /**
     * initData tests only for LOAD_AUTO: that value loads a page once, while any other value, such
     * as LOAD_NEXT, always sends a request.
     */
    static int LOAD_AUTO = 0, LOAD_NEW = 1, LOAD_NEXT = -1;
    String TAG = "ContentToplistActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * Pages in page_keys order; the pager adapter indexes this list by position, so it must stay
     * aligned with page_keys.
     */
    ArrayList<View> viewContainter = new ArrayList<View>();
    Map<String, View> pages = new HashMap<>();
    Map<String, PtrClassicFrameLayout> ptrs = new HashMap<>();
    Map<String, LoadMoreRecyclerView> item_boxs = new HashMap<>();

    Map<String, ItemsAdapter> items_adapters = new HashMap<>();
    Map<String, ArrayList<BcModel>> bc_items = new HashMap<>();
    /**
     * Cursor per key, sent as last_id; an empty string means start from the first batch.
     */
    Map<String, String> last_ids = new HashMap<>();
    /**
     * Records whether a key has made its first request. It is set before the request, so a second
     * selection of the tab does not fetch again.
     */
    Map<String, Boolean> isInited = new HashMap<>();

    /**
     * The order fixes tab positions: index 0 is the user ranking, and indexes 1 and 2 send their
     * key as the n parameter.
     */
    String[] page_keys = {"user", "7", "30"};
    FriendsToplistAdapter userItemsAdapter;
    ArrayList<UserModel> userItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_toplist);
        ButterKnife.bind(this);
        activity = this;
        initView();
        initData(LOAD_AUTO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaTJ.add(new HuaTJinfo("TOP_LIST", ""), "view", "", getPageStayTime());
    }

    void initView() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < page_keys.length; i++) {
            final String pageKey = page_keys[i];
            // This list becomes the adapter's backing list and is also stored in bc_items, so
            // later appends reach the adapter without a new list.
            ArrayList<BcModel> items = new ArrayList<>();
            View pageView = getLayoutInflater().inflate(R.layout.ptr_frame_layout, null);
            PtrClassicFrameLayout ptr = (PtrClassicFrameLayout) getView(pageView, R.id.ptr_classic_layout);
            LoadMoreRecyclerView item_box = (LoadMoreRecyclerView) getView(pageView, R.id.item_box);

            ptr.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Returning false means pull-to-refresh never starts, so the refresh callback
                    // below stays empty.
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                }
            });
            item_box.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // The user page uses its own adapter and list; only content pages get entries in
            // items_adapters and bc_items.
            if (pageKey.equals("user")) {
                userItemsAdapter = new FriendsToplistAdapter(userItems, activity);
                item_box.setAdapter(userItemsAdapter);
                item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), BaseItemDecoration.VERTICAL_LIST));
            } else {
                ItemsAdapter itemsAdapter = new ItemsAdapter(items, activity, true, new HuaTJinfo("TOP_LIST", "CONTENT_LIST"), activity);
                item_box.setAdapter(itemsAdapter);
                items_adapters.put(pageKey, itemsAdapter);
                bc_items.put(pageKey, items);
                item_box.addItemDecoration(new BaseItemDecoration(activity, BaseItemDecoration.VERTICAL_LIST));
            }
            item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
                @Override
                public void onLoadMore() {
                    // Loads for the page currently shown, not necessarily the one this listener
                    // belongs to, because initData reads the pager's current item.
                    initData(LOAD_NEXT);
                }
            });
            pages.put(pageKey, pageView);
            ptrs.put(pageKey, ptr);
            item_boxs.put(pageKey, item_box);
            isInited.put(pageKey, false);
            last_ids.put(pageKey, "");
            viewContainter.add(pageView);
        }

        // Pages are built once and reused: instantiateItem adds the stored view and returns it as
        // the key, and isViewFromObject matches by identity.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewContainter.get(position));// 删除页卡
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
                container.addView(viewContainter.get(position));// 添加页卡
                return viewContainter.get(position);// 返回该view对象，作为key
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;// 页卡标题
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Fetches the newly shown page the first time it appears; revisiting the page does
                // nothing because isInited stays true.
                initData(LOAD_AUTO);
            }
        });
        // Tabs exist only after setupWithViewPager, which creates one per adapter page. The titles
        // must therefore be set after this call, and setting them needs all three pages.
        tablayout.setupWithViewPager(viewpager);
        tablayout.getTabAt(0).setText("达人榜");
        tablayout.getTabAt(1).setText("7日热榜");
        tablayout.getTabAt(2).setText("30日热榜");
        tablayout.getTabAt(0).select();
    }

    void initData(final int type) {
        // Example: with the second tab shown the key is "7", so the request uses the
        // top_experience_n route with n=7, plus last_id once an earlier response has set it.
        final String pageKey = page_keys[viewpager.getCurrentItem()];
        if (isInited.get(pageKey) && type == LOAD_AUTO) {
            return;
        }
        isInited.put(pageKey, true);
        Map<String, String> q = new HashMap<>();
        if (pageKey.equals("user")) {
            q.put("type", "all");
        } else {
            q.put("n", pageKey);
        }
        // The first request carries no last_id; each later one sends the cursor from the last
        // response.
        if (!last_ids.get(pageKey).equals("")) {
            q.put("last_id", last_ids.get(pageKey));
        }
        MainApplication.getApiOkHttp().BianhuaGetApi((pageKey.equals("user") ? "?m=toplist&c=toplist" : "?m=toplist&c=top_experience_n"), q, new NetCallback() {
            @Override
            public void onResp(String resp) {
                JSONArray arryJson;
                boolean hasNext = false;
                // A wrapped object supplies the cursor, the data and the next flag. If parsing it
                // fails, the body is read as a bare array, which leaves the cursor unchanged and
                // hasNext false, so no further batches are offered.
                try {
                    JSONObject json = JSONObject.parseObject(resp);
                    last_ids.put(pageKey, json.getString("last_id"));
                    arryJson = json.getJSONArray("data");
                    hasNext = json.getBooleanValue("next");
                } catch (Exception e) {
                    arryJson = JSONObject.parseArray(resp);
                }

                // Parsing fills local lists here; the shared lists and adapters are touched only
                // in the runnable below, on the UI thread.
                final ArrayList<UserModel> userPage = new ArrayList<>();
                final ArrayList<BcModel> bcPage = new ArrayList<>();
                if (pageKey.equals("user")) {
                    for (int i = 0; i < arryJson.size(); i++) {
                        userPage.add(arryJson.getJSONObject(i).toJavaObject(UserModel.class));
                    }
                } else {
                    for (int i = 0; i < arryJson.size(); i++) {
                        bcPage.add(new BcModel(arryJson.getJSONObject(i)));
                    }
                }
                final boolean finalHasNext = hasNext;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageKey.equals("user")) {
                            userItems.addAll(userPage);
                            userItemsAdapter.notifyDataSetChanged();
                        } else {
                            bc_items.get(pageKey).addAll(bcPage);
                            items_adapters.get(pageKey).notifyDataSetChanged();
                        }
                        // Ends the loading state, and allows further load-more only when the
                        // server reported more data.
                        item_boxs.get(pageKey).onLoadMoreComplete(finalHasNext);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络繁忙");
                        // On failure the page stops offering more loads; isInited stays true, so
                        // selecting the tab again does not retry.
                        item_boxs.get(pageKey).onLoadMoreComplete(false);
                    }
                });

            }
        });
    }
}
