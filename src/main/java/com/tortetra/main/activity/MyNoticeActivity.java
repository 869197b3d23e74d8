/*
 * Shows the signed-in user's messages on two swipeable pages, one for "msg" and one for "at", each
 * a list that loads more items page by page from the server. onResume reads unread counts from
 * BadgeHelper and shows red badges on the two tab titles. loadData is the single entry point for
 * choosing a tab, marking it read and fetching; it runs on start, on each page change and when a
 * list reaches its end. A per-tab cursor in lastIds decides whether a fetch happens and which item
 * it continues from.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.UserNoticeAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.model.NoticeModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyNoticeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager_title_notice)
    View viewpager_title_notice;
    @BindView(R.id.viewpager_title_at)
    View viewpager_title_at;
    @BindView(R.id.viewpager_titles)
    View viewpager_titles;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Badge views attached to the two tab titles; they are created in initView, so onResume relies
     * on onCreate having run first.
     */
    private BadgeTextView bNotice, bAt;

    /**
     * Cursor per tab tag: no key means the tab has never loaded, "" requests the first page, an
     * item id continues after that item, and "-1" is stored once the server reports no next page.
     */
    Map<String, String> lastIds = new HashMap<>();
    /**
     * Index in this array equals the pager position, and the tag is sent as the category of the
     * request.
     */
    String[] types_tag = new String[]{"msg", "at"};
    /**
     * These three lists are filled in the same loop, so entry i of each belongs to pager position
     * i.
     */
    ArrayList<View> pagerContainter = new ArrayList<>();
    ArrayList<LoadMoreRecyclerView> loadMoreViews = new ArrayList<>();

    MyNoticeActivity _this;
    String TAG = "MyNoticeActivity";
    ArrayList<UserNoticeAdapter> adapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucenter_notice);
        _this = this;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The badge counts are re-read on every resume, so counts changed elsewhere show up when the
     * user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        HuaTJ.add(new HuaTJinfo("SYSTEM_MESSAGE", ""), "view", "", getPageStayTime());
        Map<String, Integer> m = BadgeHelper.getUnRead(true);
        int count = 0;
        if (m.containsKey("notice_message") && m.get("notice_message") > 0) {
            count = m.get("notice_message");
            bNotice.setBadgeCount(count);
            bNotice.setVisibility(View.VISIBLE);
        }else {
            bNotice.setVisibility(View.GONE);
        }


        // The second badge sums comments and mentions; for example notice_comment 2 and notice_at
        // 3 show 5, and if both are 0 or absent the badge is hidden.
        count = 0;
        if (m.containsKey("notice_comment") && m.get("notice_comment") > 0) {
            count = m.get("notice_comment");
        }
        if (m.containsKey("notice_at") && m.get("notice_at") > 0) {
            count += m.get("notice_at");
        }
        if (count > 0) {
            bAt.setBadgeCount(count);
            bAt.setVisibility(View.VISIBLE);
        }else {
            bAt.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the badges, the toolbar, one list page per tag and the pager, then loads the first
     * tab.
     */
    void initView(){
        bNotice = new BadgeTextView(_this);
        bNotice.setTargetView(viewpager_title_notice);
        bNotice.setBadgeColor(getResources().getColor(R.color.red));
        bNotice.setVisibility(View.GONE);
        // The paddings place each badge near its title; the two titles use different right
        // offsets.
        bNotice.setmDefaultTopPadding(ScreenUtils.dp2px(_this, 4));
        bNotice.setmDefaultRightPadding(ScreenUtils.dp2px(_this, 50));

        bAt = new BadgeTextView(_this);
        bAt.setTargetView(viewpager_title_at);
        bAt.setBadgeColor(getResources().getColor(R.color.red));
        bAt.setVisibility(View.GONE);
        bAt.setmDefaultRightPadding(ScreenUtils.dp2px(_this, 34));
        bAt.setmDefaultTopPadding(ScreenUtils.dp2px(_this, 4));


        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        for (String t : types_tag) {
            // Inflated without a parent because the pager adds and removes the view itself in
            // instantiateItem and destroyItem.
            View view = LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null);

            PtrClassicFrameLayout _list_box = view.findViewById(R.id.ptr_classic_layout);
            UserNoticeAdapter a = new UserNoticeAdapter(new ArrayList<NoticeModel>(), _this, new HuaTJinfo("SYSTEM_MESSAGE",""), _this);

            // checkCanDoRefresh always returns false, so pull-to-refresh never starts on these
            // pages; new items arrive only through load-more.
            _list_box.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) { }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }
            });
            adapters.add(a);

            LoadMoreRecyclerView lv = _list_box.findViewById(R.id.item_box);
            lv.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            lv.setAdapter(a);
            // Load-more passes true, which forces a request for the tab that is current when the
            // list reaches its end.
            lv.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
                @Override
                public void onLoadMore() {
                    loadData(true);
                }
            });
            loadMoreViews.add(lv);
            pagerContainter.add(view);
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the pager; it stays in pagerContainter, so its
                // list and adapter contents survive and are re-added when the page returns.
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
                return null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Selecting a page marks it read and loads it only the first time; after that the page
        // keeps its items and does not fetch again.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HuaTJ.add(new HuaTJinfo("SYSTEM_MESSAGE", "CATEGORY"), "click", "index." + position, getPageStayTime());

                loadData(false);
            }
        });
        loadData(false);
    }

    /**
     * Updates the selected tab and the read state, then fetches the next page for the current tab
     * if this is its first visit or isLoadMore is true.
     */
    void loadData(boolean isLoadMore){
        // The position is captured so the response is added to the page that asked, even if the
        // user swipes away before it arrives.
        final int position = viewpager.getCurrentItem();

        viewpager_title_notice.setSelected(false);
        viewpager_title_at.setSelected(false);
        if (position == 0) {
            viewpager_title_notice.setSelected(true);
            //已读
            BadgeHelper.setUnRead("notice_message", 0, true);
            bNotice.setVisibility(View.GONE);

        } else {
            viewpager_title_at.setSelected(true);
            //已读
            BadgeHelper.setUnRead("notice_at", 0, true);
            //已读
            BadgeHelper.setUnRead("notice_comment", 0, true);

            bAt.setVisibility(View.GONE);
        }

        // First visit example: the "at" tab has no cursor yet, so "" is stored and the fetch is
        // forced even though the page change passed false.
        if (!lastIds.containsKey(types_tag[position])) {
            lastIds.put(types_tag[position], "");
            isLoadMore = true;
        }
        if (!isLoadMore) return;

        Map<String,String> m = new HashMap<>();
        m.put("category", types_tag[position].toLowerCase());
        m.put("last_id", lastIds.get(types_tag[position]));

        // The response callback can run off the main thread, so list and adapter changes are
        // posted back to the UI thread below.
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=get_messages", m, new NetCallback() {
            @Override
            public void onResp(String str) {
                final JSONObject jo = JSONObject.parseObject(str);
                final JSONArray jadata = jo.getJSONArray("data");
                final UserNoticeAdapter a = adapters.get(position);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty data array adds nothing and leaves the cursor unchanged; only
                        // the load-more state is updated.
                        if (jadata.size() > 0) {
                            for (int i = 0; i < jadata.size(); i++) {
                                a.addItem(jadata.getJSONObject(i).toJavaObject(NoticeModel.class));
                            }
                            // With more pages the cursor moves to the id of the last item now in
                            // the adapter; without more it becomes "-1".
                            if (!jo.getBoolean("next")) {
                                lastIds.put(types_tag[position], "-1");
                            }else {
                                lastIds.put(types_tag[position], a.getItem(a.getItemCount() - 1).getId());
                            }
                            // Example: with 20 items already shown and 10 received, getItemCount
                            // is 30, so the insert starts at 20 with a count of 10.
                            a.notifyItemRangeInserted(a.getItemCount() - jadata.size(), jadata.size());
                        }
                        // Passes the server's next flag so the list knows whether to keep offering
                        // load-more.
                        loadMoreViews.get(position).onLoadMoreComplete(jo.getBoolean("next"));
                    }
                });
            }

            @Override
            public void onFail(@NonNull String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the load-more state is still reset so the list does not
                        // remain in a loading state; the cursor is left unchanged.
                        loadMoreViews.get(position).onLoadMoreComplete();
                    }
                });
            }
        });
    }

    @OnClick({R.id.viewpager_title_at,R.id.viewpager_title_notice})
    void onClick(View v){
        switch (v.getId()){
            case R.id.viewpager_title_notice:
                viewpager.setCurrentItem(0, true);
                break;
            case R.id.viewpager_title_at:
                viewpager.setCurrentItem(1, true);
                break;
        }
    }

}
