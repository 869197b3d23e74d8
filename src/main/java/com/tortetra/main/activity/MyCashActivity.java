/*
 * Shows the current user's avatar and cash balance above a paged history of cash entries, and
 * opens the rules page or the mall page on click. onCreate binds the views, then initView hands
 * the adapter the shared cashHistoryModels list and makes initData the load-more handler, and
 * onCreate then calls initData for the first page. Each request sends the last_id cursor. The
 * response is parsed in the callback, and the rows are appended and the adapter notified on the UI
 * thread. The response's "next" flag tells the list whether another page may load.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.UserCashHistoryAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.CashHistoryModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCashActivity extends BaseActivity {

    /**
     * Holds the activity so anonymous listeners and callbacks can pass it where a Context is
     * needed, since "this" inside them is the inner class.
     */
    MyCashActivity  _this;
    String TAG = "MyCashActivity";

    @BindView(R.id.gold_avatar)
    ImageView gold_avatar;
    @BindView(R.id.gold_info)
    TextView gold_info;
    @BindView(R.id.gold_rules)
    View gold_rules;
    @BindView(R.id.gold_mall)
    View gold_mall;

    UserCashHistoryAdapter historyAdapter;
    ArrayList<CashHistoryModel> cashHistoryModels = new ArrayList<>();
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Paging cursor sent with every request: empty for the first page, then the server's last_id
     * after a non-empty page, or "-1" once a page comes back empty.
     */
    String last_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cash);
        _this = this;
        ButterKnife.bind(this);

        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a view event on every resume, so coming back to the screen is counted again along
        // with the time spent on the page.
        HuaTJ.add(new HuaTJinfo("MY_CASH",""),"view","", getPageStayTime());
    }

    void initView(){
        toolbar.setTitle("我的花币");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is given the same list instance that initData appends to, so new rows go
        // into cashHistoryModels rather than a replacement list.
        historyAdapter = new UserCashHistoryAdapter(cashHistoryModels,_this);
        item_box.setLayoutManager(new CustomLinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(historyAdapter);
        // Each load-more request from the list calls initData again, which sends whatever last_id
        // the previous response left.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        GlideImageLoader.showAvatar(this, gold_avatar, MainApplication.getCurrentUser().getAvatar(), ScreenUtils.dp2px(this, 40));
        // The balance is set once when the view is built; loading more history pages does not
        // refresh it.
        gold_info.setText(MainApplication.getCurrentUser().getCash());
    }

    void initData(){
        Map<String, String> params = new HashMap<>();
        params.put("id", MainApplication.getCurrentUser().getUid());
        params.put("last_id", last_id);
        params.put("type", "CASH");

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=cashxp&c=get_xpcash_detail", params, new NetCallback() {
            @Override
            public void onResp(String result) {
                final JSONObject res = JSONObject.parseObject(result);
                final JSONArray list = res.getJSONArray("data");
                final ArrayList<CashHistoryModel> page = new ArrayList<>();
                // An empty page inserts nothing and sets the cursor to "-1" instead of taking
                // last_id from the response.
                if(list.size() == 0){
                    last_id = "-1";
                }else{
                    for(int i = 0; i < list.size(); i++){
                        page.add(list.getObject(i, CashHistoryModel.class));

                    }
                    last_id = res.getString("last_id");
                }
                // The rows are parsed in the callback, but the list is extended, the adapter
                // notified and views changed on the UI thread.
                MyCashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The old size is read before addAll so the inserted range starts at the
                        // old end, e.g. 20 rows held plus a page of 10 notifies positions 20 to
                        // 29.
                        int beforeCount = cashHistoryModels.size();
                        cashHistoryModels.addAll(page);
                        if(list.size() > 0){
                            historyAdapter.notifyItemRangeInserted(beforeCount,  list.size());
                        }
                        // The "next" flag from the same response decides whether the list may ask
                        // for another page.
                        item_box.onLoadMoreComplete(res.getBoolean("next"));
                    }
                });
            }

            @Override
            public void onFail(@NonNull String errorMsg) {
                // On failure the error is shown and the list's load is completed with false,
                // reporting that there is no next page.
                showToast(errorMsg);
                MyCashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item_box.onLoadMoreComplete(false);
                    }
                });

            }
        });

    }
    /**
     * ButterKnife routes clicks on both views here through the generated binding class, which
     * debounces them.
     */
    @OnClick({R.id.gold_rules, R.id.gold_mall})
    void onClick(View view){
        switch (view.getId()){
            case R.id.gold_rules:
                HuaTJ.add(new HuaTJinfo("MY_CASH","RULES"),"click","", getPageStayTime());
                String targetUrl = "https://m.app.example/"+"article/2";
                CommonUtils.routeGo(this, targetUrl);
                break;
            case R.id.gold_mall:
                HuaTJ.add(new HuaTJinfo("MY_CASH","GOLD_MALL"),"click","", getPageStayTime());
                // The mall address carries the user's app token and uid as query parameters and is
                // opened in WebViewActivity through the "url" extra.
                String tmpUrl = String.format("%s?apptoken=%s&&uid=%s", "https://m.app.example/goldmall", MainApplication.getCurrentUser().getApp_token(), MainApplication.getCurrentUser().getUid());
                Intent mIntent = new Intent(_this, WebViewActivity.class);
                mIntent.putExtra("url", tmpUrl);
                startActivity(mIntent);
                break;
        }
    }
}
