/*
 * Binds the views of one homepage product row to the fields of a
 * HomepageProductsAdapter.ProductVH, and later clears them. The constructor looks up every field
 * by id in the inflated source view and fails at once if one is missing or has the wrong type, so
 * it works only on the product layout. unbind drops the holder reference and nulls each field, and
 * it may run only once per binding.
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

public class HomepageProductsAdapter$ProductVH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private HomepageProductsAdapter.ProductVH target;

  @UiThread
  public HomepageProductsAdapter$ProductVH_ViewBinding(HomepageProductsAdapter.ProductVH target,
      View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when source has no view
    // with this id. The quoted text is used only in that message.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    // The AsType variant also casts the view, so a view of another class under this id fails here
    // rather than at first use.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'product_desc'", TextView.class);
    target.item_user_0 = Utils.findRequiredView(source, R.id.item_user_0, "field 'item_user_0'");
    target.item_user_1 = Utils.findRequiredView(source, R.id.item_user_1, "field 'item_user_1'");
    target.item_user_2 = Utils.findRequiredView(source, R.id.item_user_2, "field 'item_user_2'");
    target.item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_0_avatar, "field 'item_user_0_avatar'", ImageView.class);
    target.item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_1_avatar, "field 'item_user_1_avatar'", ImageView.class);
    target.item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_2_avatar, "field 'item_user_2_avatar'", ImageView.class);
    target.buy_users_count = Utils.findRequiredViewAsType(source, R.id.buy_users_count, "field 'buy_users_count'", TextView.class);
    target.exp_count = Utils.findRequiredViewAsType(source, R.id.exp_count, "field 'exp_count'", TextView.class);
    target.hualist_count = Utils.findRequiredViewAsType(source, R.id.hualist_count, "field 'hualist_count'", TextView.class);
    target.pro_buy_tool = Utils.findRequiredView(source, R.id.pro_buy_tool, "field 'pro_buy_tool'");
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
    target.product_symbol = Utils.findRequiredViewAsType(source, R.id.product_symbol, "field 'product_symbol'", TextView.class);
    target.fellRateLabel = Utils.findRequiredViewAsType(source, R.id.fellRateLabel, "field 'fellRateLabel'", TextView.class);
  }

  /**
   * The target reference is cleared before the fields, so after this returns the binding holds
   * nothing and any further call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomepageProductsAdapter.ProductVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the holder stop referencing the row's view tree once it is
    // unbound.
    target.product_box = null;
    target.thumb_img = null;
    target.product_name = null;
    target.product_desc = null;
    target.item_user_0 = null;
    target.item_user_1 = null;
    target.item_user_2 = null;
    target.item_user_0_avatar = null;
    target.item_user_1_avatar = null;
    target.item_user_2_avatar = null;
    target.buy_users_count = null;
    target.exp_count = null;
    target.hualist_count = null;
    target.pro_buy_tool = null;
    target.item_user_box = null;
    target.product_price = null;
    target.product_symbol = null;
    target.fellRateLabel = null;
  }
}
