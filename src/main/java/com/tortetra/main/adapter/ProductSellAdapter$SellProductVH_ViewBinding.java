/*
 * Looks up the four views of one seller row by resource id, stores them in the holder's fields,
 * and clears them again in unbind. The constructor must run before the holder's fields are read,
 * and unbind can run only once.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ProductSellAdapter$SellProductVH_ViewBinding implements Unbinder {
    private ProductSellAdapter.SellProductVH target;

    @UiThread
    public ProductSellAdapter$SellProductVH_ViewBinding(ProductSellAdapter.SellProductVH target, View source) {
        this.target = target;

        // Each required lookup fails if source has no view with that id; the quoted field name is
        // used in that error message.
        target.sell_product_item_main = Utils.findRequiredView(source, R.id.sell_product_item_main, "field 'sell_product_item_main'");
        target.item_seller_name = Utils.findRequiredViewAsType(source, R.id.item_seller_name, "field 'item_seller_name'", TextView.class);
        target.item_seller_subname = Utils.findRequiredViewAsType(source, R.id.item_seller_subname, "field 'item_seller_subname'", TextView.class);
        target.item_seller_sold_count = Utils.findRequiredViewAsType(source, R.id.item_seller_sold_count, "field 'item_seller_sold_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSellAdapter.SellProductVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind finds null and throws instead of
        // clearing twice.
        this.target = null;

        target.sell_product_item_main = null;
        target.item_seller_name = null;
        target.item_seller_subname = null;
        target.item_seller_sold_count = null;
    }
}
