/*
 * Shows a signed-in user's three personal lists: imported bought products, posted experiences and
 * lists ("hualist"). Each list has its own page with pull-to-refresh and load-more, and a
 * slide-down tab bar switches between them. changeTab picks the visible page and tabTag, then
 * initPageData triggers one first load per tab. Later refreshes, searches, filter submits and
 * scroll-to-end loads go through loadPageData, which branches on tabTag and keeps a last_id cursor
 * per tab. The products page can be narrowed by a bottom FilterDialog whose options come from
 * allFilter and whose choices are stored in allFilterSelected. Selected products support batch
 * delete, add-to-list and status changes, with network callbacks posting view updates through
 * runOnUiThread.
 */
package com.tortetra.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.BaseListAdapter;
import com.tortetra.main.adapter.ExpAdapter;
import com.tortetra.main.adapter.ImportedHualistsAdapter;
import com.tortetra.main.adapter.ImportedProductsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.UnScrollGridView;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportSupportModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.PostModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyHuajiActivity extends BaseActivity {
    /**
     * Log tag used by the Log.i calls in the tab toggle and in the list-load callback.
     */
    String TAG = "MyHuajiActivity";
    /**
     * These are the load modes for loadPageData. LOAD_NEW empties the tab's cursor and replaces
     * its list, and LOAD_NEXT sends the stored cursor as last_id and appends. LOAD_AUTO neither
     * clears the cursor nor sends it, and it still appends, because only LOAD_NEW clears the list.
     */
    static int LOAD_NEW = 1;
    static int LOAD_AUTO = 0;
    static int LOAD_NEXT = -1;
    /**
     * Static handle on the live instance, used as the Context for this class's intents, adapters
     * and dialogs; set in onCreate and cleared in onDestroy.
     */
    public static MyHuajiActivity _this;
    @BindView(R.id.toolbar_box) View toolbar_box;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_icon) ImageView toolbar_icon;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.products_ptrframelayout_appbarlayout) AppBarLayout products_ptrframelayout_appbarlayout;

    @BindView(R.id.tabs) LinearLayout tabs;
    @BindView(R.id.tabs_shadow) View tabs_shadow;

    /**
     * Tab buttons; changeTab marks the one that was chosen as selected and shows its page.
     */
    @BindView(R.id.my_products) View my_products;
    @BindView(R.id.my_hualist) View my_hualist;
    @BindView(R.id.my_exp) View my_exp;

    /**
     * has_order_page and none_order_page are swapped by the products load to show either the list
     * or the empty state.
     */
    @BindView(R.id.products_page) View products_page;
    @BindView(R.id.has_order_page) View has_order_page;
    @BindView(R.id.none_order_page) View none_order_page;

    @BindView(R.id.hualist_page) View hualist_page;
    @BindView(R.id.exp_page) View exp_page;
    @BindView(R.id.has_exp_page) View has_exp_page;
    @BindView(R.id.none_exp_page) View none_exp_page;

    @BindView(R.id.share_exp) View share_exp;
    @BindView(R.id.import_order) View import_order;
    @BindView(R.id.action_fast_view) View action_fast_view;

    @BindView(R.id.exp_ptrframelayout) PtrClassicFrameLayout exp_ptrframelayout;
    @BindView(R.id.exp_recycler) LoadMoreRecyclerView exp_recycler;
    @BindView(R.id.hualist_ptrframelayout) PtrClassicFrameLayout hualist_ptrframelayout;
    @BindView(R.id.hualist_recycler) LoadMoreRecyclerView hualist_recycler;
    @BindView(R.id.products_ptrframelayout) PtrClassicFrameLayout products_ptrframelayout;
    @BindView(R.id.products_filter_store_box) View products_filter_store_box;
    @BindView(R.id.filter_store_logo) ImageView filter_store_logo;
    @BindView(R.id.filter_store_name) TextView filter_store_name;
    @BindView(R.id.filter_store_count) TextView filter_store_count;
    @BindView(R.id.filter_store_import) TextView filter_store_import;
    @BindView(R.id.products_filter) TextView products_filter;
    @BindView(R.id.products_recycler) LoadMoreRecyclerView products_recycler;
    @BindView(R.id.et_search_bought_kw) EditText et_search_bought_kw;

    @BindView(R.id.et_search_exp_kw) EditText et_search_exp_kw;

    /**
     * Bar of batch actions for selected products; shown while the products adapter reports a
     * selection and hidden after each batch action finishes.
     */
    @BindView(R.id.multi_select_actions) View multi_select_actions;
    @BindView(R.id.multi_select_action_join_hualist) View multi_select_action_join_hualist;
    @BindView(R.id.multi_select_action_open) View multi_select_action_open;
    @BindView(R.id.multi_select_action_del) View multi_select_action_del;

    /**
     * Current search keywords, stored trimmed and lower-cased; productKeyword is sent as kw and
     * expKeyword as keyword on every load of their tab.
     */
    String productKeyword = "";
    String expKeyword = "";

    /**
     * Tags of tabs whose first page has already been requested, so switching back to a tab does
     * not reload it.
     */
    ArrayList<String> pageInited = new ArrayList<>();
    /**
     * Backing lists shared with the three adapters; loads and batch actions change them in place
     * and then notify the adapter.
     */
    ArrayList<ImportedProductModel> importedProductModels = new ArrayList<>();
    ArrayList<PostModel> expModels = new ArrayList<>();
    ArrayList<HualistModel> hualistModels = new ArrayList<>();

    ImportedProductsAdapter importedProductsAdapter;
    ExpAdapter expAdapter;
    ImportedHualistsAdapter hualistAdapter;

    /**
     * Tag of the visible tab ("products", "exp" or "hualist"), set by changeTab; loadPageData
     * branches on it, so it must be set before any load.
     */
    String tabTag = null;
    /**
     * Views are bound before initView registers listeners on them. initView must run before
     * initBaseData, because the first load started by changeTab uses the adapters that initView
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_huaji);
        ButterKnife.bind(this);
        _this = this;
        initView();
        initBaseData();
    }

    /**
     * Clears the static handle only if it still points at this instance, so destroying an older
     * instance does not wipe the reference held by a newer one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(_this == this){
            _this = null;
        }
    }

    /**
     * Runs on every return to the screen. With no signed-in uid it opens LoginActivity and closes
     * this screen. Otherwise it requests the pending-rating count again so the badge stays current
     * after other screens change it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(MainApplication.getUid().equals("")){
            startActivity(new Intent(_this,LoginActivity.class));
            finish();
        } else {
            // The quick-rate entry and its badge show how many bought products wait for a rating.
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=fell_rate_list", "", new NetCallback() {
                @Override
                public void onResp(String resp) {
                    // The count stays a string, and notifyFastRateCount treats "0" and an empty
                    // value as nothing pending. The badge is updated inside runOnUiThread because
                    // this callback is not assumed to run on the UI thread.
                    fast_rate_count = JSONObject.parseObject(resp).getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyFastRateCount();
                        }
                    });
                }

                // On failure the previous count and badge are left as they were.
                @Override
                public void onFail(@NonNull String msg) {
                }
            });
        }
    }

    /**
     * Wires the toolbar, each page's pull-to-refresh, search boxes, recyclers and adapters, and
     * the quick-rate badge. Every refresh and load-more handler calls loadPageData, which acts on
     * whichever tab tabTag names at that moment.
     */
    void initView(){
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        products_ptrframelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the store summary box is showing and the app bar is not fully expanded,
                // pull-to-refresh is refused. Otherwise the library's default check decides
                // whether the content can be pulled down.
                if(products_filter_store_box.getVisibility()==View.VISIBLE && appBarMoved == 1){
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPageData(LOAD_NEW);
            }
        });

        et_search_bought_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        break;
                    default:
                        return false;
                }
                CommonUtils.closeIMM(et_search_bought_kw);
                // Only the search key is handled; other editor actions return false and are left
                // to the system. A reload happens only when the normalized text differs from the
                // stored keyword. With "tea" stored, typing " TEA " matches and does nothing,
                // while "teapot" is stored and reloads from the first page.
                if (!productKeyword.trim().toLowerCase().equals(v.getText().toString().toLowerCase().trim())) {
                    productKeyword = v.getText().toString().toLowerCase().trim();
                    loadPageData(LOAD_NEW);
                }
                return true;
            }
        });

        products_ptrframelayout_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // appBarMoved becomes 0 only at offset 0, which is the fully expanded app bar.
                // Every other offset sets it to 1, so the branch for an offset of 1 has the same
                // effect as the else branch.
                if(verticalOffset == 0){
                    appBarMoved = 0;
                }else if (verticalOffset == 1){
                    appBarMoved = 1;
                }else{
                    appBarMoved = 1;
                }
            }
        });

        products_recycler.setLayoutManager(new CustomLinearLayoutManager(_this,RecyclerView.VERTICAL,false));
        // The adapter reports selection changes through the "has_select" key, which shows or hides
        // the batch action bar; the HuaTJinfo tags events from this list with MY_PRODUCT.
        importedProductsAdapter = new ImportedProductsAdapter(importedProductModels, _this, true, new CommonCallback() {
            @Override
            public void onCallbackResult(int pos, Bundle resp) {
                if(resp != null && resp.containsKey("has_select")){
                    multi_select_actions.setVisibility(resp.getBoolean("has_select")?View.VISIBLE:View.GONE);
                }
            }
        },new HuaTJinfo("MY_PRODUCT",""),_this);
        products_recycler.setAdapter(importedProductsAdapter);
        products_recycler.addItemDecoration(new BaseItemDecoration(_this,BaseItemDecoration.VERTICAL_LIST));
        // Reaching the end of the list requests the next page with LOAD_NEXT, through the current
        // tab's branch of loadPageData.
        products_recycler.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadPageData(LOAD_NEXT);
            }
        });

        // The experience page allows pull-to-refresh whenever its content is scrolled to the top,
        // with no app-bar condition.
        exp_ptrframelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPageData(LOAD_NEW);
            }
        });


        // Follows the same rules as the product search box, but for expKeyword. Clearing the text
        // after a search changes the keyword to "" and reloads the unfiltered list.
        et_search_exp_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        break;
                    default:
                        return false;
                }
                CommonUtils.closeIMM(et_search_exp_kw);
                if (!expKeyword.trim().toLowerCase().equals(v.getText().toString().toLowerCase().trim())) {
                    expKeyword = v.getText().toString().toLowerCase().trim();
                    loadPageData(LOAD_NEW);
                }
                return true;
            }
        });

        exp_recycler.setLayoutManager(new CustomLinearLayoutManager(_this,RecyclerView.VERTICAL,false));
        expAdapter = new ExpAdapter(expModels,_this,true,true,false,true,new HuaTJinfo("MY_POST",""),_this);
        exp_recycler.setAdapter(expAdapter);
        exp_recycler.addItemDecoration(new BaseItemDecoration(_this,BaseItemDecoration.VERTICAL_LIST));
        exp_recycler.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadPageData(LOAD_NEXT);
            }
        });

        hualist_ptrframelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPageData(LOAD_NEW);
            }
        });
        hualist_recycler.setLayoutManager(new CustomLinearLayoutManager(_this,RecyclerView.VERTICAL,false));
        hualistAdapter = new ImportedHualistsAdapter(hualistModels,_this,new CommonCallback() {
            @Override
            public void onCallbackResult(int pos, Bundle resp) {
                // Any callback from the list adapter reloads the list page from the start,
                // whatever position or bundle it passes.
                loadPageData(LOAD_NEW);
            }
        },new HuaTJinfo("MY_LIST",""),_this);
        hualist_recycler.setAdapter(hualistAdapter);
        hualist_recycler.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small),BaseItemDecoration.VERTICAL_LIST));
        hualist_recycler.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadPageData(LOAD_NEXT);
            }
        });

        // The badge is attached to the quick-rate entry with 4dp right and top padding. It stays
        // hidden until notifyFastRateCount receives a non-zero count.
        fastViewBadge = new BadgeTextView(_this);
        fastViewBadge.setTargetView(action_fast_view);
        fastViewBadge.setVisibility(View.GONE);
        fastViewBadge.setBadgeColor(getResources().getColor(R.color.red));
        fastViewBadge.setmDefaultRightPadding(ScreenUtils.dp2px(_this,4));
        fastViewBadge.setmDefaultTopPadding(ScreenUtils.dp2px(_this,4));
    }

    /**
     * Shows or hides the quick-rate entry and its badge together. For "3" the badge reads 3 and
     * the entry is visible, while for "0" or "" both are gone.
     */
    void notifyFastRateCount(){
        if(fast_rate_count.equals("0") || fast_rate_count.equals("")){
            fastViewBadge.setVisibility(View.GONE);
            action_fast_view.setVisibility(View.GONE);
        }else{
            fastViewBadge.setBadgeCount(Integer.valueOf(fast_rate_count));
            fastViewBadge.setVisibility(View.VISIBLE);
            action_fast_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the first tab from the "tab" extra, defaulting to "products". "exp"/"posts" and
     * "hualist"/"lists" are aliases, and any other value selects no tab. Each branch records a
     * view event before switching.
     */
    void initBaseData(){
        Intent it = getIntent();
        String to = "products";
        if(it != null && it.hasExtra("tab")){
            to = it.getStringExtra("tab");
        }

        switch (to) {
            case "exp":
            case "posts":
                HuaTJ.add(new HuaTJinfo("MY_POST",""),"view","",getPageStayTime());
                changeTab(my_exp);
                break;
            case "hualist":
            case "lists":
                HuaTJ.add(new HuaTJinfo("MY_LIST",""),"view","",getPageStayTime());
                changeTab(my_hualist);
                break;
            case "products":
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT",""),"view","",getPageStayTime());
                // A "store" extra is written into allFilterSelected before changeTab runs, so the
                // first product load already carries store_id and the filter button shows as
                // active.
                if(it != null && it.hasExtra("store")){
                    allFilterSelected.put("store_id",it.getStringExtra("store"));
                    products_filter.setSelected(true);
                }
                changeTab(my_products);
                break;
        }
    }


    /**
     * Reloads the current tab from the start whenever a result carries data, or when request code
     * 100 (used for ImportOrderActivity) comes back with result code 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!= null || (requestCode == 100 && resultCode == 100))
        loadPageData(LOAD_NEW);
    }

    /**
     * One handler serves the tab buttons, the tab-bar toggle, the filter, import, quick-rate and
     * batch actions. Tab and toggle cases return from the first switch early. The other cases
     * break out into the batch section, which does nothing unless products are selected and the
     * clicked view is a batch action.
     */
    @OnClick({R.id.my_exp,R.id.my_hualist,R.id.my_products,R.id.share_exp,R.id.products_filter,R.id.import_order,R.id.toolbar_box,R.id.tabs_shadow,R.id.action_fast_view,R.id.multi_select_action_del,R.id.multi_select_action_join_hualist,R.id.multi_select_action_open})
    void onClick(View v){
        float h_y;
        switch (v.getId()) {
            case R.id.action_fast_view:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","PRODUCT_FAST_VIEW"),"click","",getPageStayTime());
                startActivity(new Intent(_this,ProductFastViewActivity.class));
                break;

            // Only switches to the products tab; the tab bar is not toggled.
            case R.id.share_exp:
                Log.i(TAG, "onClick: shareexp clicked");
                changeTab(my_products);
                break;

            // There is no break here, so after changeTab these cases fall into the toggle below.
            // Choosing a tab therefore also toggles the tab bar, closing it when it was open.
            case R.id.my_products:
            case R.id.my_hualist:
            case R.id.my_exp:
                changeTab(v);
            case R.id.toolbar_box:
            case R.id.tabs_shadow:
                // toggle the tab bar: slide it in or out and fade the shadow
                tabs_shadow.setVisibility(View.VISIBLE);
                tabs_shadow.setClickable(true);
                tabs_shadow.setSelected(!tabs_shadow.isSelected());
                // Take toolbar height H. Opening gives h_y = 0 and h = H, so the bar gets top
                // margin H, slides from -H into place, and the shadow fades 0 to 1. Closing gives
                // h_y = H and h = 0, so the margin is 0, the bar slides from H to 0, and the
                // shadow fades 1 to 0.
                h_y = tabs_shadow.isSelected() ? 0 : getResources().getDimension(R.dimen.toolbar_height);
                float h = tabs_shadow.isSelected() ? getResources().getDimension(R.dimen.toolbar_height) : 0;
                TranslateAnimation animation = new TranslateAnimation(0, 0, h_y - h, 0);
                animation.setDuration(300);
                tabs.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams l_p = (ConstraintLayout.LayoutParams) tabs.getLayoutParams();
                l_p.setMargins(0,(int)h,0,0);
                tabs.setLayoutParams(l_p);
                tabs.startAnimation(animation);
                tabs.setVisibility(View.VISIBLE);

                float[] alfs = new float[]{
                        tabs_shadow.isSelected() ? 0f : 1f,
                        !tabs_shadow.isSelected() ? 0f : 1f
                };
                AlphaAnimation aanim = new AlphaAnimation(alfs[0],alfs[1]);
                // setFillAfter keeps the shadow at its final alpha once the 300 ms fade ends.
                aanim.setFillAfter(true);
                aanim.setDuration(300);
                tabs_shadow.startAnimation(aanim);
                // When closing, the shadow is hidden and made unclickable after 290 ms, just
                // before the 300 ms animations end, so it stops catching touches.
                if(tabs_shadow.isSelected() == false) {
                    tabs_shadow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: 隐藏");
                            tabs_shadow.setVisibility(View.GONE);
                            tabs_shadow.setClickable(false);
                        }
                    }, 290);
                }
                return;

            case R.id.products_filter:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","FILTER"),"click","",getPageStayTime());

                new FilterDialog(_this,R.style.dialog_bottom).show();
                break;

            case R.id.import_order:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","IMPORT_ORDER"),"click","",getPageStayTime());
                startActivityForResult(new Intent(_this, ImportOrderActivity.class),100);
                break;


        }

        // The batch section below runs only when at least one product is selected, which also
        // keeps substring(1) from running on an empty builder.
        ArrayList<ImportedProductModel> multiSelected = importedProductsAdapter.getmListMultiSelected();
        if(multiSelected == null || multiSelected.size() == 0){
            return;
        }
        // Ids are joined by prefixing each with a comma and then dropping the first character: ids
        // 5 and 9 give ",5,9" and then "5,9".
        StringBuilder selectIDs = new StringBuilder();
        boolean canEdit = true;

        for(int i=0;i<multiSelected.size();i++){

            selectIDs.append(",");
            selectIDs.append(multiSelected.get(i).getId());
            // canEdit turns false if any selected product has an experience or has joined an open
            // list.
            if (multiSelected.get(i).getExperience() != null || multiSelected.get(i).isJoined_open_list()) {
                canEdit = false;
            }
        }
        StringBuilder idsParams = new StringBuilder(selectIDs.substring(1));
        switch (v.getId()){
            case R.id.multi_select_action_del:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","BATCH_JOIN_DEL"),"click","",getPageStayTime());
                // Deletion is refused with a toast when any selected product failed canEdit, and
                // no request is sent.
                if (!canEdit) {
                    showToast("已分享经验的商品不能删除\n请重新检查后提交");
                    return;
                }
                Map<String,String> p_del = new HashMap<>();
                p_del.put("ids",idsParams.toString());
                // Sends the joined ids for deletion. On success, matching products are removed
                // from the backing list on the UI thread, the selection is cleared and the bar is
                // hidden. On failure only a toast is shown and the selection stays.
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=delete_product",p_del, new NetCallback() {
                    @Override
                    public void onResp(String resp) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int j = 0; j < multiSelected.size(); j++) {
                                        for(int i = 0;i<importedProductModels.size();i++){
                                            if(multiSelected.get(j).getId().equals(importedProductModels.get(i).getId())){
                                                importedProductModels.remove(i);
                                            }
                                        }
                                }
                                importedProductsAdapter.notifyDataSetChanged();
                                importedProductsAdapter.changeAllSelectStatus(false);
                                multi_select_actions.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.multi_select_action_join_hualist:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","BATCH_JOIN_LIST"),"click","",getPageStayTime());

                // The selected items' product objects are passed as the "products" extra to the
                // add-to-list screen. The selection is cleared at once, without waiting for that
                // screen's result.
                ArrayList<Object> pd = new ArrayList<>();
                for(int i=0;i<multiSelected.size();i++){
                    pd.add(multiSelected.get(i).getProduct());
                }
                Intent intHualist = new Intent(_this,AddIntoHualistActivity.class);
                intHualist.putExtra("products", pd);
                startActivity(intHualist);
                importedProductsAdapter.changeAllSelectStatus(false);
                multi_select_actions.setVisibility(View.GONE);
                break;
            case R.id.multi_select_action_open:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT","BATCH_OPEN"),"click","",getPageStayTime());
                Map<String,String> p_open = new HashMap<>();
                p_open.put("ids",idsParams.toString());
                p_open.put("status","NORMAL");
                // Sets the selected products' status to NORMAL on the server with a POST. It then
                // marks the same ids NORMAL in the backing list and refreshes the adapter,
                // clearing the selection.
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=order_import&c=set_status",p_open, new NetCallback() {
                    @Override
                    public void onResp(String resp) {

                        for (int j = 0; j < multiSelected.size(); j++) {
                                for(int i = 0;i<importedProductModels.size();i++){
                                    if(multiSelected.get(j).getId().equals(importedProductModels.get(i).getId())){
                                        importedProductModels.get(i).setStatus("NORMAL");
                                    }
                                }
                        }
                                runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                importedProductsAdapter.notifyDataSetChanged();
                                importedProductsAdapter.changeAllSelectStatus(false);
                                multi_select_actions.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                    }
                });

                break;
        }
    }

    /**
     * Bottom dialog for the product filters, with five grids: categories, stores, years, shares
     * and status. Each grid is built from allFilter and starts with an entry whose val is empty,
     * meaning no filter. Choices stay inside the dialog until submit copies them into
     * allFilterSelected and reloads the products page.
     */
    class FilterDialog extends CommonDialog implements View.OnClickListener {
        @BindView(R.id.category_title) View category_title;
        @BindView(R.id.category) UnScrollGridView category;
        @BindView(R.id.store_title) View store_title;
        @BindView(R.id.store) UnScrollGridView store;
        @BindView(R.id.date_title) View date_title;
        @BindView(R.id.date) UnScrollGridView date;
        @BindView(R.id.shared_title) View shared_title;
        @BindView(R.id.shared) UnScrollGridView shared;
        @BindView(R.id.status_title) View status_title;
        @BindView(R.id.status) UnScrollGridView status;
        /**
         * Grid contents per section: the empty-val entry first, then the server's entries in their
         * original order.
         */
        ArrayList <JSONObject> categoryJSONObject = new ArrayList<>();
        ArrayList <JSONObject> storeJSONObject = new ArrayList<>();
        ArrayList <JSONObject> dateJSONObject = new ArrayList<>();
        ArrayList <JSONObject> sharedJSONObject = new ArrayList<>();
        ArrayList <JSONObject> statusJSONObject = new ArrayList<>();
        /**
         * Currently chosen val per section; an empty string means no filter for that section, and
         * it also highlights the leading entry.
         */
        String storeFilterSelected = "";
        String categoryFilterSelected = "";
        String dateFilterSelected = "";
        String sharedFilterSelected = "";
        String statusFilterSelected = "";
        FilterListAdapter categoryAdapter,storeAdapter,dateAdapter,sharedAdapter,statusAdapter;
        /**
         * A new dialog is created on every filter click, so these choices are rebuilt from
         * allFilterSelected each time it opens.
         */
        FilterDialog(Context context,int themeResId){
            super(context,themeResId);
            View layout = getLayoutInflater().inflate(R.layout.dialog_hualist_fragment_filter,null);
            ButterKnife.bind(this,layout);
            // If the filter definitions have not arrived yet, no grid gets an adapter and the
            // sections stay empty. A failed fetch stores an empty object, which hides every
            // section below.
            if(allFilter != null){
                if(allFilter.containsKey("categories") && allFilter.getJSONArray("categories").size()>0){
                    String selected = allFilterSelected.containsKey("category_id") ? allFilterSelected.getString("category_id") : "";
                    categoryJSONObject.add(JSONObject.parseObject("{\"val\":\"\",\"name\":\"全部\"}"));
                    for(int i=0;i<allFilter.getJSONArray("categories").size();i++){
                        JSONObject ts = allFilter.getJSONArray("categories").getJSONObject(i);
                        // A stored choice survives only if it equals some entry's val. With stored
                        // "12" and categories offering "3" and "12", "12" is preselected. If "12"
                        // is no longer offered, the section falls back to the empty entry.
                        if(selected.equals(ts.getString("val"))){
                            categoryFilterSelected = ts.getString("val");
                        }
                        categoryJSONObject.add(ts);
                    }
                    categoryAdapter = new FilterListAdapter(context,categoryJSONObject,"categories");
                    category.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                    // Tapping an entry records its val and redraws the grid so only that entry is
                    // highlighted; nothing is applied until submit.
                    category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            categoryFilterSelected = categoryJSONObject.get(i).getString("val");
                            categoryAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    // A section that is missing from allFilter, or that has no entries, hides both
                    // its title and its grid.
                    category_title.setVisibility(View.GONE);
                    category.setVisibility(View.GONE);
                }

                // Stores, years, shares and status follow the same steps, reading the store_id,
                // bought_year, share_status and status keys of allFilterSelected.
                if(allFilter.containsKey("stores") && allFilter.getJSONArray("stores").size()>0){
                    String selected =allFilterSelected.containsKey("store_id") ? allFilterSelected.getString("store_id") : "";
                    storeJSONObject.add(JSONObject.parseObject("{\"val\":\"\",\"name\":\"全部\"}"));
                    for(int i=0;i<allFilter.getJSONArray("stores").size();i++){
                        JSONObject ts = allFilter.getJSONArray("stores").getJSONObject(i);

                        if(selected.equals(ts.getString("val"))){
                            storeFilterSelected = ts.getString("val");
                        }
                        storeJSONObject.add(ts);
                    }
                    storeAdapter = new FilterListAdapter(context,storeJSONObject,"stores");
                    store.setAdapter(storeAdapter);
                    storeAdapter.notifyDataSetChanged();
                    store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            storeFilterSelected = storeJSONObject.get(i).getString("val");
                            storeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    store_title.setVisibility(View.GONE);
                    store.setVisibility(View.GONE);
                }

                if(allFilter.containsKey("years") && allFilter.getJSONArray("years").size()>0){
                    String selected = allFilterSelected.containsKey("bought_year") ? allFilterSelected.getString("bought_year") : "";
                    dateJSONObject.add(JSONObject.parseObject("{\"val\":\"\",\"name\":\"全部\"}"));
                    for(int i=0;i<allFilter.getJSONArray("years").size();i++){
                        JSONObject ts = allFilter.getJSONArray("years").getJSONObject(i);
                        if(selected.equals(ts.getString("val"))){
                            dateFilterSelected = ts.getString("val");
                        }
                        dateJSONObject.add(ts);
                    }
                    dateAdapter = new FilterListAdapter(context,dateJSONObject,"years");
                    date.setAdapter(dateAdapter);
                    dateAdapter.notifyDataSetChanged();
                    date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            dateFilterSelected = dateJSONObject.get(i).getString("val");
                            dateAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    date_title.setVisibility(View.GONE);
                    date.setVisibility(View.GONE);
                }

                if(allFilter.containsKey("shares") && allFilter.getJSONArray("shares").size()>0){
                    String selected = allFilterSelected.containsKey("share_status") ? allFilterSelected.getString("share_status") : "";
                    sharedJSONObject.add(JSONObject.parseObject("{\"val\":\"\",\"name\":\"全部\"}"));
                    for(int i=0;i<allFilter.getJSONArray("shares").size();i++){
                        JSONObject ts = allFilter.getJSONArray("shares").getJSONObject(i);
                        if(selected.equals(ts.getString("val"))){
                            sharedFilterSelected = ts.getString("val");
                        }
                        sharedJSONObject.add(ts);
                    }
                    sharedAdapter = new FilterListAdapter(context,sharedJSONObject,"shares");
                    shared.setAdapter(sharedAdapter);
                    sharedAdapter.notifyDataSetChanged();
                    shared.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            sharedFilterSelected = sharedJSONObject.get(i).getString("val");
                            sharedAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    shared_title.setVisibility(View.GONE);
                    shared.setVisibility(View.GONE);
                }

                if(allFilter.containsKey("status") && allFilter.getJSONArray("status").size()>0){
                    String selected = allFilterSelected.containsKey("status") ? allFilterSelected.getString("status") : "";
                    statusJSONObject.add(JSONObject.parseObject("{\"val\":\"\",\"name\":\"全部\"}"));
                    for(int i=0;i<allFilter.getJSONArray("status").size();i++){
                        JSONObject ts = allFilter.getJSONArray("status").getJSONObject(i);
                        if(selected.equals(ts.getString("val"))){
                            statusFilterSelected = ts.getString("val");
                        }
                        statusJSONObject.add(ts);
                    }
                    statusAdapter = new FilterListAdapter(context,statusJSONObject,"status");
                    status.setAdapter(statusAdapter);
                    statusAdapter.notifyDataSetChanged();
                    status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            statusFilterSelected = statusJSONObject.get(i).getString("val");
                            statusAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    status_title.setVisibility(View.GONE);
                    status.setVisibility(View.GONE);
                }
            }

            // Back or a touch outside cancels the dialog, and cancelling dismisses it, which
            // discards any unsubmitted choices.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dismiss();
                }
            });
           setContent(layout,0);
        }

        /**
         * Anchors the window to the bottom edge and sets its width to the full display width in
         * pixels.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.BOTTOM);
            Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            Point size = new Point();
            defaultDisplay.getSize(size);
            attributes.width = size.x;
            getWindow().setAttributes(attributes);
        }

        /**
         * Handles both buttons; the binding class routes their clicks here by id.
         */
        @Override
        @OnClick({R.id.filter_submit,R.id.filter_reset})
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.filter_submit:
                    // Submit rebuilds allFilterSelected from scratch with only the non-empty
                    // choices, so picking a leading entry removes that key. The cursor is cleared
                    // before the reload so the response is treated as a first page.
                    products_last_id = "";
                    allFilterSelected.clear();
                    if(!storeFilterSelected.equals("")){
                        allFilterSelected.put("store_id",storeFilterSelected);
                    }
                    if(!categoryFilterSelected.equals("")){
                        allFilterSelected.put("category_id",categoryFilterSelected);
                    }
                    if(!dateFilterSelected.equals("")){
                        allFilterSelected.put("bought_year",dateFilterSelected);
                    }

                    if(!sharedFilterSelected.equals("")){
                        allFilterSelected.put("share_status",sharedFilterSelected);
                    }

                    if(!statusFilterSelected.equals("")){
                        allFilterSelected.put("status",statusFilterSelected);
                    }

                    loadPageData(LOAD_NEW);
                    // The filter button is marked active only when at least one filter key remains
                    // after submit.
                    products_filter.setSelected(allFilterSelected.size()>0);
                    dismiss();
                    break;
                // Reset clears the active filters and every choice, then redraws the grids so the
                // leading entries are highlighted. The dialog stays open and the list is not
                // reloaded until submit.
                case R.id.filter_reset:
                    allFilterSelected.clear();
                    storeFilterSelected = "";
                    categoryFilterSelected = "";
                    dateFilterSelected = "";
                    sharedFilterSelected = "";
                    statusFilterSelected = "";
                    // Adapters exist only for sections that were actually built, hence the null
                    // checks.
                    if(allFilter != null) {
                        if(allFilter.containsKey("categories") && categoryAdapter != null)
                            categoryAdapter.notifyDataSetChanged();
                        if(allFilter.containsKey("stores") && storeAdapter != null)
                            storeAdapter.notifyDataSetChanged();
                        if(allFilter.containsKey("years") && dateAdapter != null)
                            dateAdapter.notifyDataSetChanged();
                        if(allFilter.containsKey("shares") && sharedAdapter != null)
                            sharedAdapter.notifyDataSetChanged();
                        if(allFilter.containsKey("status") && statusAdapter != null)
                            statusAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        /**
         * Grid adapter shared by all five sections. target names the section ("stores",
         * "categories", "years", "shares" or "status") and picks which chosen value getView
         * compares against.
         */
        class FilterListAdapter extends BaseListAdapter<JSONObject> {
            String target = "";
            FilterListAdapter(Context m, ArrayList<JSONObject> glist,String target){
                super(m, glist);
                this.target = target;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                FilterVH holder;
                // Item views are reused through a holder stored in the view's tag, so the text
                // view is looked up only when an item is first inflated.
                if (view == null) {
                    holder = new FilterVH();
                    view = mInflater.inflate(R.layout.item_huaji_filter, null);
                    holder.filter_name = view.findViewById(R.id.filter_name);
                    view.setTag(holder);
                } else {
                    holder = (FilterVH) view.getTag();

                }
                JSONObject info = (JSONObject) getItem(i);
                String selected = "";
                switch (target){
                    case "stores": selected = storeFilterSelected;
                        break;
                    case "categories": selected = categoryFilterSelected;
                        break;
                    case "years": selected = dateFilterSelected;
                        break;
                    case "shares": selected = sharedFilterSelected;
                        break;
                    case "status": selected = statusFilterSelected;
                        break;
                }
                holder.filter_name.setText(info.getString("name"));
                // An entry is drawn selected when its val equals the section's chosen value. With
                // no choice the chosen value is "", which highlights the leading entry.
                holder.filter_name.setSelected(selected.equals(info.getString("val")));

                return view;
            }
            private class FilterVH {
                TextView filter_name;
            }
        }
    }

    /**
     * Paging cursors per tab. "" means start from the beginning, and a response whose next flag is
     * false also resets the cursor to "".
     */
    String products_last_id = "";
    String exp_last_id = "";
    String hualist_last_id = "";
    /**
     * Filter definitions for the products tab, null until the request started by changeTab
     * returns; each section maps to an array of entries with val and name.
     */
    JSONObject allFilter;
    /**
     * Active product filters keyed by request parameter names (store_id, category_id, bought_year,
     * share_status, status); loadPageData copies each present key into its request.
     */
    JSONObject allFilterSelected = new JSONObject();
    /**
     * When true, the next product response decides the empty-state page even with filters or a
     * keyword active, and then resets this flag.
     */
    boolean initWithFilter = false;
    /**
     * Number of products waiting for a rating, as the server's string; "0" until the first
     * response arrives.
     */
    String fast_rate_count = "0";
    BadgeTextView fastViewBadge;
    /**
     * 0 while the app bar is fully expanded and 1 otherwise; read by the products pull-to-refresh
     * check.
     */
    int appBarMoved = 0;
    /**
     * Selects the tab for view v: marks its button, shows its page, sets the title and tabTag, and
     * records a click event. It then loads the tab's first page if that tab was never loaded.
     * Passing a view that is not a tab button hides all three pages.
     */
    void changeTab(View v){
        my_products.setSelected(v.getId() == R.id.my_products);
        my_hualist.setSelected(v.getId() == R.id.my_hualist);
        my_exp.setSelected(v.getId() == R.id.my_exp);

        products_page.setVisibility(v.getId() == R.id.my_products ? View.VISIBLE : View.GONE);
        hualist_page.setVisibility(v.getId() == R.id.my_hualist ? View.VISIBLE : View.GONE);
        exp_page.setVisibility(v.getId() == R.id.my_exp ? View.VISIBLE : View.GONE);

        switch(v.getId()){
            case R.id.my_exp:
                HuaTJ.add(new HuaTJinfo("MY_POST",""),"click","",getPageStayTime());
                toolbar_title.setText("我的经验");
                tabTag = "exp";
                break;
            case R.id.my_hualist:
                HuaTJ.add(new HuaTJinfo("MY_LIST",""),"click","",getPageStayTime());
                toolbar_title.setText("我的花单");
                tabTag = "hualist";
                break;
            case R.id.my_products:
                HuaTJ.add(new HuaTJinfo("MY_PRODUCT",""),"click","",getPageStayTime());
                toolbar_title.setText("我的商品");
                tabTag = "products";
                // Filter definitions are fetched once, the first time the products tab is shown.
                // The list load that follows does not wait for them.
                if(allFilter == null) {
                    MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_product_filter", "", new NetCallback() {
                        @Override
                        public void onResp(String resp) {
                            allFilter = JSONObject.parseObject(resp);
                        }

                        @Override
                        public void onFail(@NonNull String msg) {
                            // A failure stores an empty object, so the fetch is not repeated and
                            // the dialog hides all its sections.
                            allFilter = new JSONObject();
                        }
                    });

                }
        }

        initPageData(tabTag);
    }

    /**
     * pageInited makes this a one-time first load per tab; later reloads come only from refresh,
     * search, filter, load-more or activity results.
     */
    void initPageData(String tages){

        if(pageInited.contains(tages)){
            return;
        }
        pageInited.add(tages);
        loadPageData(LOAD_NEW);
    }

    /**
     * Loads a page for the tab named by tabTag. Each branch builds its parameters and applies the
     * cursor according to loadCODE. On a response it updates the list and cursor on the UI thread,
     * and onFinal ends the refresh and load-more state on both success and failure. Returns
     * without a request while no user is signed in.
     */
    void loadPageData(int loadCODE){
        if(MainApplication.getUid().equals("")){
            return;
        }
        if(tabTag.equals("products")){
            Map<String,String> param = new HashMap<>();
            if(loadCODE == LOAD_AUTO) {

            }else if(loadCODE == LOAD_NEW){
                products_last_id = "";
            }else{
                // LOAD_NEXT sends last_id only when the recycler still reports more pages and a
                // cursor is held; otherwise the request goes out without last_id.
                if(products_recycler.isHasNext()){
                    if(!products_last_id.equals("")) {
                        param.put("last_id",products_last_id);
                    }
                }
            }

            // list_all is always "true", and kw is always sent, empty when there is no keyword.
            param.put("target_uid", MainApplication.getCurrentUser().getUid());
            param.put("list_all", "true");
            param.put("kw", productKeyword);

            if(allFilterSelected.containsKey("status")){
                param.put("status",allFilterSelected.getString("status"));
            }
            if(allFilterSelected.containsKey("category_id")){
                param.put("category_id",allFilterSelected.getString("category_id"));
            }
            if(allFilterSelected.containsKey("share_status")){
                param.put("share_status",allFilterSelected.getString("share_status"));
            }

            if(allFilterSelected.containsKey("store_id")){
                param.put("store_id",allFilterSelected.getString("store_id"));
            }

            if(allFilterSelected.containsKey("bought_year")){
                param.put("bought_year",allFilterSelected.getString("bought_year"));
            }
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products", param, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    final JSONObject respObj = JSONObject.parseObject(resp);
                    final JSONArray list = respObj.getJSONArray("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only LOAD_NEW replaces the list; the other modes append the received
                            // items.
                            if(loadCODE == LOAD_NEW){
                                importedProductModels.clear();
                            }
                            for(int i=0;i<list.size();i++){
                                importedProductModels.add(list.getObject(i, ImportedProductModel.class));
                            }
                            // The empty-state swap happens only for an unfiltered, keyword-free
                            // first page, or once when initWithFilter is set. This check runs
                            // before the cursor is updated below, so products_last_id still holds
                            // the value that was sent. For filtered or searched loads, the earlier
                            // page choice is left unchanged.
                            if((products_last_id.equals("") && allFilterSelected.size()== 0 && productKeyword.equals("")) || initWithFilter) {
                                initWithFilter = false;
                                if (list.size() > 0) {
                                    none_order_page.setVisibility(View.GONE);
                                    has_order_page.setVisibility(View.VISIBLE);
                                } else {
                                    none_order_page.setVisibility(View.VISIBLE);
                                    has_order_page.setVisibility(View.GONE);
                                }
                            }
                            // The store summary box is refreshed only for first pages.
                            if(respObj.containsKey("store_summary") && products_last_id.equals("")){
                                initFilterStoreBox(respObj.getJSONObject("store_summary"));
                            }
                            // With next true the cursor becomes the server's last_id; otherwise it
                            // resets to "".
                            if(respObj.getBoolean("next")){
                                products_last_id = respObj.getString("last_id");
                            }else{
                                products_last_id = "";
                            }
                            importedProductsAdapter.notifyDataSetChanged();
                            // After a fresh load that has items, the list scrolls back to the top.
                            if(loadCODE==LOAD_NEW && importedProductModels.size()>0){
                                products_recycler.smoothScrollToPosition(0);
                            }
                        }
                    });

                    // Called from the network callback outside the UI runnable; onFinal posts its
                    // own runnable to finish the refresh and load-more state.
                    onFinal(respObj.getBoolean("next"));
                }

                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                    onFinal(false);
                }

                void onFinal(final boolean next){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            products_ptrframelayout.refreshComplete();
                            products_recycler.onLoadMoreComplete(next);
                        }
                    });
                }
            });
        }else if(tabTag.equals("exp")){
            // Experiences use the same cursor rules as products, sending keyword and the signed-in
            // uid as target_uid.
            Map<String,String> param = new HashMap<>();
            if(loadCODE == LOAD_AUTO) {

            }else if(loadCODE == LOAD_NEW){
                exp_last_id = "";
            }else{
                if(exp_recycler.isHasNext()){
                    if(!exp_last_id.equals("")) {
                        param.put("last_id",exp_last_id);
                    }
                }
            }
            param.put("keyword", expKeyword);
            param.put("target_uid",MainApplication.getUid());
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_experiences", param, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    final JSONObject data = JSONObject.parseObject(resp);
                    final JSONArray list = data.getJSONArray("data");
                    // Here the cursor is updated in the network callback before the UI runnable,
                    // unlike the products branch.
                    if(data.getBoolean("next")){
                        exp_last_id = data.getString("last_id");
                    }else{
                        exp_last_id = "";
                    }
                    final ArrayList<PostModel> page = new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        PostModel postItem = new PostModel(list.getJSONObject(i).getJSONObject("item_object"));
                        // Items that are not experiences are dropped, so a page can hold fewer
                        // entries than the server returned. Each kept item gets its like state
                        // from LikeHelper.
                        if(postItem.isExp()) {
                            postItem.setLike(LikeHelper.isLike(postItem.getPid(),"POST"));
                            page.add(postItem);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(loadCODE == LOAD_NEW){
                                expModels.clear();
                            }
                            expModels.addAll(page);
                            // The empty-state page shows only for a fresh load with no items and
                            // no keyword; a search with no matches keeps the list page.
                            if(loadCODE==LOAD_NEW && expModels.size() == 0 && expKeyword.equals("")){
                                has_exp_page.setVisibility(View.GONE);
                                none_exp_page.setVisibility(View.VISIBLE);
                            }else{
                                has_exp_page.setVisibility(View.VISIBLE);
                                none_exp_page.setVisibility(View.GONE);
                            }
                            expAdapter.notifyDataSetChanged();
                        }
                    });

                    onFinal(data.getBoolean("next"));
                }

                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                    onFinal(false);
                }

                void onFinal(final boolean next){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exp_ptrframelayout.refreshComplete();
                            exp_recycler.onLoadMoreComplete(next);
                        }
                    });
                }
            });
        }else if(tabTag.equals("hualist")){
            // The list tab requests the current user's lists by target_uid with the same cursor
            // rules, and each list's like state comes from LikeHelper with type "HUA_LIST".
            Map<String,String > params = new HashMap<>();
            params.put("target_uid",MainApplication.getCurrentUser().getUid());
            if(loadCODE == LOAD_AUTO) {
            }else if(loadCODE == LOAD_NEW){
                hualist_last_id = "";
            } else{
                if(hualist_recycler.isHasNext()){
                    if(!hualist_last_id.equals("")) {
                        params.put("last_id",hualist_last_id);
                    }
                }
            }
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_my_album", params, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    final JSONObject data = JSONObject.parseObject(resp);
                    final JSONArray list = data.getJSONArray("data");
                    if(data.getBoolean("next")){
                        hualist_last_id = data.getString("last_id");
                    }else{
                        hualist_last_id = "";
                    }
                    final ArrayList<HualistModel> page = new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        HualistModel tsp = list.getJSONObject(i).toJavaObject(HualistModel.class);
                        tsp.setIs_like(LikeHelper.isLike(tsp.getId(),"HUA_LIST"));
                        page.add(tsp);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(loadCODE == LOAD_NEW){
                                hualistModels.clear();
                            }
                            hualistModels.addAll(page);
                            hualistAdapter.notifyDataSetChanged();
                        }
                    });

                    onFinal(data.getBoolean("next"));
                }

                @Override
                public void onFail(@NonNull String msg) {
                    showToast(msg);
                    onFinal(false);
                }

                void onFinal(final boolean next){
                    Log.i(TAG, "onFinal: "+(next?"T":"F"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hualist_ptrframelayout.refreshComplete();
                            hualist_recycler.onLoadMoreComplete(next);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills the store summary box above the product list with the logo, the name, and the item
     * count with total amount. Its import button opens ImportOrderActivity with this store
     * attached. Without site_info the box is hidden and nothing else is set.
     */
    void initFilterStoreBox(JSONObject store_summary){
        final ImportSupportModel storeModel;
        JSONObject site_info;
        if((site_info = store_summary.getJSONObject("site_info")) == null){
            products_filter_store_box.setVisibility(View.GONE);
            return;
        }
        storeModel = site_info.toJavaObject(ImportSupportModel.class);
        // The logo URL gets an image-processing query that fills a 52dp square with 3dp rounded
        // corners and PNG output, with the sizes converted to pixels for this screen.
        glide.onDisplayImage(this,filter_store_logo, CommonUtils.getOssImage(storeModel.getLogo(),String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png",ScreenUtils.dp2px(this,52),ScreenUtils.dp2px(this,52),ScreenUtils.dp2px(this,3))));
        filter_store_name.setText(storeModel.getName());
        // For total_count 3 and total_amount 120.5 the text reads "3件, 120.5元".
        filter_store_count.setText(String.format("%s件, %s元",store_summary.getString("total_count"),store_summary.getString("total_amount")));
        filter_store_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyHuajiActivity.this,ImportOrderActivity.class);
                it.putExtra("store",storeModel);
                startActivity(it);
            }
        });

        // The box is made visible last, after all of its content has been set.
        products_filter_store_box.setVisibility(View.VISIBLE);
    }
}
