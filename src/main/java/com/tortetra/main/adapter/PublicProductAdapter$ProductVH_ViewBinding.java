/*
 * Looks up eleven views of a product row and assigns them to the fields of a ProductVH, and unbind
 * sets all eleven back to null. Every lookup is required, so a missing id throws during binding.
 * ProductVH calls bind only when its layout contains hua_list_name, so the load-more layout, which
 * shares that holder, never reaches this code. Calling unbind a second time throws, because target
 * is set to null on the first call.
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

public class PublicProductAdapter$ProductVH_ViewBinding implements Unbinder {
  private PublicProductAdapter.ProductVH target;

  @UiThread
  public PublicProductAdapter$ProductVH_ViewBinding(PublicProductAdapter.ProductVH target,
      View source) {
    this.target = target;

    // product_box and hua_list_tool are taken as plain View, because the adapter only sets their
    // click listener and visibility. Every other field is cast to its declared widget type, and a
    // wrong type fails with the description string.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'product_desc'", TextView.class);
    target.buy_users_count = Utils.findRequiredViewAsType(source, R.id.buy_users_count, "field 'buy_users_count'", TextView.class);
    target.hua_list_tool = Utils.findRequiredView(source, R.id.hua_list_tool, "field 'hua_list_tool'");
    target.hua_list_name = Utils.findRequiredViewAsType(source, R.id.hua_list_name, "field 'hua_list_name'", TextView.class);
    target.exp_count = Utils.findRequiredViewAsType(source, R.id.exp_count, "field 'exp_count'", TextView.class);
    target.hualist_count = Utils.findRequiredViewAsType(source, R.id.hualist_count, "field 'hualist_count'", TextView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
    target.good_count = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'good_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicProductAdapter.ProductVH target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException rather than a silent
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_box = null;
    target.thumb_img = null;
    target.product_name = null;
    target.product_desc = null;
    target.buy_users_count = null;
    target.hua_list_tool = null;
    target.hua_list_name = null;
    target.exp_count = null;
    target.hualist_count = null;
    target.product_price = null;
    target.good_count = null;
  }
}
