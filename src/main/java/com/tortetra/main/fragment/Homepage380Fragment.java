/*
 * Drives the home tab: a summary header with report figures and a cached background, a spending
 * chart with year tabs, the user's collections, a one-at-a-time product rating card, a paged
 * product grid, followed or recommended collections and a top-user grid. onCreateView wires views
 * and listeners, and onResume and pull-to-refresh call initData. initData starts independent
 * requests whose callbacks fill shared lists or summaryJson and then post view updates.
 * targetYear, targetMonth and chartShowMode form the chart filter read by loadHuajiChar and
 * initMyProducts, so filter changes set them before reloading the chart, the grid or both. Product
 * paging keeps productsLastId, hasNext and isLoadingMore across calls.
 */
package com.tortetra.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCartActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.SameUserListActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.activity.WriteHualistActivity;
import com.tortetra.main.adapter.HuajiProductsAdapter;
import com.tortetra.main.adapter.HualistListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItemHomeHuaList;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportSupportModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.receiver.AliyunMessageReceiver;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.HuajiChart;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also a MessageHandler, so each message the receiver delivers reaches onMessage, which forwards
 * to badgeWatcher. The annotated fields below are bound by ButterKnife in onCreateView; the
 * remaining fields hold badges, lists, adapters and paging state shared by the loaders.
 */
public class Homepage380Fragment extends BaseFragment implements AliyunMessageReceiver.MessageHandler {

