/*
 * Wires the six views of a product-list row holder to their layout ids, and later releases them,
 * under ButterKnife's Unbinder contract. The constructor looks up each view inside source and
 * stores it directly in the holder's package-visible fields. unbind nulls those fields and this
 * binding's own target reference.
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

public class ProductHualistAdapter$ProductHualistVH_ViewBinding implements Unbinder {
  private ProductHualistAdapter.ProductHualistVH target;

  @UiThread
  public ProductHualistAdapter$ProductHualistVH_ViewBinding(ProductHualistAdapter.ProductHualistVH target,
      View source) {
    this.target = target;

    // The string names the field in the exception raised when the layout lacks the id; the AsType
    // variants also cast the found view to the given class.
    target.hualist_item_main = Utils.findRequiredView(source, R.id.hualist_item_main, "field 'hualist_item_main'");
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    target.item_product_stat = Utils.findRequiredViewAsType(source, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_introduction = Utils.findRequiredViewAsType(source, R.id.item_introduction, "field 'item_introduction'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHualistAdapter.ProductHualistVH target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.hualist_item_main = null;
    target.item_thumb_img = null;
    target.item_product_stat = null;
    target.item_title = null;
    target.item_introduction = null;
    target.item_stat = null;
  }
}
