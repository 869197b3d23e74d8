/*
 * Runs a three-tab search screen where each tab holds its own paged result list, loaded from the
 * app's search API over Volley and delivered through an RxJava Observable. Per-tab state is kept
 * in parallel lists indexed by ViewPager position. doSearch reads the query box, resets a tab when
 * its cached keyword changes, and otherwise requests the next page from that tab's stored offset.
 * Search history and hot keywords are shown as clickable tags that fill the query box and call
 * doSearch. onCreate must bind views and run initView before any search, because the per-tab lists
 * are filled there.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.SearchAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SearchHistoryHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.EasyFlowLayout;
import com.tortetra.main.model.BaseModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    /**
     * Holds the activity itself so anonymous listeners can pass it as a Context without writing
     * SearchActivity.this.
     */
    SearchActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_edittext)
    EditText search_edittext;
    @BindView(R.id.recommend_search_info)
    View recommend_search_info;
    @BindView(R.id.search_clear)
    View search_clear;

    @BindView(R.id.tab_0)
    TextView tab_0;
    @BindView(R.id.tab_1)
    TextView tab_1;
    @BindView(R.id.tab_2)
    TextView tab_2;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.hot_search_keys_box)
    View hot_search_keys_box;
    @BindView(R.id.hot_search_keys)
    EasyFlowLayout hot_search_keys;

    @BindView(R.id.search_history_box)
    View search_history_box;
    @BindView(R.id.search_history_list)
    EasyFlowLayout search_history_list;
    @BindView(R.id.action_clear_search_history)
    View action_clear_search_history;

    /**
     * Replaced by a new non-cancelable dialog on every request that reaches the network, and
     * dismissed on completion, on error, or when there is no further page.
     */
    ProgressDialog loadingDialog;

    /**
     * ptrs, lastIds, viewContainter, keywordsCache, recyclerViewMap, models and adapters are
     * parallel lists filled in one loop in initView, so each has exactly searchTypes.length
     * entries and index i always refers to pager page i.
     */
    ArrayList<PtrClassicFrameLayout> ptrs = new ArrayList<>();
    // Paging offset per tab; "-1" means no further page is available
    ArrayList<String> lastIds = new ArrayList<>();
    ArrayList<View> viewContainter = new ArrayList<>();
    /**
     * Keyword that tab i last searched; an empty entry forces the next doSearch on that tab to
     * reload from the first page.
     */
    ArrayList<String> keywordsCache = new ArrayList<>();
    ArrayList<LoadMoreRecyclerView> recyclerViewMap = new ArrayList<>();
    /**
     * Each inner list is the same instance handed to that tab's SearchAdapter, so doSearch clears
     * and appends to it directly before notifying the adapter.
     */
    ArrayList<ArrayList<BaseModel>> models = new ArrayList<>();

    /**
     * Last trimmed text read by doSearch, including an empty string when the box was blank.
     */
    String search_keyword = "";
    /**
     * Previous non-empty search, compared so that paging or switching tabs with the same keyword
     * does not add it to history again.
     */
    String before_search_keyword = "";
    ArrayList<String> historyWords = new ArrayList<>();


    ArrayList<SearchAdapter> adapters = new ArrayList<>();

    /**
     * Tab labels; doSearch also matches on these exact strings to pick the API and parse the
     * response, so changing a label changes the request.
     */
    String[] searchTypes = {"内容", "商品", "用户"};

    String TAG = "SearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        _this = this;
        // Binding must happen before initView, which uses the bound toolbar, edit text, tabs and
        // pager.
        ButterKnife.bind(_this);
        initView();
        initHotSearch();
        initHistory();
    }

    /**
     * Builds one pull-to-refresh page per entry in searchTypes, wires the pager to those prebuilt
     * views, and picks the opening tab from the intent's "type" extra.
     */
    void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonUtils.closeIMM(search_edittext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        // Only the IME search action starts a search; returning true consumes every editor action,
        // including ones that do nothing here.
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_edittext.clearFocus();
                    CommonUtils.closeIMM(search_edittext);
                    doSearch();
                }
                return true;
            }
        });

        for (int i = 0; i < searchTypes.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.ptr_frame_layout, null);
            PtrClassicFrameLayout frameLayout = (PtrClassicFrameLayout) item.findViewById(R.id.ptr_classic_layout);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // checkCanDoRefresh always returns false, so pull-to-refresh never starts and the
            // frame only serves as a container that showEmpty and hideEmpty hide and show.
            frameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                }
            });
            LoadMoreRecyclerView box = (LoadMoreRecyclerView) frameLayout.findViewById(R.id.item_box);
            box.setLayoutManager(new CustomLinearLayoutManager(_this, RecyclerView.VERTICAL, false));
            box.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            box.addItemDecoration(new BaseItemDecoration(_this, LinearLayout.VERTICAL));

            ArrayList<BaseModel> searchItems = new ArrayList<>();
            // searchItems is the list also stored in models, so updates made in doSearch reach
            // this adapter through the shared list.
            SearchAdapter adapter = new SearchAdapter(_this, searchItems, new HuaTJinfo("SEARCH", ""), _this);
            box.setAdapter(adapter);
            // Load more calls doSearch, which pages the currently shown tab using its stored
            // offset rather than a value captured here.
            box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
                @Override
                public void onLoadMore() {
                    doSearch();
                }
            });

            ptrs.add(frameLayout);
            recyclerViewMap.add(box);
            viewContainter.add(item);
            adapters.add(adapter);
            keywordsCache.add("");
            lastIds.add("");
            models.add(searchItems);
        }
        // Pages are never created on demand: instantiateItem adds the view built in the loop and
        // returns that view as its key, so isViewFromObject can compare by identity.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewContainter.get(position);
                container.addView(view);
                return viewContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return searchTypes[position];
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
                changeTab(position);
                Log.i(TAG, "onPageSelected: " + position);
                // Switching pages only searches when that tab's cached keyword differs from the
                // last searched one, so returning to an already loaded tab keeps its results and
                // scroll position.
                if (!keywordsCache.get(position).equals(search_keyword)) {
                    doSearch();
                }
            }
        });
        // "product" opens tab 1 and "user" opens tab 2, both with the keyboard shown; any other
        // value opens tab 0 focused without the keyboard, and no extra opens tab 0 without focus.
        int showtype = 0;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("type")) {
            switch (intent.getStringExtra("type")) {
                case "product":
                    showtype = 1;
                    search_edittext.requestFocus();
                    CommonUtils.openIMM(search_edittext);
                    break;
                case "user":
                    showtype = 2;
                    search_edittext.requestFocus();
                    CommonUtils.openIMM(search_edittext);
                    break;
                default:
                    showtype = 0;
                    search_edittext.requestFocus();
                    break;
            }
        }
        viewpager.setCurrentItem(showtype);
        // setCurrentItem alone does not mark the tab labels, so changeTab is called explicitly for
        // the opening tab.
        changeTab(showtype);
    }

    /**
     * Marks exactly one of the three tab labels as selected; an index outside 0 to 2 leaves all
     * three unselected.
     */
    void changeTab(int index) {
        boolean selectT0 = false;
        boolean selectT1 = false;
        boolean selectT2 = false;
        switch (index) {
            case 0:
                selectT0 = true;
                break;
            case 1:
                selectT1 = true;
                break;
            case 2:
                selectT2 = true;
                break;
        }
        tab_0.setSelected(selectT0);
        tab_1.setSelected(selectT1);
        tab_2.setSelected(selectT2);
    }

    /**
     * Searches the current tab. The keyword is reread from the box on every call, including
     * load-more calls, so editing the text and then scrolling searches the new text from the first
     * page.
     */
    void doSearch() {
        search_keyword = search_edittext.getText().toString().trim();
        final int selectIndex = viewpager.getCurrentItem();
        // An empty query only shows the recommendation panel (history and hot keywords) and sends
        // no request.
        if (search_keyword.equals("")) {
            recommend_search_info.setVisibility(View.VISIBLE);
            return;
        }
        recommend_search_info.setVisibility(View.GONE);
        final SearchAdapter searchAdapter = adapters.get(selectIndex);

        String api = "?m=search&c=search";
        final String targetSearchType = searchTypes[selectIndex];
        Map<String, String> getData = new HashMap<>();
        getData.put("query", search_keyword);
        getData.put("type", "");
        getData.put("limit", "10");

        String lastId = lastIds.get(selectIndex);
        // A "-1" offset becomes empty here, which combined with an unchanged keyword makes the
        // branch below stop with no request.
        if (lastId.equals("-1")) {
            lastId = "";
        }
        getData.put("start", lastId);


        // A new keyword for this tab drops its old results and offset, so the request starts from
        // an empty "start".
        if (!search_keyword.equals(keywordsCache.get(selectIndex))) {
            keywordsCache.set(selectIndex, search_keyword);
            getData.put("start", "");
            lastIds.set(selectIndex, "");
            models.get(selectIndex).clear();
            searchAdapter.notifyDataSetChanged();
        } else if (lastId.equals("")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // The history store is updated and the history tags are rebuilt from scratch;
        // removeAllViews first keeps the flow layout from showing each word twice.
        if (!search_keyword.equals(before_search_keyword)) {
            before_search_keyword = "" + search_keyword;
            SearchHistoryHelper.add(before_search_keyword);
            search_history_list.removeAllViews();
            initHistory();
        }
        // The second label sets type to "product" and then falls through to the default, so
        // products use the same endpoint as content; only the third label switches to the user
        // endpoint.
        switch (targetSearchType) {
            case "商品":
                getData.put("type", "product");
            default:
                api = "?m=search&c=search";
                break;
            case "用户":
                api = "?m=search&c=user";
                break;
        }
        loadingDialog = ProgressDialog.show(_this, "", "", false, false, null);

        final String searchApi = api;

        // The emitter sends one onNext per model appended to this tab's list, so the observer can
        // count how many rows were added by this page.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                MainApplication.getApi().BianhuaGetApi(searchApi, getData, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject res = JSONObject.parseObject(s);
                            // A positive "code" is treated as a server-side failure and routed to
                            // onError, which shows a toast instead of the server's message.
                            if (res.getIntValue("code") > 0) {
                                emitter.onError(new Throwable(res.getString("msg")));
                            } else {
                                JSONArray jsonArray;
                                boolean nextPage = false;
                                // User results are a bare array with no "next" flag, so nextPage
                                // stays false and the user tab always loads a single page.
                                if (targetSearchType.equals("用户")) {
                                    if (res.containsKey("data")) {
                                        jsonArray = res.getJSONArray("data");
                                    } else {
                                        jsonArray = new JSONArray();
                                    }
                                } else {
                                    jsonArray = res.getJSONObject("data").getJSONArray("data");
                                    nextPage = res.getJSONObject("data").getBoolean("next");
                                }
                                // Without a next page the offset becomes "-1", which stops later
                                // load-more calls for this keyword.
                                if (!nextPage) {
                                    lastIds.set(selectIndex, "-1");
                                } else {
                                    // Next offset is the start sent plus the raw size of this
                                    // page. For example, start 10 and 10 returned gives "20".
                                    // Skipped POST entries still advance it.
                                    String start = getData.get("start");
                                    lastIds.set(selectIndex, "" + ((start.equals("") ? 0 : Integer.parseInt(start)) + jsonArray.size()));
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    if (targetSearchType.equals("用户")) {
                                        UserModel model = obj.toJavaObject(UserModel.class);
                                        models.get(selectIndex).add(model);
                                        emitter.onNext(1);
                                    } else {
                                        // Items are chosen by "item_type"; unknown types are
                                        // skipped and not counted, and a POST is kept only when
                                        // isExp() is true.
                                        switch (obj.getString("item_type")) {
                                            case "HUA_LIST":
                                                HualistModel hualistModel = obj.toJavaObject(HualistModel.class);
                                                models.get(selectIndex).add(hualistModel);
                                                emitter.onNext(1);
                                                break;
                                            case "POST":
                                                PostModel postModel = new PostModel(obj);
                                                if (postModel.isExp()) {
                                                    models.get(selectIndex).add(postModel);
                                                    emitter.onNext(1);
                                                }
                                                break;
                                            case "PRODUCT":
                                                ProductModel productModel = obj.toJavaObject(ProductModel.class);
                                                models.get(selectIndex).add(productModel);
                                                emitter.onNext(1);
                                                break;
                                            case "QA":
                                                QaModel qaModel = obj.toJavaObject(QaModel.class);
                                                models.get(selectIndex).add(qaModel);
                                                emitter.onNext(1);
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or mapping failure ends the stream with an error; models
                            // already appended before the failure stay in the list.
                            emitter.onError(new Throwable("网络繁忙"));
                        }
                        // After onError the RxJava emitter is already terminated and ignores this
                        // onComplete, so exactly one of onError or onComplete reaches the
                        // observer.
                        emitter.onComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // Volley failures end the stream with an error; the observer shows its own
                        // toast text and ignores the empty message.
                        emitter.onError(new Throwable(""));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // Number of rows appended during this request, used to notify only the
                    // inserted range.
                    int addCount = 0;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        addCount++;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A failed first page lets the same keyword be searched again.
                        if (getData.get("start").equals("")) {
                            keywordsCache.set(selectIndex, "");
                        }
                        searchAdapter.notifyDataSetChanged();
                        // Passing false tells the list no further load-more is expected after a
                        // failed request.
                        recyclerViewMap.get(selectIndex).onLoadMoreComplete(false);
                    }

                    @Override
                    public void onComplete() {
                        // A next page exists only for a positive offset. For example, a first page
                        // with next true and 10 items stores "10" and allows paging, while next
                        // true with 0 items stores "0", which does not.
                        boolean hasNextPage = !lastIds.get(selectIndex).equals("-1") && !lastIds.get(selectIndex).equals("") && !lastIds.get(selectIndex).equals("0");
                        recyclerViewMap.get(selectIndex).onLoadMoreComplete(hasNextPage);

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (addCount > 0) {
                            // The range is taken from the end of the adapter's count. For example,
                            // if the count becomes 20 after 10 rows are added, rows 10 to 19 are
                            // reported as inserted.
                            searchAdapter.notifyItemRangeInserted(searchAdapter.getItemCount() - addCount, addCount);
                        }
                        // An empty result replaces the list area of the page with the empty text.
                        if (searchAdapter.getItemCount() == 0) {
                            searchAdapter.notifyDataSetChanged();
                            showEmpty();
                        } else {
                            hideEmpty();
                        }

                    }
                });

    }

    /**
     * Posting to the flow layout defers building the tags until the view's message queue runs,
     * which is after the layout has been attached when called from onCreate.
     */
    void initHistory() {
        search_history_list.post(new Runnable() {
            @Override
            public void run() {
                // Each history word becomes a tag that puts the word in the query box and searches
                // the current tab.
                historyWords = SearchHistoryHelper.getList();
                if (historyWords.size() > 0) {
                    for (final String s : historyWords) {
                        LinearLayout pv = (LinearLayout) LayoutInflater.from(_this).inflate(R.layout.view_tag_huabar, null, false);
                        ((TextView) pv.getChildAt(0)).setText(s);
                        ((TextView) pv.getChildAt(0)).setTextColor(getResources().getColor(R.color.content));
                        pv.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.border_circle_content));
                        pv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                search_edittext.setText(s);
                                search_edittext.clearFocus();
                                CommonUtils.closeIMM(search_edittext);
                                doSearch();
                            }
                        });
                        pv.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        search_history_list.addView(pv);
                    }
                }
            }
        });
    }

    /**
     * Loads hot keywords once when the screen starts; an empty array, a parse failure or a network
     * error hides the whole hot-keyword box.
     */
    void initHotSearch() {
        recommend_search_info.post(new Runnable() {
            @Override
            public void run() {
                // The recommendation panel is visible only while no keyword has been searched yet.
                if (search_keyword.equals("")) {
                    recommend_search_info.setVisibility(View.VISIBLE);
                } else {
                    recommend_search_info.setVisibility(View.GONE);
                }
                MainApplication.getApi().BianhuaGetApi("?m=search&c=hot_search", "&type=common", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject res = JSONObject.parseObject(s);
                            JSONArray data = res.getJSONArray("data");
                            if (data.size() > 0) {
                                for (Object obj : data) {
                                    // A non-string element throws here; the catch then hides the
                                    // box, while tags added before that element stay in the
                                    // layout.
                                    final String keyword = (String) obj;
                                    LinearLayout pv = (LinearLayout) LayoutInflater.from(_this).inflate(R.layout.view_tag_huabar, null, false);
                                    ((TextView) pv.getChildAt(0)).setText(keyword);
                                    ((TextView) pv.getChildAt(0)).setTextColor(getResources().getColor(R.color.content));
                                    pv.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.border_circle_content));
                                    pv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            search_edittext.setText(keyword);
                                            search_edittext.clearFocus();
                                            CommonUtils.closeIMM(search_edittext);
                                            doSearch();
                                        }
                                    });
                                    pv.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    hot_search_keys.addView(pv);
                                }
                            } else {
                                hot_search_keys_box.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            hot_search_keys_box.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hot_search_keys_box.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Acts on the page the pager currently shows, reading getCurrentItem again instead of taking
     * the request's tab index.
     */
    void showEmpty() {
        int selectIndex = viewpager.getCurrentItem();
        TextView empty_text = (TextView) viewContainter.get(selectIndex).findViewById(R.id.emptyview_text);
        empty_text.setText("没有搜到到内容");
        viewContainter.get(selectIndex).findViewById(R.id.emptyview_text).setVisibility(View.VISIBLE);
        ptrs.get(selectIndex).setVisibility(View.GONE);
    }

    /**
     * Undoes showEmpty for the currently shown page by hiding the empty text and showing its frame
     * again.
     */
    void hideEmpty() {
        int selectIndex = viewpager.getCurrentItem();
        viewContainter.get(selectIndex).findViewById(R.id.emptyview_text).setVisibility(View.GONE);
        ptrs.get(selectIndex).setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.search_clear, R.id.action_clear_search_history, R.id.tab_0_box, R.id.tab_1_box, R.id.tab_2_box})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                if (!search_edittext.getText().toString().equals("") || recommend_search_info.getVisibility() != View.VISIBLE) {
                    search_edittext.setText("");
                    search_edittext.clearFocus();
                    try {
                        CommonUtils.closeIMM(search_edittext);
                    } catch (Exception e) {

                    }
                    recommend_search_info.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }

                break;
            case R.id.action_clear_search_history:
                // Clearing deletes the stored history and its tags; hot keywords are kept.
                SearchHistoryHelper.clear();
                search_history_list.removeAllViews();
                break;
            case R.id.tab_0_box:
                // Tab clicks set the page and mark the label; onPageSelected then searches only if
                // that tab's cached keyword is stale.
                viewpager.setCurrentItem(0);
                changeTab(0);
                break;
            case R.id.tab_1_box:
                viewpager.setCurrentItem(1);
                changeTab(1);
                break;
            case R.id.tab_2_box:
                viewpager.setCurrentItem(2);
                changeTab(2);
                break;
        }
    }


}
