/*
 * Connects each view field of an ImportedProductsVH holder to its child view in an inflated row,
 * found by resource id, and clears those fields again on unbind. The constructor does every lookup
 * at once, so the holder's fields are ready before any bind code reads them. The unbind method can
 * succeed only once, because it drops the stored target and throws if called again.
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

public class ImportedProducts4SearchAdapter$ImportedProductsVH_ViewBinding implements Unbinder {
  private ImportedProducts4SearchAdapter.ImportedProductsVH target;

  @UiThread
  public ImportedProducts4SearchAdapter$ImportedProductsVH_ViewBinding(ImportedProducts4SearchAdapter.ImportedProductsVH target,
      View source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws if the layout lacks the id; the quoted field
    // name is only used in that error message.
    target.product_select = Utils.findRequiredView(source, R.id.product_select, "field 'product_select'");
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    // The typed variant also casts the found view, so a layout view of the wrong class fails here
    // rather than later.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.product_lock = Utils.findRequiredView(source, R.id.product_lock, "field 'product_lock'");
    target.product_shared = Utils.findRequiredView(source, R.id.product_shared, "field 'product_shared'");
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
    target.product_desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'product_desc'", TextView.class);
    target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportedProducts4SearchAdapter.ImportedProductsVH target = this.target;
    // A second unbind finds the target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding no longer holds the holder
    // even if a later step fails.
    this.target = null;

    target.product_select = null;
    target.product_box = null;
    target.thumb_img = null;
    target.product_lock = null;
    target.product_shared = null;
    target.product_name = null;
    target.product_price = null;
    target.product_desc = null;
    target.actions = null;
  }
}
