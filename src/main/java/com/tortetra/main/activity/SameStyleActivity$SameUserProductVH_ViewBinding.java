/*
 * Fills the five view fields of a SameUserProductVH from its item layout and clears them again on
 * unbind. No click handlers are set here; the product box listener is attached when data is bound.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SameStyleActivity$SameUserProductVH_ViewBinding implements Unbinder {
  private SameStyleActivity.SameUserProductVH target;

  @UiThread
  public SameStyleActivity$SameUserProductVH_ViewBinding(SameStyleActivity.SameUserProductVH target,
      View source) {
    this.target = target;

    // product_box and same_tag are kept as plain View, so no cast is checked for them; the other
    // three are looked up and cast to their declared types.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
    target.same_tag = Utils.findRequiredView(source, R.id.same_tag, "field 'same_tag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SameStyleActivity.SameUserProductVH target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_box = null;
    target.product_image = null;
    target.product_name = null;
    target.product_price = null;
    target.same_tag = null;
  }
}
