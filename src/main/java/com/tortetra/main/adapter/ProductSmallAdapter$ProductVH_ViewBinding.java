/*
 * Looks up the nine views of a product card by resource id, stores them in a ProductVH, and clears
 * them again in unbind. Every lookup is required, so this binding only works on a layout that
 * contains all nine ids. ProductVH checks for thumb_img first and skips binding on the load-more
 * layout, whose holders keep null fields. A second unbind throws because target is cleared first.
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

public class ProductSmallAdapter$ProductVH_ViewBinding implements Unbinder {
    private ProductSmallAdapter.ProductVH target;

    @UiThread
    public ProductSmallAdapter$ProductVH_ViewBinding(ProductSmallAdapter.ProductVH target, View source) {
        this.target = target;

        // Each required lookup fails if source lacks the id; the quoted name appears in that error
        // message.
        target.prodcut_card = Utils.findRequiredView(source, R.id.prodcut_card, "field 'prodcut_card'");
        target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
        target.thumb_img_lock = Utils.findRequiredViewAsType(source, R.id.thumb_img_lock, "field 'thumb_img_lock'", ImageView.class);
        target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
        target.product_time = Utils.findRequiredViewAsType(source, R.id.product_time, "field 'product_time'", TextView.class);
        target.more_btn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'more_btn'", ImageView.class);
        target.import_product_like = Utils.findRequiredViewAsType(source, R.id.import_product_like, "field 'import_product_like'", TextView.class);
        target.import_product_exp = Utils.findRequiredViewAsType(source, R.id.import_product_exp, "field 'import_product_exp'", TextView.class);
        target.import_product_expcount = Utils.findRequiredViewAsType(source, R.id.import_product_expcount, "field 'import_product_expcount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSmallAdapter.ProductVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind reach the IllegalStateException above.
        this.target = null;

        target.prodcut_card = null;
        target.thumb_img = null;
        target.thumb_img_lock = null;
        target.product_price = null;
        target.product_time = null;
        target.more_btn = null;
        target.import_product_like = null;
        target.import_product_exp = null;
        target.import_product_expcount = null;
    }
}
