/*
 * Shows the users who bought one product in a paged vertical list. onCreate reads the product id,
 * sets up the toolbar, list, adapter and load-more hook, then fetches the first page; each later
 * page is fetched when the list asks for more. Each successful response is parsed and appended to
 * boughtUsers on the UI thread, and the paging cursor, load-more state and empty view are updated
 * from it.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ProductBoughtAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.ProductBoughtModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Everyone who bought one product (extra "id" = product id, from ProductActivity), paged from
 * ?m=order_import&c=get_bought_users: what each paid, their rating, and a follow button.
 */
public class ProductBoughtUsersActivity extends BaseActivity {

    ProductBoughtUsersActivity _this;
    String TAG = "ProductBoughtUsersActivity";

    LoadMoreRecyclerView item_box;
    View emptyview_text;
    ProductBoughtAdapter adapter;
    ArrayList<ProductBoughtModel> boughtUsers = new ArrayList<>();

    String product_id;
    /**
     * Paging cursor: "" asks for the first page, then the server's last_id.
     */
    String last_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_bought_users);
        _this = this;
        product_id = getIntent().getStringExtra("id");

        Toolbar toolbar = getView(R.id.toolbar);
        toolbar.setTitle("买过的花友");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyview_text = getView(R.id.emptyview_text);

        item_box = getView(R.id.item_box);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProductBoughtAdapter(boughtUsers, _this, new HuaTJinfo("PRODUCT_BOUGHT_USERS", ""), _this);
        item_box.setAdapter(adapter);
        item_box.addItemDecoration(new BaseItemDecoration(_this, BaseItemDecoration.VERTICAL_LIST));
        // Each load-more request calls loadData with the current last_id, so pages chain from the
        // cursor of the previous response.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // First page request, made with the empty cursor.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, not only the first, tagged with the product id and the time
        // from getPageStayTime().
        HuaTJ.add(new HuaTJinfo("PRODUCT_BOUGHT_USERS", ""), "view", "id." + product_id, getPageStayTime());
    }

    void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("last_id", last_id);
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_bought_users", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                final JSONObject data = JSONObject.parseObject(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray list = data.getJSONArray("data");
                        // The size before appending is the first new position: with 20 rows
                        // present and 10 returned, positions 20 to 29 are announced as inserted.
                        int start = boughtUsers.size();
                        for (int i = 0; i < list.size(); i++) {
                            boughtUsers.add(list.getObject(i, ProductBoughtModel.class));
                        }
                        // If the response has no last_id the old cursor is kept, so the next load
                        // repeats the same request.
                        if (data.containsKey("last_id")) {
                            last_id = data.getString("last_id");
                        }
                        adapter.notifyItemRangeInserted(start, list.size());
                        // getBooleanValue reads a missing next as false, which tells the list
                        // there is nothing more to load.
                        item_box.onLoadMoreComplete(data.getBooleanValue("next"));
                        // The empty view appears only when no rows exist after this page, so an
                        // empty later page leaves a filled list visible.
                        emptyview_text.setVisibility(boughtUsers.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                showToast(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the loading state even though no rows arrived.
                        item_box.onLoadMoreComplete();
                    }
                });
            }
        });
    }
}
