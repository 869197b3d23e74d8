/*
 * Shows ImportedProductModel entries as product cards in a RecyclerView, with null list entries
 * shown as a load-more row. getItemViewType picks the layout, and onCreateViewHolder wraps either
 * layout in ProductVH. The bind methods fill only holders whose product views were actually bound,
 * so a load-more holder is left untouched. Clicking a card records the click through HuaTJ and
 * opens ProductActivity with the product id. Any exception during binding is caught and shown as a
 * Toast instead of propagating.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType only returns ProductItemFrame and LoadMoreFrame.
     */
    public final static int ProductItemFrame = 0x01;
    public final static int LoadMoreFrame = 0x02;
    public final static int HomeHead = 0x03;
    private Activity mActivity;
    private Context mContext;
    /**
     * The empty list is replaced by the caller's list in the constructor, which is kept without
     * copying.
     */
    ArrayList<ImportedProductModel> mlist = new ArrayList<>();
    /**
     * While true, both bind methods return before touching any holder.
     */
    private boolean loadMoreLayout = false;
    private boolean isItemDecoration = false;
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;

    public ProductSmallAdapter(final ArrayList<ImportedProductModel> mList, Activity activity, HuaTJinfo tj, HuaTJ.HuaTJSetting tjSetting) {

        this.mActivity = activity;
        this.mlist = mList;
        this.tJinfo = tj;
        this.tjSetting = tjSetting;

    }

    /**
     * A null entry returns LoadMoreFrame (2), which makes onCreateViewHolder inflate
     * the load-more layout. Every other entry returns ProductItemFrame (1).
     */
    @Override
    public int getItemViewType(int position) {
        if (mlist.get(position) == null) {
            return LoadMoreFrame;
        }

        return ProductItemFrame;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == LoadMoreFrame) {
            // The load-more row and product cards share the ProductVH class but use different
            // layouts.
            view = LayoutInflater.from(mActivity).inflate(R.layout.vh_loadmoreview, parent, false);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.home_product_huaji, parent, false);
        }


        RecyclerView.ViewHolder vh;

        // Both layouts get a ProductVH; on the load-more layout its fields stay null, which the
        // bind methods test through thumb_img.
        vh = new ProductVH(view);
        // mContext is overwritten with the context of the most recently inflated view.
        mContext = view.getContext();

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            if (loadMoreLayout) return;
            // A null thumb_img marks a load-more holder, which has nothing to fill.
            if (((ProductVH) holder).thumb_img == null) return;
            ImportedProductModel productModel = mlist.get(position);
            ((ProductVH) holder).initData(productModel);
        } catch (Exception err) {
            // Bind errors are shown to the user as a short Toast with the exception text rather
            // than crashing the list.
            Toast.makeText(mActivity, err.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // A homeHeadAdapter holder is filled by its own initData; every other holder is
            // treated as a ProductVH.
            if (holder instanceof homeHeadAdapter) {
                ((homeHeadAdapter) holder).initData(mlist.get(position));
            } else {

                if (loadMoreLayout) return;
                if (((ProductVH) holder).thumb_img == null) return;
                ImportedProductModel productModel = mlist.get(position);
                ((ProductVH) holder).initData(productModel);
            }
        } catch (Exception err) {
            Toast.makeText(mActivity, err.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        // Null load-more entries count as rows too, so they take a position like any product.
        return mlist.size();
    }

    class ProductVH extends BaseRecyclerViewViewHolder {


        @BindView(R.id.prodcut_card)
        View prodcut_card;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.thumb_img_lock)
        ImageView thumb_img_lock;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.product_time)
        TextView product_time;
        @BindView(R.id.more_btn)
        ImageView more_btn;
        @BindView(R.id.import_product_like)
        TextView import_product_like;
        @BindView(R.id.import_product_exp)
        TextView import_product_exp;
        @BindView(R.id.import_product_expcount)
        TextView import_product_expcount;


        int itemWidth;
        /**
         * Model of the row this holder currently shows, replaced on each bind.
         */
        ImportedProductModel productModel;


        ProductVH(View itemView) {
            super(itemView);
            // The load-more layout has no product views to bind
            if (itemView.findViewById(R.id.thumb_img) != null)
                ButterKnife.bind(this, itemView);
        }

        private void initData(ImportedProductModel productModel) {
            this.productModel = productModel;
            // Symbol and price are joined with no space, so "$" and "12.5" give "$12.5".
            product_price.setText(String.format("%s%s", productModel.getCurrency_symbol(), productModel.getPrice()));
            product_time.setText(CommonUtils.getFormatData(productModel.getOrder_time()));

            String img_url = productModel.getThumb_img();

            // A thumbnail without "//" is treated as a relative key and turned into an OSS URL
            // with a resize query of 52dp width and height in pixels; a value containing "//" is
            // used as is.
            if (!productModel.getThumb_img().contains("//")) {
                img_url = CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 52) + ",h_" + ScreenUtils.dp2px(mActivity, 52));
            }
            GlideImageLoader.showRoundUrlImage(mActivity, thumb_img, img_url, ScreenUtils.dp2px(mActivity, 5));

            // The lock icon and more button are hidden on every bind, so this card never shows
            // them.
            thumb_img_lock.setVisibility(View.GONE);
            more_btn.setVisibility(View.GONE);
            // The like label shows unless fell_rate is exactly "1". A null fell_rate shows it too.
            if (!"1".equals(productModel.getFell_rate())) {
                import_product_like.setVisibility(View.VISIBLE);
            } else {
                import_product_like.setVisibility(View.GONE);
            }
            // The experience label is always hidden while its count is always visible, even when
            // the count text is empty.
            import_product_exp.setVisibility(View.GONE);
            import_product_expcount.setVisibility(View.VISIBLE);
            // The experience count is a numeric string. Null or values of 0 and below clear the
            // text, while "3" shows "● 3篇经验". A non-numeric value also clears the text.
            if (productModel.getProduct().getExperience_count() != null) {
                if (CommonUtils.toCount(productModel.getProduct().getExperience_count()) > 0) {
                    import_product_expcount.setText(String.format("● %s篇经验", productModel.getProduct().getExperience_count()));
                } else {
                    import_product_expcount.setText("");
                }
            } else {
                import_product_expcount.setText("");
            }

            // Padding and margin are set on every bind, so recycled cards always get the same 5dp
            // bottom padding and 10dp top margin on the thumbnail.
            prodcut_card.setPadding(0, 0, 0, ScreenUtils.dp2px(mActivity, 5));
            RelativeLayout.LayoutParams thumbLp = (RelativeLayout.LayoutParams) thumb_img.getLayoutParams();
            thumbLp.setMargins(0, ScreenUtils.dp2px(mActivity, 10), 0, 0);
            thumb_img.setLayoutParams(thumbLp);
            // The listener captures the initData parameter and replaces any listener from the
            // holder's earlier row.
            prodcut_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded with the model's id, while ProductActivity receives
                    // the separate product_id under the "id" extra.
                    HuaTJ.add(tJinfo, "click", "targetId." + productModel.getId(), tjSetting.getPageStayTime());
                    Intent intent = new Intent(mActivity, ProductActivity.class);
                    intent.putExtra("id", productModel.getProduct_id());
                    mActivity.startActivity(intent);
                }
            });
        }
    }

}
