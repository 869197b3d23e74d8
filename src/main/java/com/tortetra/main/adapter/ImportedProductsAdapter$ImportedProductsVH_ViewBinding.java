/*
 * Links each view field of the imported-product row holder to the view with the matching id in the
 * row's layout, and releases those fields again. The constructor fills all eleven fields from
 * `source`, and `unbind` sets the same eleven back to null.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ImportedProductsAdapter$ImportedProductsVH_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null on unbind so that a second unbind can be detected.
     */
    private ImportedProductsAdapter.ImportedProductsVH target;

    @UiThread
    public ImportedProductsAdapter$ImportedProductsVH_ViewBinding(ImportedProductsAdapter.ImportedProductsVH target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout has no view with that id; the quoted field name
        // only labels that failure, and the typed variants also cast the view to ImageView or
        // TextView.
        target.product_select = Utils.findRequiredView(source, R.id.product_select, "field 'product_select'");
        target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
        target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
        target.product_lock = Utils.findRequiredView(source, R.id.product_lock, "field 'product_lock'");
        target.product_shared = Utils.findRequiredView(source, R.id.product_shared, "field 'product_shared'");
        target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
        target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
        target.product_desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'product_desc'", TextView.class);
        target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
        target.action_more = Utils.findRequiredView(source, R.id.action_more, "field 'action_more'");
        target.action_hualist = Utils.findRequiredViewAsType(source, R.id.action_hualist, "field 'action_hualist'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportedProductsAdapter.ImportedProductsVH target = this.target;
        // Unbinding is allowed only once, because the holder reference is cleared on the next line
        // before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the holder with no references to views from the old layout.
        target.product_select = null;
        target.product_box = null;
        target.thumb_img = null;
        target.product_lock = null;
        target.product_shared = null;
        target.product_name = null;
        target.product_price = null;
        target.product_desc = null;
        target.actions = null;
        target.action_more = null;
        target.action_hualist = null;
    }
}
