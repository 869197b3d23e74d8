/*
 * Builds a swipeable page of feeds, each a pull-to-refresh list. The pages are the followed feed,
 * the recommended feed, an album grid, one post-category page and hot products. A ranking list is
 * also built but is not paged. onCreateView calls initHotTabs, which fixes the category tabs and
 * then calls initView. initView inflates every page into viewContainter in pager order, so every
 * hard-coded page index here depends on that order. Each loader wraps one API call in an RxJava
 * Observable run on an io thread, and a main-thread Observer puts the parsed models into the list
 * its adapter reads. Null entries in those lists mark extra rows. LOAD_NEW, LOAD_NEXT or LOAD_AUTO
 * decides between refreshing, paging with a last_id cursor, and loading only when the list is
 * empty.
 */
package com.tortetra.main.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.activity.WriteHualistActivity;
import com.tortetra.main.adapter.FriendsToplistAdapter;
import com.tortetra.main.adapter.HualistFragmentTabsItemAdapter;
import com.tortetra.main.adapter.HualistListAdapter;
import com.tortetra.main.adapter.ItemsAdapter;
import com.tortetra.main.adapter.PublicProductAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductCategory;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.receiver.AliyunMessageReceiver;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as an AliyunMessageReceiver.MessageHandler, but only while resumed: onResume adds it
 * to the receiver's ehList and onPause removes it. Its onMessage forwards to badgeWatcher.
 */
public class HualistFragment extends BaseFragment implements AliyunMessageReceiver.MessageHandler {
    /**
     * Same object as this, kept so that anonymous listeners and observers can pass the fragment
     * itself rather than their own inner instance.
     */
    HualistFragment _this;
    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated fields against it.
     */
    View fragment;
    /**
     * Host activity, cast to MainActivity in onCreateView. Nearly every method dereferences it, so
     * nothing here may run before onCreateView.
     */
    MainActivity activity;

    //tab
    @BindView(R.id.tablayout_new)
    TabLayout tablayout_new;
    @BindView(R.id.tabIndicator)
    View tabIndicator;

