/*
 * Shows the signed-in user's followed flower lists in a pull-to-refresh list that loads more pages
 * on demand, or a separate panel when the user is signed out or nothing comes back. onCreate reads
 * the optional "count" extra, then initView wires the toolbar, adapter, load-more callback and
 * refresh handler and starts the first load through LoadmyHualist. Each load sends one paged
 * request and streams the parsed models through an RxJava Observable onto the main thread. There
 * the Observer inserts them into myHualists ahead of a trailing null entry that marks that more
 * pages exist. last_id carries the paging cursor between requests, and onDestroy clears the shared
 * disposables so pending loads stop delivering to the torn-down screen.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HualistListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFollowHualistActivity extends BaseActivity {

    String TAG = "MyFollowHualistActivity";

    /**
     * Activity reference used as Context and listener from inside the anonymous inner classes.
     */
    MyFollowHualistActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    HualistListAdapter myHualistAdapter;
    /**
     * Backing list shared with the adapter; a trailing null element is kept while item_box reports
     * another page.
     */
    ArrayList<HualistModel> myHualists = new ArrayList<>();
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.need_login_layout)
    View need_login_layout;

    /**
     * Paging cursor: replaced by the last_id of every successful response and sent only with
     * LOAD_NEXT requests; empty before the first response.
     */
    String last_id = "";

    /**
     * Load modes for LoadmyHualist: LOAD_AUTO is the first load, LOAD_NEW is pull-to-refresh and
     * LOAD_NEXT is load-more. The first two clear the list and omit last_id.
     */
    static int LOAD_AUTO = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    int boughtProductsWidth;

    /**
     * Defaults to "1", so the toolbar title is left alone unless the caller passes "0" or an empty
     * count.
     */
    String count = "1";

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposes every load subscription still running, so their Observer callbacks no longer
        // touch views after the activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollow_hualist);
        _this = this;
        ButterKnife.bind(_this);
        // Screen width in pixels, less 8 dp.
        boughtProductsWidth = ScreenUtils.getScreenWidth(_this) - ScreenUtils.dp2px(_this, 8);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("count")){
            count = intent.getStringExtra("count");
        }


        initView();
    }

    void initView() {
        // A count of "0" or "" replaces the toolbar title with a not-following message.
        if(count.equals("0") || count.equals("")){
            toolbar.setTitle("您还未关注任何花单");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // myHualists is handed to the adapter, so every later add, remove or clear on it is paired
        // with the matching notify call to keep the adapter in step.
        myHualistAdapter = new HualistListAdapter(myHualists, _this, new HuaTJinfo("DISCOVER", "CONTENT_LIST"), _this);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        item_box.setAdapter(myHualistAdapter);
        // Reaching the end of the list requests the next page using the stored last_id.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                LoadmyHualist(LOAD_NEXT);
            }
        });
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads starting from the first page.
                LoadmyHualist(LOAD_NEW);
            }
        });
        // When signed out, LoadmyHualist shows need_login_layout without a request.
        LoadmyHualist(LOAD_AUTO);



    }


    /**
     * Loads one page of followed lists, with code selecting first load, refresh or next page. A
     * missing uid short-circuits to the sign-in panel and empties the list without any request.
     */
    public void LoadmyHualist(final int code) {
        if (MainApplication.getUid().equals("")) {
            need_login_layout.setVisibility(View.VISIBLE);
            ptr_classic_layout.setVisibility(View.GONE);
            myHualists.clear();
            myHualistAdapter.notifyDataSetChanged();
            return;
        }
        // First load and refresh start from an empty list, so onSubscribe below finds size 0 and
        // inserts the single null row shown while loading.
        if (code == LOAD_AUTO || code == LOAD_NEW) {
            myHualists.clear();
            myHualistAdapter.notifyDataSetChanged();
        }
        // The NetCallback drives the emitter, not the return of subscribe, so the stream stays
        // open until onResp completes it or onFail errors it.
        Observable.create(new ObservableOnSubscribe<HualistModel>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<HualistModel> emitter) throws Exception {
                Map<String, String> map = new HashMap<>();
                if (code == LOAD_AUTO || code == LOAD_NEW) {

                } else if (code == LOAD_NEXT) {
                    map.put("last_id", last_id);
                }

                MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=my_follow", map, new NetCallback() {
                    @Override
                    public void onResp(final String response) {
                        final JSONObject jsonObject = JSONObject.parseObject(response);
                        // Stored before the models are emitted, so a load-more triggered while
                        // this page is on screen sends the new cursor.
                        last_id = jsonObject.getString("last_id");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HualistModel model = jsonArray.getObject(i, HualistModel.class);
                            emitter.onNext(model);
                        }
                        // setHasNext runs on the UI thread before onComplete is emitted, and
                        // observeOn delivers in order, so the Observer's onComplete reads the
                        // updated next flag.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "run: " + jsonObject.getString("new_nums"));
                                jsonObject.containsKey("new_nums");
                                item_box.setHasNext(jsonObject.getBooleanValue("next"));
                                emitter.onComplete();
                            }
                        });
                    }

                    @Override
                    public void onFail(@android.support.annotation.NonNull String ret) {
                        // tryOnError: after onDestroy disposed the subscription, a late failure
                        // must not go to RxJavaPlugins.onError (UndeliverableException crash).
                        emitter.tryOnError(new Throwable(ret));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HualistModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        // With an empty list, a single null row is inserted at position 0 before
                        // any model arrives.
                        if (myHualists.size() == 0) {
                            Log.i(TAG, "onSubscribe: init");
                            myHualists.add(null);
                            myHualistAdapter.notifyItemRangeInserted(0, 1);
                        } else if (code == LOAD_NEW) {
                            int size = myHualists.size();
                            Log.i(TAG, "onSubscribe: LOAD_NEW:" + size);
                            myHualists.clear();
                            myHualistAdapter.notifyItemRangeRemoved(0, size);
                        }
                    }

                    @Override
                    public void onNext(@NonNull HualistModel model) {
                        // For a refresh, each model goes before a trailing null if one is present,
                        // otherwise at the end.
                        if (code == LOAD_NEW && myHualists.size() > 0) {
                            if (myHualists.get(myHualists.size() - 1) != null) {
                                myHualists.add(model);
                            } else {
                                myHualists.add(myHualists.size() - 1, model);
                            }
                        } else {
                            // Otherwise the model goes just before the last element, which is the
                            // trailing null during a load; on an empty list it goes to index 0.
                            myHualists.add((myHualists.size() > 0 ? myHualists.size() - 1 : 0), model);
                        }
                        // Notifies the position the model landed in. With [a, b, null], model c is
                        // inserted at 2, giving [a, b, c, null]; the last element is null, so 4 -
                        // 2 = 2 is notified.
                        myHualistAdapter.notifyItemInserted(myHualists.get(myHualists.size() - 1) == null ? myHualists.size() - 2 : myHualists.size() - 1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure leaves any trailing null row in place and only stops the
                        // refresh and load-more spinners.
                        if (e != null) {
                            Toast.makeText(_this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(null);
                    }

                    @Override
                    public void onComplete() {
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(null);
                        // Keeps exactly one trailing null while another page exists and drops it
                        // when next is false. For example, [a, b, null] with next false becomes
                        // [a, b], and position 2 is reported removed.
                        if (item_box.isHasNext()) {
                            if (myHualists.get(myHualists.size() - 1) != null) {
                                myHualists.add(null);
                                myHualistAdapter.notifyItemInserted(myHualists.size() - 1);
                            }
                        } else {
                            if (myHualists.size() > 0) {
                                if (myHualists.get(myHualists.size() - 1) == null) {
                                    myHualists.remove(myHualists.size() - 1);
                                    myHualistAdapter.notifyItemRemoved(myHualists.size());
                                }
                            }
                        }

                        // An empty result reuses need_login_layout as the empty-state panel, even
                        // for a signed-in user.
                        if (myHualists.size() == 0) {
                            ptr_classic_layout.setVisibility(View.GONE);
                            need_login_layout.setVisibility(View.VISIBLE);
                        } else {
                            ptr_classic_layout.setVisibility(View.VISIBLE);
                            need_login_layout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Signed-out users are sent to LoginActivity; others open WriteHualistActivity with type
     * "open".
     */
    @OnClick({R.id.follow_hualist_btn})
    void onClick(View view) {
        if (view.getId() == R.id.follow_hualist_btn) {
            if (MainApplication.getUid().equals("")) {
                Intent intent = new Intent(_this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(_this, WriteHualistActivity.class);
            intent.putExtra("type","open");
            startActivity(intent);

        }
    }
}
