/*
 * Shows album categories as swipeable tabs, each holding a load-more list of albums. onCreate
 * starts initTabs, which fetches the category array through RxJava and, only on completion, calls
 * afterInitTabs to build one page per category. The lists adapters, lists, lasts and
 * viewContainter are parallel: entry i of each belongs to tab i, so they must grow together and
 * stay in the same order as tabsJson. initData fetches the next page for the tab the pager
 * currently shows, using that tab's entry in lasts as the paging cursor. Each loaded list ends in
 * a null placeholder, which is removed before new items are appended.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HualistListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;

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

public class HualistListActivity extends BaseActivity {
    String TAG = "HualistListActivity";
    /**
     * Alias for the activity, used as the Context inside anonymous classes.
     */
    HualistListActivity _this;

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Entry i of adapters renders entry i of lists; both are filled in afterInitTabs.
     */
    ArrayList<HualistListAdapter> adapters = new ArrayList<>();
    ArrayList<ArrayList<HualistModel>> lists = new ArrayList<>();
    /**
     * Replaced by the fetched array in onNext; each element must carry "id" (the request's
     * category_id) and "name" (the tab title).
     */
    JSONArray tabsJson = new JSONArray();

    ArrayList<View> viewContainter = new ArrayList<>();
    /**
     * Paging cursor per tab: "" means nothing loaded yet, "-1" is set after an empty response, and
     * otherwise it holds the server's last_id for the next request.
     */
    ArrayList<String> lasts = new ArrayList<>();

    /**
     * Kept so onDestroy can cancel the category subscription and afterInitTabs does not run on a
     * destroyed activity.
     */
    Disposable tabsDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hualist_list);
        _this = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a "view" event for HUA_LIST on every resume, passing the value of
        // getPageStayTime().
        HuaTJ.add(new HuaTJinfo("HUA_LIST",""),"view","",getPageStayTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After disposal the emitter ignores a late onNext or onComplete from the network
        // callback.
        if(tabsDisposable != null) tabsDisposable.dispose();
    }

    void initView(){
        toolbar.setTitle("花单");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tabs arrive asynchronously, so the pager has no adapter until afterInitTabs runs.
        initTabs();
    }

    void initTabs(){
        // Wraps the callback-style API in an Observable; observeOn puts the observer methods on
        // the main thread, whichever thread the NetCallback runs on.
        Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<JSONArray> emitter) throws Exception {
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_album_categorys", "", new NetCallback() {
                    @Override
                    public void onResp(String str) {
                        Log.i(TAG, "onResp: " + str);
                        emitter.onNext(JSONObject.parseArray(str));
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@android.support.annotation.NonNull String msg) {
                        // tryOnError returns false instead of raising the error globally when the
                        // subscription has already been disposed.
                        emitter.tryOnError(new Throwable("获取分类失败"));
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        tabsDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull JSONArray tabsJson) {
                        // onNext runs before onComplete, so afterInitTabs sees the fetched array.
                        HualistListActivity.this.tabsJson = tabsJson;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only a toast is shown; no tabs are built and nothing retries.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        afterInitTabs();
                    }
                });
    }

    /**
     * Builds one page per category. With 3 categories, lists, adapters, lasts and viewContainter
     * each end up with 3 entries, every lasts entry "".
     */
    void afterInitTabs(){
        for(int i = 0; i < tabsJson.size(); i++){
            ArrayList<HualistModel> item_list = new ArrayList<>();
            lists.add(item_list);
            // The adapter shares item_list, so initData edits lists.get(i) directly and then
            // notifies adapters.get(i).
            HualistListAdapter item_adapter = new HualistListAdapter(item_list,_this,new HuaTJinfo("HUA_LIST","CONTENT_LIST"),this);
            adapters.add(item_adapter);
            // Inflated without a parent, so layout params are set explicitly on the frame and the
            // list below.
            ViewGroup item_view_container = (ViewGroup)LayoutInflater.from(_this).inflate(R.layout.ptr_frame_layout,null);

            PtrClassicFrameLayout ptr_layout = (PtrClassicFrameLayout) item_view_container.findViewById(R.id.ptr_classic_layout);
            ptr_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            ptr_layout.getHeaderView().setBackgroundColor(getResources().getColor(R.color.light));
            // checkCanDoRefresh always returns false, so pulling never starts a refresh and
            // onRefreshBegin stays empty.
            ptr_layout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                }
            });

            LoadMoreRecyclerView box = (LoadMoreRecyclerView) item_view_container.findViewById(R.id.item_box);
            box.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), BaseItemDecoration.VERTICAL_LIST)
                    .setPaddingLeft(ScreenUtils.dp2px(this, 16)));
            box.setAdapter(item_adapter);
            box.setLayoutManager(new CustomLinearLayoutManager(_this, CustomLinearLayoutManager.VERTICAL, false));
            // Load-more calls initData, which loads for the pager's current item rather than for
            // this box's own index.
            box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
                @Override
                public void onLoadMore() {
                    initData();
                }
            });

            // "" marks the tab as not yet loaded, which onPageSelected and initData check.
            lasts.add("");
            viewContainter.add(item_view_container);
        }

        // Serves the prebuilt views by position; the view itself is the page key, hence the
        // identity test in isViewFromObject.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the container and stays in viewContainter, so a
                // page that comes back reuses it with its loaded list.
                container.removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(viewContainter.get(position));
                return viewContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab title is the "name" of the category at the same index, read by
                // SlidingTabLayout.
                return tabsJson.getJSONObject(position).getString("name");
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
                // Selecting a page loads that tab's first page only when it has none yet; later
                // pages come from its load-more.
                if (lasts.get(position).equals("")) initData();
            }
        });
        // Called after the pager adapter is set so the tab strip can read the page count and
        // titles.
        tablayout.setViewPager(viewpager);
        // Loads the first tab; the guard matters because initData indexes lasts and tabsJson,
        // which would throw when there are no categories.
        if(tabsJson.size() > 0) initData();
    }

    /**
     * Requests one page for the visible tab and appends it to that tab's list.
     */
    void initData(){
        // Captured once so the callbacks update the tab that was current when the request started,
        // even if the user swipes meanwhile.
        final int index = viewpager.getCurrentItem();
        // The blocking progress dialog appears only for a tab's first load; cancelling it closes
        // the activity.
        if(lasts.get(index).equals("")){
            ProgressDialogUtils.show(_this,"");
            ProgressDialogUtils.setOnCancelListenner(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }

        Map<String,String> params = new HashMap<>();
        params.put("last_id",this.lasts.get(index));
        params.put("category_id",this.tabsJson.getJSONObject(index).getString("id"));
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_albums_by_category", params, new NetCallback() {
            @Override
            public void onResp(String str) {
                final JSONObject json = JSONObject.parseObject(str);
                final JSONArray jsonHualist = json.getJSONArray("data");
                // List changes, UI updates and the dialog dismissal are posted to the main thread.
                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page sets the cursor to "-1" and changes neither the list nor
                        // the adapter.
                        if(jsonHualist.size() == 0) {
                            lasts.set(index,"-1");
                        }else{

                            // Drops the previous placeholder; with [a, b, null] the list becomes
                            // [a, b] and position 2 is reported removed.
                            if(lists.get(index).size() > 0 && lists.get(index).get(lists.get(index).size()-1) == null){
                                lists.get(index).remove(lists.get(index).size()-1);
                                adapters.get(index).notifyItemRemoved(lists.get(index).size());
                            }
                            for(int i = 0;i<jsonHualist.size();i++){
                                HualistModel model = jsonHualist.getJSONObject(i).toJavaObject(HualistModel.class);
                                // Marks each album as liked if LikeHelper has it stored under
                                // HUA_LIST.
                                model.setIs_like(LikeHelper.isLike(model.getId(),"HUA_LIST"));
                                lists.get(index).add(model);
                            }
                            // New trailing placeholder after the appended items.
                            lists.get(index).add(null);
                            lasts.set(index,json.getString("last_id"));
                        }
                        // Start is new size minus items minus one. From [a, b] plus 3 items and a
                        // null, size is 6, so start 6-3-1=2 and count 4 cover positions 2 to 5.
                        if(jsonHualist.size()>0)adapters.get(index).notifyItemRangeInserted(lists.get(index).size() - jsonHualist.size() - 1,jsonHualist.size()+1);
                        ((LoadMoreRecyclerView) viewContainter.get(index).findViewById(R.id.item_box)).onLoadMoreComplete(json.getBoolean("next"));
                        // Runs on every response, including when the dialog was not shown for this
                        // request.
                        ProgressDialogUtils.dismiss();
                    }
                });

            }

            @Override
            public void onFail(@android.support.annotation.NonNull final String msg) {
                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // drop the trailing load-more placeholder
                        if(!lasts.get(index).equals("") && lists.get(index).size() > 0
                                && lists.get(index).get(lists.get(index).size() - 1) == null) {
                            lists.get(index).remove(lists.get(index).size() - 1);
                            adapters.get(index).notifyItemRemoved(lists.get(index).size());
                        }
                        showToast(msg);
                        ((LoadMoreRecyclerView) viewContainter.get(index).findViewById(R.id.item_box)).onLoadMoreComplete(false);
                        ProgressDialogUtils.dismiss();
                    }
                });

            }
        });
    }

}