    // viewpager
    @BindView(R.id.fragment_viewpager)
    ViewPager fragment_viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_search_big)
    View action_search_big;
    @BindView(R.id.floating_create_hualist)
    View floating_create_hualist;

    // refresh
    static int LOAD_NEW=1,LOAD_NEXT=-1,LOAD_AUTO=0;

    /**
     * Page views in pager order: 0 follow, 1 recom, 2 album grid, 3 to 3+n-1 for the n entries of
     * tabsJson, then hot products. The PagerAdapter serves these by position, and loadHotData
     * reads index 3 directly.
     */
    ArrayList<ViewGroup> viewContainter = new ArrayList<>();

    // tab recom
    PtrClassicFrameLayout recomPtrClassicFrameLayout;
    LoadMoreRecyclerView recomLoadMoreRecyclerView;
    /**
     * Rows of the recom adapter. A null entry is kept at the end while loads run; LOAD_NEXT
     * inserts posts in front of it.
     */
    ArrayList<BcModel> recomModels = new ArrayList<>();
    /**
     * Albums shown by the recom adapter through setAlbumList. Each new one is inserted at the
     * front and the list is trimmed to at most 4.
     */
    ArrayList<HualistModel> recomHualists = new ArrayList<>();
    ItemsAdapter recomAdapter;
    /**
     * Server cursors for the recom feed. recomLastId goes out as last_id on LOAD_NEXT, and
     * recomFirstId goes out as first_id on LOAD_NEW.
     */
    String recomLastId="",recomFirstId="";
    /**
     * The uid the recom cursors belong to. onResume clears both cursors when the current uid
     * differs, for example after logging in changes it from "" to a real id.
     */
    String recomListInitedUid = "";

    // tab content
    ArrayList<HualistFragmentTabsItemAdapter> tabItemAdapters = new ArrayList<>();
    ArrayList<ArrayList<PostModel>> tabPosts = new ArrayList<>();
    ArrayList<ArrayList<HualistModel>> tabHualists = new ArrayList<>();
    /**
     * last_id cursor for each category page, keyed by the tab's "name" field rather than its id.
     */
    Map<String,String> hotLastIds = new HashMap<>();
    /**
     * Category pages to build. initHotTabs replaces this with a one-entry array before initView
     * runs, which yields the single page at index 3.
     */
    JSONArray tabsJson = new JSONArray();

    // friend
    ArrayList<UserModel> bc_friends = new ArrayList<>();

    /**
     * Value sent as the "days" parameter of the toplist request; when empty, the parameter is
     * omitted.
     */
    String topuser_category = "";
    /**
     * Previous ranking category. It starts as "-1" so that it differs from the initial empty
     * topuser_category, and loadTopUserData clears bc_friends whenever the two differ.
     */
    String last_topuser_category = "-1";
    PtrClassicFrameLayout myPtrUsertopFrameLayout;
    LoadMoreRecyclerView topuser_RecyclerView;
    FriendsToplistAdapter friends_adapter;
    /**
     * True while a toplist request is in flight. The list's touch listener consumes every touch
     * event while it is set.
     */
    boolean mIsTopUserRefreshing = false;

    // 热品
    ArrayList<ProductModel> hotproduct_list = new ArrayList<>();
    PtrClassicFrameLayout myPtrhotproductFrameLayout;
    LoadMoreRecyclerView hotproduct_RecyclerView;
    PublicProductAdapter hotproduct_adapter;
    /**
     * last_id cursor for hot products. It is overwritten by each response and sent only on
     * LOAD_NEXT.
     */
    String hotproduct_LastId = "";
    boolean productsHasNext = false;
    /**
     * Number of rows in the last hot-product response. It is reset to 0 when a load subscribes.
     */
    int hotproduct_last_count = 0;
    int hotproduct_more_pos = -1;
    /**
     * Saved hot-product cursors per category, keyed by category id, with "all" for id 0.
     * initHotTabs seeds every fetched id with "".
     */
    Map<String,String> hotProduct_LastData = new HashMap<>();
    /**
     * Product categories fetched once by initHotTabs and handed to hotproduct_adapter.
     */
    ArrayList<ProductCategory> productCategory = new ArrayList<>();
    /**
     * Hot-product filter. 0 means all products, a positive value is sent as category_id, and a
     * negative value switches to ?m=favorite&c=get. Only -1 also adds uid and item_type=PRODUCT.
     * Rows parse differently when the value is negative.
     */
    Integer productCategoryID = 0;
    View no_follow_product;

    // 花单
    View no_follow_hualist;
    PtrClassicFrameLayout myPtrhualistFrameLayout;
    LoadMoreRecyclerView hualist_RecyclerView;
    HualistListAdapter hualist_adapter;
    /**
     * Rows of the album grid. Index 0 is a head slot that spans both columns, and a trailing null
     * exists only while a next page is known.
     */
    ArrayList<HualistModel> hualist_list = new ArrayList<>();
    /**
     * last_id cursor for the album grid, overwritten by each response and sent only on LOAD_NEXT.
     */
    String hualist_LastId = "";
    /**
     * True from the moment a reload starts emptying hualist_list until the load finishes. While it
     * is set, the grid's touch listener swallows touches.
     */
    boolean mHualistIsRefreshing = false;
    /**
     * Album categories from initHualistCategores. A non-empty array is what lets page 2 load
     * albums directly instead of fetching categories first.
     */
    JSONArray hualist_tabsJson = new JSONArray();
    /**
     * Album filter. 0 uses ?m=album&c=get_lists, a positive value uses get_albums_by_category with
     * category_id, and -1 uses my_follow with uid and limit=20.
     */
    Integer hualistCategoryID = 0;
    /**
     * Category the grid was last emptied for. A LOAD_AUTO response also empties the grid when this
     * differs from hualistCategoryID.
     */
    Integer hualistCategoryID_Last = 0;

    /**
     * Placeholders shown on page 0 instead of the followed list: need_no_login when there is no
     * uid, need_follow_layout when a load leaves the list empty.
     */
    View need_no_login, need_follow_layout;
    // 关注
    PtrClassicFrameLayout myFollowPtrClassicFrameLayout ;
    LoadMoreRecyclerView myFollowRecyclerView;
    ItemsAdapter myFollowContentAdapter;
    /**
     * Rows of the followed-feed adapter. A trailing null exists while more pages are available,
     * and new items go in front of it.
     */
    ArrayList<BcModel> myFollowDataList = new ArrayList<>();
    /**
     * last_id cursor for the followed feed, replaced by each response and sent only on LOAD_NEXT.
     */
    String myLastId = "";

    public String TAG = "HualistFragment";

    // 是否跳到关注相关
    boolean targetMyStarHualist = false;
    /**
     * True while LoadHotProducts is clearing and refilling the list. The product list's touch
     * listener consumes touches while it is set.
     */
    boolean mHoPorductIsRefreshing = false;
    /**
     * Handed to MainActivity on every onResume so that the activity can trigger a reload of the
     * visible page.
     */
    public CommonCallback onBackListener;

    /**
     * Tab titles in pager order. getPageTitle indexes this list directly, so it needs an entry for
     * every page in viewContainter.
     */
    ArrayList<String> tabs = new ArrayList<>();

    /**
     * Spacer view that onCreateView resizes to the status bar height.
     */
    @BindView(R.id.translation_header)
    View translation_header;

    /**
     * Fills the five titles before any view exists, so the list is ready when initView attaches
     * the pager to the TabLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _this = this;
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        tabs.add("关注");
        tabs.add("推荐");
        tabs.add("花单");
        tabs.add("坑货");
        tabs.add("热品");
    }

    /**
     * Inflates and binds the layout, sizes the status-bar spacer, then builds every page through
     * initHotTabs and creates the reload callback. The binding has to come before initHotTabs,
     * because initView uses the bound toolbar, pager and tab layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment = inflater.inflate(R.layout.fragment_hualist, container, false);
        // Stored before initHotTabs because initView and all the loaders use activity.
        activity = (MainActivity) getActivity();

        ButterKnife.bind(_this, fragment);
        // Matches the spacer's height to the status bar height reported by ScreenUtils.
        ViewGroup.LayoutParams params = translation_header.getLayoutParams();
        params.height= ScreenUtils.getStatusBarHeight(activity);
        translation_header.setLayoutParams(params);
        // 判断 安卓系统版本 是否支持将状态栏图标置黑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            translation_header.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else {
            translation_header.setBackgroundColor(getResources().getColor(R.color.base));
        }
        // Builds all pages here, so the lists and adapters already exist when onResume picks a
        // page or loads content.
        initHotTabs();

        // Handles the main activity's reselect or back signal by reloading the visible page. It
        // does nothing unless this fragment is the tab shown. The activity's onResume runs it
        // before its fragments resume, so ehList membership cannot tell that here.
        onBackListener = new CommonCallback() {
            @Override
            public void onCallbackResult(int code, Bundle result) {
                if(!isVisible())
                {
                    Log.i(TAG, "onCallbackResult: not had me");
                    return;
                }
                Log.i(TAG, "onCallbackResult: fragment_viewpager.getCurrentItem()"+fragment_viewpager.getCurrentItem());
                // Any exception thrown while starting a reload is caught and dropped here.
                try{
                    // Maps the current pager index to its loader. Page 3, the single category
                    // page, has no case and falls through to the default, loadHotData.
                    switch (fragment_viewpager.getCurrentItem())
                    {
                        case 0:
                            LoadFollowContent(LOAD_NEW);
                            break;
                        case 1:
                            loadRecomData(LOAD_NEW);
                            break;
                        case 2:
                            // With categories known, LOAD_AUTO fetches only when hualist_list is
                            // empty. Without them, initHualistCategores fetches the categories and
                            // then runs LoadHuaList(LOAD_NEW).
                            if (hualist_tabsJson != null && hualist_tabsJson.size() > 0)
                                LoadHuaList(LOAD_AUTO);
                            else
                                initHualistCategores();
                            break;
                        // Page 4 always refreshes hot products from the first page.
                        case 4:
                            LoadHotProducts(LOAD_NEW);
                            break;
                        case 5:
                            loadTopUserData(LOAD_NEW);
                            break;
                        // Every index without its own case, including 3, reloads the category
                        // page.
                        default:
                            loadHotData(LOAD_NEW);
                            break;
                    }
                }catch (Exception e){

                }

            }
        };
        return  fragment;
    }

    /**
     * Inflates into the toolbar's own menu, clearing it first so that repeated calls do not stack
     * duplicate search items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared here because the same toolbar menu is inflated again each time the options menu
        // is created.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Search logs a click through HuaTJ and opens SearchActivity. Create sends a user with an
     * empty uid to LoginActivity, and otherwise opens WriteHualistActivity with type "open".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.menu_action_search:
                HuaTJ.add(new HuaTJinfo("DISCOVER","SEARCH"),"click","",getPageStayTime());
                Intent search_intent = new Intent(activity, SearchActivity.class);
                startActivity(search_intent);
                break;
            case R.id.menu_action_create_hualist:
                if (MainApplication.getUid().equals(""))
                {
                    Intent login_intent = new Intent(activity, LoginActivity.class);
                    startActivity(login_intent);
                }
                else
                {
                    // 花单管理
                    Intent intent = new  Intent(activity, WriteHualistActivity.class);
                    intent.putExtra("type","open");
                    activity.startActivity(intent);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scrolls the current page's list back to the top and starts its pull-to-refresh, which runs
     * that page's onRefreshBegin handler.
     */
    public void callAutoRefresh() {
        // viewContainter stays empty until initView has run, so an earlier call does nothing.
        if(viewContainter.size()>0)
        {
            int current_index = fragment_viewpager.getCurrentItem();
            // Looked up by id, so a page with no view whose id is item_box does nothing.
            LoadMoreRecyclerView box = viewContainter.get(current_index).findViewById(R.id.item_box);
            if(box!=null)
            {
                box.forceStopRecyclerViewScroll();
                // Jumps to row 5 first so that the smooth scroll covers at most five rows. For
                // example, with row 40 at the top, the list jumps to 5 and then animates to 0.
                if (box.getChildAdapterPosition(box.getLayoutManager().getChildAt(0))>5)
                {
                    box.scrollToPosition(5);
                }
                box.smoothScrollToPosition(0);
                // Starting the refresh programmatically runs the same handler as a manual pull.
                PtrClassicFrameLayout frameLayout = viewContainter.get(current_index).findViewById(R.id.ptr_classic_layout);
                frameLayout.autoRefresh();
            }
        }
    }

    /**
     * Registers for messages and the back signal, resets the recom cursors when the uid changed,
     * and then applies any page jump requested through activity.hualistFragmentTab. It finishes by
     * logging a view event and refreshing the follow badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checked first so that repeated resumes do not add the fragment to ehList more than once.
        if(!AliyunMessageReceiver.ehList.contains(_this))
        {
           AliyunMessageReceiver.ehList.add(_this);
        }

        // Set again on every resume, so the activity always holds this fragment's callback while
        // the fragment is active.
        activity.setOnBackListener(onBackListener);

        // A changed uid drops both cursors, so the next recom requests carry no old user's
        // position.
        if(!recomListInitedUid.equals(MainApplication.getUid()))
        {
            recomFirstId = "";
            recomLastId = "";
        }

        // Recorded after the comparison, so the reset happens once per uid change.
        recomListInitedUid = MainApplication.getUid();
        {
            // 跳转指定tab
            if(activity.hualistFragmentTab.equals("关注"))
            {
                // Page 0 loads immediately when its adapter exists. refreshHualistFragmentMyList
                // then chooses LOAD_NEW over LOAD_AUTO; without an adapter, targetMyStarHualist
                // defers the load to initView.
                fragment_viewpager.setCurrentItem(0);
                if(myFollowContentAdapter!=null)
                    LoadFollowContent(MainApplication.getMainApp().refreshHualistFragmentMyList?LOAD_NEW:LOAD_AUTO);
                else
                    targetMyStarHualist = true;
            }
            else if(activity.hualistFragmentTab.equals("推荐"))
            {
                fragment_viewpager.setCurrentItem(1);
            }
            else if(activity.hualistFragmentTab.equals("贡献"))
            {
                // Both this value and the next one open page 4.
                fragment_viewpager.setCurrentItem(4);
            }
            else if (activity.hualistFragmentTab.equals("热品"))
            {
                fragment_viewpager.setCurrentItem(4);
            }
            else if (activity.hualistFragmentTab.equals("坑货"))
            {
                fragment_viewpager.setCurrentItem(3);
            }
            else if (activity.hualistFragmentTab.equals("花单"))
            {
                fragment_viewpager.setCurrentItem(2);
            }
            else {
                // Any other value, including "", leaves the current page as it is.
                int index = fragment_viewpager.getCurrentItem();
            }
            // Cleared so that the requested jump happens only once.
            activity.hualistFragmentTab="";

        }

        // Logs the view event only when the main activity's hualist tab view is selected.
        if(MainActivity.staticMainActivity!=null&&MainActivity.staticMainActivity.findViewById(R.id.tab_hualist_box).isSelected())
        {
            HuaTJ.add(new HuaTJinfo("DISCOVER",""),"view","",getPageStayTime());
        }

        // Runs after the page jump above, because the badge is hidden whenever tab 0 is selected.
        refreshMyNewSum();
      }

    /**
     * Reads the unread counts from BadgeHelper. followBadge is shown only when "quan" is above 0
     * and tab 0 is not selected: with {quan:3} on tab 1 it shows, and on tab 0 it hides.
     */
    public void refreshMyNewSum() {
        Log.i(TAG, "refreshMyNewSum: "+activity.hualistStarNewSum);
        Map<String,Integer> map = BadgeHelper.getUnRead(true);
        // The containsKey check comes before get, so the unboxing comparison only runs on a key
        // that is present.
        if(map.containsKey("quan")&&map.get("quan")>0&&tablayout_new.getSelectedTabPosition()!=0)
            followBadge.setVisibility(View.VISIBLE);
        else
            followBadge.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration; the callback set on the activity stays in place.
        AliyunMessageReceiver.ehList.remove(this);
    }

    public void updateCurrentItem(Integer current) {
        // Negative indices are ignored, and non-negative ones are passed straight to the pager.
        if(current>=0)
        fragment_viewpager.setCurrentItem(current);
    }

    /**
     * Handles the floating create button and the large search view, using the same login-or-open
     * logic as the menu items. The search click is logged under "HOME" instead of "DISCOVER".
     */
    @OnClick({R.id.floating_create_hualist,R.id.action_search_big})
    void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.floating_create_hualist:
                // An empty uid counts as logged out and sends the user to login instead of the
                // album editor.
                if (MainApplication.getUid().equals(""))
                {
                    Intent login_intent = new Intent(activity, LoginActivity.class);
                    startActivity(login_intent);
                }
                else
                {
                    // 花单管理
                    Intent intent = new  Intent(activity, WriteHualistActivity.class);
                    intent.putExtra("type","open");
                    activity.startActivity(intent);
                }
                break;
            case R.id.action_search_big:
                HuaTJ.add(new HuaTJinfo("HOME","SEARCH"),"click","",getPageStayTime());
                Intent search_intent = new Intent(activity, SearchActivity.class);
                startActivity(search_intent);
                break;
        }

    }

    /**
     * Builds each page in pager order and adds it to viewContainter, then builds the unpaged
     * ranking list. After that it installs the PagerAdapter, the page listener and the tabs. It
     * must run after tabsJson is set, because one category page is built per entry.
     */
    public void initView() {
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
        // The navigation icon opens UserFollowersActivity for a signed-in user and LoginActivity
        // when getCurrentUser() is null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuaTJ.add(new HuaTJinfo("HOME","FRIENDS"),"click","",getPageStayTime());
                if (MainApplication.getCurrentUser()==null)
                {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }else
                {
                    Intent intent = new Intent(activity, UserFollowersActivity.class);
                    startActivity(intent);
                }

            }
        });
        // 关注
        ViewGroup quan = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout_follow_content, null);
        // 关注相关
        need_no_login = quan.findViewById(R.id.quan_page_not_login);
        // Shown by LoadFollowContent when a load leaves the followed list empty.
        need_follow_layout = quan.findViewById(R.id.need_follow_layout);
        // Logged-out users go to LoginActivity, and signed-in users are moved to page 4.
        quan.findViewById(R.id.quan_action_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                    点击登录进入登录界面，点击推荐用户官方推荐跳官方推荐那个tab
                */
                if (MainApplication.getUid().equals(""))
                {
                    Intent login_intent = new Intent(activity, LoginActivity.class);
                    startActivity(login_intent);
                }
                else {
                    fragment_viewpager.setCurrentItem(4);
                }
            }
        });
        quan.findViewById(R.id.quan_action_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                    点击登录进入登录界面，点击推荐用户官方推荐跳官方推荐那个tab
                */
                if (MainApplication.getUid().equals(""))
                {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
                else {
                    fragment_viewpager.setCurrentItem(4);
                }
            }
        });
        /*
            初始化 ptr
        */
        myFollowPtrClassicFrameLayout = quan.findViewById(R.id.ptr_classic_layout);
        // Stretched to fill the page so that the placeholder views and the list swap within the
        // same area.
        myFollowPtrClassicFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        myFollowPtrClassicFrameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
        // Lets a pull start only when the list can't scroll further up, and a completed pull
        // reloads the followed feed with LOAD_NEW.
        myFollowPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadFollowContent(LOAD_NEW);
            }
        });

        /*
        关注列表
        */

        myFollowRecyclerView = quan.findViewById(R.id.item_box);
        myFollowRecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // Divider inset by 16dp from the left edge.
        myFollowRecyclerView.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutCompat.VERTICAL).setPaddingLeft(ScreenUtils.dp2px(activity,16)));
        // The adapter reads myFollowDataList itself, so LoadFollowContent changes that list and
        // then notifies this adapter.
        myFollowContentAdapter = new ItemsAdapter(myFollowDataList, activity, true,new HuaTJinfo("DISCOVER","CONTENT_LIST"),_this);
        myFollowContentAdapter.setHualistFrame(true);
        myFollowRecyclerView.setAdapter(myFollowContentAdapter);
        CustomLinearLayoutManager quan_layoutManager = new CustomLinearLayoutManager(activity, CustomLinearLayoutManager.VERTICAL, false);
        myFollowRecyclerView.setLayoutManager(quan_layoutManager);
        // When the list reaches its end, LoadMoreRecyclerView calls onLoadMore, which fetches the
        // next page through last_id.
        myFollowRecyclerView.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                LoadFollowContent(LOAD_NEXT);
            }
        });
        // Added first, so the followed feed is pager index 0.
        viewContainter.add(quan);
        // 推荐
        ViewGroup recom = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout, null);

        // Becomes pager index 1. A pull reloads with LOAD_NEW, and load-more pages with LOAD_NEXT.
        recomPtrClassicFrameLayout = recom.findViewById(R.id.ptr_classic_layout);
        recomPtrClassicFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        recomPtrClassicFrameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
        recomPtrClassicFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recomPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新时候
                loadRecomData(LOAD_NEW);
            }
        });
        // 推荐内容
        recomLoadMoreRecyclerView = recom.findViewById(R.id.item_box);
        // Nested scrolling is turned off for this list only; the other pages keep the default.
        recomLoadMoreRecyclerView.setNestedScrollingEnabled(false);
        recomLoadMoreRecyclerView.setHasFixedSize(true);
        recomLoadMoreRecyclerView.setFocusableInTouchMode(false);
        recomLoadMoreRecyclerView.requestFocus();
        recomLoadMoreRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recomLoadMoreRecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        recomLoadMoreRecyclerView.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small),LinearLayoutCompat.VERTICAL));
        // Shares both recomModels and recomHualists with the adapter, so loadRecomData edits the
        // lists and then notifies it.
        recomAdapter = new ItemsAdapter(recomModels, activity, true,new HuaTJinfo("DISCOVER","CONTENT_LIST"),_this).setAlbumList(recomHualists);
        recomLoadMoreRecyclerView.setAdapter(recomAdapter);
        CustomLinearLayoutManager recomLayoutManager = new CustomLinearLayoutManager(activity, CustomLinearLayoutManager.VERTICAL, false);
        recomLoadMoreRecyclerView.setLayoutManager(recomLayoutManager);
        // Reaching the end fetches older posts with recomLastId.
        recomLoadMoreRecyclerView.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                // 当 点击了 加载列表
                loadRecomData(LOAD_NEXT);
            }
        });
        // add view
        viewContainter.add(recom);

        // 花单 ///////////////////////
        ViewGroup hualist = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout_hotproduct, null);
        /*
        初始化 ptr
        */
        myPtrhualistFrameLayout = hualist.findViewById(R.id.ptr_hotproduct_classic_layout);
        no_follow_hualist = hualist.findViewById(R.id.no_follow_hualist);
        myPtrhualistFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        myPtrhualistFrameLayout.setPullToRefresh(false);

        myPtrhualistFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        myPtrhualistFrameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
        // A pull on the album grid refetches its first page with LOAD_NEW.
        myPtrhualistFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadHuaList(LOAD_NEW);
            }
        });

        hualist_RecyclerView = hualist.findViewById(R.id.hotproduct_item_box);
        hualist_RecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        hualist_RecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // Reads hualist_list directly and is given this fragment through setHualistFragment.
        hualist_adapter = new HualistListAdapter(hualist_list,activity,new HuaTJinfo("DISCOVER","CONTENT_LIST"),_this);
        hualist_adapter.setHualistFragment(this);
        hualist_adapter.setSmallStyle(true);

        // Two-column grid for albums.
        GridLayoutManager hualist_layoutManager = new GridLayoutManager(getContext(), 2) ;

        // Position 0, the head slot of hualist_list, spans both columns; every other row takes
        // one. So positions 1 and 2 share a row, then 3 and 4.
        hualist_layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize(int i) {
                if(i==0)
                    return 2;
                return 1;
            }
        });

        // Reaching the end calls LoadHuaList(LOAD_NEXT), which sends hualist_LastId.
        hualist_RecyclerView.setLayoutManager(hualist_layoutManager);
        hualist_RecyclerView.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                LoadHuaList(LOAD_NEXT);
            }
        });
        hualist_RecyclerView.setAdapter(hualist_adapter);
        // Returning true consumes every touch while a reload empties and refills hualist_list.
        hualist_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mHualistIsRefreshing)
                {
                    return true;
                }
                return false;
            }
        });
        // add view
        viewContainter.add(hualist);

        // 热点
        for (int i = 0; i < tabsJson.size(); i++) {
            // One page per tabsJson entry. With the single entry set by initHotTabs, this becomes
            // pager index 3.
            ViewGroup hot = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout, null);
            /*
            初始化 ptr
             */
            PtrClassicFrameLayout frameLayout = hot.findViewById(R.id.ptr_classic_layout);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            frameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
            frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // A pull reloads through loadHotData, which always reads tabsJson entry 0 and the
            // lists at index 0.
            frameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadHotData(LOAD_NEW);
                }
            });

            LoadMoreRecyclerView loadMoreRecyclerView = hot.findViewById(R.id.item_box);
            loadMoreRecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

            loadMoreRecyclerView.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small),LinearLayoutCompat.VERTICAL).setPaddingLeft(ScreenUtils.dp2px(activity,16)));
            loadMoreRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

            // These lists are passed to the adapter and also stored in tabPosts and tabHualists,
            // so loadHotData changes what this adapter shows through index 0.
            ArrayList<PostModel> placeHolderPostModels = new ArrayList<>();
            tabPosts.add(placeHolderPostModels);
            ArrayList<HualistModel> placeHolderAlbumList = new ArrayList<>();
            tabHualists.add(placeHolderAlbumList);
            HualistFragmentTabsItemAdapter hot_adapter = new HualistFragmentTabsItemAdapter(
                    placeHolderPostModels,
                    placeHolderAlbumList,
                    activity,new HuaTJinfo("DISCOVER","CONTENT_LIST"),
                    _this);

            loadMoreRecyclerView.setAdapter(hot_adapter);
            // Stored at the same index as its lists, so tabItemAdapters.get(0) notifies the
            // adapter for tabPosts.get(0).
            tabItemAdapters.add(hot_adapter);

            CustomLinearLayoutManager hot_layoutManager = new CustomLinearLayoutManager(activity, CustomLinearLayoutManager.VERTICAL, false);
            loadMoreRecyclerView.setLayoutManager(hot_layoutManager);
            // Reaching the end pages through the cursor stored in hotLastIds.
            loadMoreRecyclerView.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
                @Override
                public void onLoadMore() {
                    loadHotData(LOAD_NEXT);
                }
            });
            // add view
            viewContainter.add(hot);
        }
        // init 单品
        ViewGroup product = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout_hotproduct, null);
        /*
        初始化 ptr
        */
        myPtrhotproductFrameLayout = product.findViewById(R.id.ptr_hotproduct_classic_layout);
        // Looked up from the hot-product layout, which the album page also uses, with its own id
        // here.
        no_follow_product = product.findViewById(R.id.no_follow_product);
        myPtrhotproductFrameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        myPtrhotproductFrameLayout.setPullToRefresh(false);

        myPtrhotproductFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        myPtrhotproductFrameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
        myPtrhotproductFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadHotProducts(LOAD_NEW);
            }
        });

        hotproduct_RecyclerView = product.findViewById(R.id.hotproduct_item_box);
        hotproduct_RecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        hotproduct_RecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        hotproduct_RecyclerView.addItemDecoration(new BaseItemDecoration(getResources().
                getDrawable(R.drawable.divider_bg_small), LinearLayoutCompat.VERTICAL));
        // Reads hotproduct_list directly and also receives the categories later, once initHotTabs
        // finishes fetching them.
        hotproduct_adapter = new PublicProductAdapter(hotproduct_list, activity,new HuaTJinfo("DISCOVER","CONTENT_LIST"),_this);
        hotproduct_adapter.setHualistFragment(this);
        hotproduct_RecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, CustomLinearLayoutManager.VERTICAL, false));
        hotproduct_RecyclerView.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                LoadHotProducts(LOAD_NEXT);
            }
        });
        hotproduct_RecyclerView.setAdapter(hotproduct_adapter);

        // Touches are consumed while mHoPorductIsRefreshing is true, which is set from the moment
        // a reload response arrives until the load ends.
        hotproduct_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mHoPorductIsRefreshing)
                {
                    return true;
                }
                return false;
            }
        });
        // add view
        viewContainter.add(product);

        // 排行榜：初始化后不加入 viewpager
        ViewGroup topuser = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ptr_frame_layout_4_hualist_topuser, null);
        /*
        初始化 ptr
        */
        myPtrUsertopFrameLayout = topuser.findViewById(R.id.ptr_classic_layout);
        // Set up like the paged lists but never added to viewContainter. Its loads come only from
        // updateTopUserCategory and the back callback.
        myPtrUsertopFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        myPtrUsertopFrameLayout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.white));
        myPtrUsertopFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTopUserData(LOAD_NEW);
            }
        });

        topuser_RecyclerView = topuser.findViewById(R.id.item_box);
        topuser_RecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        topuser_RecyclerView.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small),LinearLayoutCompat.VERTICAL));
        // The adapter reads bc_friends, which loadTopUserData fills after a leading null.
        friends_adapter = new FriendsToplistAdapter(bc_friends, activity, false);
        friends_adapter.setHualistFrame(true);
        friends_adapter.setHualistFragment(this);
        topuser_RecyclerView.setAdapter(friends_adapter);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity, CustomLinearLayoutManager.VERTICAL, false);
        topuser_RecyclerView.setLayoutManager(layoutManager);
        // Touches are consumed while a toplist request is in flight.
        topuser_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mIsTopUserRefreshing)
                {
                    return true;
                }
                return false;
            }
        });
        // Serves the prebuilt views of viewContainter instead of creating new ones, so the page
        // count equals that list's size.
        fragment_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view from the pager. The view stays in viewContainter and is
                // attached again later.
                container.removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which is what isViewFromObject
                // compares against.
                container.addView(viewContainter.get(position));
                return viewContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // The superclass returns POSITION_UNCHANGED, so notifyDataSetChanged never
                // rebuilds existing pages.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from tabs by position; setupWithViewPager uses them to build the
                // tabs.
                return tabs.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check, because instantiateItem returns the view itself as the key.
                return view == object;
            }
        });

        /*
        set tab layout
         */

        fragment_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // updateTabStyle has an empty body.
                super.onPageSelected(position);
                updateTabStyle(position);
                // Page 0 loads when its list is empty. Page 1 loads while recomHualists is empty.
                // Page 2 reloads its first page, or fetches categories first. Page 3 loads when
                // tabPosts.get(0) is empty, and page 4 reloads every time it is selected.
                if(position == 0)
                {
                    LoadFollowContent(LOAD_AUTO);
                }
                else if(position == 1)
                {
                    // The check looks at the album list, not recomModels.
                    if(recomHualists.size()<=0)
                        loadRecomData(LOAD_AUTO);
                }
                else if(position == 2)
                {
                    // 花单
                    if(hualist_tabsJson != null &&hualist_tabsJson.size()>0)
                    LoadHuaList(LOAD_NEW);
                    else
                    initHualistCategores();
                }
                else if(position == 4)
                {
                    LoadHotProducts(LOAD_NEW);
                }
                else if(position == 3)
                {
                    // 坑货
                    if(tabPosts.get(0)==null||tabPosts.get(0).size()<=0)
                        loadHotData(LOAD_AUTO);
                }
                else{
                    // Reached only by indices above 4, which the five built pages don't produce.
                    loadHotData(LOAD_AUTO);
                }
            }
        });

        // Creates one tab per page from getPageTitle and keeps the tabs and the pager selection in
        // step.
        tablayout_new.setupWithViewPager(fragment_viewpager);

        // Set in onResume only when the follow adapter did not exist yet. Otherwise, selecting tab
        // 1 moves the pager to page 1, whose onPageSelected starts the recom load.
        if(targetMyStarHualist)
        {
            LoadFollowContent(MainApplication.getMainApp().refreshHualistFragmentMyList?LOAD_NEW:LOAD_AUTO);
        }
        else {
            tablayout_new.getTabAt(1).select();
        }
        // Posted so that the resizing runs after the tabs created by setupWithViewPager have been
        // added.
        tablayout_new.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout_new, 5, 5);
            }
        });
    }

    /**
     * Sizes each tab child to the width of the first tab's text and centres it with equal margins,
     * so the indicator matches the text. This relies on the design library's private field
     * slidingTabIndicator (design 28). If that field is renamed, the lookup fails here.
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads the tab strip through reflection from the TabLayout's runtime class.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 获取tab平均长度
        int tabWidth = (ScreenUtils.getScreenWidth(activity)-ScreenUtils.dp2px(activity,60))/ll_tab.getChildCount();

        // Default margins of leftDip and rightDip converted to pixels. They stay in use only when
        // the tab is not wider than the text.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        // Measures the first tab's title at size 14 and converts that width with dp2px before
        // comparing it with the tab width.
        int tab_text_w = ScreenUtils.dp2px(activity,ScreenUtils.getTextRect(14,tabLayout.getTabAt(0).getText().toString()).width());
        // Example: a 1080px screen where dp2px(60) gives 180 leaves 900/5 = 180px per tab. A text
        // width of 84 leaves 96 spare, so both margins are 48.
        if(tabWidth>tab_text_w)
        {
            // An odd spare width gives the extra pixel to the right margin: 97 spare becomes 48
            // left and 49 right.
            int spare = (tabWidth - tab_text_w);
            left = spare/2;
            right = spare - left;
        }

        // The children are resized only when the text is narrower than the tab width minus 10.
        // With 84 against 170 they are; otherwise the layout stays as it was.
        int indi_w = tabWidth-10;
        if(tab_text_w<indi_w)
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width fixed at the text width with weight 0, so the tabs do not stretch and the
            // margins set the spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tab_text_w,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }



    /**
     * Acts only while page 2 is shown. A null category means 0, which is all albums. The auto
     * refresh runs LoadHuaList(LOAD_NEW), which empties the grid and fetches the first page for
     * the new id.
     */
    public void updateHualistCategory(String category) {
        if(fragment_viewpager.getCurrentItem()==2)
        {
            hualist_LastId = "";
            // Integer.parseInt throws on a non-numeric string, so the category has to be a number
            // or null.
            hualistCategoryID = category==null?0:Integer.parseInt(category);
            myPtrhualistFrameLayout.autoRefresh();
        }
    }

    /**
     * Only acts on the hot-product page. The current category's cursor is saved under its id, with
     * "all" for 0, and the target category's saved cursor is restored; the reload that follows
     * starts that category from its first page.
     */
    public void updateProductCategory(String category) {
        if(fragment_viewpager.getCurrentItem()==4)
        {
            // Example: on category 0 with cursor "x", switching to "5" stores all→"x". It then
            // restores hotProduct_LastData.get("5"), which is "" if initHotTabs seeded it.
            if(hotproduct_LastId!=null&&hotproduct_LastId.length()>0)
                hotProduct_LastData.put(productCategoryID==0?"all":productCategoryID.toString(),hotproduct_LastId);
            hotproduct_LastId = "";
            productCategoryID = category==null?0:Integer.parseInt(category);
            if(hotProduct_LastData.get((productCategoryID==0?"all":productCategoryID.toString()))!=null)
                hotproduct_LastId = hotProduct_LastData.get((productCategoryID==0?"all":productCategoryID.toString())).toString();
            // The auto refresh runs LoadHotProducts(LOAD_NEW) for the newly selected category.
            myPtrhotproductFrameLayout.autoRefresh();
        }
    }

    /**
     * Runs only on pager index 5 and only when the category really changes; null counts as "".
     * last_topuser_category keeps the old value for the clearing check in loadTopUserData.
     */
    public void updateTopUserCategory(String category) {
        if(fragment_viewpager.getCurrentItem()==5&&!(category==null?"":category).equals(topuser_category))
        {
            last_topuser_category = topuser_category;
            topuser_category = category==null?"":category;
            loadTopUserData(LOAD_NEW);
        }
    }

    public void updateTabStyle(int position) {
    }

    /**
     * Sets the single category tab, builds every page through initView, and then fetches product
     * categories once. The fetch is skipped while productCategory already has entries.
     */
    public void initHotTabs() {
        // Has exactly one entry, so exactly one category page is built.
        tabsJson = JSONObject.parseArray("[{\"id\":\"33\",\"name\":\"坑货\"}]");
        initView();
        if(productCategory.size()<=0) {
            Observable.create(new ObservableOnSubscribe<JSONArray>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<JSONArray> emitter) throws Exception {
                    // Runs on an io thread because of subscribeOn below. The response array is
                    // emitted once and then completes, and a failure becomes onError with a fixed
                    // message.
                    MainApplication.getApiOkHttp().BianhuaGetApi("?m=product&c=get_category", "", new NetCallback() {
                        @Override
                        public void onResp(String resp) {
                            emitter.onNext(JSONArray.parseArray(resp));
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(@NonNull String resp) {
                            emitter.onError(new Throwable("获取分类失败"));
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONArray>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull  JSONArray jsonArray) {
                            // Each category becomes a ProductCategory and gets an empty saved
                            // cursor under its id, which updateProductCategory restores later.
                            for (int index = 0; index < jsonArray.size(); index++) {
                                ProductCategory category = new ProductCategory();
                                category.setId(jsonArray.getJSONObject(index).getString("id"));
                                category.setName(jsonArray.getJSONObject(index).getString("name"));
                                productCategory.add(category);
                                hotProduct_LastData.put(jsonArray.getJSONObject(index).getString("id"),"");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // The adapter receives the categories only after the whole array has
                            // been read, and only if at least one arrived.
                            if(productCategory.size()>0)
                            hotproduct_adapter.setProductCategories(productCategory);
                        }
                    });
        }
    }

    //获取推荐信息
    //下拉刷新 根据 first_id
    //加载更多 根据 last_id
    public void loadRecomData(int refreshMode){
        // subscribe runs on an io thread, so list edits are posted to the UI thread and the HTTP
        // call happens after them. Emitted posts reach the Observer below on the main thread.
        Observable.create(new ObservableOnSubscribe<BcModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BcModel> emitter) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // An empty list gets a single null entry; this null becomes the trailing entry
                // that LOAD_NEXT inserts in front of.
                if(recomModels.size()==0)
                {
                    recomModels.add(null);
                }else
                {
                    if(refreshMode==LOAD_NEW)
                    {
                        MainApplication.getUid().equals("");
                    }
                }

                // Makes sure the list ends in null: [] becomes [null], and [p1,p2] becomes
                // [p1,p2,null].
                if(recomModels.size()>0)
                if(recomModels.get(recomModels.size()-1)!=null)
                {
                    recomModels.add(null);
                }
                        recomAdapter.notifyDataSetChanged();
                    }
                });
                //获取首页信息
                Map<String, String> params = new HashMap<>();
                // LOAD_NEXT sends last_id and LOAD_NEW sends first_id; LOAD_AUTO sends neither.
                if(refreshMode==LOAD_NEXT)
                {
                    params.put("last_id", recomLastId);
                }else if(refreshMode==LOAD_NEW){
                    params.put("first_id", recomFirstId);
                }

                MainApplication.getApiOkHttp().BianhuaGetApi("?m=bc&c=index",params,new NetCallback()
                {
                    @Override
                    public void onResp(String resp) {

                        JSONObject jsonObject = JSONObject.parseObject(resp);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only a next page is reversed, because its posts are appended one by one
                        // in the order the backwards loop below emits them.
                        if(refreshMode == LOAD_NEXT)
                        {
                            Collections.reverse(jsonArray);
                        }
                        // Items are emitted from the last array element to the first, and each new
                        // or auto-loaded post goes in at index 0, so a response [a,b,c] leaves the
                        // front of recomModels as a, b, c, the server order.
                        for (int i = jsonArray.size() - 1; i >= 0; i--) {
                            BcModel bcobject = new BcModel(jsonArray.getJSONObject(i));
                            // Albums are taken only from refresh or auto loads; a next page drops
                            // them.
                            if(refreshMode==LOAD_NEXT&&bcobject.getItem_type().equals("HUA_LIST"))
                                continue;
                            emitter.onNext(bcobject);
                        }

                        // The bottom cursor is set on the first response or on a next page. A
                        // later refresh keeps it, so paging still continues below the oldest
                        // loaded post.
                        if(recomLastId.equals("")||refreshMode == LOAD_NEXT){
                            if(jsonObject.containsKey("last_id"))
                                recomLastId = jsonObject.getString("last_id");
                        }

                        // A first_id of "0" is ignored, so the previous refresh cursor is kept.
                        if(refreshMode != LOAD_NEXT){
                            if(jsonObject.containsKey("first_id"))
                                if(!jsonObject.getString("first_id").equals("0"))
                                    recomFirstId = jsonObject.getString("first_id");
                        }

                        // Tells the list whether load-more can fire again, before the stream
                        // completes.
                        recomLoadMoreRecyclerView.setHasNext(jsonObject.getBooleanValue("next"));
                        emitter.onComplete();

                    }

                    @Override
                    public void onFail(@NonNull String resp) {
                        emitter.onError(new Throwable(resp));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BcModel>() {

                    // Counts the items emitted in this load, albums included. onComplete uses it
                    // for notifications and the update toast.
                    Integer size = 0;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BcModel post) {
                        size++;
                        // Albums go to the front of recomHualists. When a fifth one arrives, the
                        // oldest at the end is dropped, so there are never more than 4.
                        boolean isHuaList = post.getItem_type().equals("HUA_LIST");

                        if(isHuaList){
                            recomHualists.add(0,post.getItem_hua_list());
                            if(recomHualists.size()>4)
                                recomHualists.remove(recomHualists.size()-1);
                        }else{
                            // LOAD_NEW puts posts at the front with no cap.
                            if(refreshMode == LOAD_NEW){
                                recomModels.add(0,post);
                                Log.i(TAG, "onNext: "+post.getItem_post().getMessage());

                            }else if(refreshMode==LOAD_AUTO||refreshMode==LOAD_NEW)
                            {
                                recomModels.add(0, post);
                                if (recomModels.size() > 50) {
                                    recomModels.remove(recomModels.size() - 1);
                                }
                                Log.i(TAG, "onNext: "+post.getItem_post().getMessage());

                            }
                            else{
                                // LOAD_NEXT inserts before the trailing null: [a,b,null] with c
                                // becomes [a,b,c,null].
                                recomModels.add(recomModels.size()>0?recomModels.size()-1:0,post);
                                Log.i(TAG, "onNext: "+post.getItem_post().getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, both the pull header and the load-more state are ended so
                        // that a later pull or scroll can retry.
                        if(e!=null)
                            showToast(e.getMessage());
                        recomPtrClassicFrameLayout.refreshComplete();
                        recomLoadMoreRecyclerView.onLoadMoreComplete(null);
                    }

                    @Override
                    public void onComplete() {
                        recomPtrClassicFrameLayout.refreshComplete();
                        // An empty response only ends the pull header and notifies nothing.
                        if (size > 0) {
                            recomLoadMoreRecyclerView.onLoadMoreComplete(null);

                            // 如果是下拉刷新
                            if (refreshMode == LOAD_NEW)
                            {
                                recomAdapter.notifyDataSetChanged();
                            }
                            else if(refreshMode == LOAD_NEXT)
                            {
                                // Example: with recomModels at 5 entries after 2 appended, the
                                // range starts at 3 when recomHualists holds albums and at 2 when
                                // it holds none.
                                int sj = recomHualists.size()>0?0:1;
                                recomAdapter.notifyItemRangeInserted(((recomModels.size()-size.intValue())-sj), size);
                            }
                            else
                            {
                                recomAdapter.notifyDataSetChanged();
                            }
                            // The count toast appears only after a refresh, once a bottom cursor
                            // exists and the user has a uid.
                            if (!recomLastId.equals("")&&refreshMode == LOAD_NEW&&!MainApplication.getUid().equals(""))
                                showToast(String.format("更新了%s条数据",size));
                        }
                    }
                });
    }

    /**
     * 获取热点信息
     * @param refreshMode
     */
    public void loadHotData(int refreshMode) {

        // Nothing is loaded until initHotTabs has set a category.
        if(tabsJson.size()==0)
            return;

        Observable.create(new ObservableOnSubscribe<PostModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PostModel> emitter) throws Exception {
                // Always tab entry 0, so every category page request uses the first entry's id and
                // name.
                JSONObject obj = tabsJson.getJSONObject(0);
                Map<String, String> params = new HashMap<>();
                params.put("category_id", obj.getString("id"));
                // Cursors are kept per tab name in hotLastIds. Only a next page sends one; a
                // refresh or first load asks for the first page.
                if(refreshMode == LOAD_NEXT&&hotLastIds.get(obj.getString("name"))!=null&&hotLastIds.get(obj.getString("name")).length()>0)
                    params.put("last_id",hotLastIds.get(obj.getString("name")));

                MainApplication.getApiOkHttp().BianhuaGetApi("?m=post&c=get_posts_by_category",
                        params, new NetCallback() {
                            @Override
                            public void onResp(String resp) {
                                JSONObject jsonObject = JSONObject.parseObject(resp);
                                // Stored under the tab name on every response, refreshes included,
                                // so the next LOAD_NEXT continues from the latest response.
                                hotLastIds.put(obj.getString("name"), jsonObject.getString("last_id"));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // Refresh and auto emit last-first because onNext inserts at index
                                // 0. [a,b,c] is emitted as c, b, a and ends as a, b, c at the
                                // front.
                                if (refreshMode == LOAD_AUTO||refreshMode == LOAD_NEW) {
                                    for (int i = jsonArray.size() - 1; i >= 0; i--) {
                                        PostModel bcobject = new PostModel(jsonArray.getJSONObject(i));
                                        emitter.onNext(bcobject);
                                    }
                                }else {
                                    // Next pages emit in server order, and each post is inserted
                                    // before the trailing null.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        PostModel object = new PostModel(jsonArray.getJSONObject(i));
                                        emitter.onNext(object);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Index 3 is the hot page, whichever page is shown now.
                                        if(viewContainter.get(3).findViewById(R.id.item_box)==null)
                                            return;
                                        LoadMoreRecyclerView loadMoreRecyclerView = viewContainter.get(3).findViewById(R.id.item_box);
                                        loadMoreRecyclerView.setHasNext(jsonObject.getBooleanValue("next"));
                                        emitter.onComplete();
                                    }
                                });
                            }

                            @Override
                            public void onFail(@NonNull String resp) {
                                emitter.onError(new Throwable(resp));
                            }
                        });



            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostModel>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The very first load just adds one null. Any later refresh or auto load
                        // empties both lists back to a single null.
                        if(tabPosts.size()>0&&tabPosts.get(0).size()==0)
                        {
                            Log.i(TAG, "onSubscribe: init");
                            tabPosts.get(0).add(null);
                            tabItemAdapters.get(0).notifyDataSetChanged();
                        }else if(refreshMode == LOAD_AUTO||refreshMode == LOAD_NEW)
                        {
                            // A reload replaces the page: posts and albums start again.
                            tabPosts.get(0).clear();
                            tabPosts.get(0).add(null);
                            tabHualists.get(0).clear();
                            tabItemAdapters.get(0).notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(@NonNull PostModel post) {
                        // New posts go to the front, and the list is trimmed to 50 by dropping its
                        // last entry.
                        if ((refreshMode == LOAD_AUTO||refreshMode == LOAD_NEW)&&tabPosts.get(0).size()>0) {
                            tabPosts.get(0).add(0, post);
                            if (tabPosts.get(0).size() > 50) {
                                tabPosts.get(0).remove(tabPosts.get(0).size()-1);
                            }
                        }
                        else{
                            // LOAD_NEXT posts go just before the last entry, which is the trailing
                            // null.
                            tabPosts.get(0).add(tabPosts.get(0).size()>0?tabPosts.get(0).size()-1:0,post);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e!=null)
                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        ((PtrClassicFrameLayout)viewContainter.get(3).findViewById(R.id.ptr_classic_layout)).refreshComplete();
                        ((LoadMoreRecyclerView)viewContainter.get(3).findViewById(R.id.item_box)).onLoadMoreComplete(null);
                    }

                    @Override
                    public void onComplete() {

                        try{
                            ((PtrClassicFrameLayout)viewContainter.get(3).findViewById(R.id.ptr_classic_layout)).refreshComplete();
                            ((LoadMoreRecyclerView)viewContainter.get(3).findViewById(R.id.item_box)).onLoadMoreComplete(null);

                            // Keeps a trailing null only while a next page exists: one is added
                            // when missing, and an existing one is removed when no next page is
                            // left.
                            if(((LoadMoreRecyclerView)(viewContainter.get(3).findViewById(R.id.item_box))).isHasNext()){
                                if(tabPosts.get(0).get(tabPosts.get(0).size()-1)!=null)
                                {
                                    tabPosts.get(0).add(null);
                                    tabItemAdapters.get(0).notifyDataSetChanged();
                                }else
                                {
                                    tabItemAdapters.get(0).notifyDataSetChanged();
                                }
                            }
                            else if(tabPosts.get(0).size()>0&&tabPosts.get(0).get(tabPosts.get(0).size()-1)==null){
                                tabPosts.get(0).remove(tabPosts.get(0).size()-1);
                                tabItemAdapters.get(0).notifyDataSetChanged();
                            }else{
                                tabItemAdapters.get(0).notifyDataSetChanged();
                            }
                        }catch (Exception e)
                        {
                            tabItemAdapters.get(0).notifyDataSetChanged();
                        }
                    }
                });

        // Albums are fetched on LOAD_NEW or when none have loaded yet, as a separate request that
        // runs alongside the posts request.
        if(refreshMode == LOAD_NEW||tabHualists.get(0).size()==0){
            Observable.create(new ObservableOnSubscribe<HualistModel>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<HualistModel> emitter) throws Exception {
                    // Albums are taken from the same first category entry, with no cursor.
                    JSONObject obj = tabsJson.getJSONObject(0);
                    Map<String, String> params = new HashMap<>();
                    params.put("category_id", obj.getString("id"));

                    MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_albums_by_category",
                            params, new NetCallback() {
                                @Override
                                public void onResp(String resp) {
                                    JSONObject jsonObject = JSONObject.parseObject(resp);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Emitted in server order and each one is inserted at index 0,
                                    // so the order reverses. x,y,z,w,v ends as [v,w,z,y], with x
                                    // trimmed by the cap of 4.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Log.i(TAG, "onResp: "+jsonArray.getObject(i,HualistModel.class).getName());
                                        HualistModel object =  jsonArray.getObject(i,HualistModel.class);
                                        emitter.onNext(object);
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFail(@NonNull String resp) {
                                    emitter.onError(new Throwable(resp));
                                }
                            });



                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HualistModel>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull HualistModel hualist) {
                            // Front insertion combined with the cap of 4 keeps the albums emitted
                            // last.
                            tabHualists.get(0).add(0,hualist);
                            if(tabHualists.get(0).size()>4)
                            {
                                tabHualists.get(0).remove(tabHualists.get(0).size()-1);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if(e!=null)
                                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            try{
                                tabItemAdapters.get(0).notifyDataSetChanged();
                            }catch (Exception e)
                            {
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the ranking list for topuser_category and appends users after a leading null in
     * bc_friends. The parameter is not read.
     */
    public void loadTopUserData(int from) {
        // Clears the app-wide refresh flag that onResume reads for page 0.
        MainApplication.getMainApp().refreshHualistFragmentMyList = false;
        Observable.create(new ObservableOnSubscribe<UserModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserModel> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                // An empty category omits "days" entirely.
                if(topuser_category!=null&&topuser_category.length()>0)
                    params.put("days",topuser_category);
                // Set when the request starts; onComplete or onFail clears it.
                mIsTopUserRefreshing = true;
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=toplist&c=toplist", params, new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        // The list is reset to a single null before the new users are emitted, so
                        // they follow the leading null.
                        if(!last_topuser_category.equals(topuser_category))
                        {
                            bc_friends.clear();
                            bc_friends.add(null);
                        }
                        JSONArray jsonArray = JSONArray.parseArray(resp);
                        for (int index = 0; index < jsonArray.size(); index++) {
                            emitter.onNext(jsonArray.getObject(index, UserModel.class));
                        }
                        // The adapter is notified and the stream completed together on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                friends_adapter.notifyDataSetChanged();
                                emitter.onComplete();
                            }
                        });
                    }
                    @Override
                    public void onFail(@NonNull String resp) {
                        // Cleared here as well, because the onError observer below does not reset
                        // the flag.
                        mIsTopUserRefreshing = false;
                        emitter.onError(new Throwable(resp));
                    }
                });


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        int size = bc_friends.size();
                        Log.i(TAG, "onSubscribe: LOAD_NEW:"+size);
                    }

                    @Override
                    public void onNext(@NonNull UserModel user) {
                        // Users are appended in response order after the leading null.
                        bc_friends.add(user);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e!=null)
                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        myPtrUsertopFrameLayout.refreshComplete();
                        topuser_RecyclerView.onLoadMoreComplete(null);
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the flag re-enables touch on the ranking list.
                        mIsTopUserRefreshing = false;
                        myPtrUsertopFrameLayout.refreshComplete();
                        topuser_RecyclerView.onLoadMoreComplete(null);
                    }
                });
    }

    // 加载热品
    void LoadHotProducts(int loadMode){
        // Clears the app-wide refresh flag, like the other page loaders.
        MainApplication.getMainApp().refreshHualistFragmentMyList = false;
        // An auto load is skipped when the list already has any entry, even just the head null.
        if(loadMode==LOAD_AUTO && hotproduct_list.size()>0)
            return;

        Observable.create(new ObservableOnSubscribe<ProductModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProductModel> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                // Only a next page sends the cursor; a reload starts from the first page.
                if(loadMode == LOAD_NEXT&&hotproduct_LastId != null &&hotproduct_LastId.length()>0)
                {
                    params.put("last_id", hotproduct_LastId);
                }
                // Example: id 7 calls get_hot_products with category_id=7, while -1 calls the
                // favorite endpoint with uid and item_type=PRODUCT.
                if(productCategoryID != null &&productCategoryID>0)
                {
                    params.put("category_id", productCategoryID.toString());
                }else if(productCategoryID != null &&productCategoryID==-1)
                {
                    params.put("uid", MainApplication.getUid());
                    params.put("item_type", "PRODUCT");
                }

                // Any negative id selects the favorite endpoint.
                String api_address = "?m=product&c=get_hot_products";
                if(productCategoryID<0)
                {
                    api_address = "?m=favorite&c=get";
                }
                MainApplication.getApiOkHttp().BianhuaGetApi(api_address, params, new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        // Reloads shrink the list to its head slot on the UI thread, so reloaded
                        // rows replace the old ones instead of stacking.
                        if(loadMode == LOAD_NEW||loadMode==LOAD_AUTO)
                        {
                            int size = hotproduct_list.size();
                            Log.i(TAG, "onSubscribe: LOAD_NEW:"+size);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            // Removes from index 1 until only the head entry remains.
                            while (hotproduct_list.size()>1)
                            {
                                hotproduct_list.remove(1);
                            }
                                    hotproduct_adapter.notifyDataSetChanged();
                                }
                            });
                            // Blocks touches on the product list until the Observer resets the
                            // flag.
                            mHoPorductIsRefreshing = true;
                        }

                        JSONObject jsonObject = JSONObject.parseObject(resp);
                        // Replaced by every response, even on refresh, so the next LOAD_NEXT
                        // continues after the newest response.
                        hotproduct_LastId = jsonObject.getString("last_id");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        hotproduct_last_count = jsonArray.size();

                            for (int index = jsonArray.size()-1; index >= 0; index--) {

                                // Hot-product rows are product objects themselves, while favourite
                                // rows wrap the product in item_object.
                                // LOAD_NEW takes rows last-first; other modes append, so they take them in server order.
                                int i = loadMode == LOAD_NEW ? index : jsonArray.size() - 1 - index;
                                ProductModel productModel = productCategoryID>=0?jsonArray.getObject(i, ProductModel.class):jsonArray.getJSONObject(i).getObject("item_object", ProductModel.class);

                                emitter.onNext(productModel);
                            }

                            // Must be set before onComplete, which reads isHasNext to add or drop
                            // the trailing null.
                            hotproduct_RecyclerView.setHasNext(jsonObject.getBooleanValue("next"));
                            // Completion is posted to the UI thread after the emits.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    emitter.onComplete();
                                }
                            });
                        }

                    @Override
                    public void onFail(@NonNull String resp) {
                        emitter.onError(new Throwable(resp));
                        // On failure the pull header is ended here, and the Observer's onError
                        // ends it as well.
                        myPtrhotproductFrameLayout.refreshComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductModel>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Resets the counters at subscription. An empty list gets its head null,
                        // which every later insert keeps at index 0.
                        hotproduct_last_count = 0;
                        mHoPorductIsRefreshing = false;
                        if(hotproduct_list.size()==0)
                        {
                            Log.i(TAG, "onSubscribe: init");
                            hotproduct_list.add(0,null);
                        }
                    }

                    @Override
                    public void onNext(@NonNull ProductModel product) {
                        int shiftPos = -1;
                        // On LOAD_NEW, [null] with c gives [null,c], and the next inserts go at 1:
                        // b gives [null,b,c], then a gives [null,a,b,c], matching the server
                        // order.
                        if(loadMode == LOAD_NEW&&hotproduct_list.size()>0)
                        if(hotproduct_list.get(hotproduct_list.size()-1)==null&&hotproduct_list.size()<=1)
                        {
                            hotproduct_list.add(product);
                            shiftPos = hotproduct_list.size()-1;
                        }else
                        {

                            hotproduct_list.add(1,product);
                            shiftPos = 1;
                        }else
                        {
                            // Other modes append: before a trailing null if there is one, else at
                            // the end, and at index 1 when only the head exists.
                            shiftPos = 1;
                            if(hotproduct_list.size()>1)
                            {
                                if(hotproduct_list.get(hotproduct_list.size()-1)==null)
                                {
                                    shiftPos = hotproduct_list.size()-1;
                                }else
                                {
                                    shiftPos = hotproduct_list.size();
                                }
                            }
                            hotproduct_list.add(shiftPos,product);
                        }
                        // Each insert is reported individually at the position it used.
                        if(shiftPos>=0)
                        hotproduct_adapter.notifyItemInserted(shiftPos);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e!=null)
                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                        myPtrhotproductFrameLayout.refreshComplete();
                        mHoPorductIsRefreshing = false;
                    }

                    @Override
                    public void onComplete() {


                        // Keeps a trailing null only while a next page exists. The change is
                        // reported as an item change when added and as a removal when dropped.
                        if(hotproduct_RecyclerView.isHasNext()){
                            if(hotproduct_list.get(hotproduct_list.size()-1)!=null)
                            {
                                hotproduct_list.add(null);
                                hotproduct_adapter.notifyItemChanged(hotproduct_list.size()-1);
                            }
                        }
                        else if(hotproduct_list.size()>0&&hotproduct_list.get(hotproduct_list.size()-1)==null){
                            hotproduct_list.remove(hotproduct_list.size()-1);
                            hotproduct_adapter.notifyItemRemoved(hotproduct_list.size());
                        }

                        // When removing the trailing null takes the last entry, for example [null]
                        // with no next page, the list becomes [null, a "nonedata" product].
                        if(hotproduct_list.size()<=1)
                        {
                            if(hotproduct_list.size() == 0)
                            {
                                hotproduct_list.add(null);
                                ProductModel productModel = new ProductModel();
                                productModel.setShowType("nonedata");
                                hotproduct_list.add(productModel);
                                hotproduct_adapter.notifyDataSetChanged();
                            }



                        }
                        // Clears touch blocking and ends both the pull and load-more states.
                        mHoPorductIsRefreshing = false;
                        myPtrhotproductFrameLayout.refreshComplete();


                        hotproduct_RecyclerView.onLoadMoreComplete(null);
                    }
                });
    }

    /**
     * Loads the album grid through the endpoint chosen by hualistCategoryID. Rows go after the
     * head slot, and the first inserted range is tracked so that onComplete can notify it in one
     * call.
     */
    void LoadHuaList(int loadMode) {
        // Clears the app-wide refresh flag, like the other page loaders.
        MainApplication.getMainApp().refreshHualistFragmentMyList = false;
        // An auto load is skipped when the grid holds any entry.
        if(loadMode == LOAD_AUTO && hualist_list.size()>0)
            return;

        Observable.create(new ObservableOnSubscribe<HualistModel>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<HualistModel> emitter) throws Exception {
                                  Map<String, String> params = new HashMap<>();
                                  if(loadMode == LOAD_NEXT&&hualist_LastId != null &&hualist_LastId.length()>0)
                                  {
                                      params.put("last_id", hualist_LastId);
                                  }
                                  // Category 0 sends neither category_id nor uid.
                                  if(hualistCategoryID>0)
                                  {
                                      params.put("category_id", hualistCategoryID.toString());
                                  }else if(hualistCategoryID==-1)
                                  {
                                      params.put("uid", MainApplication.getUid());
                                      params.put("limit","20");
                                  }
                                  // Example: 0 calls get_lists, 12 calls get_albums_by_category
                                  // with category_id=12, and -1 calls my_follow.
                                  String api_address = "?m=album&c=get_lists";
                                  if(hualistCategoryID==-1)
                                  {
                                      api_address = "?m=album&c=my_follow";
                                  }else if(hualistCategoryID>0)
                                  {
                                      api_address = "?m=album&c=get_albums_by_category";
                                  }
                                  MainApplication.getApiOkHttp().BianhuaGetApi(api_address, params, new NetCallback() {
                                      @Override
                                      public void onResp(String resp) {
                                          // Both fields are shared with the Observer and reset at
                                          // the start of each response, so onNext records the
                                          // first position fresh.
                                          adapter_start_index = -1;
                                          adapter_insert_count = -1;

                                          if (loadMode == LOAD_NEW || loadMode == LOAD_AUTO) {
                                              // The list is emptied down to its head slot on a
                                              // refresh (it now fetches the first page again), when
                                              // the category changed, or always for followed albums.
                                              if (loadMode == LOAD_NEW || hualistCategoryID_Last != hualistCategoryID || hualistCategoryID == -1) {

                                                  int size = hualist_list.size();
                                                  Log.i(TAG, "onSubscribe: LOAD_NEW:" + size);
                                                  mHualistIsRefreshing = true;
                                                  // Emptied on the UI thread, ahead of the items
                                                  // emitted below, so the list never shrinks
                                                  // under a layout pass.
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          while (hualist_list.size() > 1) {
                                                              hualist_list.remove(1);
                                                          }
                                                          hualist_adapter.notifyDataSetChanged();
                                                      }
                                                  });
                                                  hualistCategoryID_Last = hualistCategoryID;
                                              }
                                          }
                                          JSONObject jsonObject = JSONObject.parseObject(resp);
                                          // Replaced by every response, so paging continues after
                                          // the latest one.
                                          hualist_LastId = jsonObject.getString("last_id");
                                          JSONArray jsonArray = jsonObject.getJSONArray("data");
                                          for (int index = jsonArray.size() - 1; index >= 0; index--) {
                                              int i = loadMode == LOAD_NEW ? index : jsonArray.size() - 1 - index;
                                              HualistModel hualistModel = jsonArray.getObject(i, HualistModel.class);
                                              // Albums from the followed endpoint are all marked
                                              // as followed.
                                              if(hualistCategoryID == -1)
                                              {
                                                  hualistModel.setIs_follow(true);
                                              }
                                              emitter.onNext(hualistModel);
                                          }
                                          // Set before completion, because onComplete decides the
                                          // trailing null from isHasNext.
                                          hualist_RecyclerView.setHasNext(jsonObject.getBooleanValue("next"));
                                          runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  emitter.onComplete();
                                              }
                                          });

                                      }

                                      @Override
                                      public void onFail(@NonNull String resp) {
                                          emitter.onError(new Throwable(resp));
                                          myPtrhualistFrameLayout.refreshComplete();
                                      }
                                  });
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HualistModel>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The head null is added only to an empty grid, so it sits at index 0 for
                        // the span lookup.
                        mHualistIsRefreshing = false;
                        if (hualist_list.size() == 0) {
                            Log.i(TAG, "onSubscribe: init");
                            hualist_list.add(0, null);
                        }
                    }

                    @Override
                    public void onNext(@NonNull HualistModel hualist) {
                        // LOAD_NEW inserts at 1 after the head, or appends when the list is only
                        // [null]. Other modes insert before a trailing null or at the end.
                        int shiftPos = -1;
                        if (loadMode == LOAD_NEW && hualist_list.size() > 0)
                            if (hualist_list.get(hualist_list.size() - 1) == null && hualist_list.size() <= 1) {
                                hualist_list.add(hualist);
                                shiftPos = hualist_list.size() - 1;
                            } else {
                                shiftPos = 1;
                                hualist_list.add(shiftPos, hualist);
                            }
                        else {
                            // Example: [null,a,b,null] with c and d on LOAD_NEXT gives c at 3 and
                            // d at 4, recorded as start 3 and count 2.
                            shiftPos = 1;
                            if(hualist_list.size()>1)
                            {
                                if(hualist_list.get(hualist_list.size()-1)==null)
                                {
                                    shiftPos = hualist_list.size()-1;
                                }else
                                {
                                    shiftPos = hualist_list.size();
                                }
                            }
                            hualist_list.add(shiftPos, hualist);
                        }
                        // adapter_start_index is the first insert position and adapter_insert_count
                        // is the number of inserted rows. It is passed as itemCount to
                        // notifyItemRangeInserted.
                        if(adapter_start_index==-1) {
                            adapter_start_index = shiftPos;
                            adapter_insert_count = 1;
                        }else{
                            adapter_insert_count++;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e != null)
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        myPtrhotproductFrameLayout.refreshComplete();
                        mHualistIsRefreshing = false;
                    }

                    @Override
                    public void onComplete() {

                        // Keeps the trailing null only while a next page exists. A newly added one
                        // falls inside the range that is notified below.
                        if (hualist_RecyclerView.isHasNext()) {
                            if (hualist_list.get(hualist_list.size() - 1) != null) {
                                hualist_list.add(null);
                                // The added footer null counts as one more inserted row.
                                adapter_insert_count++;
                            }
                        } else if (hualist_list.size() > 0 && hualist_list.get(hualist_list.size() - 1) == null) {
                            hualist_list.remove(hualist_list.size() - 1);
                            hualist_adapter.notifyItemRemoved(hualist_list.size());
                        }

                        // If removing the trailing null empties the grid, it is refilled with the
                        // head null and a model whose new_product_num is "-1".
                        if (hualist_list.size() <= 1) {
                            if (hualist_list.size() == 0) {
                                hualist_list.add(null);
                                HualistModel hualistModel = new HualistModel();
                                {
                                    hualistModel.setNew_product_num("-1");
                                }
                                hualist_list.add(hualistModel);
                                hualist_adapter.notifyDataSetChanged();
                            }


                        } else {
                            // LOAD_NEW redraws everything because its rows went in at index 1.
                            // Other modes notify only the tracked range.
                            if(adapter_start_index>=0&&adapter_insert_count>=0) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(loadMode ==LOAD_NEW) {
                                            hualist_adapter.notifyDataSetChanged();
                                        }else{
                                            hualist_adapter.notifyItemRangeInserted(adapter_start_index,adapter_insert_count);
                                        }
                                    }
                                });
                            }
                        }
                        // Ends the pull and load-more states and re-enables touch on the grid.
                        myPtrhualistFrameLayout.refreshComplete();
                        hualist_RecyclerView.onLoadMoreComplete(null);

                        mHualistIsRefreshing = false;
                    }
                });
    }

    // loadFollow
    void LoadFollowContent(int loadMode){
        // Without a uid, only the login prompt is shown and nothing is requested.
        if(MainApplication.getUid()==null||MainApplication.getUid().equals(""))
        {
            myFollowPtrClassicFrameLayout.setVisibility(View.GONE);
            need_follow_layout.setVisibility(View.GONE);
            need_no_login.setVisibility(View.VISIBLE);
            return;
        }
        // A signed-in user sees the list area and neither placeholder before the request runs.
        if(myFollowPtrClassicFrameLayout.getVisibility() == View.GONE)
            myFollowPtrClassicFrameLayout.setVisibility(View.VISIBLE);
        need_follow_layout.setVisibility(View.GONE);
        need_no_login.setVisibility(View.GONE);

        // Opening the feed clears the unread "quan" count and the main activity's hualist badge.
        // This happens before the auto-load check, so the badge clears even when no request is
        // made.
        if(followBadge.getVisibility()==View.VISIBLE)
        {
            followBadge.setVisibility(View.GONE);
            BadgeHelper.setUnRead("quan",0,true);
            if(MainActivity.staticMainActivity!=null)
            MainActivity.staticMainActivity.refreshHualistBadge(0);
        }

        // Auto loads stop here once the list has any entry.
        if(loadMode==LOAD_AUTO&&myFollowDataList.size()>0)
            return;

        ArrayList<String> newIDList = new ArrayList<>();

        Observable.create(new ObservableOnSubscribe<BcModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BcModel> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                // Only LOAD_NEXT sends the cursor, and only when one exists.
                if(myLastId.length()>0)
                    if(loadMode == LOAD_NEXT)
                        params.put("last_id", myLastId);
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=bc&c=quan", params, new NetCallback() {
                    @Override
                    public void onResp(String resp) {

                        // Refresh and auto loads replace the whole list, keeping the trailing
                        // null that onNext inserts in front of.
                        if(loadMode == LOAD_NEW||loadMode == LOAD_AUTO)
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            myFollowDataList.clear();
                            myFollowDataList.add(null);
                                    myFollowContentAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        JSONObject jsonObject = JSONObject.parseObject(resp);
                        // Replaced by every response, refreshes included.
                        myLastId = jsonObject.getString("last_id");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Only HUA_LIST, QA and POST items are kept, and a POST also needs isExp()
                        // to be true; any other item type is dropped.
                        List<String> itemTypes= Arrays.asList(new String[]{"HUA_LIST","QA","POST"});
                        for (int index = 0; index < jsonArray.size(); index++) {
                            BcModel bcModel = new BcModel(jsonArray.getJSONObject(index));

                            if(itemTypes.contains(bcModel.getItem_type()))
                            {
                                if(bcModel.getItem_type().equals("POST"))
                                {
                                    if(!bcModel.getItem_post().isExp())
                                        continue;
                                }
                                emitter.onNext(bcModel);
                            }

                        }

                        // Set before completion so that onComplete can add or drop the trailing
                        // null.
                        myFollowRecyclerView.setHasNext(jsonObject.getBooleanValue("next"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emitter.onComplete();
                            }
                        });

                    }

                    @Override
                    public void onFail(@NonNull String resp) {
                        emitter.onError(new Throwable(resp));
                        myFollowPtrClassicFrameLayout.refreshComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BcModel>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // An empty list gets a single null before any items arrive.
                        if(myFollowDataList.size()==0)
                        {
                            Log.i(TAG, "onSubscribe: init");
                            myFollowDataList.add(0,null);
                            myFollowContentAdapter.notifyDataSetChanged();
                        }else if(loadMode == LOAD_NEW||loadMode == LOAD_AUTO)
                        {
                            int size = myFollowDataList.size();
                            Log.i(TAG, "onSubscribe: LOAD_NEW:"+size);
                        }
                    }

                    @Override
                    public void onNext(@NonNull BcModel post) {
                        // LOAD_NEW inserts before a trailing null, or appends if the last entry
                        // isn't null.
                        if(loadMode==LOAD_NEW&&myFollowDataList.size()>0){
                            if(myFollowDataList.get(myFollowDataList.size()-1)!=null)
                            {
                                myFollowDataList.add(post);
                            }else
                            {
                                myFollowDataList.add(myFollowDataList.size()-1,post);
                            }
                        }else{
                            // Other modes insert before the last entry, or at 0 when the list is
                            // empty.
                            myFollowDataList.add(myFollowDataList.size()>0?myFollowDataList.size()-1:0,post);
                        }
                        // The whole adapter is notified after every single item.
                        myFollowContentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e != null)
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        myFollowPtrClassicFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        myFollowPtrClassicFrameLayout.refreshComplete();

                        myFollowRecyclerView.onLoadMoreComplete(null);

                        // Keeps a trailing null only while a next page exists.
                        if(myFollowRecyclerView.isHasNext()){
                            if(myFollowDataList.get(myFollowDataList.size()-1)!=null)
                            {
                                myFollowDataList.add(null);
                                myFollowContentAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(myFollowDataList.size()>0&&myFollowDataList.get(myFollowDataList.size()-1) == null)
                            {
                                myFollowDataList.remove(myFollowDataList.size()-1);
                                myFollowContentAdapter.notifyDataSetChanged();
                            }
                        }
                        // Example: a refresh that returns nothing and has no next page turns
                        // [null] into [], so need_follow_layout replaces the list.
                        boolean showAutoFriendData = myFollowDataList.size()<=0;
                        if(showAutoFriendData)
                        {
                            myFollowPtrClassicFrameLayout.setVisibility(View.GONE);

                            need_follow_layout.setVisibility(View.VISIBLE);
                            need_no_login.setVisibility(View.GONE);
                        }else
                        {
                            myFollowPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                            need_follow_layout.setVisibility(View.GONE);
                            need_no_login.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    public String getAction() {
        return ".fragment.hualist";
    }

    @Override
    public void onMessage(Intent intent) {
        badgeWatcher();
    }

    void badgeWatcher(){
    }

    /**
     * Unread marker for page 0. refreshMyNewSum shows it, and LoadFollowContent hides it and
     * clears its count.
     */
    @BindView(R.id.followBadge)
    TextView followBadge ;
    BadgeTextView quanBadge;

    // 花单列表本次加载需刷新的 adapter 范围
    int adapter_start_index = -1;
    /**
     * Both fields are reset to -1 at the start of each album response; -1 means no row has been
     * inserted yet.
     */
    int adapter_insert_count = -1;

    /**
     * Fetches the album categories, stores them in hualist_tabsJson and passes a non-empty set to
     * the adapter. It then starts LoadHuaList(LOAD_NEW); a failed fetch shows a toast and loads
     * nothing.
     */
    void initHualistCategores(){
        Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<JSONArray> emitter) throws Exception {
                // The whole response is parsed as one array and emitted once.
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_album_categorys", "", new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        Log.i(TAG, "onResp: "+resp);
                        emitter.onNext(JSONObject.parseArray(resp));
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull String resp) {
                        emitter.onError(new Throwable("获取分类失败"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull  JSONArray jsonArray) {
                        // Replaces the stored categories, even with an empty array.
                        hualist_tabsJson = jsonArray;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // An empty array is not passed to the adapter.
                        if(hualist_tabsJson.size()>0)
                            hualist_adapter.setTabsJson(hualist_tabsJson);
                        // Runs only after a successful fetch, so the grid's first load happens
                        // once categories are known.
                        LoadHuaList(LOAD_NEW);
                    }
                });
    }



}
