/*
 * Drives a swipe-card queue of the signed-in user's imported products. loadData pages the list
 * from the server into products, the StackLayout adapter shows that list with index 0 as the top
 * card, and every rating path ends in rate. Swipes and the two rating buttons go through the
 * stack's swipe listener, while delete calls rate directly. The flags loadingPage and posting
 * allow one page request and one rating request at a time. The callbacks apply their state changes
 * on the UI thread, where these fields are also read.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fashare.stack_layout.StackLayout;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rates the user's imported products one card at a time: swipe right or "推荐" recommends,
 * swipe left or "不推荐" does not, "删除" deletes the product. The queue comes from
 * ?m=order_import&c=fell_rate_list; a card leaves the queue only after the server accepted its
 * rating, otherwise it comes back on top. Needs a signed-in user.
 */
public class ProductFastViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stack_layout)
    StackLayout stack_layout;
    @BindView(R.id.tips_first_time_fast_view)
    View tips_first_time_fast_view;
    @BindView(R.id.tips_nothing)
    View tips_nothing;

    /**
     * Set in onCreate before the adapter is attached; the adapter and the click listeners use it
     * as their Context.
     */
    ProductFastViewActivity _this;
    String TAG = "ProductFastViewActivity";

    /**
     * Queue in display order: index 0 is the top card, rate always acts on it, and loadData
     * appends each new page to the end.
     */
    ArrayList<ImportedProductModel> products = new ArrayList<>();
    /**
     * Paging cursor returned with each page. An empty string asks for the first page, and it is
     * also how loadData knows to take the total count.
     */
    String last_id = "";
    /**
     * Server flag telling whether another page exists; rate only tops the queue up while it is
     * true.
     */
    boolean next = false;
    /**
     * Total of unrated products (count of the first page) and how many were rated here, for the
     * "n/total" label of each card.
     */
    int maxSize = 0;
    int ratedCount = 0;
    /**
     * Cash (花币) the server gives per rating.
     */
    int cashAmount = 0;
    /**
     * Set once any page answer has arrived, success or failure, so the empty tip cannot show
     * before the first load ends.
     */
    boolean loaded = false;
    /**
     * True while a page request is out; loadData() does nothing meanwhile.
     */
    boolean loadingPage = false;
    /**
     * True while a rating request is out; further ratings wait for it.
     */
    boolean posting = false;

    StackLayout.Adapter adapter = new StackLayout.Adapter() {
        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            View card = LayoutInflater.from(_this).inflate(R.layout.vh_product_fast_view, parent, false);
            // The counter label adds ratedCount to the position. With maxSize 20 and 3 cards rated
            // here, the top card (position 0) reads 4/20 and the card below it reads 5/20.
            final ImportedProductModel pm = products.get(position);
            ImageView thumb_img = card.findViewById(R.id.thumb_img);
            ((TextView) card.findViewById(R.id.product_name)).setText(pm.getProduct_name());
            ((TextView) card.findViewById(R.id.product_stat)).setText(String.format("%s购买于%s （%s元）\n%s",
                    CommonUtils.getDateByTimestamp(pm.getOrder_time(), "yyyy年MM月dd日"), pm.getStore_name(), pm.getPrice(), pm.getBought_info()));
            ((TextView) card.findViewById(R.id.surplus_count)).setText(String.format("%s/%s", ratedCount + position + 1, maxSize));
            // A thumb_img containing "//" is used as a full URL. Any other value is treated as an
            // OSS key, resized and padded on white into a square of 200dp converted to pixels.
            GlideImageLoader.showUrlImage(_this, thumb_img, pm.getThumb_img().contains("//") ? pm.getThumb_img() :
                    CommonUtils.getOssImage(pm.getThumb_img(), String.format("?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_%s,h_%s", ScreenUtils.dp2px(_this, 200), ScreenUtils.dp2px(_this, 200))));
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card only opens the product page; it does not rate it.
                    Intent intent = new Intent(_this, ProductActivity.class);
                    intent.putExtra("id", pm.getProduct_id());
                    startActivity(intent);
                }
            });
            return card;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fast_view);
        _this = this;
        ButterKnife.bind(this);

        // Without a signed-in user the page hands over to login and closes. The return skips the
        // toolbar, the stack and the first load.
        if (MainApplication.getCurrentUser() == null) {
            startActivity(new Intent(_this, LoginActivity.class));
            finish();
            return;
        }

        toolbar.setTitle("快速评价");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stack_layout.setAdapter(adapter);
        stack_layout.setOnSwipeListener(new StackLayout.OnSwipeListener() {
            @Override
            public void onSwiped(View card, int position, boolean toRight) {
                // Right maps to "1" and left to "-1". The swiped position is not passed on,
                // because rate always takes the top of products.
                rate(toRight ? "1" : "-1");
            }
        });

        // The first-use tip keeps showing until it is tapped, which stores this key.
        if (SimpleCacheHelper.get("tips_first_time_fast_view", "1") == null) {
            tips_first_time_fast_view.setVisibility(View.VISIBLE);
        }
        // loaded is still false here, so the empty tip stays hidden until this first answer
        // arrives.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view statistic, sent again on each resume together with the stay time.
        HuaTJ.add(new HuaTJinfo("PRODUCT_FAST_VIEW", ""), "view", "", getPageStayTime());
    }

    /**
     * Loads the next page of the queue (the first one while last_id is "").
     */
    void loadData() {
        // Drops the call while a page is out, so two quick top-ups cannot send the same last_id
        // twice and append the same page twice.
        if (loadingPage) return;
        loadingPage = true;
        Map<String, String> query = new HashMap<>();
        query.put("last_id", last_id);
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=fell_rate_list", query, new NetCallback() {
            @Override
            public void onResp(String resp) {
                // Parsed on the worker thread; the fields are only touched inside the UI-thread
                // runnable.
                final JSONObject result = JSONObject.parseObject(resp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPage = false;
                        // Only the first page's count sets the total, so the n/total denominator
                        // stays fixed while later pages arrive.
                        if (last_id.equals("")) {
                            maxSize = result.getIntValue("count");
                        }
                        last_id = result.getString("last_id");
                        next = result.getBooleanValue("next");
                        cashAmount = result.getIntValue("cash_amount");
                        JSONArray data = result.getJSONArray("data");
                        for (int i = 0; i < data.size(); i++) {
                            products.add(data.getObject(i, ImportedProductModel.class));
                        }
                        loaded = true;
                        adapter.notifyDataSetChanged();
                        showNothingTips();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                showToast(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the queue and next are left as they were; if the queue is
                        // empty, the empty tip now shows.
                        loadingPage = false;
                        loaded = true;
                        showNothingTips();
                    }
                });
            }
        });
    }

    void showNothingTips() {
        // Visible only after a load has answered and no card is left.
        tips_nothing.setVisibility(loaded && products.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the rating of the top card: "1" recommend, "-1" not recommend, "0" delete.
     */
    void rate(final String fellRate) {
        // There is nothing to rate on an empty queue, for example when delete is tapped after the
        // last card.
        if (products.size() == 0) return;
        if (posting) {
            // The swiped card comes back; it is rated once the request out has been answered.
            adapter.notifyDataSetChanged();
            return;
        }
        // Set before the request, so a second swipe or button tap while it is out cannot send a
        // second rating for the same card.
        posting = true;
        // The top card is captured now, and the callbacks remove this exact model even if pages
        // were appended in the meantime.
        final ImportedProductModel pm = products.get(0);
        // The statistic goes out before the request, so it is logged even if the rating then
        // fails: "0" gives DEL, "1" gives RECOMMEND, anything else gives UNRECOMMEND.
        HuaTJ.add(new HuaTJinfo("PRODUCT_FAST_VIEW", fellRate.equals("0") ? "DEL" : (fellRate.equals("1") ? "RECOMMEND" : "UNRECOMMEND")),
                "click", "targetId." + pm.getId(), getPageStayTime());

        NetCallback callback = new NetCallback() {
            @Override
            public void onResp(String resp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The model is removed only after the server accepted the rating; this is
                        // what keeps a failed card in the queue.
                        products.remove(pm);
                        ratedCount += 1;
                        posting = false;
                        adapter.notifyDataSetChanged();
                        // Deletions earn no cash. The reward toast shows only for "1" and "-1",
                        // and only when the last page reported a positive cash_amount.
                        if (!fellRate.equals("0") && cashAmount > 0) {
                            showToast(String.format("评价成功 +%s花币", cashAmount));
                        }
                        // The queue is topped up while fewer than 5 cards are left.
                        if (products.size() < 5 && next) {
                            loadData();
                        } else if (products.size() == 0) {
                            showToast("完成商品评价");
                        }
                        showNothingTips();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                showToast(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        posting = false;
                        // The card is still at index 0, so refreshing the stack puts the swiped
                        // card back on top.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        Map<String, String> query = new HashMap<>();
        // Delete is a GET to delete_product with the product under "ids". Ratings are a POST to
        // fell_rate_update with "id" and "fell_rate". Both use the callback above.
        if (fellRate.equals("0")) {
            query.put("ids", pm.getId());
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=delete_product", query, callback);
        } else {
            query.put("id", pm.getId());
            query.put("fell_rate", fellRate);
            MainApplication.getApiOkHttp().BianhuaPostApi("?m=order_import&c=fell_rate_update", query, callback);
        }
    }

    @OnClick({R.id.tips_first_time_fast_view, R.id.action_not_recommend, R.id.action_del, R.id.action_recommend})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_first_time_fast_view:
                // Storing the key keeps the tip hidden on later visits.
                SimpleCacheHelper.set("tips_first_time_fast_view", "1", "1");
                tips_first_time_fast_view.setVisibility(View.GONE);
                break;
            case R.id.action_recommend:
                // The buttons only animate the top card off the stack, and the swipe listener then
                // calls rate. No animation starts while a rating is out.
                if (!posting) stack_layout.swipeTop(true);
                break;
            case R.id.action_not_recommend:
                if (!posting) stack_layout.swipeTop(false);
                break;
            case R.id.action_del:
                // Delete skips the animation and calls rate directly; rate itself returns early
                // while a rating is out.
                rate("0");
                break;
        }
    }
}
