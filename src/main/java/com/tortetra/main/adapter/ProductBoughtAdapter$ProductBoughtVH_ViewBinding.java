/*
 * Connects each view field of ProductBoughtAdapter.ProductBoughtVH to its view in a bought-row
 * layout and later releases them. The constructor looks up seven ids in the source view; each
 * lookup throws if the id is missing, and the typed ones also check the view class. unbind drops
 * the holder reference, then nulls every field.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class ProductBoughtAdapter$ProductBoughtVH_ViewBinding implements Unbinder {
  private ProductBoughtAdapter.ProductBoughtVH target;

  @UiThread
  public ProductBoughtAdapter$ProductBoughtVH_ViewBinding(ProductBoughtAdapter.ProductBoughtVH target,
      View source) {
    this.target = target;

    target.bought_item_main = Utils.findRequiredView(source, R.id.bought_item_main, "field 'bought_item_main'");
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
    target.fellRateLabel = Utils.findRequiredViewAsType(source, R.id.fellRateLabel, "field 'fellRateLabel'", TextView.class);
    target.action_star = Utils.findRequiredView(source, R.id.action_star, "field 'action_star'");
    target.action_unstar = Utils.findRequiredView(source, R.id.action_unstar, "field 'action_unstar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBoughtAdapter.ProductBoughtVH target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bought_item_main = null;
    target.item_avatar = null;
    target.item_username = null;
    target.item_stat = null;
    target.fellRateLabel = null;
    target.action_star = null;
    target.action_unstar = null;
  }
}
