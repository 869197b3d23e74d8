/*
 * Feeds a RecyclerView with product collection entries (HualistModel) taken from the caller's
 * ArrayList. onCreateViewHolder inflates vh_product_hualist, and each holder binds its views
 * through ButterKnife. onBindViewHolder fills in the title, counts, introduction and a rounded
 * thumbnail. It also sets a row click that records a HuaTJ "click" event and then opens
 * HualistActivity with the whole model. The adapter keeps the list by reference, so changes the
 * caller makes show up once the adapter is notified.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ProductHualistAdapter extends RecyclerView.Adapter<ProductHualistAdapter.ProductHualistVH> {
    static final String TAG = "ArticleListAdapter";

    /**
     * This list is shared with the caller and read live by getItemCount and onBindViewHolder; it
     * is never copied.
     */
    private ArrayList<HualistModel> mList;
    private Activity context;
    ViewGroup parent;
    /**
     * tJinfo and tjSetting are used only inside the row click handler, to log the statistics event
     * with the current page stay time.
     */
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    public ProductHualistAdapter(ArrayList<HualistModel> mList, Activity context, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mList = mList;
        this.context = context;
        this.tJinfo =tJinfo;
        this.tjSetting = tjSetting;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ProductHualistVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing viewGroup
        // still lets the row's layout params resolve against the list.
        return new ProductHualistVH(LayoutInflater.from(context).inflate(R.layout.vh_product_hualist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ProductHualistVH holder, int position) {
        final HualistModel hualistModel = mList.get(position);
        holder.item_title.setText(hualistModel.getName());
        // %s accepts whatever getProduct_count returns; a count of 12 shows "12件商品" (12 items).
        holder.item_product_stat.setText(String.format("%s件商品", hualistModel.getProduct_count()));
        // With 5 favorites and 3 comments this reads "5收藏 · 3评论".
        holder.item_stat.setText(
                String.format(
                        "%s收藏 · %s评论",
                        hualistModel.getFavorite_count(),
                        hualistModel.getComment_count()
                )
        );
        holder.item_introduction.setText(hualistModel.getIntroduction());
        // The suffix asks OSS image processing for a fill-resize to an 80dp square in pixels; if
        // dp2px returns 160 it reads "...limit_0,w_160,h_160". The last argument is a 5dp corner
        // radius.
        GlideImageLoader.showRoundUrlImage(
                context,
                holder.item_thumb_img,
                CommonUtils.getOssImage(
                        hualistModel.getThumb_img(),
                        "?x-oss-process=image/resize,m_fill,limit_0,w_" + ScreenUtils.dp2px(context, 80) + ",h_" + ScreenUtils.dp2px(context, 80)
                ),
                ScreenUtils.dp2px(context, 5)
        );
        // The listener is replaced on every bind, so a recycled holder always acts on the model
        // for its current position, which the handler captures through the final local.
        holder.hualist_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据统计
                HuaTJ.add(tJinfo, "click", "targetId." + hualistModel.getId(), tjSetting.getPageStayTime());
                // The model travels as the "hualist" extra, so HualistActivity receives the full
                // entry and has no id to look up.
                Intent intent = new Intent(context, HualistActivity.class);
                intent.putExtra("hualist", hualistModel);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The fields are not private, so the binding class can assign them directly.
     */
    class ProductHualistVH extends RecyclerView.ViewHolder {

        @BindView(R.id.hualist_item_main)
        View hualist_item_main;
        @BindView(R.id.item_thumb_img)
        ImageView item_thumb_img;

        @BindView(R.id.item_product_stat)
        TextView item_product_stat;
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_introduction)
        TextView item_introduction;
        @BindView(R.id.item_stat)
        TextView item_stat;

        public ProductHualistVH(View itemView) {
            super(itemView);
            // Binding runs once per holder; onBindViewHolder then only updates the content of the
            // views already found.
            ButterKnife.bind(this, itemView);
        }
    }
}
