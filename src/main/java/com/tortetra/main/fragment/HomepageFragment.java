/*
 * Shows the home feed: two fixed header rows (a summary report and a recommended list) followed by
 * a paged list of feed items, all in one RecyclerView through HomeItemsAdapter. Pull-to-refresh
 * and onResume call initData(LOAD_NEW), which fetches items newer than first_id and inserts them
 * at the top. Scrolling to the end calls initData(LOAD_NEXT), which fetches items older than
 * last_id and appends them. A scroll listener fades the toolbar in as the list moves. Cached dates
 * and user state decide the badge on the boon button and one-time tips.
 */
package com.tortetra.main.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.adapter.HomeItemsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomepageFragment extends BaseFragment {


    /**
     * Host activity, cast from getActivity() in onCreateView and used as the Context for views,
     * intents and tips.
     */
    MainActivity activity;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    View fragment;
    @BindView(R.id.action_search)
    View action_search;
    @BindView(R.id.action_search_big)
    View action_search_big;
    @BindView(R.id.action_users)
    ImageView action_users;
    @BindView(R.id.action_boon)
    ImageView action_boon;

    /**
     * Created in code rather than bound, attached to action_boon and kept hidden until verifySign
     * shows it.
     */
    BadgeTextView boonBadge;
    @BindView(R.id.translation_header)
    View translation_header;

    HomeItemsAdapter homeItemsAdapter;
    /**
     * Feed rows, which sit after the header rows, so adapter position = list index +
     * prevItems.size(). The list can hold a null placeholder that onSubscribe adds and onNext
     * keeps last.
     */
    ArrayList<BcModel> bcModels = new ArrayList<>();

    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;


    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Cursor sent as last_id when loading older items; empty until the first response that carries
     * one.
     */
    String last_id = "";
    /**
     * Load modes for initData: LOAD_NEXT sends last_id, LOAD_NEW sends first_id and also refreshes
     * the header rows, and any other code sends no cursor.
     */
    static int LOAD_NEXT = -1;
    static int LOAD_NEW = 1;
    static int LOAD_AUTO = 0;
    /**
     * Cursor sent as first_id when loading newer items; cleared on account change and on a
     * logged-out LOAD_NEW.
     */
    String first_id = "";
    HomepageFragment _this;
    boolean tmpHasChanged = false;
    /**
     * Measured once the toolbar is laid out; stays 0 before that, and the scroll listener treats 0
     * as no fade.
     */
    int toolbarHeight = 0;
    /**
     * User id seen at the last onResume; a different value there triggers a full reload.
     */
    String uid;
    /**
     * Pull-to-refresh is allowed only while this is 0.
     */
    int header_info_scroll_height = 0;

    /**
     * Fixed header rows handed to the adapter: index 0 holds the rich report and its "data"
     * object, index 1 holds the recommended list.
     */
    ArrayList<JSONObject> prevItems = new ArrayList<>();

    String TAG = "Homepage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        _this = this;
    }

    /**
     * Last serialized payloads applied to header rows 0 and 1, kept so identical responses don't
     * rebind the rows.
     */
    String summaryJsonStr = "";
    String hualistJsonStr = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(R.layout.fragment_homepage, container, false);
        activity = (MainActivity) getActivity();
        ButterKnife.bind(this, fragment);

        // Row 0 starts with an empty "data" object so verifyTips can put into it before any
        // summary arrives.
        prevItems.add(new JSONObject());
        prevItems.get(0).put("data", new JSONObject());
        prevItems.get(0).put("type", ContentItem.TypeHomepageRichReport);

        prevItems.add(new JSONObject());
        prevItems.get(1).put("type", ContentItem.TypeHomepageRecommendHualist);

        // mutate() gives this view its own drawable state, so setting alpha 0 makes the toolbar
        // transparent without changing other users of the same background.
        toolbar.getBackground().mutate().setAlpha(0);

        {
            //fake status bar
            ViewGroup.LayoutParams layoutParams = translation_header.getLayoutParams();
            // The header view stands in for the status bar: it gets the status bar's height and a
            // faint background, alpha 30, that the scroll listener never lowers.
            layoutParams.height = ScreenUtils.getStatusBarHeight(activity);
            translation_header.setLayoutParams(layoutParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //修改statusbar颜色
                translation_header.setBackgroundColor(getResources().getColor(R.color.white));
                translation_header.getBackground().mutate().setAlpha(30);
            } else {
                translation_header.setBackgroundColor(getResources().getColor(R.color.base));
                translation_header.getBackground().mutate().setAlpha(30);
            }

            RelativeLayout.LayoutParams t_layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            // The top padding keeps toolbar content below the status bar area.
            toolbar.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
            toolbar.setLayoutParams(t_layoutParams);

            // Posted so the toolbar has been measured before its height is read and the listener
            // is added.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    toolbarHeight = toolbar.getMeasuredHeight();

                    item_box.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // The fade spans 1.5 toolbar heights of scroll. For example, with
                            // toolbarHeight 100 and y 75, fraction = 75/150 = 0.5, giving toolbar
                            // alpha 127 and icon background alpha 128. At y 150 or more the
                            // fraction clamps to 1.
                            float y = item_box.getScollYDistance();
                            //最大放大距离
                            float fraction = (0.0f + y) / (toolbarHeight * 1.5f);

                            //alpha
                            if (toolbarHeight == 0) {
                                fraction = 0f;
                            }
                            else if (fraction >= 1f) {
                                fraction = 1f;
                            } else if (fraction < 0f) {
                                fraction = 0f;
                            }
                            toolbar.getBackground().mutate().setAlpha((int) (fraction * 255));
                            // The icon backgrounds fade out as the toolbar background fades in.
                            action_boon.getBackground().mutate().setAlpha(255 - (int) (fraction * 255));
                            action_users.getBackground().mutate().setAlpha(255 - (int) (fraction * 255));
                            translation_header.getBackground().mutate().setAlpha(Math.max((int) (fraction * 255), 30));

                            // Past halfway the icons are tinted base instead of white, and the
                            // large search view replaces the small one.
                            if (fraction >= 0.5) {
                                Drawable wrappedDrawable = DrawableCompat.wrap(action_boon.getDrawable());
                                DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.base));
                                action_boon.setImageDrawable(wrappedDrawable);

                                wrappedDrawable = DrawableCompat.wrap(action_users.getDrawable());
                                DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.base));
                                action_users.setImageDrawable(wrappedDrawable);

                                action_search_big.setVisibility(View.VISIBLE);
                                action_search.setVisibility(View.GONE);
                            }
                            else {
                                Drawable wrappedDrawable = DrawableCompat.wrap(action_boon.getDrawable());
                                DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.white));
                                action_boon.setImageDrawable(wrappedDrawable);

                                wrappedDrawable = DrawableCompat.wrap(action_users.getDrawable());
                                DrawableCompat.setTintList(wrappedDrawable, getResources().getColorStateList(R.color.white));
                                action_users.setImageDrawable(wrappedDrawable);

                                action_search_big.setVisibility(View.GONE);
                                action_search.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            });
        }


        ptr_classic_layout.disableWhenHorizontalMove(true);
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the content is scrolled to the top and the header
                // scroll height is 0.
                return header_info_scroll_height == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The spinner is ended after one second even if the request is still running; the
                // load's own callbacks also call refreshComplete.
                initData(LOAD_NEW);

                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.refreshComplete();
                    }
                }, 1000);

            }
        });

        item_box.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // No divider for header rows; each feed row gets a divider of the drawable's height below
        // it.
        item_box.addItemDecoration(new BaseItemDecoration(activity, RecyclerView.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getAdapter().getItemCount();

                int pos = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 for views not bound to the adapter, which is
                // also less than the header count, so those views get no offset.
                if (pos < prevItems.size()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                }
            }

            @Override
            public void drawVertical(Canvas c, RecyclerView parent) {

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    if (pos < prevItems.size()) {
                        continue;
                    }

                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider is drawn just under the child's bottom margin, in the space
                    // reserved by getItemOffsets.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        });
        // Reaching the end of the list requests the next older page.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initData(LOAD_NEXT);
            }
        });

        HuaTJinfo huaTJinfo = new HuaTJinfo("HOME", "CONTENT_LIST");
        homeItemsAdapter = new HomeItemsAdapter(bcModels, activity, huaTJinfo, _this);
        // The adapter gets the header rows before it is attached, so its first layout counts them
        // ahead of bcModels.
        homeItemsAdapter.initPrevItems(prevItems);

        item_box.setAdapter(homeItemsAdapter);

        homeItemsAdapter.notifyDataSetChanged();


        boonBadge = new BadgeTextView(activity);
        boonBadge.setTargetView(action_boon);
        boonBadge.setVisibility(View.GONE);
        boonBadge.setBadgeColor(getResources().getColor(R.color.red));
        boonBadge.setmDefaultRightPadding(ScreenUtils.dp2px(activity, 4));
        boonBadge.setmDefaultTopPadding(ScreenUtils.dp2px(activity, 4));

        // If a cached background value exists and its file is on disk under a name built from
        // Md5Util.toShort of that value, row 0's data is replaced with it and the row is rebound.
        // A later initSummary replaces this data object again.
        String index_bg = SimpleCacheHelper.get("index_bg.jpg", "1");
        if (!(index_bg == null || index_bg.equals(""))) {
            File cacheFilePath = new File(CommonUtils.getCacheFileDir("splash_ad") + "/" + Md5Util.toShort(index_bg) + "_index_bg.jpg");
            if (cacheFilePath.exists()) {
                JSONObject data = new JSONObject();
                data.put("index_bg", index_bg);
                prevItems.get(0).put("data", data);
                homeItemsAdapter.notifyItemChanged(0);
            }
        }

        return fragment;
    }

    /**
     * The badge shows when no user is logged in or the user is not signed, unless "sign_today"
     * equals today's yyyyMMdd date, which the boon click stores. Any exception leaves the badge as
     * it was.
     */
    private void verifySign() {
        try {
            if (MainApplication.getUid().equals("") || !MainApplication.getCurrentUser().is_sign()) {
                String sign_today = SimpleCacheHelper.get("sign_today");
                if (sign_today == null || !sign_today.equals(CommonUtils.getDateNow("yyyyMMdd"))) {
                    boonBadge.setVisibility(View.VISIBLE);
                } else {
                    boonBadge.setVisibility(View.GONE);
                }
            } else {
                boonBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Work runs only while the homepage tab is selected.
        if (!activity.tab_homepage_box.isSelected()) {
            return;
        }

        // On the first resume uid is null, and a login or logout changes it. In those cases both
        // cursors reset and the feed reloads. Otherwise only a logged-in user's summary is
        // refreshed.
        if (uid == null || !uid.equals(MainApplication.getUid())) {
            last_id = "";
            first_id = "";
            initData(LOAD_NEW);
        } else {
            if (!MainApplication.getUid().equals("")) {
                refreshSummary();
            }
        }
        uid = MainApplication.getUid();

        // Records a page-view event with the stay time, only while the homepage tab is selected.
        if (MainActivity.staticMainActivity != null && MainActivity.staticMainActivity.findViewById(R.id.tab_homepage_box).isSelected()) {
            HuaTJ.add(new HuaTJinfo("HOME", ""), "view", "", getPageStayTime());
        }

        verifySign();
        verifyTips();

    }

    /**
     * Shows the activity's boon tip when the global tip key is missing. When a logged-in user's
     * own tip key is missing, it scrolls to the top and, after 300 ms, sets "verifyTips" in row
     * 0's data and rebinds that row.
     */
    void verifyTips() {
        {
            if (SimpleCacheHelper.get("tips_first_time_boon", "1") == null) {
                activity.showBoonTips();
            }
        }

        if (!MainApplication.getUid().equals("")) {
            String boonTips = SimpleCacheHelper.get("tips_first_time_boon", MainApplication.getUid());
            if (boonTips == null) {
                //没有tips提示

                item_box.forceStopRecyclerViewScroll();
                View v = item_box.getLayoutManager().getChildAt(0);
                int pos = item_box.getChildAdapterPosition(v);
                // From far down the list, it jumps near the top before smooth scrolling, so the
                // animated scroll stays short; for example, position 40 jumps to 5, then animates
                // to 0.
                if (pos > 10) {
                    item_box.scrollToPosition(5);
                }
                item_box.smoothScrollToPosition(0);

                item_box.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prevItems.get(0).getJSONObject("data").put("verifyTips", "1");
                        homeItemsAdapter.notifyItemChanged(0);
                    }
                }, 300);
            }
        }
    }

    /**
     * Scrolls back to the top, jumping to position 10 first when the first visible row is past 10,
     * then starts the pull-to-refresh animation; its onRefreshBegin runs initData(LOAD_NEW).
     */
    public void callAutoRefresh() {
        item_box.forceStopRecyclerViewScroll();
        View v = item_box.getLayoutManager().getChildAt(0);
        int pos = item_box.getChildAdapterPosition(v);
        if (pos > 10) {
            item_box.scrollToPosition(10);
        }
        item_box.smoothScrollToPosition(0);

        ptr_classic_layout.autoRefresh();
    }


    /**
     * Fetches the summary, parses it on the UI thread and applies it to header row 0; failures are
     * ignored and the old summary stays.
     */
    void refreshSummary() {
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=report&c=get_summary2", "", new NetCallback() {
            @Override
            public void onResp(final String body) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = JSONObject.parseObject(body);
                        initSummary(data);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String errMsg) {

            }
        });
    }


    /**
     * Comparing serialized JSON skips rebinding when nothing changed. A change replaces row 0's
     * whole data object, dropping keys such as index_bg or verifyTips that were set earlier.
     */
    void initSummary(JSONObject data) {
        if (JSONObject.toJSONString(data).equals(summaryJsonStr)) {
            return;
        }
        summaryJsonStr = "" + JSONObject.toJSONString(data);

        prevItems.get(0).put("data", data);
        homeItemsAdapter.notifyItemChanged(0);
    }

    /**
     * The adapter's recommend-list flag is reset before row 1 gets new data, so the rebind sets
     * the list up again.
     */
    void initRecommendHualist(JSONObject data) {
        if (JSONObject.toJSONString(data).equals(hualistJsonStr)) {
            return;
        }
        hualistJsonStr = "" + JSONObject.toJSONString(data);

        homeItemsAdapter.setRecommendListInited(false);
        prevItems.get(1).put("data", data);
        homeItemsAdapter.notifyItemChanged(1);

    }


    /**
     * LOAD_NEW also refreshes both header rows. The feed request runs inside an Observable that
     * emits one BcModel per returned item and then completes. The list and adapter are updated in
     * the observer on the Android main thread.
     */
    void initData(final int code) {
        if (code == LOAD_NEW) {
            refreshSummary();
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=pushinfo&c=get_items", "&position=RECOMMEND_LIST", new NetCallback() {
                @Override
                public void onResp(final String body) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = JSONObject.parseObject(body);
                            initRecommendHualist(data);
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String errMsg) {

                }
            });
        }

        Observable.create(new ObservableOnSubscribe<BcModel>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<BcModel> emitter) throws Exception {

                Map<String, String> params = new HashMap<>();
                // Only the cursor for the chosen direction is sent, so any other code requests the
                // list without a cursor.
                if (code == LOAD_NEXT) {
                    params.put("last_id", last_id);
                } else if (code == LOAD_NEW) {
                    params.put("first_id", first_id);
                }

                Log.i(TAG, "subscribe: " + JSONObject.toJSONString(params));

                MainApplication.getApiOkHttp().BianhuaGetApi("?m=bc&c=index", params, new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        JSONObject data = JSONObject.parseObject(body);
                        JSONArray items = data.getJSONArray("data");
                        if (code == LOAD_NEW) {
                            // onNext inserts LOAD_NEW items at the top one by one, so reversing
                            // first keeps server order: [A,B,C] becomes [C,B,A], and inserting
                            // each at the top yields A,B,C.
                            Collections.reverse(items);
                        }
                        for (int i = 0; i < items.size(); i++) {
                            BcModel bcModel = new BcModel(items.getJSONObject(i));
                            emitter.onNext(bcModel);
                        }

                        // last_id moves on every older-page load, and on other loads only while it
                        // is still empty. first_id moves on LOAD_NEW unless the server returns
                        // "0".
                        if ((last_id.equals("") || code == LOAD_NEXT) && data.containsKey("last_id")) {
                            last_id = data.getString("last_id");
                        }
                        if (code == LOAD_NEW && data.containsKey("first_id") && !data.getString("first_id").equals("0")) {
                            first_id = data.getString("first_id");
                        }

                        // The server's "next" flag decides whether the list will ask for more at
                        // its end.
                        item_box.setHasNext(data.getBooleanValue("next"));

                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull String errMsg) {
                        // Network failure ends the stream with the message, which onError shows as
                        // a toast.
                        emitter.onError(new Throwable(errMsg));
                    }
                });
            }
        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BcModel>() {
                    // Counts the items received in this load for the update toast.
                    Integer size = 0;


                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // An empty feed gets a null placeholder row right after the headers. A
                        // logged-out LOAD_NEW discards the current feed and first_id, so the list
                        // is rebuilt from scratch.
                        if (bcModels.size() == 0) {
                            bcModels.add(null);
                            homeItemsAdapter.notifyItemRangeInserted(prevItems.size(), 1);
                        } else if (code == LOAD_NEW && MainApplication.getUid().equals("")) {
                            bcModels.clear();
                            first_id = "";
                            bcModels.add(null);
                            homeItemsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BcModel value) {
                        size += 1;

                        if (code == LOAD_NEW) {
                            // New items go to the top of the feed, which is adapter position
                            // prevItems.size().
                            bcModels.add(0, value);
                            homeItemsAdapter.notifyItemInserted(prevItems.size());
                        } else {
                            // Other loads insert before the last element, so a trailing
                            // placeholder stays last; with only the null present, size 1 gives
                            // index 0.
                            int index = bcModels.size() > 0 ? bcModels.size() - 1 : 0;
                            bcModels.add(index, value);
                            homeItemsAdapter.notifyItemInserted(index + prevItems.size());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }

                        // Both the pull-to-refresh and load-more indicators are cleared on failure
                        // as well as on success.
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(null);
                    }

                    @Override
                    public void onComplete() {
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(null);

                        if (code == LOAD_NEW) {
                            item_box.smoothScrollToPosition(0);
                        }

                        // The update toast appears only for a logged-in LOAD_NEW that added items
                        // after a cursor already existed. For example, 3 new items on a refresh
                        // show a count of 3.
                        if (size > 0 && !last_id.equals("") && code == LOAD_NEW && !MainApplication.getUid().equals("")) {
                            showToast(String.format("更新了%s条数据", size));
                        }

                    }
                });

    }

    /**
     * Each click records an analytics event. Boon and friends send a logged-out user to login.
     * Boon otherwise stores today's date as "sign_today", which verifySign uses to hide the badge,
     * then opens a route. Both search views open the same search screen.
     */
    @OnClick({R.id.action_users, R.id.action_boon, R.id.action_search, R.id.action_search_big})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_boon:
                HuaTJ.add(new HuaTJinfo("HOME", "BOON"), "click", "", getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    SimpleCacheHelper.set("sign_today", CommonUtils.getDateNow("yyyyMMdd"));

                    CommonUtils.routeGo(activity, "https://m.homepage.example/?m=boon");
                }

                break;
            case R.id.action_search:
            case R.id.action_search_big:
                HuaTJ.add(new HuaTJinfo("HOME", "SEARCH"), "click", "", getPageStayTime());
                startActivity(new Intent(activity, SearchActivity.class));

                break;
            case R.id.action_users:
                HuaTJ.add(new HuaTJinfo("HOME", "FRIENDS"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));

                } else {
                    startActivity(new Intent(activity, UserFollowersActivity.class));
                }
                break;
        }
    }
}
