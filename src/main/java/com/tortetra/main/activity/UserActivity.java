/*
 * Shows one user's profile: a collapsing header with avatar, name, stats and edit/follow/chat
 * actions, above a tabbed ViewPager of three paged lists (bought products, experiences and hua
 * lists). onCreate binds the views, then initViews builds the three pages and initPages attaches
 * them to the pager, and only then does initUser resolve the user. The user comes either from a
 * serialized extra or from a server lookup by uid or username. Once user is set, initUserInfo
 * fills the header and loads the first tab. Each tab keeps its own list, last_id cursor and init
 * flag: a tab's first page loads lazily when it is selected, and later pages load through
 * load-more. Every list load reads user.getUid(), so user must be set before any of them runs.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ItemsAdapter;
import com.tortetra.main.adapter.ProductSmallAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "UserActivity";
    /**
     * Holds the activity so the anonymous listeners and runnables below can pass it as a Context,
     * since this inside them refers to the inner class.
     */
    UserActivity _this;
    /**
     * Stays empty unless set from an extra or the loaded user; getUserInfo sends it as "id" and
     * the analytics calls in onClick append it.
     */
    String uid = "";
    /**
     * Set only from the "username" extra; getUserInfo sends it next to uid, so one of the two is
     * usually empty.
     */
    String username = "";
    /**
     * Null until it comes from the intent or from getUserInfo's response; every loader and the
     * header code dereference it.
     */
    UserModel user;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.medal_img)
    ImageView medal_img;
    @BindView(R.id.user_info)
    AppBarLayout user_info;

    @BindView(R.id.user_avatar)
    AvatarView user_avatar;
    @BindView(R.id.user_username)
    TextView user_username;
    @BindView(R.id.user_stat)
    TextView user_stat;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.action_edit)
    View action_edit;
    @BindView(R.id.action_chat)
    View action_chat;
    @BindView(R.id.action_star)
    TextView action_star;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page views in tab order: 0 bought, 1 experiences, 2 hua lists. The pager adapter indexes
     * into this list, and both the onPageSelected switch and the getTabAt calls assume this order.
     */
    ArrayList<View> viewContainter = new ArrayList<>();

    PtrClassicFrameLayout ptrLayoutExp;
    LoadMoreRecyclerView ptrrvExp;
    ArrayList<BcModel> listExp = new ArrayList<>();
    ItemsAdapter adapterExp;
    View pageExp, noneExp;
    /**
     * Paging cursor sent as last_id. It starts at "0", takes the server's last_id after each
     * non-empty page, and becomes "-1" when a page comes back empty.
     */
    String lastIdExp = "0";
    /**
     * Set by the first loadExp call so later non-append calls (re-selecting the tab) return early;
     * load-more passes isAppend true and skips this guard.
     */
    boolean isInitExp = false;

    ItemsAdapter adapterHualist;
    PtrClassicFrameLayout ptrLayoutHualist;
    LoadMoreRecyclerView ptrrvHualist;
    ArrayList<BcModel> listHualist = new ArrayList<>();
    View pageHualist, noneHualist;
    String lastIdHualist = "0";
    boolean isInitHualist = false;

    ProductSmallAdapter adapterBought;
    PtrClassicFrameLayout ptrLayoutBought;
    LoadMoreRecyclerView ptrrvBought;
    ArrayList<ImportedProductModel> listBought = new ArrayList<>();
    View pageBought, noneBought;
    String lastIdBought = "0";
    boolean isInitBought = false;


    /**
     * Distance the app bar scrolls before only the toolbar remains. It is measured 100 ms after
     * setup, and while it is 0 the offset listener keeps the toolbar fully transparent.
     */
    int topMinHeight = 0;
    /**
     * Column count of the bought grid; initViews lowers it on narrow screens, and loadBought asks
     * for spanCount * 5 items, i.e. five rows per page.
     */
    int spanCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Binding must come before initViews, which uses every @BindView field.
        ButterKnife.bind(this);
        _this = this;

        // Pages and adapters must exist before initUser, because initUserInfo can run right away
        // and call loadBought, which touches ptrrvBought and adapterBought.
        initViews();
        initUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view each time the activity resumes, including returns from chat, edit or
        // image preview.
        HuaTJ.add(new HuaTJinfo("USER_HOME", ""), "view", "", getPageStayTime());
    }

    /**
     * Sets up the fading toolbar and builds the three list pages (bought grid, experience list,
     * hua list list), each a pull frame with its none_info_page empty view, then hands them to
     * initPages.
     */
    void initViews() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsing_toolbar_layout.setTitleEnabled(false);
        // Posted with a delay so the app bar, tabs and toolbar have been laid out and report real
        // heights.
        user_info.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: a 600 px app bar minus 120 px tabs and 150 px toolbar gives 330 px of
                // collapse distance.
                topMinHeight = user_info.getHeight() - tablayout.getHeight() - toolbar.getHeight();
            }
        }, 100);
        user_info.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // w is the distance scrolled so far.
                float w = (float) (0 - verticalOffset);
                // Example with topMinHeight 330: offset -165 gives 0.5, so alpha 127. Offset -264
                // gives 0.8, which snaps to 1. Float division by zero produces no exception, and
                // the next check replaces that result with 0.
                float alpha = w / topMinHeight;
                if (topMinHeight == 0) alpha = 0;
                else if (alpha >= 0.8) alpha = 1;
                else if (alpha < 0) alpha = 0;
                Log.i(TAG, "onOffsetChanged: " + alpha);
                // The title text stays black and only its alpha changes, so the title and toolbar
                // background fade in together.
                toolbar_title.setTextColor(Color.argb((int) (255 * alpha), 0, 0, 0));
                toolbar.getBackground().setAlpha((int) (255 * alpha));
            }
        });

        // Inflated without a parent because the pager adapter adds the page to its container
        // later.
        pageBought = LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null);
        ptrLayoutBought = (PtrClassicFrameLayout) getView(pageBought, R.id.ptr_classic_layout);
        // This cast requires the pull layout to sit directly inside a LinearLayout in
        // ptr_frame_layout.
        LinearLayout.LayoutParams lp_exp_bought = (LinearLayout.LayoutParams) ptrLayoutBought.getLayoutParams();
        lp_exp_bought.topMargin = ScreenUtils.dp2px(this, 0);
        ptrLayoutBought.setLayoutParams(lp_exp_bought);
        noneBought = getView(pageBought, R.id.none_info_page);
        ptrLayoutBought.setBackgroundColor(getResources().getColor(R.color.white));
        ptrrvBought = (LoadMoreRecyclerView) getView(ptrLayoutBought, R.id.item_box);


        // checkCanDoRefresh always returns false, so pull-to-refresh never starts on this page.
        // New data arrives only through the first load and load-more.
        ptrLayoutBought.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // Keeps each grid column at least 80 dp wide. Example: if 80 dp is 160 px, a 720 px screen
        // keeps 4 columns (180 px each), a 540 px screen gets 3 (135 is too small, 180 fits) and a
        // 400 px screen gets 2.
        if (ScreenUtils.getScreenWidth(_this) / 4 < ScreenUtils.dp2px(_this, 80)) {
            if (ScreenUtils.getScreenWidth(_this) / 3 < ScreenUtils.dp2px(_this, 80)) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
        }

        // loadBought fills listBought and then calls notifyDataSetChanged on this adapter.
        adapterBought = new ProductSmallAdapter(listBought, _this, new HuaTJinfo("HOME", "CONTENT_LIST"), _this);
        GridLayoutManager glayoutManager = new GridLayoutManager(_this, spanCount);
        ptrrvBought.setLayoutManager(glayoutManager);
        // Load-more calls loadBought(true), which skips the init guard and requests the next page
        // with the stored lastIdBought.
        ptrrvBought.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadBought(true);
            }
        });
        ptrrvBought.setBackgroundColor(getResources().getColor(R.color.white));
        ptrrvBought.setAdapter(adapterBought);

        pageExp = LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null);
        noneExp = getView(pageExp, R.id.none_info_page);

        ptrLayoutExp = (PtrClassicFrameLayout) getView(pageExp, R.id.ptr_classic_layout);
        ptrLayoutExp.setBackgroundColor(getResources().getColor(R.color.white));
        ptrrvExp = (LoadMoreRecyclerView) getView(ptrLayoutExp, R.id.item_box);
        ptrrvExp.setBackgroundColor(getResources().getColor(R.color.white));

        ptrLayoutExp.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // The experience page uses a vertical list with thin dividers, and its load-more path is
        // loadExp(true).
        adapterExp = new ItemsAdapter(listExp, this, false, new HuaTJinfo("USER_HOME", "CONTENT_LIST"), _this).setHualistFrame(true);
        adapterExp.setHualistFrame(true);
        ptrrvExp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ptrrvExp.setAdapter(adapterExp);
        ptrrvExp.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        ptrrvExp.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadExp(true);
            }
        });


        // 花单
        pageHualist = LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null);
        // none_info_page is shown in place of the pull frame when the list ends up empty after a
        // load.
        noneHualist = getView(pageHualist, R.id.none_info_page);

        ptrLayoutHualist = (PtrClassicFrameLayout) getView(pageHualist, R.id.ptr_classic_layout);
        ptrLayoutHualist.setBackgroundColor(getResources().getColor(R.color.white));
        ptrrvHualist = (LoadMoreRecyclerView) getView(ptrLayoutHualist, R.id.item_box);
        ptrrvHualist.setBackgroundColor(getResources().getColor(R.color.white));


        // As with the other pages, pull-to-refresh is disabled here.
        ptrLayoutHualist.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // Items reach this adapter as BcModel wrappers built in loadHualist.
        adapterHualist = new ItemsAdapter(listHualist, this, true, new HuaTJinfo("USER_HOME", "CONTENT_LIST"), _this);
        adapterHualist.setInUserActivity(true);
        ptrrvHualist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ptrrvHualist.setAdapter(adapterHualist);
        ptrrvHualist.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        // Load-more calls loadHualist(true) with the stored lastIdHualist.
        ptrrvHualist.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadHualist(true);
            }
        });


        // Must run after all three page views are built, because initPages adds them to
        // viewContainter.
        initPages();
    }

    /**
     * Checks the extras in priority order: a serialized UserModel is used as is, otherwise a uid
     * or a username triggers a server lookup. If none of the three is present, user stays null and
     * nothing loads.
     */
    void initUser() {
        if (getIntent().hasExtra("user")) {
            // With a full user in the extras, the header shows without any request.
            user = (UserModel) getIntent().getExtras().get("user");
            uid = user.getUid();
            initUserInfo();
        } else if (getIntent().hasExtra("uid")) {
            uid = getIntent().getStringExtra("uid");
            getUserInfo();
        } else if (getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
            getUserInfo();
        }
    }

    /**
     * Runs only once user is set. The first tab's first page loads here directly, because the
     * initial selection of tab 0 is not a page change.
     */
    void initUserInfo() {
        loadUser();
        loadBought(false);
    }

    /* *
     * 初始化所有的ViewPager页面
     */
    public void initPages() {
        // The order of these adds defines the tab positions used below.
        viewContainter.add(pageBought);
        viewContainter.add(pageExp);
        viewContainter.add(pageHualist);

        // Pages are long-lived views, not created per position. instantiateItem re-adds the stored
        // view and destroyItem only detaches it, so each list and its adapter survive being paged
        // out.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view, so a later instantiateItem can add the same object
                // again.
                container.removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainter.get(position));
                // The page view itself is the key object, which is why isViewFromObject compares
                // by identity.
                return viewContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged on
                // the pager keeps existing pages in place.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tabs are created without titles, and their text is set after setupWithViewPager
                // here and again in loadUser.
                return null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Logs which tab index was chosen, before loading it.
                HuaTJ.add(new HuaTJinfo("USER_HOME", "CATEGORY"), "click", "index." + position, getPageStayTime());
                // Each case passes isAppend false, so a tab fetches only on its first selection
                // and later selections just show the loaded list.
                switch (position) {
                    case 0:
                        loadBought(false);
                        break;
                    case 1:
                        loadExp(false);
                        break;
                    case 2:
                        loadHualist(false);
                        break;
                }
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab texts must be set
        // after this call.
        tablayout.setupWithViewPager(viewpager);
        tablayout.getTabAt(0).setText("买过");
        tablayout.getTabAt(1).setText("经验");
        tablayout.getTabAt(2).setText("花单");
        tablayout.getTabAt(0).select();
    }


    /**
     * Fetches one page of bought products through an RxJava Observable. The network callback
     * parses the response and emits each item, and the observer appends items to listBought. On
     * completion the observer manages a trailing null row, refreshes the adapter and toggles the
     * empty view.
     */
    void loadBought(final boolean isAppend) {
        if (!isAppend && isInitBought) {
            return;
        }
        isInitBought = true;
        final ArrayList<ImportedProductModel> item_box = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<ImportedProductModel>() {
            @Override
            public void subscribe(final @NonNull ObservableEmitter<ImportedProductModel> emitter) throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                // Dereferences user, so this must not run before user is set.
                map.put("target_uid", user.getUid());
                map.put("last_id", lastIdBought);
                // Page size is five rows of the current grid, e.g. 4 columns give a limit of 20.
                map.put("limit", String.format("%s", spanCount * 5));
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products", map, new NetCallback() {
                    @Override
                    public void onResp(String response) {
                        Log.i(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            // A positive code is a server-side error: its msg is shown, and the
                            // Observable still completes normally below with no items.
                            if (jsonObject.getIntValue("code") > 0) {
                                Toast.makeText(_this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray item_box = jsonObject.getJSONArray("data");
                                if (item_box.size() == 0) {
                                    // An empty page marks the cursor as finished with "-1";
                                    // onComplete then decides whether to keep the trailing
                                    // placeholder.
                                    lastIdBought = "-1";
                                } else {
                                    int start = listBought.size();
                                    for (int i = 0; i < item_box.size(); i++) {
                                        ImportedProductModel item = item_box.getObject(i, ImportedProductModel.class);
                                        emitter.onNext(item);
                                    }
                                    // Unlike the other loaders, the cursor and the next flag are
                                    // read from the top level of the response, not from a nested
                                    // data object.
                                    lastIdBought = jsonObject.getString("last_id");
                                    boolean next = jsonObject.getBoolean("next");
                                    // Reports whether more pages exist; onComplete reads the
                                    // result back through isHasNext.
                                    ptrrvBought.onLoadMoreComplete(next);
                                }
                            }
                            // Called after both the error-code path and the data path, so the
                            // observer's onComplete runs in both cases.
                            emitter.onComplete();
                        } catch (Exception ex) {
                            // On a parse failure the adapter is refreshed with whatever was
                            // already emitted, the error goes to the observer, and load-more is
                            // stopped.
                            adapterBought.notifyDataSetChanged();
                            ex.printStackTrace();
                            emitter.onError(ex);
                            ptrrvBought.onLoadMoreComplete(false);
                        }
                    }

                    @Override
                    public void onFail(@android.support.annotation.NonNull String error) {
                        emitter.onError(new Throwable(error));
                        ptrrvBought.onLoadMoreComplete(false);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImportedProductModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ImportedProductModel item) {
                // A trailing null is the placeholder row for more pages. New items go in before it
                // so it stays last, e.g. [a, b, null] plus c becomes [a, b, c, null].
                if (listBought.size() > 0 && listBought.get(listBought.size() - 1) == null) {
                    listBought.add(listBought.size() - 1, item);
                } else {
                    listBought.add(item);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // listBought is left as it was; only the message is shown and the refresh state
                // ends.
                if (e != null) {
                    Toast.makeText(_this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                ptrLayoutBought.refreshComplete();
            }

            @Override
            public void onComplete() {
                try {
                    ptrLayoutBought.refreshComplete();
                    // After this call, isHasNext tells whether the placeholder row should be
                    // present.
                    ptrrvBought.onLoadMoreComplete(null);
                    // If more pages remain, one null is appended unless one is already last.
                    // Otherwise any trailing null is removed, so at most one placeholder exists.
                    if (ptrrvBought.isHasNext()) {
                        if (listBought.get(listBought.size() - 1) != null) {
                            listBought.add(null);
                        }
                    } else {
                        if (listBought.size() > 0 && listBought.get(listBought.size() - 1) == null) {
                            listBought.remove(listBought.size() - 1);
                        }
                    }
                    // A full refresh is needed because onNext added items without per-item
                    // notifications.
                    adapterBought.notifyDataSetChanged();

                    // The size check counts the placeholder row, so a list holding only null still
                    // shows the pull frame.
                    if (listBought.size() <= 0) {
                        ptrLayoutBought.setVisibility(View.GONE);
                        noneBought.setVisibility(View.VISIBLE);
                    } else {
                        ptrLayoutBought.setVisibility(View.VISIBLE);
                        noneBought.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Toast.makeText(_this, ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Volley-based loader with the same guard and cursor as loadBought, but it reads a nested
     * data.data array and data.last_id, sends no limit, appends directly with a range insert and
     * adds no placeholder row.
     */
    void loadBought_old(final boolean isAppend) {
        if (!isAppend && isInitBought) {
            return;
        }
        isInitBought = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("target_uid", user.getUid());
        map.put("last_id", lastIdBought);
        MainApplication.getApi().BianhuaGetApi("?m=order_import&c=get_products", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: " + response);
                // next stays false on an error code, an empty page or a parse failure, so
                // load-more stops in those cases.
                boolean next = false;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.getIntValue("code") > 0) {
                        Toast.makeText(_this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray item_box = jsonObject.getJSONObject("data").getJSONArray("data");
                        if (item_box.size() == 0) {
                            lastIdBought = "-1";
                        } else {
                            int start = UserActivity.this.listBought.size();
                            for (int i = 0; i < item_box.size(); i++) {
                                ImportedProductModel item = item_box.getObject(i, ImportedProductModel.class);
                                listBought.add(item);
                            }
                            // Example: 10 items already shown and 5 received gives an insert of 5
                            // items starting at position 10.
                            adapterBought.notifyItemRangeInserted(start, item_box.size());
                            lastIdBought = jsonObject.getJSONObject("data").getString("last_id");
                            next = jsonObject.getJSONObject("data").getBoolean("next");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ptrrvBought.onLoadMoreComplete(next);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                ptrrvBought.onLoadMoreComplete(false);
            }
        });
    }

    /**
     * A null user closes the activity, so this tab never fetches without a target uid.
     */
    void loadExp(final boolean isAppend) {
        if (user == null) {
            finish();
            return;
        }
        // Same lazy-load guard as the other tabs: only the first non-append call fetches.
        if (!isAppend && isInitExp) {
            return;
        }
        isInitExp = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("target_uid", user.getUid());
        map.put("last_id", lastIdExp);
        MainApplication.getApi().BianhuaGetApi("?m=order_import&c=get_experiences", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                boolean next = false;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.getIntValue("code") > 0) {
                        Toast.makeText(_this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // The experience response nests its list, cursor and next flag inside a
                        // data object.
                        JSONArray item_box = jsonObject.getJSONObject("data").getJSONArray("data");
                        if (item_box.size() == 0) {
                            lastIdExp = "-1";
                        } else {
                            // start is the adapter position of the first new row, e.g. 8 existing
                            // plus 4 new means an insert of 4 at position 8.
                            int start = listExp.size();
                            for (int i = 0; i < item_box.size(); i++) {
                                listExp.add(new BcModel(item_box.getJSONObject(i)));
                            }
                            adapterExp.notifyItemRangeInserted(start, item_box.size());
                            lastIdExp = jsonObject.getJSONObject("data").getString("last_id");
                        }
                        // next is read even for an empty page, so the server's flag decides
                        // whether load-more continues.
                        next = jsonObject.getJSONObject("data").getBoolean("next");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Load-more is ended before the empty check, and the empty view appears only when
                // nothing at all has loaded.
                ptrrvExp.onLoadMoreComplete(next);
                if (listExp.size() <= 0) {
                    ptrLayoutExp.setVisibility(View.GONE);
                    noneExp.setVisibility(View.VISIBLE);
                } else {
                    ptrLayoutExp.setVisibility(View.VISIBLE);
                    noneExp.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error keeps existing rows and disables further load-more on this
                // page.
                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                ptrrvExp.onLoadMoreComplete(false);
            }
        });
    }

    // 展示花单
    void loadHualist(final boolean isAppend) {
        // Same guard as the other tabs; the hua list endpoint returns the same nested data shape
        // as experiences.
        if (!isAppend && isInitHualist) {
            return;
        }
        isInitHualist = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("target_uid", user.getUid());
        map.put("last_id", lastIdHualist);
        MainApplication.getApi().BianhuaGetApi("?m=album&c=get_lists", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                boolean next = false;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.getIntValue("code") > 0) {
                        Toast.makeText(_this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray item_box = jsonObject.getJSONObject("data").getJSONArray("data");
                        if (item_box.size() == 0) {
                            lastIdHualist = "-1";
                        } else {
                            int start = listHualist.size();
                            for (int i = 0; i < item_box.size(); i++) {
                                // Each hua list is wrapped in a BcModel typed "HUA_LIST", so the
                                // shared ItemsAdapter can render it next to other item types.
                                HualistModel item = item_box.getJSONObject(i).toJavaObject(HualistModel.class);
                                // The like flag comes from LikeHelper, keyed by item id and the
                                // "HUA_LIST" type, rather than from the response.
                                item.setIs_like(LikeHelper.isLike(item.getId(), "HUA_LIST"));
                                BcModel bcItem = new BcModel();
                                bcItem.setItem_id(item.getId());
                                bcItem.setItem_type("HUA_LIST");
                                bcItem.setItem_hua_list(item);
                                listHualist.add(bcItem);
                            }
                            // One range notification covers the whole page, positioned after the
                            // rows already shown.
                            adapterHualist.notifyItemRangeInserted(start, item_box.size());
                            lastIdHualist = jsonObject.getJSONObject("data").getString("last_id");
                        }
                        next = jsonObject.getJSONObject("data").getBoolean("next");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Ends load-more, then shows either the list or the empty view.
                ptrrvHualist.onLoadMoreComplete(next);
                if (listHualist.size() <= 0) {
                    ptrLayoutHualist.setVisibility(View.GONE);
                    noneHualist.setVisibility(View.VISIBLE);
                } else {
                    ptrLayoutHualist.setVisibility(View.VISIBLE);
                    noneHualist.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                ptrrvHualist.onLoadMoreComplete(false);
            }
        });
    }

    /**
     * Looks up the user by id or username behind a progress dialog; cancelling the dialog closes
     * the activity. On success user and uid are set and initUserInfo runs. An error code or a
     * network error shows a message and finishes.
     */
    void getUserInfo() {
        ProgressDialogUtils.show(_this, "");
        ProgressDialogUtils.setOnCancelListenner(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", uid);
        // Both keys are always sent, and the one that did not come from the intent is empty.
        map.put("username", username);
        MainApplication.getApi().BianhuaGetApi("?m=user&c=info", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("code") > 0) {
                    Toast.makeText(UserActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // uid is taken from the loaded user, which fills it in when the lookup was by
                // username.
                user = JSONObject.toJavaObject(jsonObject.getJSONObject("data"), UserModel.class);
                uid = user.getUid();
                initUserInfo();
                // The dialog is closed only after the header and the first tab load have been
                // started.
                ProgressDialogUtils.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UserActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Fills the header from user and relabels the tabs with counts. It also wires the click
     * listeners, and then resizes the tab views through reflection on the UI thread.
     */
    void loadUser() {
        user_username.setText(user.getUsername());
        GlideImageLoader.showAvatar(this, user_avatar, user.getAvatar(), ScreenUtils.dp2px(_this, 64));
        // An empty signature is replaced with a fixed placeholder text.
        if (user.getSignature().length() > 0) {
            signature.setText(user.getSignature());
        } else {
            signature.setText("这个用户还没有个性签名");
        }
        toolbar_title.setText(user.getUsername());
        user_avatar.setVip(user.getVip());
        // Followers are always listed, and likes and rewards only when they are not "0". Example:
        // 12 followers, 3 likes, 0 rewards gives two entries joined by " · ".
        ArrayList<String> stat = new ArrayList<>();
        stat.add(String.format("%s粉丝", user.getFollowers()));
        if (!user.getLike_count().equals("0"))
            stat.add(String.format("%s有用", user.getLike_count()));
        if (!user.getReward_count().equals("0"))
            stat.add(String.format("%s感谢", user.getReward_count()));
        user_stat.setText(TextUtils.join(" · ", stat));
        // Viewing your own profile shows only the edit action. Any other profile shows follow and
        // chat, with the follow button selected while not followed.
        if (MainApplication.getUid().equals(user.getUid())) {
            action_edit.setVisibility(View.VISIBLE);
        } else {
            action_star.setVisibility(View.VISIBLE);
            action_chat.setVisibility(View.VISIBLE);
            action_star.setSelected(!user.is_follow());
            action_star.setText(user.is_follow() ? "已关注" : "关注");
        }
        // 头像旁边的精灵的动态显示
        if (user.getMedal() != null && user.getMedal().size() > 0) {
            Log.i(TAG, "loadUser: " + JSONObject.toJSONString(user.getMedal()));
            // Only the first medal's image_2 field is displayed.
            glide.onDisplayImage(_this, medal_img, CommonUtils.getOssImage(user.getMedal().getJSONObject(0).getString("image_2"), ""));
        }
        // The tabs are rebuilt again, so the texts are set afresh. A count of null, "" or "0"
        // shows the bare label; otherwise the count is appended in parentheses, e.g. "5" shows the
        // label followed by (5).
        tablayout.setupWithViewPager(viewpager);
        if (user.getBought_count() == null || user.getBought_count().equals("") || user.getBought_count().equals("0")) {
            tablayout.getTabAt(0).setText("买过");
        } else {
            tablayout.getTabAt(0).setText("买过(" + user.getBought_count() + ")");
        }
        if (user.getExperience_count() == null || user.getExperience_count().equals("") || user.getExperience_count().equals("0")) {
            tablayout.getTabAt(1).setText("经验");
        } else {
            tablayout.getTabAt(1).setText("经验(" + user.getExperience_count() + ")");
        }
        // 如果花单为空, 则不显示计数
        if (user.getOk_hua_list_count() == null || user.getOk_hua_list_count().equals("") || user.getOk_hua_list_count().equals("0")) {
            tablayout.getTabAt(2).setText("花单");
        } else {
            tablayout.getTabAt(2).setText("花单" + "(" + user.getOk_hua_list_count() + ")");
        }

        // Listeners are attached only once a user is loaded, since onClick dereferences user.
        action_edit.setOnClickListener(this);
        action_star.setOnClickListener(this);
        action_chat.setOnClickListener(this);

        user_avatar.setOnClickListener(this);

        // The adjustment is queued on the UI thread so it runs after the tab views for the new
        // labels exist.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This reflection depends on the TabLayout's first child being the tab strip
                    // and on each tab view having a private field named "textView" (design 28). If the
                    // support library lacks that field, NoSuchFieldException is caught and the
                    // tabs keep their default sizing.
                    LinearLayout mTabStrip = (LinearLayout) tablayout.getChildAt(0);
                    int mTabCount = mTabStrip.getChildCount();
                    // The full slot width per tab: screen width divided by tab count. For
                    // example, 1080 px over 3 tabs gives 360 px per slot.
                    int tabSlotWidth = ScreenUtils.getScreenWidth(tablayout.getContext()) / mTabCount;
                    // Padding unit of 10 dp; three of these are added to each label's width.
                    int tabExtraWidthUnit = ScreenUtils.dp2px(tablayout.getContext(), 10);
                    for (int i = 0; i < mTabCount; i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the width set below alone controls the tab's size.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A width of 0 means the label has not been laid out yet; measure(0, 0)
                        // uses unspecified specs, so the label's natural width is taken.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // Example: a 100 px label with a 20 px unit becomes 160 px wide.
                        width += tabExtraWidthUnit * 3;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Centers the tab in its slot: with a 360 px slot and a 160 px tab each
                        // margin is 100, so 100 + 160 + 100 fills the slot.
                        params.leftMargin = (tabSlotWidth - width) / 2;
                        params.rightMargin = (tabSlotWidth - width) / 2;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                    // Redraws the tab layout after all tab views have new parameters.
                    tablayout.invalidate();

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each action is logged with the shown user's uid before it is handled.
        switch (v.getId()) {
            case R.id.action_edit:
                HuaTJ.add(new HuaTJinfo("USER_HOME", "EDIT"), "click", "uid." + uid, getPageStayTime());
                startActivity(new Intent(this, UcenterProfileActivity.class));
                break;
            case R.id.action_chat:
                HuaTJ.add(new HuaTJinfo("USER_HOME", "CHAT"), "click", "uid." + uid, getPageStayTime());
                // An empty current uid means nobody is signed in, so the login screen opens
                // instead of the chat.
                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                // The chat target is identified by the "uid" key plus the shown user's uid.
                intent.putExtra("target", "uid");
                intent.putExtra("target_val", user.getUid());
                startActivity(intent);
                break;
            case R.id.action_star:
                HuaTJ.add(new HuaTJinfo("USER_HOME", "FOLLOW_USER"), "click", "uid." + uid, getPageStayTime());
                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("po_uid", user.getUid());
                // Sends "del" when already following and "add" otherwise, based on the locally
                // held follow flag.
                if (user.is_follow())
                    map.put("action", "del");
                else
                    map.put("action", "add");
                MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", map,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jobj = JSONObject.parseObject(response);
                                    if (jobj.getIntValue("code") > 0) {
                                        Toast.makeText(UserActivity.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(UserActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                        // The follow flag is flipped only after the server
                                        // confirms. The signed-in user's star count moves by +1 on
                                        // follow and -1 on unfollow.
                                        user.setIs_follow(!user.is_follow());
                                        action_star.setText(user.is_follow() ? "已关注" : "＋关注");
                                        action_star.setSelected(!user.is_follow());
                                        MainApplication.getCurrentUser().UpdateStarsNumber(user.is_follow() ? 1 : -1);

                                    }
                                } catch (Exception ex) {
                                    // A response that fails to parse gets the same message as a
                                    // network error, and the follow state is left unchanged.
                                    Toast.makeText(UserActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    ex.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(UserActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                break;
            case R.id.user_avatar:
                // Without an avatar there is nothing to preview.
                if (user.getAvatar().equals("")) break;
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo imginfo = new ImageInfo();
                // The preview gets the full-size image plus a 64 dp thumbnail that matches the
                // header avatar.
                imginfo.setBigImageUrl(CommonUtils.getOssImage(user.getAvatar(), ""));
                imginfo.setThumbnailUrl(CommonUtils.getOssImage(user.getAvatar(),
                        ScreenUtils.dp2px(_this, 64),
                        ScreenUtils.dp2px(_this, 64)
                ));
                imginfo.imageViewWidth = ScreenUtils.dp2px(_this, 64);
                imginfo.imageViewHeight = ScreenUtils.dp2px(_this, 64);
                int[] location = new int[2];
                user_avatar.getLocationInWindow(location);
                imginfo.imageViewX = location[0];
                // The window location includes the status bar, so its height is subtracted to give
                // the avatar's position within the content area for the preview animation.
                imginfo.imageViewY = location[1] - ScreenUtils.getStatusBarHeight(_this);
                imageInfo.add(imginfo);
                Intent intent2 = new Intent(_this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", 0);
                intent2.putExtras(bundle);
                startActivity(intent2);
                // Disables the system transition so only the preview screen's own animation from
                // the avatar position is shown.
                overridePendingTransition(0, 0);
                break;
        }
    }
}