    /**
     * Load modes shared by the loaders: LOAD_NEW resets a cursor or list and refetches, LOAD_NEXT
     * fetches the page after the stored cursor, and LOAD_AUTO lets a loader skip its request when
     * its list already holds items. initMyProducts clears the grid for LOAD_NEW and LOAD_AUTO
     * alike.
     */
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    static int LOAD_AUTO = 0;
    /**
     * Set in onCreate to this fragment, so anonymous listeners and inner adapters can pass the
     * fragment itself to HuaTJinfo consumers and Glide.with instead of their own inner this.
     */
    Homepage380Fragment _this;
    @BindView(R.id.chart_box)
    View chart_box;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.month_amount)
    TextView month_amount;
    @BindView(R.id.richreport_bg)
    ImageView richreport_bg;
    @BindView(R.id.report_product_value)
    TextView report_product_value;
    @BindView(R.id.report_cash_value)
    TextView report_cash_value;
    @BindView(R.id.report_invite_value)
    TextView report_invite_value;
    @BindView(R.id.tab_cart_value)
    TextView tab_cart_value;
    @BindView(R.id.tab_similar_user_count)
    TextView tab_similar_user_count;
    /**
     * Created in onCreateView rather than bound; it draws the new-same-user dot on
     * tab_similar_user_box, and fillSummaryData sets its size, padding and visibility.
     */
    BadgeTextView tab_similar_user_badge;
    @BindView(R.id.tab_savemoney_value)
    TextView tab_savemoney_value;
    @BindView(R.id.tab_similar_user_box)
    View tab_similar_user_box;
    @BindView(R.id.tab_savemoney_tip)
    TextView tab_savemoney_tip;
    @BindView(R.id.tab_similar_user_tip)
    TextView tab_similar_user_tip;
    @BindView(R.id.my_hualist_recycler)
    RecyclerView my_hualist_recycler;
    @BindView(R.id.my_hualist_recycler_outbox)
    View my_hualist_recycler_outbox;
    @BindView(R.id.my_hualist_all)
    View my_hualist_all;
    @BindView(R.id.recommend_hualist_box)
    RecyclerView recommend_hualist_box;
    @BindView(R.id.recommend_list_outbox)
    View recommend_list_outbox;
    @BindView(R.id.my_product_recycler)
    LoadMoreRecyclerView my_product_recycler;
    @BindView(R.id.my_product_recycler_outbox)
    View my_product_recycler_outbox;
    @BindView(R.id.my_product_with_year_no_data)
    View my_product_with_year_no_data;
    @BindView(R.id.topuser_recycler)
    RecyclerView topuser_recycler;
    @BindView(R.id.topuser_recycler_outbox)
    View topuser_recycler_outbox;
    @BindView(R.id.action_boon)
    ImageView action_boon;
    @BindView(R.id.action_search)
    View action_search;
    @BindView(R.id.action_search_big)
    View action_search_big;
    @BindView(R.id.action_users)
    ImageView action_users;
    @BindView(R.id.fast_view_outbox)
    View fast_view_outbox;
    @BindView(R.id.fast_view_thumb)
    ImageView fast_view_thumb;
    @BindView(R.id.fast_view_product_name)
    TextView fast_view_product_name;
    @BindView(R.id.fast_view_product_stat)
    TextView fast_view_product_stat;
    @BindView(R.id.fast_view_surplus_count)
    TextView fast_view_surplus_count;
    @BindView(R.id.fast_view_product_bg)
    View fast_view_product_bg;
    @BindView(R.id.fast_view_product_copy)
    ImageView fast_view_product_copy;
    @BindView(R.id.translation_header)
    View translation_header;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.huaji_Chart)
    HuajiChart huaji_Chart;
    @BindView(R.id.chart_year)
    TextView chart_year;
    @BindView(R.id.main_scrollview)
    NestedScrollView main_scrollview;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.fast_view_recommend)
    TextView fast_view_recommend;
    @BindView(R.id.fast_view_unrecommend)
    TextView fast_view_unrecommend;
    @BindView(R.id.year_box_line)
    TextView year_box_line;
    @BindView(R.id.year_data_box)
    FrameLayout year_data_box;
    @BindView(R.id.year_scrollview)
    HorizontalScrollView year_scrollview;
    @BindView(R.id.none_import_outbox)
    View none_import_outbox;
    @BindView(R.id.my_star_hualist_recycler)
    RecyclerView my_star_hualist_recycler;
    @BindView(R.id.my_star_hualist_recycler_outbox)
    View my_star_hualist_recycler_outbox;
    @BindView(R.id.similar_item_user_0)
    View similar_item_user_0;
    @BindView(R.id.similar_item_user_1)
    View similar_item_user_1;
    @BindView(R.id.similar_item_user_2)
    View similar_item_user_2;
    @BindView(R.id.similar_item_user_count)
    View similar_item_user_count;
    @BindView(R.id.similar_item_user_0_avatar)
    ImageView similar_item_user_0_avatar;
    @BindView(R.id.similar_item_user_1_avatar)
    ImageView similar_item_user_1_avatar;
    @BindView(R.id.similar_item_user_2_avatar)
    ImageView similar_item_user_2_avatar;
    @BindView(R.id.similar_user_more)
    ImageView similar_user_more;
    @BindView(R.id.item_user_box)
    View item_user_box;
    @BindView(R.id.none_login_outbox)
    View none_login_outbox;
    @BindView(R.id.my_star_hualist_title)
    TextView my_star_hualist_title;
    HualistListAdapter myStarHualistAdapter;
    /**
     * Cursor for the rating-card list: while it is empty, the next response counts as the first
     * page, so initFastView also reads the total count and the two list ids from it.
     * recommentHualistId and unRecommentHualistId are filled only from that first page.
     */
    String fastViewLastId = "", recommentHualistId = "";
    String unRecommentHualistId = "";
    /**
     * Server's next flag for the rating list; onFinal asks for another page only while it is true.
     */
    boolean fastViewNext = true;
    /**
     * fastViewIndex is the 1-based counter shown in fast_view_surplus_count and is incremented
     * after each display, so it runs one ahead of the card on screen; maxSize is the total from
     * the first page. OnClick compares the two to detect the last card.
     */
    Integer fastViewIndex = 1, maxSize = 0;
    /**
     * Reward per rating from the list response, shown on both rating buttons and added to the
     * summary cash after each successful non-delete rating.
     */
    Integer productFellRateCash = 0;
    /**
     * Queue of products waiting to be rated; index 0 is the card on screen and is removed once the
     * server accepts its rating or deletion.
     */
    ArrayList<ImportedProductModel> fastViewModels = new ArrayList<>();
    ArrayList<HualistModel> recommendHualists = new ArrayList<>();
    /**
     * Items for the horizontal my-collections strip, rebuilt by loadMyHuaji: up to four store
     * collections, then custom ones while fewer than four exist, capped at eight, then store
     * placeholders until four.
     */
    ArrayList<HualistModel> myHualists = new ArrayList<>();
    MyHualistAdapter myHualistAdapter;
    RecommendHualistAdapter recommendHualistAdapter;
    HuajiProductsAdapter myProductsAdapter;
    String my_list_total_count = "";
    /**
     * Year tab currently highlighted; yearChange compares its text with the tapped tab and
     * restyles both.
     */
    TextView last_yearTextView;
    /**
     * Backing list of the product grid. While more pages exist its last element is null, a
     * placeholder that initMyProducts keeps at the end and removes when the server reports no next
     * page.
     */
    ArrayList<ImportedProductModel> myProducts = new ArrayList<>();
    /**
     * Paging cursor sent as last_id; empty asks for the first page. It is reset for LOAD_NEW, on a
     * user change and when logged out.
     */
    String productsLastId = "";
    boolean productsHasNext = false;
    ArrayList<HualistModel> myStarHualists = new ArrayList<>();
    ArrayList<UserModel> topuser_list = new ArrayList<>();
    TopUserAdapter topuser_adapter;
    BadgeTextView boonBadge;
    View fragment;
    /**
     * uid seen on the last onResume; a different current uid makes onResume drop the previous
     * user's rating queue and product grid.
     */
    String uid = "";
    MainActivity activity;
    /**
     * Toolbar height measured after layout in initHeaderView; it stays 0 until then, and the
     * scroll handler keeps the header transparent while it is 0.
     */
    int toolbarHeight = 0;
    /**
     * 0 shows twelve months of targetYear; 1 shows one bar per year, where the chart's selected
     * index maps to a year label. Both request builders and the chart click handler branch on it.
     */
    int chartShowMode = 0;
    /**
     * Supported import sites from get_support_sites, china entries first; fetched only while
     * empty, then reused by loadMyHuaji to decorate and pad my collections.
     */
    ArrayList<ImportSupportModel> mImportSiteList;
    String TAG = "Homepage";
    /**
     * Chart filter. A null targetYear leaves the year out of requests; a targetMonth that is null
     * or not above zero means the whole year, and the month is sent only in mode 0.
     */
    Integer targetYear;
    Integer targetMonth;
    /**
     * Latest summary response, parsed with fastjson. It is also written locally: initCacheHeaderBg
     * adds index_bg, verifyTips adds a marker and ratings raise cash, each then redrawn by
     * fillSummaryData. A differing server response replaces the whole object, so such local keys
     * last only until then.
     */
    JSONObject summaryJson = new JSONObject();
    /**
     * Background key last passed to the download, so fillSummaryData downloads and redraws only
     * when index_bg changes.
     */
    String richreport_bg_str = "";
    /**
     * Guards the scroll listener against repeated next-page loads; set before
     * initMyProducts(LOAD_NEXT) and cleared when the response or failure arrives.
     */
    boolean isLoadingMore = false;
    /**
     * Server's next flag for the product grid; no scroll-triggered load happens while it is false,
     * and onComplete uses it to add or drop the trailing null placeholder.
     */
    boolean hasNext = false;
    /**
     * Becomes true on the first product response and is reset on a user change; initMyProducts
     * only logs it, while initMyProducts_old uses it to skip LOAD_AUTO.
     */
    boolean productsInited = false;
    /**
     * True while loadMyHuaji rebuilds myHualists; cleared after the adapter is notified or when
     * the request fails.
     */
    boolean mIsRefreshing = false;
    public static final int CHART_LOAD_NEW = 1;
    public static final int CHART_LOAD_UPDATE = 2;

    public Integer getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(Integer targetYear) {
        this.targetYear = targetYear;
    }

    public Integer getTargetMonth() {
        return targetMonth;
    }

    public void setTargetMonth(Integer targetMonth) {
        this.targetMonth = targetMonth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        _this = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must precede every use of the view fields below; activity is cast to
        // MainActivity because later code calls its tab and tip methods.
        fragment = inflater.inflate(R.layout.fragment_homepage380, container, false);
        activity = (MainActivity) getActivity();
        ButterKnife.bind(this, fragment);
        mImportSiteList = new ArrayList<>();
        // The chart year label carries the 年 suffix; the chart click handler strips that suffix to
        // read the year back, so both must stay in step.
        chart_year.setText(CommonUtils.getDateNow("yyyy年"));
        targetYear=CommonUtils.getYear();
        targetMonth=CommonUtils.getMonth();
        last_yearTextView = null;
        // Tapping the chart selects a bar and narrows the product grid. In mode 0 the bar is a
        // month of the labelled year; in mode 1 the bar index is 1-based, so with bar 3 selected
        // targetYear becomes getYearLabel()[2] and the month filter is cleared. Only the grid
        // reloads; the chart keeps its data.
        huaji_Chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chartShowMode == 0) {
                    targetYear = Integer.valueOf(chart_year.getText().toString().replace("年", ""));
                    targetMonth = huaji_Chart.getCurrentMonth();
                } else {
                    targetYear = huaji_Chart.getYearLabel()[huaji_Chart.getCurrentMonth() - 1];
                    targetMonth = null;
                }
                initMyProducts(LOAD_NEW);
                initvateTipView();
            }
        });
        initHeaderView();
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "din-alternate-bold.ttf");
        month_amount.setTypeface(typeFace);
        report_invite_value.setTypeface(typeFace);
        report_product_value.setTypeface(typeFace);
        report_cash_value.setTypeface(typeFace);
        // Pull-to-refresh is allowed only when the content cannot scroll further up. A refresh
        // calls initData(LOAD_NEW) and closes the header after a fixed 1000 ms, independent of
        // when the requests finish.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                initData(LOAD_NEW);
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.refreshComplete();
                    }
                }, 1000);
            }
        });
        myHualistAdapter = new MyHualistAdapter();
        my_hualist_recycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        my_hualist_recycler.setAdapter(myHualistAdapter);
        my_hualist_recycler.setNestedScrollingEnabled(false);
        // Returning false consumes nothing, so the recycler still handles its own touches.
        my_hualist_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Followed or recommended collections in two columns with the small item style; the outer
        // scroll view does the scrolling, hence nested scrolling is off.
        myStarHualistAdapter = new HualistListAdapter(myStarHualists, activity, new HuaTJinfo("HOME", "FOLLOW_LIST"), _this);
        myStarHualistAdapter.setSmallStyle(true);
        int spanCount = 2;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        my_star_hualist_recycler.setLayoutManager(manager);
        my_star_hualist_recycler.setAdapter(myStarHualistAdapter);
        my_star_hualist_recycler.setNestedScrollingEnabled(false);
        myProductsAdapter = new HuajiProductsAdapter(myProducts, activity, new HuaTJinfo("HOME", "CONTENT_LIST"), _this);
        CustomLinearLayoutManager lm = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);
        my_product_recycler.setLayoutManager(lm);
        // Picks the most columns that keep each cell at least 80dp wide, comparing pixels with
        // pixels. A 360dp-wide screen gives 90dp per column at four, so four; 300dp gives 75dp at
        // four but 100dp at three, so three; below 240dp it falls back to two.
        if (ScreenUtils.getScreenWidth(getContext()) / 4 < ScreenUtils.dp2px(getContext(), 80)) {
            if (ScreenUtils.getScreenWidth(getContext()) / 3 < ScreenUtils.dp2px(getContext(), 80)) {
                //显示两个
                spanCount = 2;
            } else {
                spanCount = 3;
            }
        } else {
            spanCount = 4;
        }
        my_product_recycler.setAdapter(myProductsAdapter);
        // This grid manager replaces the vertical one set above, with spanCount now holding the
        // product column count.
        my_product_recycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The recycler's own load-more hook and the outer scroll listener below both request the
        // next page.
        my_product_recycler.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initMyProducts(LOAD_NEXT);
            }
        });
        // Nested scrolling is off so the NestedScrollView scrolls the whole page; paging is then
        // driven by that view's scroll position.
        my_product_recycler.setHasFixedSize(true);
        my_product_recycler.setNestedScrollingEnabled(false);
        // Visible page height estimate: screen height minus a 48dp bar.
        Integer heightInScreen = ScreenUtils.getScreenHeight(activity) - ScreenUtils.dp2px(activity, 48);
        main_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int sX, int scrollY, int oldScrollX, int oldScrollY) {

                /**滑动到底部加载新东西
                 * view.getChildAt(0).getMeasuredHeight() //获取子view内部的高度
                 * view.getMeasuredHeight()   //获取scrollview在屏幕内显示出来的部分的实际高度
                 * view.getScrollY()  //scrollview在滑动的时候一直在改变的值，在初始位置的时候值为0，当向上滑动时，这个值逐渐增大，向下滑动时这个值逐渐减小；
                 */
                if (!hasNext || isLoadingMore) return;
                // Loads the next page once the bottom of the visible area reaches the end of the
                // product grid, found by subtracting the two sections below it from the content
                // height. With content 5000px, sections of 600px and 400px and heightInScreen
                // 1800px, loading starts at scrollY 2200.
                if (scrollY + heightInScreen < view.getChildAt(0).getMeasuredHeight() - my_star_hualist_recycler_outbox.getMeasuredHeight() - topuser_recycler_outbox.getMeasuredHeight()) {
                    return;
                }

                // Set before the call so further scroll events are ignored until the response
                // clears it.
                isLoadingMore = true;
                initMyProducts(LOAD_NEXT);
            }
        });

        // Top-user columns: the row width minus 32dp of margins, divided by a 42dp cell with
        // integer division. A 360dp screen gives 328 / 42, so seven columns; TopUserAdapter uses
        // the same count to cap its rows.
        int topuserRowWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 32);
        int topuserSpanCount = topuserRowWidth / ScreenUtils.dp2px(getContext(), 42);
        topuser_adapter = new TopUserAdapter(activity, topuserSpanCount);
        topuser_recycler.setAdapter(topuser_adapter);
        topuser_recycler.setLayoutManager(new GridLayoutManager(getContext(), topuserSpanCount));
        topuser_recycler.setHasFixedSize(true);
        topuser_recycler.setNestedScrollingEnabled(false);
        // Sign-in dot on the boon icon, hidden until verifySign decides; its color and 4dp offsets
        // are fixed here.
        boonBadge = new BadgeTextView(activity);
        boonBadge.setTargetView(action_boon);
        boonBadge.setVisibility(View.GONE);
        boonBadge.setBadgeColor(getResources().getColor(R.color.red));
        boonBadge.setmDefaultRightPadding(ScreenUtils.dp2px(activity, 4));
        boonBadge.setmDefaultTopPadding(ScreenUtils.dp2px(activity, 4));

        // Badge for new same users; fillSummaryData later sets its right padding and size from the
        // avatar layout.
        tab_similar_user_badge = new BadgeTextView(activity);
        tab_similar_user_badge.setTargetView(tab_similar_user_box);
        tab_similar_user_badge.setVisibility(View.GONE);
        tab_similar_user_badge.setBadgeColor(getResources().getColor(R.color.red));
        tab_similar_user_badge.setmDefaultTopPadding(ScreenUtils.dp2px(activity, 26));
        tab_similar_user_badge.setVisibility(View.GONE);
        // The cached background is applied before any request so the header does not start blank;
        // genChartYear builds the year tabs and marks the current year.
        initCacheHeaderBg();
        genChartYear();
        return fragment;
    }

    private void initHeaderView() {
        // The toolbar background starts fully transparent and fades in with scrolling.
        toolbar.getBackground().mutate().setAlpha(0);
        ViewGroup.LayoutParams lp = translation_header.getLayoutParams();
        // translation_header is sized to the status bar and kept lightly tinted at alpha 30, white
        // from API 23 and the base color below it.
        lp.height = ScreenUtils.getStatusBarHeight(activity);
        translation_header.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            translation_header.setBackgroundColor(getResources().getColor(R.color.white));
            translation_header.getBackground().mutate().setAlpha(30);
        } else {
            translation_header.setBackgroundColor(getResources().getColor(R.color.base));
            translation_header.getBackground().mutate().setAlpha(30);
        }
        // Runs after layout, when the measured toolbar height exists; the toolbar is grown by the
        // status bar height, and only then is the scroll listener attached, so the alpha math uses
        // the measured height.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = toolbar.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                layoutParams.height = toolbarHeight + ScreenUtils.getStatusBarHeight(activity);
                toolbar.setLayoutParams(layoutParams);
                main_scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int scrollY = main_scrollview.getScrollY();
                                // Opacity grows linearly and reaches 1 after 1.5 toolbar heights
                                // of scrolling; a zero height, which would give an infinite or NaN
                                // ratio, forces 0. With toolbarHeight 100px and scrollY 75px the
                                // ratio is 0.5, toolbar alpha 127, icon backgrounds 128 and header
                                // 127.
                                float headerAlpha = 0 + (float) scrollY / (toolbarHeight * 1.5f);
                                if (toolbarHeight == 0) {
                                    headerAlpha = 0;
                                } else if (headerAlpha >= 1) {
                                    headerAlpha = 1;
                                } else if (headerAlpha < 0) {
                                    headerAlpha = 0;
                                }
                                int toolbarAlpha = (int) (255 * headerAlpha);
                                toolbar.getBackground().mutate().setAlpha(toolbarAlpha);
                                // Icon backgrounds fade out as the toolbar fades in, so each pair
                                // of alphas sums to 255.
                                action_boon.getBackground().mutate().setAlpha(255 - toolbarAlpha);
                                action_users.getBackground().mutate().setAlpha(255 - toolbarAlpha);
                                translation_header.getBackground().mutate().setAlpha(Math.max(toolbarAlpha, 30));
                                // At half opacity or more the icons are tinted with the base color
                                // and the big search bar replaces the compact one; below that they
                                // return to white. Each scroll event rewraps the current drawable
                                // and applies the tint again.
                                if (headerAlpha >= 0.5) {

                                    Drawable drawable = DrawableCompat.wrap(action_boon.getDrawable());
                                    DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.base));
                                    action_boon.setImageDrawable(drawable);

                                    Drawable drawable2 = DrawableCompat.wrap(action_users.getDrawable());
                                    DrawableCompat.setTintList(drawable2, getResources().getColorStateList(R.color.base));
                                    action_users.setImageDrawable(drawable2);

                                    action_search_big.setVisibility(View.VISIBLE);
                                    action_search.setVisibility(View.GONE);
                                } else {
                                    Drawable drawable = DrawableCompat.wrap(action_boon.getDrawable());
                                    DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.white));
                                    action_boon.setImageDrawable(drawable);

                                    Drawable drawable2 = DrawableCompat.wrap(action_users.getDrawable());
                                    DrawableCompat.setTintList(drawable2, getResources().getColorStateList(R.color.white));
                                    action_users.setImageDrawable(drawable2);

                                    action_search_big.setVisibility(View.GONE);
                                    action_search.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onMessage(Intent intent) {
        badgeWatcher();
    }

    /*
     * 变滚动到顶部
     * */
    private void pageToTop() {
        main_scrollview.scrollTo(0, 0);
    }

    /*
     * 变签到状态
     * */
    private void verifySign() {
        try {
            // The dot shows when nobody is logged in or the user has not signed, unless sign_today
            // in the cache equals today's yyyyMMdd, which the boon click stores. A signed user
            // never sees it. Any exception, such as one from a missing current user, leaves the
            // badge as it was.
            if (MainApplication.getUid().equals("") || MainApplication.getCurrentUser().is_sign() == false) {
                String signToday = SimpleCacheHelper.get("sign_today");
                if (signToday == null || !signToday.equals(CommonUtils.getDateNow("yyyyMMdd"))) {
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

    /*
     * 变提示
     * */

    void verifyTips() {
        // A null read means the key is absent in that scope. The first-time boon tip shows while
        // the key is missing under scope 1; the report tip for a logged-in user depends on the
        // same key under the uid. This fragment only reads these keys.
        if (SimpleCacheHelper.get("tips_first_time_boon", "1") == null) {
            activity.showBoonTips();
        }

        if (!MainApplication.getUid().equals("") && SimpleCacheHelper.get("tips_first_time_boon", MainApplication.getUid()) == null) {
            // The page is scrolled to the top and the marker is added after 100 ms, so
            // month_amount is back in place when fillSummaryData measures it for the report tip.
            pageToTop();
            my_hualist_recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    summaryJson.put("verifyTips", "1");
                    fillSummaryData();
                }
            }, 100);
        }
    }

    /*
     * 初始化缓存的背景
     * */
    private void initCacheHeaderBg() {
        // Key of the last downloaded header background, stored under scope 1 by fillSummaryData.
        // The file name Md5Util.toShort(key) plus _index_bg.jpg in the splash_ad cache dir matches
        // the name the download writes, so the key is reused only while that file exists, feeding
        // fillSummaryData's download-then-display branch.
        String background_cache = SimpleCacheHelper.get("index_bg.jpg", "1");//缺省cache
        if (background_cache != null && !background_cache.equals("")) {
            if (new File(CommonUtils.getCacheFileDir("splash_ad") + "/" + Md5Util.toShort(background_cache) + "_index_bg.jpg").exists()) {
                summaryJson.put("index_bg", background_cache);
                fillSummaryData();
            }
        }
    }

    /*
     * 读取图表
     * */
    void loadHuajiChar() {
        // Mode 0 asks for the months of targetYear, leaving the year out when it is null; mode 1
        // asks for per-year totals with by_year=1.
        Map<String, String> query = new HashMap<>();
        if (chartShowMode == 0) {
            if (targetYear != null) query.put("year", String.valueOf(targetYear));
        } else {
            query.put("by_year", "1");
        }
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_chart_data", query, new NetCallback() {
            @Override
            public void onResp(String resp) {
                JSONArray jsonArray = JSONObject.parseArray(resp);
                // Twelve zeroed slots, one per bar; slots without data stay 0.
                double[] doubles = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                int[] counts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                // Mode 0 accepts only a full twelve-entry array, read in order so entry i fills
                // bar i; any other size leaves every bar at zero. Amounts are rounded to two
                // decimals through DecimalFormat, so 1234.567 becomes 1234.57.
                if (jsonArray.size() == 12 && chartShowMode == 0) {
                    for (int i = 0; i < doubles.length; i++) {
                        JSONObject chartJson = jsonArray.getJSONObject(i);
                        double douleMoney = Double.parseDouble(new DecimalFormat("#.00").format(chartJson.getFloatValue("total_amount")).toString());
                        doubles[i] = douleMoney;
                        counts[i] = chartJson.getInteger("total_count");
                    }
                } else if (chartShowMode == 1) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject chartJson = jsonArray.getJSONObject(i);
                        int monthIndex = huaji_Chart.indexByText(chartJson.getString("month"));
                        if (monthIndex >= 0 && monthIndex < 12) {
                            double douleMoney = Double.parseDouble(new DecimalFormat("#.00").format(chartJson.getFloatValue("total_amount")).toString());
                            doubles[monthIndex] = douleMoney;
                            counts[monthIndex] = chartJson.getInteger("total_count");
                        }
                    }
                }
                if (huaji_Chart != null) {
                    // Keeps the selected bar across reloads; the by-year switches set targetMonth
                    // 12, which selects the last bar.
                    if (targetMonth != null && targetMonth > 0)
                        huaji_Chart.setCurrentMonth(targetMonth);
                    try {
                        final double[] finalDoubles = doubles;
                        final int[] finalCounts = counts;
                        // runOnUiThread keeps both chart writes on the UI thread, counts first,
                        // then amounts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                huaji_Chart.setCountData(finalCounts);
                                huaji_Chart.setData(finalDoubles);
                            }
                        });
                    } catch (Exception e) {
                        showToast(e.toString());
                    }
                }
            }

            @Override
            public void onFail(@NonNull String msg) {

            }
        });
    }

    /*
     * 读取summary
     * */
    void loadSummary() {
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=report&c=get_summary2", "", new NetCallback() {
            @Override
            public void onResp(String resp) {
                Log.i(TAG, "onResp:summaryJson: " + resp);
                // The response is compared with the serialized current summary, and only a
                // different one is parsed and redrawn, so an identical response causes no redraw.
                if (!summaryJson.toJSONString().equals(resp)) {
                    summaryJson = JSONObject.parseObject(resp);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fillSummaryData();
                        }
                    });
                }
            }

            @Override
            public void onFail(@NonNull String msg) {
            }
        });
    }

    private void fillSummaryData() {

        // verifyTips is a one-shot marker: it is removed before use, and the tip is shown 100 ms
        // later at the vertical center of month_amount in window coordinates, so a view at y 400
        // with height 60 gives 430. If the per-uid tip key exists, the marker stays and no tip
        // shows.
        if (summaryJson.containsKey("verifyTips")) {
            if (!MainApplication.getUid().equals("") && SimpleCacheHelper.get("tips_first_time_boon", MainApplication.getUid()) == null) {
                summaryJson.remove("verifyTips");
                month_amount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        month_amount.getLocationInWindow(location);
                        int center_Y = month_amount.getMeasuredHeight() / 2 + location[1];
                        activity.showReportTips(center_Y);
                    }
                }, 100);
            }
        }

        // Each field is written only when its key is present, so a partial summary, such as one
        // holding just the cached index_bg, leaves the other texts untouched.
        if (summaryJson.containsKey("total_amount"))
            total_amount.setText(String.format("总消费：%s元", summaryJson.getString("total_amount")));

        if (summaryJson.containsKey("month_amount")) {
            month_amount.setText(summaryJson.getString("month_amount"));
        }

        if (summaryJson.containsKey("similar_user_count")) {
            report_product_value.setText(summaryJson.getString("similar_user_count"));
            //同好
            tab_similar_user_count.setText(summaryJson.getString("similar_user_count"));
        }

        if (summaryJson.containsKey("cash")) {
            report_cash_value.setText(summaryJson.getString("cash"));
        }

        if (summaryJson.containsKey("invite_cash")) {
            report_invite_value.setText(String.format("+%s", summaryJson.getString("invite_cash")));
        }

        // A changed background key is downloaded to Md5Util.toShort(key)_index_bg.jpg in the
        // splash_ad cache; on success the key is cached under scope 1 for initCacheHeaderBg and
        // the file is loaded into richreport_bg. After a failed download richreport_bg_str still
        // holds the key, so that key is not requested again until it changes.
        if (summaryJson.containsKey("index_bg") && !summaryJson.getString("index_bg").equals(richreport_bg_str)) {
            richreport_bg_str = summaryJson.getString("index_bg");
            MainApplication.getApiOkHttp().DownloadSmallFile(CommonUtils.getOssImage(richreport_bg_str, ""), CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(richreport_bg_str) + "_index_bg.jpg", new NetCallback() {
                @Override
                public void onResp(String resp) {
                    SimpleCacheHelper.set("index_bg.jpg", richreport_bg_str, "1");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(_this).asBitmap().load(new File(String.format("%s/%s_%s", CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(richreport_bg_str), "index_bg.jpg")))
                                    .apply(new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).encodeQuality(100)).into(richreport_bg);
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String msg) {
                }
            });
        }

        // Default badge offset, replaced below when same-user avatars are laid out.
        tab_similar_user_badge.setmDefaultRightPadding(ScreenUtils.dp2px(fragment.getContext(), 36));
        // Real figures are shown only to a logged-in user whose bought_count is not 0, and a
        // server value of 0 is shown as ?. Everyone else sees ? everywhere and the three avatar
        // slots as placeholders.
        if (MainApplication.getUid().length() > 0 && MainApplication.getCurrentUser().getBought_count().equals("0") == false) {
            if (summaryJson.containsKey("cart_count")) {
                tab_cart_value.setText((summaryJson.getString("cart_count").equals("0")) ? "?" : summaryJson.getString("cart_count"));
            }
            if (summaryJson.containsKey("save_rate")) {
                tab_savemoney_value.setText((summaryJson.getString("save_rate").equals("0")) ? "?" : summaryJson.getString("save_rate"));
            }
            if (summaryJson.containsKey("save_rank")) {
                tab_savemoney_tip.setText("排名第" + ((summaryJson.getString("save_rank").equals("0")) ? "?" : summaryJson.getString("save_rank")) + "位");
            }

            /*
             * 最新同好
             * */
            if (summaryJson.containsKey("has_new_same_user") && summaryJson.getString("has_new_same_user") != null && summaryJson.getString("has_new_same_user").length() > 0 && Integer.valueOf(summaryJson.getString("has_new_same_user")) > 0) {
                tab_similar_user_badge.setVisibility(View.VISIBLE);
            } else {
                tab_similar_user_badge.setVisibility(View.GONE);
            }
            JSONArray theSameUser = summaryJson.getJSONArray("the_same_user");
            if (theSameUser != null && theSameUser.size() > 0) {

                // Up to three avatars overlap, each 12dp right of the previous, and the count
                // bubble follows the last. With two users the margins are 0dp and 12dp, the bubble
                // sits at 24dp, and the badge right padding becomes the box width minus 26dp minus
                // the bubble width.
                View[] userAvatarViews = {similar_item_user_0, similar_item_user_1, similar_item_user_2};
                ImageView[] imageViews = {similar_item_user_0_avatar, similar_item_user_1_avatar, similar_item_user_2_avatar};
                int leftMargin = 0;
                for (int i = 0; i < 3; i++) {
                    if (i < theSameUser.size()) {
                        userAvatarViews[i].setVisibility(View.VISIBLE);
                        JSONObject item = theSameUser.getJSONObject(i);
                        // An empty avatar keeps whatever image the slot already shows.
                        if (item.getString("avatar").length() > 0) {
                            GlideImageLoader.showAvatar(fragment.getContext(), imageViews[i], item.getString("avatar"), ScreenUtils.dp2px(fragment.getContext(), 25));
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) userAvatarViews[i].getLayoutParams();
                        lp.leftMargin = ScreenUtils.dp2px(fragment.getContext(), leftMargin);
                        userAvatarViews[i].setLayoutParams(lp);
                        leftMargin += 12;
                    } else {
                        userAvatarViews[i].setVisibility(View.GONE);
                    }
                }
                similar_item_user_count.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams temp_lp = (FrameLayout.LayoutParams) similar_item_user_count.getLayoutParams();
                temp_lp.width = ScreenUtils.dp2px(fragment.getContext(), 25);
                temp_lp.leftMargin = ScreenUtils.dp2px(fragment.getContext(), leftMargin);
                similar_item_user_count.setLayoutParams(temp_lp);
                tab_similar_user_badge.setmDefaultRightPadding(tab_similar_user_box.getWidth() - ScreenUtils.dp2px(fragment.getContext(), leftMargin + 2) - similar_item_user_count.getWidth());

                tab_similar_user_badge.setWidth(ScreenUtils.dp2px(fragment.getContext(), 2));
                tab_similar_user_badge.setHeight(ScreenUtils.dp2px(fragment.getContext(), 2));
            }
        } else {
            tab_cart_value.setText("?");
            tab_similar_user_count.setText("?");
            tab_savemoney_value.setText("?");
            tab_savemoney_tip.setText("排名第?位");
            similar_item_user_0.setVisibility(View.VISIBLE);
            similar_item_user_1.setVisibility(View.VISIBLE);
            similar_item_user_2.setVisibility(View.VISIBLE);
            similar_item_user_count.setVisibility(View.VISIBLE);
            tab_similar_user_badge.setVisibility(View.GONE);
        }
        // This last check overrides the badge set above: any logged-in user with a positive
        // has_new_same_user sees the dot, whatever bought_count says.
        if (!MainApplication.getUid().equals("") && summaryJson.getString("has_new_same_user") != null && summaryJson.getString("has_new_same_user").length() > 0 && Integer.parseInt(summaryJson.getString("has_new_same_user")) > 0) {
            tab_similar_user_badge.setVisibility(View.VISIBLE);
        } else {
            tab_similar_user_badge.setVisibility(View.GONE);
        }
    }

    /*
     * 读取推荐合集
     * */
    void initRecommendHualist(int act) {
        // Recommended collections from the RECOMMEND_LIST push slot, used for logged-out users.
        // LOAD_AUTO skips the request when the list has items; an empty response keeps the current
        // items, otherwise the first six item_object entries replace them.
        if (act == LOAD_AUTO && myStarHualists.size() > 0) return;
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=pushinfo&c=get_items", "&position=RECOMMEND_LIST", new NetCallback() {
            @Override
            public void onResp(String resp) {
                Log.i(TAG, "onResp: " + resp);
                JSONObject respJson = JSONObject.parseObject(resp);
                JSONArray jsonArray = respJson.getJSONArray("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonArray.size() > 0) {
                            myStarHualists.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                if (i >= 6) break;
                                JSONObject item = jsonArray.getJSONObject(i);
                                HualistModel hualModel = item.getObject("item_object", HualistModel.class);
                                myStarHualists.add(hualModel);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myStarHualistAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void onFail(@NonNull String msg) {
            }
        });
    }

    /*
     * 读取龙虎榜
     * */
    void initTopUser(int act) {
        // The leaderboard is fetched once: any loaded users skip the request whatever act is, and
        // a response appends to the list.
        if (topuser_list.size() > 0) return;
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=toplist&c=toplist", "", new NetCallback() {
            @Override
            public void onResp(String resp) {
                Log.i(TAG, "onResp: " + resp);
                JSONArray jsonArray = JSONArray.parseArray(resp);
                for (int i = 0; i < jsonArray.size(); i++) {
                    UserModel user = jsonArray.getObject(i, UserModel.class);
                    topuser_list.add(user);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topuser_adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
            }
        });
    }

    /*
     * 读取快速评价商品
     * */
    void initFastView(int act) {

        // LOAD_NEW drops the queue and cursor and restarts the counter at 1; calling
        // showFastViewProduct on the empty queue hides the card until data arrives.
        if (act == LOAD_NEW) {
            fastViewLastId = "";
            fastViewModels.clear();
            fastViewIndex = 1;
            showFastViewProduct();
        }
        Map<String, String> query = new HashMap<>();
        query.put("last_id", fastViewLastId);
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=fell_rate_list", query, new NetCallback() {
            @Override
            public void onResp(String resp) {
                JSONObject result = JSONObject.parseObject(resp);
                // Only the first page carries the total used by the counter and the two list ids.
                if (fastViewLastId.equals("")) {
                    maxSize = result.getInteger("count");
                    recommentHualistId = result.getString("recommend_list_id");
                    unRecommentHualistId = result.getString("unrecommend_list_id");
                }
                fastViewLastId = result.getString("last_id");
                fastViewNext = result.getBoolean("next");
                productFellRateCash = result.getInteger("cash_amount");
                JSONArray jsonArray = result.getJSONArray("data");
                for (int i = 0; i < jsonArray.size(); i++) {
                    ImportedProductModel pModel = jsonArray.getObject(i, ImportedProductModel.class);
                    fastViewModels.add(pModel);
                }
                // A LOAD_NEXT page only refills the queue; the card already shows the head, and
                // the button labels keep their reward.
                if (act == LOAD_NEXT) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both button labels get the reward appended in a light color: with
                        // cash_amount 5 the label 推荐 becomes 推荐 +5, and only the trailing +5 is
                        // colored.
                        SpannableStringBuilder recommend = new SpannableStringBuilder("推荐");
                        String refRateCash = String.format(" +%s", productFellRateCash);
                        recommend.append(refRateCash);
                        recommend.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe6bd")),
                                recommend.length() - refRateCash.length(), recommend.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        fast_view_recommend.setText(recommend);

                        SpannableStringBuilder unrecommend = new SpannableStringBuilder("不推荐");
                        String refRateCash2 = String.format(" +%s", productFellRateCash);
                        unrecommend.append(refRateCash2);
                        unrecommend.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe6bd")),
                                unrecommend.length() - refRateCash2.length(), unrecommend.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        fast_view_unrecommend.setText(unrecommend);

                        if (fastViewModels.size() > 0) {
                            fast_view_outbox.setVisibility(View.VISIBLE);
                            showFastViewProduct();
                        } else {
                            fast_view_outbox.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fast_view_outbox.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /*
     * 展示快速评价商品
     * */
    void showFastViewProduct() {
        if (fastViewModels.size() == 0) {
            fast_view_outbox.setVisibility(View.GONE);
        } else {
            fast_view_outbox.setVisibility(View.VISIBLE);
            // Shows the queue head. Thumbnails that already hold // are used as given; other paths
            // go through CommonUtils.getOssImage with a processing suffix that pads to a 64dp
            // square with 2dp rounded corners.
            ImportedProductModel pModel = fastViewModels.get(0);
            glide.onDisplayImage(activity, fast_view_thumb, (pModel.getThumb_img().contains("//")) ? pModel.getThumb_img() :
                    (CommonUtils.getOssImage(pModel.getThumb_img(), String.format("?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(activity, 64), ScreenUtils.dp2px(activity, 64), ScreenUtils.dp2px(activity, 2)))));
            fast_view_product_name.setText(pModel.getProduct_name());
            fast_view_product_stat.setText(String.format("%s购买于%s （%s元）\n%s", CommonUtils.getDateByTimestamp(pModel.getOrder_time(), "yyyy年MM月dd日"), pModel.getStore_name(), pModel.getPrice(), pModel.getBought_info()));
            // The counter shows the current index and then advances it: with maxSize 3, the first
            // card shows 1/3 and leaves fastViewIndex at 2.
            fast_view_surplus_count.setText(String.format("%s/%s", fastViewIndex, maxSize));
            fastViewIndex += 1;
        }
    }

    /*
     * 读取我的合集
     * */
    void loadMyHuaji() {
        // myHualists is cleared at once, while the adapter is notified only when the new items are
        // ready.
        mIsRefreshing = true;
        myHualists.clear();
        // Users with imported purchases get their albums; everyone else gets placeholders built
        // from the first four import sites.
        if (!MainApplication.getUid().equals("") && !MainApplication.getCurrentUser().getBought_count_all().equals("0")) {
            HashMap<String, String> query = new HashMap<>();
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_my_album", query, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    JSONObject result = JSONObject.parseObject(resp);
                    JSONArray jsonArray = result.getJSONArray("data");
                    ArrayList<HualistModel> defaultStoreHualistModels = new ArrayList<>();
                    ArrayList<HualistModel> customHualistModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        HualistModel hualistModel = jsonArray.getObject(i, HualistModel.class);
                        // DEFAULT_STORE albums take the name, logo and site of every import site
                        // their store_ids match, the last match winning. A match is equality or a
                        // comma-wrapped substring test: store_ids 3,7 becomes ,3,7, which contains
                        // ,7, so site 7 matches while site 37 would not.
                        if (hualistModel.getType().equals("DEFAULT_STORE")) {
                            for (int j = 0; j < mImportSiteList.size(); j++) {
                                if (hualistModel.getStore_ids() != null && (hualistModel.getStore_ids().equals(mImportSiteList.get(j).getStore_id()) || String.format(",%s,", hualistModel.getStore_ids()).indexOf(String.format(",%s,", mImportSiteList.get(j).getStore_id())) >= 0)) {
                                    hualistModel.setImportStore(mImportSiteList.get(j));
                                    hualistModel.setName(mImportSiteList.get(j).getName());
                                    hualistModel.setThumb_img(mImportSiteList.get(j).getLogo());
                                }
                            }
                            // Only store albums with store_ids are kept, and only the first four
                            // reach the strip.
                            if (hualistModel.getStore_ids() != null && hualistModel.getStore_ids().length() > 0) {
                                defaultStoreHualistModels.add(hualistModel);
                                if (myHualists.size() < 4) {
                                    myHualists.add(hualistModel);
                                }
                            }
                        } else if (hualistModel.getType().equals("CUSTOM")) {
                            customHualistModels.add(hualistModel);
                        }
                    }
                    // Custom albums fill in when fewer than four store albums exist, up to eight
                    // entries in total.
                    if (myHualists.size() < 4) {
                        for (int i = 0; i < customHualistModels.size(); i++) {
                            if (myHualists.size() >= 8) {
                                break;
                            }
                            myHualists.add(customHualistModels.get(i));
                        }
                    }
                    // If the strip still has fewer than four entries, the first four import sites
                    // not already shown become importStore placeholders whose id is the store id,
                    // until four entries exist; a site counts as shown when an entry's import
                    // store has its store id.
                    if (myHualists.size() < 4) {
                        for (int i = 0; i < 4; i++) {
                            if (i >= mImportSiteList.size()) {
                                break;
                            }
                            int j = 0;
                            for (; j < myHualists.size(); j++) {
                                if (myHualists.get(j).getImportStore() != null && myHualists.get(j).getImportStore().getStore_id().equals(mImportSiteList.get(i).getStore_id())) {
                                    break;
                                }
                            }
                            if (j >= myHualists.size()) {
                                HualistModel hualistModel = new HualistModel();
                                hualistModel.setType("importStore");
                                hualistModel.setImportStore(mImportSiteList.get(i));
                                hualistModel.setId(mImportSiteList.get(i).getStore_id());
                                hualistModel.setName(mImportSiteList.get(i).getName());
                                hualistModel.setThumb_img(mImportSiteList.get(i).getLogo());
                                myHualists.add(hualistModel);
                            }
                            if (myHualists.size() >= 4) {
                                break;
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myHualistAdapter.notifyDataSetChanged();
                            mIsRefreshing = false;
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String msg) {
                    Log.i(TAG, "onFail: " + msg);
                    mIsRefreshing = false;
                }
            });
        } else {
            // Logged-out or purchase-free users get placeholders for up to the first four sites,
            // in site-list order.
            for (int i = 0; i < 4; i++) {
                if (i >= mImportSiteList.size()) {
                    break;
                }
                HualistModel hualistModel = new HualistModel();
                hualistModel.setType("importStore");
                hualistModel.setId(mImportSiteList.get(i).getStore_id());
                hualistModel.setName(mImportSiteList.get(i).getName());
                hualistModel.setThumb_img(mImportSiteList.get(i).getLogo());
                hualistModel.setImportStore(mImportSiteList.get(i));
                myHualists.add(hualistModel);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myHualistAdapter.notifyDataSetChanged();
                    mIsRefreshing = false;
                }
            });
        }
    }

    /*
     * 初始化导入列表
     * */
    void initMyHualist() {
        // The no-import prompt is hidden first; initData may show it again afterwards. Sites are
        // fetched only while the list is empty, china entries before other ones, and that order
        // decides which sites become placeholders.
        none_import_outbox.setVisibility(View.GONE);
        if (mImportSiteList == null || mImportSiteList.size() <= 0) {
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_support_sites", "", new NetCallback() {
                @Override
                public void onResp(String resp) {
                    JSONObject siteJson = JSONObject.parseObject(resp);
                    JSONArray chinaSites = siteJson.getJSONArray("china");
                    JSONArray otherSites = siteJson.getJSONArray("other");
                    for (int i = 0; i < chinaSites.size(); i++) {
                        ImportSupportModel importSiteInfo = chinaSites.getObject(i, ImportSupportModel.class);
                        mImportSiteList.add(importSiteInfo);
                    }
                    for (int i = 0; i < otherSites.size(); i++) {
                        ImportSupportModel importSiteInfo = otherSites.getObject(i, ImportSupportModel.class);
                        mImportSiteList.add(importSiteInfo);
                    }
                    loadMyHuaji();
                }

                @Override
                public void onFail(@NonNull String msg) {
                    // On failure loadMyHuaji is not called, so the strip keeps its previous items.
                    showToast(msg);
                }
            });

        } else {
            loadMyHuaji();
        }
    }

    /*
    *
    * 读取我的商品
    * */
    void initMyProducts(final int act) {
        Log.i(TAG, "initMyProducts: " + act + ":" + productsInited);
        // LOAD_NEW restarts at the first page. The request runs inside an RxJava Observable
        // subscribed on the io scheduler and observed on the main thread, so the observer below
        // updates the grid on the UI thread.
        if (act == LOAD_NEW) productsLastId = "";
        Observable<ImportedProductModel> observable = Observable.create(new ObservableOnSubscribe<ImportedProductModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ImportedProductModel> e) throws Exception {
                // Pages hold 20 items; the month goes out only in mode 0, so mode 1 lists the
                // whole targetYear.
                Map<String, String> query = new HashMap<>();
                query.put("last_id", productsLastId);
                query.put("limit", "20");
                if (targetYear != null) query.put("year", String.valueOf(targetYear));
                if (chartShowMode == 0 && targetMonth != null && targetMonth > 0)
                    query.put("month", String.valueOf(targetMonth));
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products_in_huaji", query, new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        Log.i(TAG, "onResp: " + resp);
                        JSONObject result = JSONObject.parseObject(resp);
                        JSONArray jsonArray = result.getJSONArray("data");
                        result.getJSONObject("summary");
                        productsInited = true;
                        // An empty first page ends paging and hides the grid; the no-data view
                        // appears only for a chosen year while the no-import prompt is hidden, so
                        // those two never show together.
                        if (jsonArray.size() == 0 && productsLastId.equals("")) {
                            hasNext = false;
                            isLoadingMore = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (targetYear != null && none_import_outbox.getVisibility() == View.GONE) {
                                        my_product_with_year_no_data.setVisibility(View.VISIBLE);
                                    }
                                    my_product_recycler_outbox.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    my_product_recycler_outbox.setVisibility(View.VISIBLE);
                                    my_product_with_year_no_data.setVisibility(View.GONE);
                                }
                            });
                        }
                        // The cursor and next flag are taken from every response, including an
                        // empty one; clearing isLoadingMore here lets the scroll trigger fire
                        // again.
                        productsLastId = result.getString("last_id");
                        hasNext = result.getBoolean("next");
                        isLoadingMore = false;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            ImportedProductModel pModel = jsonArray.getObject(i, ImportedProductModel.class);
                            // Items are emitted one by one, followed by completion; the observer
                            // inserts them and manages the placeholder.
                            e.onNext(pModel);
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        isLoadingMore = false;
                        // Failure also clears the loading flag, so the next scroll retries with
                        // the same cursor.
                        e.onError(new Throwable(msg));
                    }
                });
            }
        });
        Observer<ImportedProductModel> observer = new Observer<ImportedProductModel>() {
            // NEW and AUTO start from an empty grid; the clear happens when subscribe is called,
            // before the response arrives.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                //注册事件,第一个方法执行
                if (act == LOAD_NEW || act == LOAD_AUTO)
                    myProducts.clear();
            }

            // While a null placeholder ends the list, new items go just before it so it stays
            // last.
            @Override
            public void onNext(@NonNull ImportedProductModel pModel) {
                //这里获得onNext()的值
                if (myProducts.size() > 0 && myProducts.get(myProducts.size() - 1) == null) {
                    myProducts.add(myProducts.size() - 1, pModel);
                } else {
                    myProducts.add(pModel);
                }
            }

            // On failure the grid is redrawn and the load-more view is told to finish with null
            // instead of a next flag.
            @Override
            public void onError(@NonNull Throwable e) {
                //出错误时执行
                if (e != null) {
                    showToast(e.getMessage());
                }
                //最后刷新UI
                myProductsAdapter.notifyDataSetChanged();
                my_product_recycler.onLoadMoreComplete(null);
            }

            // The placeholder is dropped when no next page exists and appended when one does.
            // Example: [a, b, null] plus c and d becomes [a, b, c, d, null] in onNext, then [a, b,
            // c, d] when next is false.
            @Override
            public void onComplete() {
                //全部完成，最后
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasNext && myProducts.size() > 0 && myProducts.get(myProducts.size() - 1) == null) {
                            myProducts.remove(myProducts.size() - 1);
                        } else if (hasNext && myProducts.size() > 0 && myProducts.get(myProducts.size() - 1) != null) {
                            //添加一条null的更新
                            myProducts.add(null);
                        }
                        //最后刷新UI
                        myProductsAdapter.notifyDataSetChanged();
                        my_product_recycler.onLoadMoreComplete(hasNext);
                    }
                });

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }



    /**
     * Paging variant on get_products_by_ym: no page size is sent, LOAD_AUTO is skipped once
     * products have loaded, items go straight into myProducts without a placeholder, and an empty
     * first page returns before the cursor is updated.
     */
    void initMyProducts_old(int act) {
        Log.i(TAG, "initMyProducts: " + act + ":" + productsInited);
        if (act == LOAD_NEW) {
            productsHasNext = false;
            productsLastId = "";
            myProducts.clear();
            myProductsAdapter.notifyDataSetChanged();
            my_product_with_year_no_data.setVisibility(View.GONE);
        }
        if (act == LOAD_AUTO && productsInited) return;
        Map<String, String> query = new HashMap<>();
        query.put("last_id", productsLastId);

        if (targetYear != null) query.put("year", String.valueOf(targetYear));
        if (targetMonth != null && targetMonth > 0) query.put("month", String.valueOf(targetMonth));

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products_by_ym", query, new NetCallback() {
            @Override
            public void onResp(String resp) {
                Log.i(TAG, "onResp: " + resp);
                JSONObject result = JSONObject.parseObject(resp);
                JSONArray jsonArray = result.getJSONArray("data");
                result.getJSONObject("summary");
                productsInited = true;
                if (jsonArray.size() == 0 && productsLastId.equals("")) {
                    hasNext = false;
                    isLoadingMore = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (targetYear != null) {
                                my_product_with_year_no_data.setVisibility(View.VISIBLE);
                            } else {
                                my_product_recycler_outbox.setVisibility(View.GONE);
                            }
                        }
                    });
                    return;
                }
                productsLastId = result.getString("last_id");
                hasNext = result.getBoolean("next");
                isLoadingMore = false;
                for (int i = 0; i < jsonArray.size(); i++) {
                    ImportedProductModel pModel = jsonArray.getObject(i, ImportedProductModel.class);
                    myProducts.add(pModel);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myProductsAdapter.notifyDataSetChanged();
                        my_product_recycler_outbox.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                // On failure paging stops, and the grid is hidden only if nothing had loaded yet.
                hasNext = false;
                isLoadingMore = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (productsLastId.equals("")) {
                            my_product_recycler_outbox.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }


    /*
     * 读取关注合集
     * */
    void initRecommentHualist(int act) {
        // The followed-collections section is always made visible. Unless act is LOAD_NEW, a
        // filled list is kept; logged-out users get recommended pushes instead.
        my_star_hualist_recycler_outbox.setVisibility(View.VISIBLE);
        my_star_hualist_recycler.setVisibility(View.VISIBLE);
        if (act != LOAD_NEW && myStarHualists.size() > 0) return;
        if (MainApplication.getUid().equals("")) {
            initRecommendHualist(LOAD_NEW);
            return;
        }
        Map<String, String> query = new HashMap<>();
        query.clear();
        // At most six items are asked for; when the response title lacks 推荐, every entry is marked
        // is_follow.
        query.put("limit", "6");
        query.put("recommend_follow", "1");
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=my_follow", query, new NetCallback() {
            @Override
            public void onResp(String resp) {
                JSONObject followJson = JSONObject.parseObject(resp);
                JSONArray jsonArray = followJson.getJSONArray("data");
                if (followJson.containsKey("new_nums")) {
                    // new_nums feeds the collections tab badge on MainActivity.
                    activity.refreshHualistBadge(followJson.getInteger("new_nums"));
                }
                myStarHualists.clear();
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (i >= 6) break;
                    HualistModel hualistModel = jsonArray.getObject(i, HualistModel.class);
                    if (followJson.getString("title").indexOf("推荐") < 0) {
                        hualistModel.setIs_follow(true);
                    }
                    myStarHualists.add(hualistModel);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myStarHualistAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                // Failure hides only the list, leaving the section frame visible.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        my_star_hualist_recycler.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Binds myHualists to ContentItemHomeHuaList rows tagged HOME/MY_LIST for stats; the count
     * follows the list directly.
     */
    public class MyHualistAdapter extends RecyclerView.Adapter<ContentItemHomeHuaList> {
        final static String TAG = "MyHualistAdapter";

        @Override
        public ContentItemHomeHuaList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContentItemHomeHuaList(activity, parent, new HuaTJinfo("HOME", "MY_LIST"), _this);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentItemHomeHuaList holder, int position) {
            holder.initData(myHualists.get(position));
        }

        @Override
        public int getItemCount() {
            return myHualists.size();
        }
    }

    /**
     * Adapter over recommendHualists using RecommendHualistVH rows.
     */
    public class RecommendHualistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final static String TAG = "HRUAdapter";


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //LayoutInflater.from指定写法
            return new RecommendHualistVH(LayoutInflater.from(activity).inflate(R.layout.fragment_recommend_hualist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecommendHualistVH) holder).initData(recommendHualists.get(position));
        }

        @Override
        public int getItemCount() {
            return recommendHualists.size();
        }
    }

    /**
     * Row with a title and a 150x75dp thumbnail; tapping the title logs a RECOMMEND_LIST click
     * with the page stay time and opens HualistActivity with the model as an extra.
     */
    public class RecommendHualistVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.hualist_title)
        TextView hualist_title;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;

        RecommendHualistVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final HualistModel hualistModel) {
            hualist_title.setText(hualistModel.getName());
            glide.onDisplayImage(activity, thumb_img, (CommonUtils.getOssImage(hualistModel.getThumb_img(), String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(activity, 150), ScreenUtils.dp2px(activity, 75), ScreenUtils.dp2px(activity, 3)))));
            hualist_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "id." + hualistModel.getId(), getPageStayTime());
                    Intent intent = new Intent(activity, HualistActivity.class);
                    intent.putExtra("hualist", hualistModel);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Leaderboard grid over topuser_list, showing at most four rows of the column count computed
     * in onCreateView.
     */
    public class TopUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final static String TAG = "TopUserAdapter";
        private Activity mActivity;
        /**
         * 6 is only a default; the constructor overwrites it.
         */
        private int mColumnCount = 6;

        public TopUserAdapter(Activity activity, int columnCount) {
            mActivity = activity;
            mColumnCount = columnCount;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //LayoutInflater.from指定写法
            return new TopUserVH(LayoutInflater.from(mActivity).inflate(R.layout.vh_home_topuser_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TopUserVH) holder).initData(topuser_list.get(position));
        }

        @Override
        public int getItemCount() {
            // The list is capped at four full rows of mColumnCount avatars. Any extra users stay in
            // topuser_list but are not shown.
            return (topuser_list.size() > mColumnCount * 4) ? (mColumnCount * 4) : topuser_list.size();
        }

        /**
         * Avatar cell; a tap opens UserActivity with the user's uid.
         */
        public class TopUserVH extends BaseRecyclerViewViewHolder {
            @BindView(R.id.user_avatar)
            AvatarView user_avatar;

            TopUserVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void initData(final UserModel user) {
                GlideImageLoader.showAvatar(mActivity, user_avatar, user.getAvatar(), ScreenUtils.dp2px(mActivity, 32));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, UserActivity.class);
                        intent.putExtra("uid", user.getUid());
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }



    /*
     * 要求刷新
     * */
    public void callAutoRefresh() {
        // Scrolls up first so the pull header can appear; autoRefresh then runs the same
        // onRefreshBegin path as a manual pull.
        pageToTop();
        ptr_classic_layout.autoRefresh();
    }

    /*
     * 变指定商品
     * */
    public void callRefreshProduct(Integer resultCode, Intent data) {
        // Applies a reminder change for the product at position: result code 10100 clears the flag
        // named by type (buy, price or expire) and any other code sets it, then only that row is
        // redrawn. A missing type or a bad position throws inside the try and is ignored, leaving
        // the grid unchanged.
        try {
            int position = data.getIntExtra("position", 0);
            String type = data.getStringExtra("type");
            if (resultCode.equals(10100)) {
                switch (type) {
                    case "buy":
                        myProducts.get(position).setRemind_buy(false);
                        break;
                    case "price":
                        myProducts.get(position).setRemind_price(false);
                        break;
                    case "expire":
                        myProducts.get(position).setRemind_expire(false);
                        break;
                }
            } else {
                switch (type) {
                    case "buy":
                        myProducts.get(position).setRemind_buy(true);
                        break;
                    case "price":
                        myProducts.get(position).setRemind_price(true);
                        break;
                    case "expire":
                        myProducts.get(position).setRemind_expire(true);
                        break;
                }
            }
            myProductsAdapter.notifyItemChanged(position);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads unless the home tab is selected.
        if (!activity.tab_homepage_box.isSelected()) return;
        HuaTJ.add(new HuaTJinfo("HOME", ""), "view", "", getPageStayTime());
        // A login change drops the previous user's rating queue and product paging, so initData
        // below loads fresh data for the new uid.
        if (!uid.equals(MainApplication.getUid())) {
            fastViewModels.clear();
            fastViewLastId = "";
            productsHasNext = false;
            productsLastId = "";
            productsInited = false;
            myProducts.clear();
            myProductsAdapter.notifyDataSetChanged();
            my_product_with_year_no_data.setVisibility(View.GONE);
        }
        uid = MainApplication.getUid();
        initData(LOAD_AUTO);
    }

    void initData(int act) {
        // Summary, my collections and, while the queue is empty, the rating card load whether or
        // not anyone is logged in.
        loadSummary();
        initMyHualist();//通过import_site函数调用loadMyHuaji();
        if (fastViewModels.size() <= 0) initFastView(LOAD_NEW);
        // Logged out: products, cursor and chart are cleared or hidden, and the login prompt is
        // shown on a white background.
        if (MainApplication.getUid().equals("")) {
            myProducts.clear();
            myProductsAdapter.notifyDataSetChanged();
            my_product_recycler_outbox.setVisibility(View.GONE);
            productsLastId = "";
            productsHasNext = false;
            chart_box.setVisibility(View.GONE);
            none_login_outbox.setVisibility(View.VISIBLE);
            ptr_classic_layout.setBackgroundColor(Color.WHITE);
            none_import_outbox.setVisibility(View.GONE);
            my_product_recycler_outbox.setVisibility(View.GONE);
        } else {
            none_login_outbox.setVisibility(View.GONE);
            my_product_recycler_outbox.setVisibility(View.VISIBLE);
            ptr_classic_layout.setBackground(null);
            // Products load only when the grid is empty, so a pull-to-refresh keeps an already
            // loaded grid.
            if (myProducts == null || myProducts.size() <= 0) initMyProducts(act);
            Log.i(TAG, "initData: " + MainApplication.getCurrentUser().getBought_count());

            // bought_count 0 swaps the chart and grid for the import prompt; otherwise the chart
            // is shown and reloaded for the current filter.
            if (MainApplication.getCurrentUser().getBought_count().equals("0")) {
                none_import_outbox.setVisibility(View.VISIBLE);
                chart_box.setVisibility(View.GONE);
                my_product_recycler_outbox.setVisibility(View.GONE);
                my_product_with_year_no_data.setVisibility(View.GONE);
            } else {
                none_import_outbox.setVisibility(View.GONE);
                chart_box.setVisibility(View.VISIBLE);
                loadHuajiChar();
            }
        }
        // Followed collections, leaderboard, sign dot and first-run tips come last, for logged-in
        // and logged-out users alike.
        initRecommentHualist(act);
        initTopUser(act);
        verifySign();
        verifyTips();
    }

    void badgeWatcher() {
    }

    @Override
    public String getAction() {
        return ".fragment.homepage";
    }

    /**
     * Switching to the current mode does nothing. Otherwise the filter is reset inside a posted
     * runnable, the current year and getMonth() + 1 for mode 0 or month 12 for mode 1, before the
     * chart and grid reload; the field itself is also set right away.
     */
    void updateCharShowMode(int showMode) {
        if (chartShowMode == showMode) return;
        if (showMode == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chartShowMode = 0;
                    targetYear = CommonUtils.getYear();
                    targetMonth = CommonUtils.getMonth() + 1;
                    huaji_Chart.setShowMode(0);
                    loadHuajiChar();
                    initMyProducts(LOAD_NEW);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chartShowMode = 1;
                    targetMonth = 12;
                    huaji_Chart.setShowMode(1);
                    loadHuajiChar();
                    initMyProducts(LOAD_NEW);
                }
            });
        }
        chartShowMode = showMode;
    }

    void yearChange(View view) {
        // Ignores a tap on the tab already selected. The previous tab loses its highlight; the new
        // one gets the rounded background, white bold text and the underline at its left margin
        // plus 11dp.
        if (last_yearTextView != null && last_yearTextView.getText().equals(((TextView) view).getText()) || view == null)
            return;
        if (last_yearTextView != null) {
            last_yearTextView.setTextColor(activity.getResources().getColor(R.color.content));
            _this.last_yearTextView.setBackground(null);
            last_yearTextView.getPaint().setFakeBoldText(false);
        }
        TextView focusYearTextView = (TextView) view;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) focusYearTextView.getLayoutParams();
        focusYearTextView.setBackground(activity.getResources().getDrawable(R.drawable.btn_round_item_sel5));
        focusYearTextView.setTextColor(activity.getResources().getColor(R.color.white));
        focusYearTextView.getPaint().setFakeBoldText(true);

        FrameLayout.LayoutParams picklp = (FrameLayout.LayoutParams) year_box_line.getLayoutParams();
        picklp.leftMargin = lp.leftMargin + ScreenUtils.dp2px(year_data_box.getContext(), 11);
        year_box_line.setLayoutParams(picklp);
        // The by-year tab keeps targetYear and selects the last bar with month 12; a year tab
        // parses its label, shows it in chart_year and clears the month. Either way the chart and
        // grid reload.
        if ((focusYearTextView.getText().toString().equals("按年度"))) {
            last_yearTextView = focusYearTextView;
            chartShowMode = 1;
            targetMonth = 12;
            huaji_Chart.setShowMode(1);
        } else {
            targetYear = Integer.valueOf(focusYearTextView.getText().toString().replace("年", ""));
            chart_year.setText(targetYear.toString() + "年");
            targetMonth = null;
            last_yearTextView = focusYearTextView;
            chartShowMode = 0;
            huaji_Chart.setShowMode(0);
        }
        loadHuajiChar();
        initMyProducts(LOAD_NEW);
    }

    /*
     * 产生历年年份
     * */
    void genChartYear() {
        // Tabs are absolutely positioned in a FrameLayout: each is 38dp wide with a 5dp gap, so
        // left margins step by 43dp. The by-year tab sits at 0, the current year at 43dp, and
        // eleven earlier years follow, twelve year tabs in all.
        int currYear = CommonUtils.getYear();
        int width = 0;
        TextView byYearTextView = new TextView(year_data_box.getContext());
        byYearTextView.setText("按年度");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = ScreenUtils.dp2px(year_data_box.getContext(), 16);
        lp.topMargin = ScreenUtils.dp2px(year_data_box.getContext(), 2);
        lp.leftMargin = width;
        lp.rightMargin = ScreenUtils.dp2px(year_data_box.getContext(), 5);
        lp.width = ScreenUtils.dp2px(year_data_box.getContext(), 38);
        byYearTextView.setPadding(0, ScreenUtils.dp2px(year_data_box.getContext(), 0), 0, 0);
        byYearTextView.setGravity(Gravity.CENTER);
        byYearTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        byYearTextView.setTextColor(activity.getResources().getColor(R.color.content));
        width += lp.width + lp.rightMargin;
        year_data_box.addView(byYearTextView, lp);
        byYearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearChange(view);
            }
        });
        for (int i = currYear; i >= currYear - 11; i--) {

            TextView yearTextView = new TextView(year_data_box.getContext());
            yearTextView.setText(String.format("%s年", i));

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.height = ScreenUtils.dp2px(year_data_box.getContext(), 16);
            lp2.topMargin = ScreenUtils.dp2px(year_data_box.getContext(), 2);
            lp2.leftMargin = width;
            lp2.width = ScreenUtils.dp2px(year_data_box.getContext(), 38);
            lp2.rightMargin = ScreenUtils.dp2px(year_data_box.getContext(), 5);
            yearTextView.setPadding(0, ScreenUtils.dp2px(year_data_box.getContext(), 0), 0, 0);
            yearTextView.setGravity(Gravity.CENTER);
            yearTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            width += lp2.width + lp2.rightMargin;
            // The current year starts highlighted with the underline beneath it and becomes
            // last_yearTextView, matching the initial targetYear.
            if (CommonUtils.getYear() == i) {
                yearTextView.setTextColor(activity.getResources().getColor(R.color.white));
                yearTextView.setBackground(activity.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                yearTextView.getPaint().setFakeBoldText(true);
                FrameLayout.LayoutParams picklp = (FrameLayout.LayoutParams) year_box_line.getLayoutParams();
                picklp.leftMargin = lp2.leftMargin + ScreenUtils.dp2px(year_data_box.getContext(), 11);
                year_box_line.setLayoutParams(picklp);
                last_yearTextView = yearTextView;
            } else {
                yearTextView.setTextColor(activity.getResources().getColor(R.color.content));
            }
            year_data_box.addView(yearTextView, lp2);
            yearTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yearChange(view);
                }
            });
        }

    }

    /**
     * Builds a filter label from targetYear and targetMonth, such as 全部 with no year, or Y年5月 for
     * year Y and month 5.
     */
    private void initvateTipView() {
        String tipText = "";
        if (targetYear == null) tipText += "全部";
        else {
            tipText += targetYear.toString() + "年";
        }
        if (targetMonth != null && targetMonth > 0) {
            tipText += targetMonth.toString() + "月";
        }
    }

    /*
     * 事件包裹
     * */
    @OnClick({2131296342, 2131296331, 2131296332, 2131296284, 2131296748, 2131296608, 2131296611, 2131296602,
            2131296792, 2131297337, 2131297329, 2131296364, 2131297333, 2131297625, 2131297066, 2131297130, 2131297128,
            2131296604, 2131297354, 2131297124, 2131297125, 2131297088, 2131297096, 2131297545, 2131297526, 2131297090})
    void OnClick(View view) {
        // Single handler for the views listed in the annotation. Most cases log a click and
        // navigate, sending logged-out users to LoginActivity; the three rating buttons only set
        // fast_view_label (0 delete, 1 recommend, -1 not recommend), which the block after the
        // switch sends to the server.
        String fast_view_label = "";
        switch (view.getId()) {
            case R.id.hualist_recommend_title:
                HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "", getPageStayTime());
                activity.onClick(activity.tab_hualist_box);
                break;
            case R.id.amount_str_place:
            case R.id.month_amount:
            case R.id.total_amount:
                HuaTJ.add(new HuaTJinfo("HOME", "REPORT"), "click", "", getPageStayTime());
                // The report needs purchases: no current user opens login, an empty or 0
                // bought_count_all offers the import screen in a dialog, and otherwise the report
                // page opens through routeGo.
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else if (MainApplication.getCurrentUser().getBought_count_all().equals("0") || MainApplication.getCurrentUser().getBought_count_all().equals("")) {
                    new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("导入商品，查看报表")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivity(new Intent(activity, ImportOrderActivity.class));
                                }
                            }).setNegativeButton("取消", null).create().show();
                } else {
                    CommonUtils.routeGo(activity, "https://m.shop.example/?m=report");
                }
                break;
            case R.id.action_boon:
                HuaTJ.add(new HuaTJinfo("HOME", "BOON"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // Storing today's date here makes verifySign hide the sign dot for the rest of
                    // the day.
                    SimpleCacheHelper.set("sign_today", CommonUtils.getDateNow("yyyyMMdd"));
                    CommonUtils.routeGo(activity, "https://m.shop.example/?m=boon");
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
            case R.id.tab_cart_btn:
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MyCartActivity.class));
                }
                break;
            //同好
            case R.id.tab_similar_user_box:
            case R.id.report_product:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    Intent intent = new Intent(activity, SameUserListActivity.class);
                    intent.putExtra("count", tab_similar_user_count.getText());
                    activity.startActivity(intent);
                    // Opening the list counts as seeing the new same users, so the dot is hidden
                    // locally until the next summary sets it.
                    tab_similar_user_badge.setVisibility(View.GONE);
                }
                break;
            case R.id.richreport_bg:
                // The background acts as a link only when bg_ad_url is non-empty; with
                // bg_ad_need_login true, a logged-out user is sent to login instead.
                if (summaryJson.containsKey("bg_ad_url") && summaryJson.getString("bg_ad_url").equals("") == false) {
                    if (summaryJson.containsKey("bg_ad_need_login") && summaryJson.getBoolean("bg_ad_need_login")) {
                        if (MainApplication.getUid().equals("")) {
                            startActivity(new Intent(activity, LoginActivity.class));
                            return;
                        }
                    }
                    CommonUtils.routeGo(activity, summaryJson.getString("bg_ad_url"));
                }
                break;
            case R.id.report_cash:
                HuaTJ.add(new HuaTJinfo("HOME", "GOLD_MALL"), "click", "", getPageStayTime());
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "https://m.shop.example/goldmall");
                activity.startActivity(intent);
                break;
            case R.id.report_invite:
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, InvitationActivity.class));
                }
                break;
            case R.id.fast_view_del:
                fast_view_label = "0";
                break;
            case R.id.fast_view_recommend:
                fast_view_label = "1";
                break;
            case R.id.fast_view_unrecommend:
                fast_view_label = "-1";
                break;
            case R.id.fast_view_product_bg:
                if (fastViewModels.size() > 0) {
                    Intent intent2 = new Intent(activity, ProductActivity.class);
                    intent2.putExtra("id", fastViewModels.get(0).getProduct_id());
                    startActivity(intent2);
                }
                break;
            case R.id.import_order:
            case R.id.none_import_btn:
            case R.id.none_import_btn_a:
                HuaTJ.add(new HuaTJinfo("HOME", "IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, ImportOrderActivity.class));
                }
                break;
            case R.id.my_hualist_all:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_LIST"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    Intent intent2 = new Intent(activity, MyHuajiActivity.class);
                    intent2.putExtra("tab", "lists");
                    activity.startActivity(intent2);
                }
                break;
            case R.id.my_hualist_count:
            case R.id.none_my_hualist_btn:
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    Intent intent2 = new Intent(activity, WriteHualistActivity.class);
                    intent2.putExtra("type", "normal");
                    activity.startActivity(intent2);
                }
                break;
            case R.id.my_hualist_recomment_all:
                // Switches to the collections tab through the static MainActivity reference,
                // posted so the click runs after the current event.
                if (MainActivity.staticMainActivity != null) {
                    MainActivity.staticMainActivity.tab_hualist_box.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.staticMainActivity.tab_hualist_box.callOnClick();
                        }
                    });
                }
                break;
            case R.id.my_product_import:
            case R.id.my_product_all:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, MyHuajiActivity.class));
                }
                break;
            case R.id.none_login_btn:
                startActivity(new Intent(activity, LoginActivity.class));
                break;
            case R.id.my_star_hualist_count:
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                } else if (my_star_hualist_title.getText().toString().contains("推荐")) {
                    activity.hualistFragmentTab = "推荐";
                    activity.onClick(activity.tab_hualist_box);
                } else {
                    activity.hualistFragmentTab = "关注";
                    activity.onClick(activity.tab_hualist_box);
                }
                break;
        }
        // Rating submit needs a label, a queued card and no request in flight.
        // fast_view_product_name's selected state is the in-flight lock, set before the request
        // and cleared in onFinal or at the end of the last-card animation.
        if( !fast_view_label.equals("") && fastViewModels.size() > 0 && fast_view_product_name.isSelected()==false){
            final String finalFellRateVal = fast_view_label;
            NetCallback netCallback=new NetCallback() {
                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                    onFinal();
                }
                // Refills the queue with the next page once fewer than five cards remain and the
                // server has more, then releases the lock. It runs after a failure or after the
                // card-swap animation.
                void onFinal(){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(fastViewModels.size()<5 && fastViewNext){
                                initFastView(LOAD_NEXT);
                            }
                            fast_view_product_name.setSelected(false);
                        }
                    });
                }
                @Override
                public void onResp(String resp) {
                    // A success removes the rated head, so index 0 becomes the next card.
                    fastViewModels.remove(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: maxSize"+maxSize);
                            Log.i(TAG, "run: fastViewIndex"+fastViewIndex);
                            // fastViewIndex one above maxSize means the card just rated was the
                            // last: the whole card fades out and collapses vertically about its
                            // center, then is hidden, credited and unlocked, and a completion
                            // toast shows. This branch does not refill the queue.
                            if((fastViewIndex-maxSize==1)){
                                AnimationSet animationSet = new AnimationSet(true);
                                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                                alpha.setDuration(300);
                                animationSet.addAnimation(alpha);
                                ScaleAnimation scale=new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                scale.setDuration(300);                        //动画执行的时间
                                animationSet.addAnimation(scale);
                                animationSet.setDuration(300);
                                animationSet.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) { }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        fast_view_outbox.setVisibility(View.GONE);
                                        if(finalFellRateVal.equals("0")==false){
                                            // Non-delete ratings add the reward locally: cash 12
                                            // with reward 5 becomes 17, then fillSummaryData
                                            // redraws the figure.
                                            summaryJson.put("cash",String.valueOf(summaryJson.getIntValue("cash")+productFellRateCash));
                                            fillSummaryData();
                                        }
                                        fast_view_product_name.setSelected(false);
                                        showToast("完成商品评价");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                fast_view_outbox.startAnimation(animationSet);
                            }
                            else{
                                // A bitmap snapshot of the old card goes into
                                // fast_view_product_copy before the next product is drawn
                                // underneath; the copy then fades and shrinks toward its top-left
                                // corner, ScaleAnimation's default pivot, over 300 ms.
                                fast_view_product_bg.setDrawingCacheEnabled(true);
                                fast_view_product_copy.setImageBitmap(Bitmap.createBitmap(fast_view_product_bg.getDrawingCache(true)));
                                fast_view_product_bg.setDrawingCacheEnabled(false);
                                showFastViewProduct();
                                if(finalFellRateVal.equals("0")==false){
                                    summaryJson.put("cash",String.valueOf(summaryJson.getIntValue("cash")+productFellRateCash));
                                    fillSummaryData();
                                }
                                AnimationSet as = new AnimationSet(true);
                                AlphaAnimation aa = new AlphaAnimation(1, 0);
                                aa.setDuration(300);
                                as.addAnimation(aa);
                                ScaleAnimation sa=new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
                                sa.setDuration(300);                        //动画执行的时间
                                as.addAnimation(sa);
                                as.setDuration(300);
                                as.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        fast_view_product_copy.setVisibility(View.VISIBLE);
                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        fast_view_product_copy.setVisibility(View.GONE);
                                        onFinal();
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                Log.i(TAG, "run: "+System.currentTimeMillis());
                                fast_view_product_copy.startAnimation(as);
                            }
                        }
                    });
                }
            };
            Map<String, String> query = new HashMap<>();
            fast_view_product_name.setSelected(true);
            // Label 0 deletes the product by GET with ids; the other labels post id and fell_rate
            // to fell_rate_update. Both share the same callback.
            if (fast_view_label.equals("0")) {
                query.put("ids", fastViewModels.get(0).getId());
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=delete_product", query,netCallback);
            } else {
                query.put("id", fastViewModels.get(0).getId());
                query.put("fell_rate", fast_view_label);
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=order_import&c=fell_rate_update", query,netCallback);
            }
        }

    }

    /**
     * Bottom sheet listing sixteen years, the current one back fifteen, each followed by a 2px
     * divider; a tap sets the year filter and reloads chart and grid.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        ArrayList<Integer> years = new ArrayList<>();

        BottomActions(Context context, int themeResId) {
            super(context, themeResId);
            final View view = getLayoutInflater().inflate(R.layout.dialog_home_chart_years_bottom_actions, null);
            LinearLayout year_list_box = (LinearLayout) view.findViewById(R.id.year_list_box);
            // The year comes from the yyyy date string, so the list always starts at the current
            // year.
            int currentYear = Integer.valueOf(CommonUtils.getDateNow("yyyy"));
            for (int i = currentYear; i >= currentYear - 15; i--) {

                years.add(i);
                TextView yearItem = new TextView(view.getContext());
                yearItem.setText(String.format("%s年", i));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = ScreenUtils.dp2px(view.getContext(), 40);
                lp.gravity = Gravity.CENTER;
                yearItem.setGravity(Gravity.CENTER);
                year_list_box.addView(yearItem, lp);

                View line = new View(view.getContext());
                line.setBackgroundResource(R.color.light);
                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lineLp.height = 2;
                year_list_box.addView(line, lineLp);
                yearItem.setOnClickListener(this);
            }

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(view, 0);
        }

        /**
         * Anchors the window to the bottom and stretches it to the display width.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.BOTTOM);
            Display dis = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lps = getWindow().getAttributes();
            Point ppt = new Point();
            dis.getSize(ppt);
            lps.width = ppt.x;
            getWindow().setAttributes(lps);
        }

        /**
         * Parses the tapped label without its 年 suffix, clears the month and reloads chart and
         * grid; chartShowMode is left unchanged.
         */
        @Override
        public void onClick(final View view) {
            TextView yearItem = (TextView) view;
            targetYear = Integer.valueOf(yearItem.getText().toString().replace("年", ""));
            chart_year.setText(targetYear.toString() + "年");
            targetMonth = null;
            loadHuajiChar();
            initvateTipView();
            initMyProducts(LOAD_NEW);
            dismiss();
        }
    }

}
