/*
 * Shows the current user's cart products in a list that supports pull-to-refresh and paging on
 * scroll, loading each page from the order_import API. onCreate binds the views and reads the
 * expected item count from the intent. initView then wires the toolbar, adapter, load-more and
 * refresh handlers, and starts the first load unless the user is known to have bought nothing.
 * LoadCartProducts runs the request on an I/O thread and emits one model per product; the observer
 * edits cartProductModels on the main thread, keeping a text-tip header first and, while more
 * pages remain, a null at the end for the loading row. last_id carries the paging cursor between
 * loads, and onDestroy disposes every load still running.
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
import com.tortetra.main.adapter.MyCartProductAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.HuaTJ;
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

public class MyCartActivity extends BaseActivity {

    String TAG="MyCartActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;    //下拉刷新组件
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;

    @BindView(R.id.none_order_page)
    View none_order_page;

    MyCartProductAdapter cartProductAdapter;

    /**
     * Backing list for the adapter; null entries are allowed and mark the loading row.
     */
    ArrayList<ImportedProductModel> cartProductModels = new ArrayList<ImportedProductModel>();

    /**
     * Load kinds passed to LoadCartProducts: LOAD_NEW comes from pull-to-refresh, LOAD_NEXT from
     * scrolling to the end, and LOAD_AUTO from the first load in initView.
     */
    static int LOAD_NEW = 1, LOAD_NEXT = -1, LOAD_AUTO = 0;
    /**
     * Paging cursor from the latest response; it is empty until a response arrives and is sent
     * only with LOAD_NEXT requests.
     */
    String last_id = "";
    /**
     * Item count passed in by the caller as a string; it defaults to "1", so the normal title
     * stays unless the intent carries "0" or an empty string.
     */
    String count = "1";

    MyCartActivity activity;
    int boughtProductsWidth;
    private final CompositeDisposable cartDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing first stops delivery from any load still in flight, so no observer callback
        // touches the list or views after the activity is destroyed.
        cartDisposables.dispose();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycart);
        activity = this;
        // Binding must follow setContentView, since the views are looked up in the window that
        // this layout fills.
        ButterKnife.bind(activity);
        boughtProductsWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 8);
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("count")) {
                count = intent.getStringExtra("count");
            }
        }

        // initView reads count, so it runs only after the intent extra has been applied.
        initView();


    }

    void initView() {
        // Only the title changes here; the cart is still loaded or the empty page is still chosen
        // below.
        if (count.equals("0") || count.equals("")) {
            toolbar.setTitle("购物车中没有发现商品");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built over cartProductModels itself, so each change made to that list
        // below shows after notifyDataSetChanged.
        cartProductAdapter = new MyCartProductAdapter(cartProductModels, activity, new HuaTJinfo("DISCOVER", "CONTENT_LIST"), activity);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        item_box.setAdapter(cartProductAdapter);
        // Reaching the end of the list requests the next page using last_id.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                LoadCartProducts(LOAD_NEXT);

            }
        });


        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //拉刷新
                LoadCartProducts(LOAD_NEW);
            }
        });
        // A signed-in user whose total bought count is "0" gets the empty page at once and no
        // request is made; any other case, including no signed-in uid, loads the cart.
        if (!MainApplication.getUid().equals("") && MainApplication.getCurrentUser().getBought_count_all().equals("0")) {
            none_order_page.setVisibility(View.VISIBLE);
            ptr_classic_layout.setVisibility(View.GONE);
        } else {

            LoadCartProducts(LOAD_AUTO);
        }


    }

    void LoadCartProducts(int loadType) {
        // Each load clears this application-wide flag on the main application object.
        MainApplication.getMainApp().refreshHualistFragmentMyList = false;
        final ObservableOnSubscribe<ImportedProductModel> source = new ObservableOnSubscribe<ImportedProductModel>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ImportedProductModel> emitter) throws Exception {

                final Map<String, String> pars = new HashMap<>();
                // The cursor is sent only for LOAD_NEXT, so refreshes and the first load request
                // without any last_id.
                if (last_id.length() > 0 && loadType == LOAD_NEXT) {
                    pars.put("last_id", last_id);
                }


                // The request always asks for the CART order type for the signed-in uid; the
                // callback below turns the response into emissions.
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_products&order_type=CART&list_all=true&target_uid=" + MainApplication.getUid(), pars, new NetCallback() {
                    @Override
                    public void onResp(String result) {
                        JSONObject obj = JSONObject.parseObject(result);
                        // Each response replaces the cursor, including refreshes, so the next
                        // LOAD_NEXT continues from the page just received.
                        last_id = obj.getString("last_id");
                        JSONArray arr = obj.getJSONArray("data");
                        // Each element of data is mapped to one ImportedProductModel and emitted;
                        // an empty array emits nothing, and the load still completes.
                        for (int i = 0; i < arr.size(); i++) {
                            ImportedProductModel productModel = arr.getObject(i, ImportedProductModel.class);
                            emitter.onNext(productModel);
                        }
                        // The next flag is stored on the list view before completion so onComplete
                        // can read it; fastjson's getBooleanValue gives false when the key is
                        // absent.
                        item_box.setHasNext(obj.getBooleanValue("next"));
                        // Completion is posted to the UI thread and follows the item emissions
                        // made above.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emitter.onComplete();
                            }
                        });

                    }

                    @Override
                    public void onFail(@android.support.annotation.NonNull String msg) {
                        // tryOnError skips delivery without raising an error if the stream is
                        // already disposed, as it is after onDestroy.
                        emitter.tryOnError(new Throwable(msg));
                        ptr_classic_layout.refreshComplete();
                    }
                });

            }
        };

        // subscribeOn runs the subscribe body, and with it the request, on the I/O scheduler;
        // observeOn moves every observer callback to the main thread, where the list and adapter
        // are changed.
        Observable
                .create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImportedProductModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the disposable lets onDestroy cancel this load.
                        cartDisposables.add(d);
                        if (loadType == LOAD_NEW || loadType == LOAD_AUTO) {

                        } else if (loadType == LOAD_NEXT) {

                        }

                        // On the first load into an empty list, a tip header and a null loading
                        // row are added, giving [tip, null], so products can be inserted between
                        // them.
                        if (cartProductModels.size() == 0) {
                            Log.i(TAG, "onSubscribe: init");
                            ImportedProductModel productModel = new ImportedProductModel();
                            productModel.setShowType("txtTip");
                            cartProductModels.add(0, productModel);
                            cartProductModels.add(1, null);
                            cartProductAdapter.notifyDataSetChanged();
                        } else if (loadType == LOAD_NEW || loadType == LOAD_AUTO) {

                            //清空队列，刷新时永远放在头部
                            int c = cartProductModels.size();
                            Log.i(TAG, "onSubscribe: LOAD_NEW:" + c);
                            // A refresh or first load over a non-empty list drops every old entry
                            // and keeps only a new tip header, giving [tip]; LOAD_NEXT leaves the
                            // list as it is.
                            cartProductModels.clear();
                            ImportedProductModel productModel = new ImportedProductModel();
                            productModel.setShowType("txtTip");
                            cartProductModels.add(0, productModel);
                            cartProductAdapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onNext(@NonNull ImportedProductModel model) {


                        // On refresh the product goes after the last entry, unless that entry is
                        // the null loading row, in which case it goes just before it. Example: a
                        // list cleared to [tip] plus A gives [tip, A], while [tip, null] plus A
                        // gives [tip, A, null].
                        if (loadType == LOAD_NEW ) {
                            // 如果是刷新，需要判定最后一个是否为loading，需放到loading前面
                            if (cartProductModels.size() > 0) {

                                if (cartProductModels.get(cartProductModels.size() - 1) != null) {
                                    //情况1，没有进行过loadmore
                                    cartProductModels.add(cartProductModels.size(), model);
                                } else {
                                    //情况2，进行过loadmore

                                    cartProductModels.add(cartProductModels.size() - 1, model);
                                }
                            } else {
                                cartProductModels.add(cartProductModels.size() > 0 ? cartProductModels.size() - 1 : 0, model);
                            }
                        } else {

                            // For the first load and for a next page, the product is inserted
                            // before the last entry, which is the null loading row: [tip, null]
                            // plus A gives [tip, A, null], and adding B gives [tip, A, B, null].
                            cartProductModels.add(cartProductModels.size() > 0 ? cartProductModels.size() - 1 : 0, model);
                        }



                        // The whole list is redrawn after every single item.
                        cartProductAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (t != null) {
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Both the refresh header and the load-more state are reset, so neither
                        // stays in its loading state after a failure.
                        ptr_classic_layout.refreshComplete();

                        item_box.onLoadMoreComplete(null);
                        cartProductAdapter.notifyDataSetChanged();
                        // A failed first load or refresh shows the empty page; a failed next
                        // page keeps the list. The list is not hidden here.
                        if (loadType != LOAD_NEXT) {
                            none_order_page.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // The refresh and load-more indicators end here whether or not any
                        // products arrived.
                        ptr_classic_layout.refreshComplete();
                        item_box.onLoadMoreComplete(null);
                        // When the server reports more pages, a null loading row is appended
                        // unless one is already last; the list holds at least the tip header here,
                        // because onSubscribe never leaves it empty.
                        if (item_box.isHasNext()) {
                            if (null != cartProductModels.get(cartProductModels.size() - 1)) {
                                cartProductModels.add(null);
                                cartProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // With no more pages, a trailing loading row is removed; for example,
                            // [tip, A, null] becomes [tip, A].
                            if (cartProductModels.size() > 0) {
                                if (cartProductModels.get(cartProductModels.size() - 1) == null) {
                                    //移除loading
                                    cartProductModels.remove(cartProductModels.size() - 1);
                                    cartProductAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                        // A size of 1 or less leaves no product entries, so the empty page
                        // replaces the list; otherwise the list is shown again, which also undoes
                        // the empty page set by an earlier failed load.
                        if (cartProductModels.size() <= 1) {
                            none_order_page.setVisibility(View.VISIBLE);
                            ptr_classic_layout.setVisibility(View.GONE);
                        } else {
                            none_order_page.setVisibility(View.GONE);
                            ptr_classic_layout.setVisibility(View.VISIBLE);
                        }


                    }
                });

    }

    /**
     * Handles the import button: it records a click event with the page stay time, then opens
     * ImportOrderActivity for a result with request code 100.
     */
    @OnClick({R.id.import_order})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.import_order: {
                HuaTJ.add(new HuaTJinfo("SAME_STYLE","IMPORT_ORDER"),"click","",getPageStayTime());
                startActivityForResult(new Intent(activity, ImportOrderActivity.class), 100);
            }
            break;

        }


    }
}
