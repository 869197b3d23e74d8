/*
 * Shows a list of SkuModel seller offers in a RecyclerView, one row per list entry, with store
 * name, optional SKU text and optional bought count. Each bind sets a click handler that first
 * records a click through HuaTJ with the page stay time. The handler then either opens an Alibaba
 * Baichuan trade detail page for store ids "8" and "1167" that carry a from_key, or opens the
 * offer's origin URL in WebViewActivity. tbkCallback only logs the trade outcome.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.tortetra.main.R;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.SkuModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductSellAdapter extends RecyclerView.Adapter<ProductSellAdapter.SellProductVH> {
    /**
     * Log tag used by tbkCallback.
     */
    static final String TAG = "ArticleListAdapter";
    ViewGroup parent;
    /**
     * The caller's list is kept as given, not copied, so row count and content follow that list
     * object.
     */
    private ArrayList<SkuModel> mList;
    private Activity context;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;


    /**
     * tj and tjSetting are read only by the click handler, to record clicks and the page stay
     * time.
     */
    public ProductSellAdapter(ArrayList<SkuModel> mList, Activity context, HuaTJinfo tj, HuaTJ.HuaTJSetting tjSetting) {
        this.mList = mList;
        this.context = context;
        this.tJinfo = tj;
        this.tjSetting = tjSetting;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SellProductVH onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row parent-typed layout params while
        // leaving it to RecyclerView to attach the view.
        SellProductVH vh = new SellProductVH(LayoutInflater.from(context).inflate(R.layout.vh_product_sell, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(SellProductVH vh, int position) {
        final SkuModel skuModel = mList.get(position);
        vh.item_seller_name.setText(skuModel.getStore_name());
        // Both branches set visibility because holders are recycled and would otherwise keep a
        // hidden or shown state from an earlier row; GONE also removes the line's space.
        if (skuModel.getSku_data().equals("")) {
            vh.item_seller_subname.setVisibility(View.GONE);
        } else {
            vh.item_seller_subname.setVisibility(View.VISIBLE);
            vh.item_seller_subname.setText(skuModel.getSku_data());
        }
        // The count is compared as a string, so only exactly "0" hides it; "12" shows "12人买过".
        if (skuModel.getBought_user_count().equals("0")) {
            vh.item_seller_sold_count.setVisibility(View.GONE);
        } else {
            vh.item_seller_sold_count.setVisibility(View.VISIBLE);
            vh.item_seller_sold_count.setText(String.format("%s人买过", skuModel.getBought_user_count()));
        }
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before, and it captures this position's skuModel.
        vh.sell_product_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded with the SKU id as target before either navigation branch
                // runs.
                HuaTJ.add(tJinfo, "click", "targetId." + skuModel.getId(), tjSetting.getPageStayTime());
                // Store ids are compared as strings; a matching store without a from_key still
                // falls through to the web view.
                if ((skuModel.getStore_id().equals("8") || skuModel.getStore_id().equals("1167"))
                        && skuModel.getFrom_key() != null) {
                    // from_key is the item identifier handed to the Baichuan detail page.
                    AlibcDetailPage alibcDetailPage = new AlibcDetailPage(skuModel.getFrom_key());
                    // pid, subPid and the taokeAppkey extra are the affiliate parameters passed to
                    // AlibcTrade.show.
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
                    alibcTaokeParams.pid = "YOUR_TAOKE_PID";
                    alibcTaokeParams.subPid = "YOUR_TAOKE_PID";
                    alibcTaokeParams.extraParams = new HashMap<String, String>();
                    alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
                    // Extra tracking fields sent along with the trade page: user id, device id,
                    // platform and app version.
                    Map<String, String> trackParams = new HashMap<>();

                    trackParams.put("uid", MainApplication.getUid());
                    trackParams.put("device_id", MainApplication.getMainApp().deviceId);
                    trackParams.put("platform", "android");
                    trackParams.put("appver", "3.8.7");
                    // tbkCallback receives the result of the opened trade page.
                    AlibcTrade.show(context, alibcDetailPage, new AlibcShowParams(OpenType.Auto, false), alibcTaokeParams, trackParams, new tbkCallback());
                } else {
                    // All other offers open their origin URL inside the app's WebViewActivity
                    // under the "url" extra.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", skuModel.getOrigin());
                    context.startActivity(intent);
                }

            }
        });
    }

    class tbkCallback implements AlibcTradeCallback {

        @Override
        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            // Only cart and payment results are logged; any other result type passes silently.
            if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                Log.i(TAG, "加购成功");
            } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                Log.i(TAG, "支付成功,成功订单号为" + alibcTradeResult.payResult.paySuccessOrders);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            // Failures are only logged with the SDK's code and message; nothing is shown to the
            // user.
            Log.i(TAG, "电商SDK出错,错误码=" + i + " / 错误消息=" + s);
        }
    }

    class SellProductVH extends RecyclerView.ViewHolder {


        @BindView(R.id.sell_product_item_main)
        View sell_product_item_main;
        @BindView(R.id.item_seller_name)
        TextView item_seller_name;
        @BindView(R.id.item_seller_subname)
        TextView item_seller_subname;
        @BindView(R.id.item_seller_sold_count)
        TextView item_seller_sold_count;


        public SellProductVH(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the generated SellProductVH binding class, which fills the
            // four fields from itemView.
            ButterKnife.bind(this, itemView);
        }


    }

}
