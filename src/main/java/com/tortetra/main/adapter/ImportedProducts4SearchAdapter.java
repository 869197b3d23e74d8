/*
 * Shows imported products as selectable rows in a RecyclerView and reports each tap to a callback.
 * Binding fills a row from its model and rebuilds its selection mark from selectedProducts, which
 * the adapter keeps for all rows. A tap either toggles the row (multi-select) or makes it the only
 * selection (single-select), then sends the callback result code 0 with a Bundle holding
 * "selected" and "product".
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class ImportedProducts4SearchAdapter extends RecyclerView.Adapter<ImportedProducts4SearchAdapter.ImportedProductsVH> {

    private Activity mActivity;
    /**
     * Rows are read from this list by position, and indexOf on it finds the previous single
     * selection, so it must hold the same model objects stored in selectedProducts.
     */
    ArrayList<ImportedProductModel> mlist;
    /**
     * Holds the selected models, matched by equals(). In single-select mode it never holds
     * more than one.
     */
    ArrayList<ImportedProductModel> selectedProducts = new ArrayList<>();
    private CommonCallback callback;
    /**
     * Set once in the constructor; decides whether a tap toggles one row or replaces the
     * selection.
     */
    boolean multiSelect = false;

    public ImportedProducts4SearchAdapter(ArrayList<ImportedProductModel> mlist,
                                          Activity context,
                                          CommonCallback callback,
                                          boolean multiSelect) {
        this.mActivity = context;
        this.mlist = mlist;
        this.callback = callback;
        this.multiSelect = multiSelect;
    }

    @Override
    public ImportedProductsVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImportedProductsVH(
                LayoutInflater.from(mActivity).inflate(R.layout.vh_imported_product, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(final ImportedProductsVH holder, final int position) {
        final ImportedProductModel pm = mlist.get(position);

        // Every row in this adapter hides the actions area and shows the select mark.
        holder.actions.setVisibility(View.GONE);
        holder.product_select.setVisibility(View.VISIBLE);
        // Rows are recycled, so the selection mark is rebuilt from selectedProducts on every bind
        // rather than left on the holder.
        holder.product_select.setSelected(selectedProducts.contains(pm));

        // Both badges are reset first because a recycled holder keeps the previous row's
        // visibility. A HIDDEN status, in any letter case, is checked first, so at most one badge
        // shows per row.
        holder.product_lock.setVisibility(View.GONE);
        holder.product_shared.setVisibility(View.GONE);
        if (pm.getStatus().toUpperCase().equals("HIDDEN")) {
            holder.product_lock.setVisibility(View.VISIBLE);
        } else if (pm.getExperience() != null) {
            holder.product_shared.setVisibility(View.VISIBLE);
        }

        // The OSS resize suffix pads the image on white to a box whose width and height are both
        // 64dp in pixels; the loader then rounds its corners by 8dp in pixels.
        GlideImageLoader.showRoundUrlImage(mActivity, holder.thumb_img, CommonUtils.getOssImage(
                pm.getThumb_img(),
                "?x-oss-process=image/resize," +
                        "m_pad," +
                        "color_ffffff," +
                        "limit_0," +
                        "w_" +
                        ScreenUtils.dp2px(mActivity, 64) +
                        "," +
                        "h_" +
                        ScreenUtils.dp2px(mActivity, 64)),
                ScreenUtils.dp2px(mActivity, 8));
        holder.product_name.setText(pm.getProduct_name());
        // The symbol and price are joined with no separator.
        holder.product_price.setText(pm.getCurrency_symbol() + pm.getPrice());
        holder.product_desc.setText(pm.getBought_info());
        // A new listener is set on each bind so it captures this row's current model and holder,
        // not those of whatever the holder showed before recycling.
        holder.product_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // Multi-select flips the mark and keeps selectedProducts in step with it; the
                // contains checks stop duplicates and needless removals.
                if (multiSelect) {
                    holder.product_select.setSelected(!holder.product_select.isSelected());
                    if (holder.product_select.isSelected()) {
                        if (!selectedProducts.contains(pm)) {
                            selectedProducts.add(pm);
                        }
                    } else {
                        if (selectedProducts.contains(pm)) {
                            selectedProducts.remove(pm);
                        }
                    }
                } else {
                    // Tapping the row that is already selected clears the selection, so
                    // single-select can end with nothing selected.
                    if (selectedProducts.contains(pm)) {
                        holder.product_select.setSelected(false);
                        selectedProducts.clear();
                    } else {
                        // Single selection: refresh the previously selected row before replacing it
                        if (selectedProducts.size() > 0) {
                            // The old row is redrawn later, after the list below has been
                            // replaced, so its bind reads the new selection and turns its mark
                            // off.
                            notifyItemChanged(mlist.indexOf(selectedProducts.get(0)));
                        }
                        selectedProducts.clear();
                        selectedProducts.add(pm);
                        holder.product_select.setSelected(true);
                    }
                }
                // "selected" holds the mark after the tap, so false tells the callback this
                // product was just deselected.
                args.putSerializable("selected", holder.product_select.isSelected());
                args.putSerializable("product", pm);
                callback.onCallbackResult(0, args);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Its view fields are filled by ButterKnife through the generated
     * ImportedProductsVH_ViewBinding class.
     */
    class ImportedProductsVH extends BaseRecyclerViewViewHolder {

        @BindView(R.id.product_select)
        View product_select;
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.product_lock)
        View product_lock;
        @BindView(R.id.product_shared)
        View product_shared;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.product_desc)
        TextView product_desc;
        @BindView(R.id.actions)
        View actions;

        ImportedProductsVH(View view) {
            super(view);
            // Binding happens in the constructor so every field is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this, view);
        }
    }
}
