/*
 * Binds a product thumbnail holder. The constructor fetches the image and price views by id into
 * the SameUserProductVH, failing if either is missing or of another type. unbind nulls both and
 * throws if the bindings were already cleared; no listeners are set, so there is nothing to
 * detach.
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

public class SameUserListActivity$SameUserProductVH_ViewBinding implements Unbinder {
  private SameUserListActivity.SameUserProductVH target;

  @UiThread
  public SameUserListActivity$SameUserProductVH_ViewBinding(
      SameUserListActivity.SameUserProductVH target, View source) {
    this.target = target;

    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameUserListActivity.SameUserProductVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_image = null;
    target.product_price = null;
  }
}
