/*
 * Home-tab screen built on a pull-to-refresh, load-more list. Row 0 of that list is always a
 * header model carrying a summary JSON and a twelve-month chart, and it is followed by pages of
 * imported products fetched with a last_id cursor. When the home tab is selected, onResume calls
 * initData, and pull-to-refresh does the same. initData trims the list back to the header and, for
 * a logged-in uid, starts three independent requests: the summary, the chart data for targetYear,
 * and the first product page. Scrolling to the end calls initMyProducts(LOAD_NEXT), which reuses
 * the stored cursor, and productsRequestGen drops rows from superseded first-page requests.
 */
package com.tortetra.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCartActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.SameUserListActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.activity.WriteHualistActivity;
import com.tortetra.main.adapter.HomepageProductsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.receiver.AliyunMessageReceiver;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Homepage385Fragment extends BaseFragment implements AliyunMessageReceiver.MessageHandler {

    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.my_product_recycler)
    LoadMoreRecyclerView my_product_recycler;
    @BindView(R.id.action_search_big)
    View action_search_big;
    @BindView(R.id.action_search)
    View action_search;
    @BindView(R.id.action_boon)
    ImageView action_boon;
    @BindView(R.id.action_users)
    ImageView action_users;
    @BindView(R.id.translation_header)
    View translation_header;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * targetYear is set to the current year in onCreateView and sent as the "year" parameter of
     * the chart request only when it is non-null.
     */
    Integer targetYear;
    Integer targetMonth;

    View fragment;
    MainActivity activity;
    /**
     * Refreshed from MainApplication in onResume, although the load and click paths below query
     * MainApplication.getUid() directly.
     */
    String uid = "";
    /**
     * Set in onCreate and handed to the adapter as its fragment reference, since inside anonymous
     * classes plain this would name the inner object.
     */
    Homepage385Fragment _this;
    HomepageProductsAdapter myProductsAdapter;
    /**
     * Index 0 is always the header model (homeHead true) created by initProduct, and product rows
     * start at index 1. This list is handed to the adapter constructor, and every change made here
     * is followed by a notify call.
     */
    ArrayList<ImportedProductModel> myProducts = new ArrayList<>();
    /**
     * Paging cursor: empty means "first page". It is cleared by initProduct and by LOAD_NEW and
     * replaced by each response's last_id.
     */
    String productsLastId = "";
    boolean productsHasNext = false;
    int toolbarHeight = 0;
    String TAG = "Homepage";
    JSONObject summaryJson = new JSONObject();

    /**
     * One slot per month, index 0 to 11. loadHuajiChar overwrites the slots in place and then
     * attaches the array to the header model.
     */
    final double[] chartData = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * LOAD_AUTO and LOAD_NEW both start a new request generation and reset the list to the header
     * on subscribe; LOAD_NEXT keeps the current generation and appends rows.
     */
    static int LOAD_AUTO = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    String richreport_bg_str = "";
    BadgeTextView boonBadge;

    boolean isLoadingMore = false;
    /**
     * Taken from each response's "next" flag and passed to onLoadMoreComplete, telling the
     * recycler whether another page can be requested.
     */
    boolean hasNext = false;
    boolean productsInited = false;
    /**
     * Bumped by every LOAD_NEW or LOAD_AUTO call and captured by that call's subscriber. For
     * example, with two quick refreshes the first captures 1 and the second 2; rows from the first
     * then arrive with 1 != 2 and are skipped, so the list does not get both pages.
     */
    int productsRequestGen = 0;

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

        // 通知系统调用此Fragment中的 onCreateOptionsMenu()方法构建菜单
        setHasOptionsMenu(true);
        _this = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment = inflater.inflate(R.layout.fragment_homepage385, container, false);
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (MainActivity) getActivity();
        // Binding has to come before initHeaderView and the listener setup, because those steps
        // read the injected views, which are null until bound.
        ButterKnife.bind(this, fragment);

        // The current date formatted as a four-digit year and parsed to an Integer; the month
        // filter starts unset.
        targetYear = Integer.valueOf(CommonUtils.getDateNow("yyyy"));
        targetMonth = null;

        initHeaderView();

        // Pull is allowed only when the default handler reports the content scrolled to its top. A
        // refresh reloads with LOAD_NEW, and the header closes after a fixed 1000 ms whether or
        // not the requests have returned.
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

        ptr_classic_layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ptr_classic_layout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.light));
        ptr_classic_layout.setBackgroundColor(getResources().getColor(R.color.light));
        my_product_recycler.setBackgroundColor(getResources().getColor(R.color.light));
        my_product_recycler.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        my_product_recycler.addItemDecoration(new BaseItemDecoration(activity, LinearLayout.VERTICAL));
        myProductsAdapter = new HomepageProductsAdapter(myProducts, activity, new HuaTJinfo("HOME", "CONTENT_LIST"), _this);
        my_product_recycler.setAdapter(myProductsAdapter);
        // A zero change duration removes the cross-fade that notifyItemChanged(0) would otherwise
        // play each time the header's summary or chart is updated.
        my_product_recycler.getItemAnimator().setChangeDuration(0);
        my_product_recycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Reaching the end of the list requests the next page, using whatever productsLastId the
        // previous response stored.
        my_product_recycler.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initMyProducts(LOAD_NEXT);
            }
        });
        // Badge drawn on the boon icon and hidden at first; verifySign decides later whether to
        // show it.
        boonBadge = new BadgeTextView(activity);
        boonBadge.setTargetView(action_boon);
        boonBadge.setVisibility(View.GONE);
        boonBadge.setBadgeColor(activity.getResources().getColor(R.color.red));
        boonBadge.setmDefaultRightPadding(ScreenUtils.dp2px(activity, 4));
        boonBadge.setmDefaultTopPadding(ScreenUtils.dp2px(activity, 4));
        // Seeds the header row before any data arrives, because loadSummary and loadHuajiChar only
        // update the header when row 0 already exists.
        initProduct();
        return fragment;
    }

    private void initHeaderView() {
        // The toolbar starts fully transparent. mutate() keeps this alpha change from reaching
        // other users of the same drawable resource.
        toolbar.getBackground().mutate().setAlpha(0);
        ViewGroup.LayoutParams params = translation_header.getLayoutParams();
        // The strip over the status bar is as tall as the status bar and tinted at alpha 30 of
        // 255: white on API 23 and above, the base color below that.
        params.height = ScreenUtils.getStatusBarHeight(activity);
        translation_header.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            translation_header.setBackgroundColor(getResources().getColor(R.color.white));
            translation_header.getBackground().mutate().setAlpha(30);
        } else {
            translation_header.setBackgroundColor(getResources().getColor(R.color.base));
            translation_header.getBackground().mutate().setAlpha(30);
        }
        // The measured height exists only after a layout pass, hence the post. The toolbar is then
        // grown by the status-bar height; for example, a measured 56 px plus a 24 px status bar
        // gives 80 px.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = toolbar.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                params.height = toolbarHeight + ScreenUtils.getStatusBarHeight(activity);
                toolbar.setLayoutParams(params);
            }
        });
    }

    @Override
    public String getAction() {
        return ".fragment.homepage";
    }

    @Override
    public void onMessage(Intent data) {
        badgeWatcher();
    }

    void loadSummary() {
        // The raw response is compared with the serialized current summary, and parsing and header
        // redraw happen only when the two differ. The initial empty object serializes to "{}", so
        // the first non-empty response always goes through. Failures are ignored and the previous
        // summary stays.
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=report&c=get_summary2", "", new NetCallback() {
            @Override
            public void onResp(String message) {
                Log.i(TAG, "onResp:summaryJson: " + message);
                if (!summaryJson.toJSONString().equals(message)) {
                    summaryJson = JSONObject.parseObject(message);
                    // With no header row, the new summary is only kept in summaryJson, where
                    // OnClick still reads its bg_ad_* keys.
                    if (myProducts.size() > 0 && myProductsAdapter != null) {
                        myProducts.get(0).setSummaryJson(summaryJson);
                        myProductsAdapter.notifyItemChanged(0);
                    }
                }
            }

            @Override
            public void onFail(@NonNull String message) {

            }
        });
    }

    public void loadHuajiChar() {
        // The year is added only when targetYear is non-null.
        Map<String, String> prms = new HashMap<>();

        if (getTargetYear() != null) {
            prms.put("year", String.valueOf(getTargetYear()));
        }

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_chart_data", prms, new NetCallback() {
            @Override
            public void onResp(String message) {
                JSONArray monthData = JSONObject.parseArray(message);

                // Only a twelve-entry array is accepted; any other size leaves chartData
                // unchanged.
                if (monthData.size() == 12) {
                    JSONObject item;
                    for (int i = 0; i < chartData.length; i++) {

                        item = monthData.getJSONObject(i);
                        // Each total_amount is formatted with "#.00" under Locale.US, so the
                        // decimal separator is always '.', and the text is then parsed back, which
                        // rounds to two decimals. For example, 1234.567 becomes "1234.57" and then
                        // 1234.57, and 0 becomes ".00" and then 0.0. A locale that uses a comma
                        // separator would make parseDouble fail.
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

                        chartData[i] = Double.parseDouble(df.format(item.getFloatValue("total_amount")).toString());
                    }

                    if (myProducts != null) {
                        if (myProducts.size() > 0) {
                            // The header update and notify are posted to the UI thread because
                            // they touch the adapter.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myProducts.get(0).setChartData(chartData);
                                    myProductsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(@NonNull String message) {
            }
        });
    }

    public void initMyProducts(final int code) {
        Log.i(TAG, "initMyProducts: " + code + ":" + productsInited);
        // A new generation for fresh loads; LOAD_NEXT reuses the current one, so a refresh started
        // while a next page is loading makes that page's rows be dropped.
        final int requestGen = (code == LOAD_NEW || code == LOAD_AUTO) ? ++productsRequestGen : productsRequestGen;
        Observable.create(new ObservableOnSubscribe<ImportedProductModel>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<ImportedProductModel> emitter) throws Exception {
                // Runs on the io scheduler. LOAD_NEW clears the cursor here so the request asks
                // for the first page.
                if (code == LOAD_NEW) {
                    productsHasNext = false;
                    productsLastId = "";
                }

                // An automatic load is skipped once any product response has been parsed.
                if (code == LOAD_AUTO && productsInited) {
                    return;
                }

                Map<String, String> prms = new HashMap<>();

                // An empty last_id asks for the first page.
                prms.put("last_id", productsLastId);

                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products_by_ym", prms, new NetCallback() {
                    @Override
                    public void onResp(String message) {
                        Log.i(TAG, "onResp: " + message);
                        JSONObject resp = JSONObject.parseObject(message);
                        JSONArray data = resp.getJSONArray("data");
                        JSONObject summary = resp.getJSONObject("summary");

                        // Set by any parsed response, including an empty one.
                        productsInited = true;

                        // An empty first page returns before reading last_id and next, leaving
                        // productsLastId empty.
                        if (data.size() == 0 && productsLastId.equals("")) {
                            hasNext = false;
                            isLoadingMore = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            return;
                        }

                        // The cursor and hasNext are updated before rows are emitted, so
                        // onComplete passes the new hasNext to the recycler.
                        productsLastId = resp.getString("last_id");
                        hasNext = resp.getBoolean("next");
                        isLoadingMore = false;

                        // Each element is converted to ImportedProductModel and emitted; observeOn
                        // delivers them to onNext on the main thread in this order.
                        for (int i = 0; i < data.size(); i++) {
                            ImportedProductModel du = data.getObject(i, ImportedProductModel.class);
                            emitter.onNext(du);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull String message) {
                        emitter.onError(new Throwable(message));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImportedProductModel>() {
            Integer size = 0;

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Before any row arrives, a fresh load trims the list back to the header so the
                // new first page replaces the old rows rather than following them.
                if (code == LOAD_NEW || code == LOAD_AUTO) {
                    initProduct();
                }
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ImportedProductModel du) {
                // Rows belonging to an older generation are discarded.
                if (requestGen != productsRequestGen) {
                    return;
                }
                size++;
                myProducts.add(du);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                if (e != null) {
                    showToast(e.getMessage());
                }
                myProductsAdapter.notifyDataSetChanged();
                my_product_recycler.onLoadMoreComplete(null);
            }

            @Override
            public void onComplete() {
                // A response with no rows leaves the adapter untouched; either way the
                // load-more state ends.
                if (size > 0) {
                    Log.i(TAG, "updateMyProducts: " + code + ":" + size);
                    myProductsAdapter.notifyDataSetChanged();
                    Log.i(TAG, "updateMyProducts ok" + productsInited);
                }
                my_product_recycler.onLoadMoreComplete(hasNext);
            }
        });
    }

    /**
     * Triggers the pull-to-refresh programmatically, which runs onRefreshBegin and so
     * initData(LOAD_NEW).
     */
    public void callAutoRefresh() {
        ptr_classic_layout.autoRefresh();
    }

    /**
     * Reads "position" (default 0, which is the header row) and "type" from the result. Request
     * code 10100 clears the named reminder and any other code sets it. For example, 10100 with
     * type "price" and position 3 sets row 3's price reminder to false and redraws row 3. An
     * unknown type changes no flag but still redraws the row. Any exception, such as null data or
     * type or a bad position, is swallowed and leaves the list as it was.
     */
    public void callRefreshProduct(Integer reqCode, Intent data) {
        try {
            int position = data.getIntExtra("position", 0);
            String type = data.getStringExtra("type");
            // 10100: the reminder was removed
            if(reqCode.equals(10100)){
                switch (type){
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
            }else{
                switch (type){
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

        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing while another tab is selected. Otherwise it logs a page view with the stay
        // time, refreshes uid and reloads.
        if (!activity.tab_homepage_box.isSelected()) {
            return;
        }

        HuaTJ.add(new HuaTJinfo("HOME", ""), "view", "", getPageStayTime());

        uid = MainApplication.getUid();

        initData(LOAD_AUTO);
    }

    /**
     * The badge shows when there is no uid or the current user is not signed, unless the cached
     * "sign_today" equals today's yyyyMMdd string. Tapping boon writes that value, which hides the
     * badge for the rest of the day. Exceptions leave the badge in its current state.
     */
    private void verifySign() {
        try {
            if (MainApplication.getUid().equals("") || !MainApplication.getCurrentUser().is_sign()) {
                String signToday = SimpleCacheHelper.get("sign_today");
                String dateNow = CommonUtils.getDateNow("yyyyMMdd");
                if (signToday == null || !signToday.equals(dateNow)) {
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

    /**
     * Resets the cursor, then keeps or creates the header at index 0 and removes every other row.
     */
    void initProduct() {
        productsLastId = "";
        productsHasNext = false;
        //清理
        if (myProducts == null || myProducts.size() < 1) {
            ImportedProductModel du = new ImportedProductModel();
            du.setHomeHead(true);
            myProducts.add(du);
        } else {
            if (myProducts.size() > 1) {
                // Removal runs from the end so no element shifts; for example, size 5 removes
                // indexes 4, 3, 2 and 1, leaving only the header.
                for (int i = myProducts.size() - 1; i >= 1; i--) {
                    myProducts.remove(i);
                }
            }
        }
        if (myProductsAdapter != null) {
            if (myProducts.size() > 0) {
                myProductsAdapter.notifyItemChanged(0);
            }
            myProductsAdapter.notifyDataSetChanged();
            // true re-enables load-more on the emptied list.
            my_product_recycler.onLoadMoreComplete(true);
        }
    }

    void verifyTips() {
        // The boon tips are shown only when the cache lookup returns null.
        String tips = SimpleCacheHelper.get("tips_first_time_boon", "1");
        if (tips == null) {
            activity.showBoonTips();
        }
    }

    void initData(int loadType) {
        // An empty uid means logged out. Only the header is kept, on a white background, and no
        // request is sent.
        if (MainApplication.getUid().equals("")) {
            initProduct();
            ptr_classic_layout.setBackgroundColor(Color.WHITE);
        } else {
            ptr_classic_layout.setBackground(null);
            initProduct();
            loadSummary();
            loadHuajiChar();
            // Logged in: the summary, the chart and the first product page are requested
            // independently, so their responses can arrive in any order.
            initMyProducts(LOAD_NEW);
            Log.i(TAG, "initData: " + MainApplication.getCurrentUser().getBought_count());
        }

        // Both branches re-evaluate the boon tips and the sign badge.
        verifyTips();
        verifySign();
    }

    /**
     * ButterKnife routes clicks on the four listed ids here. The switch also covers header, report
     * and empty-state ids, most of which send users with no current user to LoginActivity first.
     */
    @OnClick({R.id.action_users, R.id.action_search, R.id.action_boon, R.id.action_search_big})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.action_search:
            case R.id.action_search_big:
                HuaTJ.add(new HuaTJinfo("HOME", "SEARCH"), "click", "", getPageStayTime());
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.action_users:
                HuaTJ.add(new HuaTJinfo("HOME", "FRIENDS"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(activity, UserFollowersActivity.class));
                break;
            case R.id.action_boon:
                HuaTJ.add(new HuaTJinfo("HOME", "BOON"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                // Stores today's date under "sign_today", which verifySign compares against to
                // hide the badge.
                SimpleCacheHelper.set("sign_today", CommonUtils.getDateNow("yyyyMMdd"));
                CommonUtils.routeGo(activity, "https://m.shop.example/?m=boon");
                break;
            case R.id.tab_cart_btn:
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(activity, MyCartActivity.class));
                break;
            case R.id.richreport_bg:
                // The background ad does nothing without a non-empty bg_ad_url in the latest
                // summary. When bg_ad_need_login is true, an empty uid goes to login first.
                if (!summaryJson.containsKey("bg_ad_url") || summaryJson.getString("bg_ad_url").equals("")) {
                    return;
                }
                if (summaryJson.containsKey("bg_ad_need_login") && summaryJson.getBoolean("bg_ad_need_login")) {
                    if (MainApplication.getUid().equals("")) {
                        startActivity(new Intent(activity, LoginActivity.class));
                        return;
                    }
                }
                CommonUtils.routeGo(activity, summaryJson.getString("bg_ad_url"));
                break;
            case R.id.import_order:
            case R.id.none_import_btn:
                HuaTJ.add(new HuaTJinfo("HOME", "IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }

                activity.startActivity(new Intent(activity, ImportOrderActivity.class));
                break;
            case R.id.none_login_btn:
                startActivity(new Intent(activity, LoginActivity.class));
                break;
            case R.id.my_hualist_all:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_LIST"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(activity, MyHuajiActivity.class);
                intent.putExtra("tab", "lists");
                activity.startActivity(intent);
                break;
            case R.id.my_product_import:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                activity.startActivity(new Intent(activity, MyHuajiActivity.class));
                break;
            case R.id.my_hualist_count:
            case R.id.none_my_hualist_btn:
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                Intent intent2 = new Intent(activity, WriteHualistActivity.class);
                intent2.putExtra("type", "normal");
                activity.startActivity(intent2);
                break;
            case R.id.hualist_recommend_title:
                HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "", getPageStayTime());
                // Switches to the list tab by invoking the activity's own click handler with that
                // tab's view.
                activity.onClick(activity.tab_hualist_box);
                break;
            case R.id.none_star_hualist_btn:
                activity.onClick(activity.tab_hualist_box);
                break;
            case R.id.report_cash:
                HuaTJ.add(new HuaTJinfo("HOME", "GOLD_MALL"), "click", "", getPageStayTime());
                Intent intent3 = new Intent(activity, WebViewActivity.class);
                intent3.putExtra("url", "https://m.shop.example/goldmall");
                activity.startActivity(intent3);
                break;
            case R.id.report_invite:
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                activity.startActivity(new Intent(activity, InvitationActivity.class));
                break;
            case R.id.amount_str_place:
            case R.id.total_amount:
            case R.id.month_amount:
                HuaTJ.add(new HuaTJinfo("HOME", "REPORT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                // Users whose total bought count is "0" or empty get a dialog ("Import products to
                // view the report"). Its positive button opens the import screen and its negative
                // button just closes the dialog; the report page is not opened.
                if (MainApplication.getCurrentUser().getBought_count_all().equals("0") || MainApplication.getCurrentUser().getBought_count_all().equals("")) {
                    new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setMessage("导入商品，查看报表").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, ImportOrderActivity.class));
                        }
                    }).setNegativeButton("取消", null).create().show();
                    return;
                }
                CommonUtils.routeGo(activity, "https://m.shop.example/?m=report");
                break;
            case R.id.report_product:
            case R.id.tab_similar_user_box:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                // Both the product report and similar-user entries open the same user-list screen.
                Intent intent1 = new Intent(activity, SameUserListActivity.class);
                activity.startActivity(intent1);
                break;
            default:

                break;
        }
    }

    void badgeWatcher() {

    }
}
