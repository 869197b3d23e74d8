/*
 * Wires a ContentItemHuaList's title, four product thumbnail images and product stat text to the
 * views found under a source view, and clears those references again on unbind.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHuaList_ViewBinding implements Unbinder {
  private ContentItemHuaList target;

  @UiThread
  public ContentItemHuaList_ViewBinding(ContentItemHuaList target, View source) {
    // The target is kept so unbind can clear the same item; findRequiredViewAsType fails with the
    // quoted field description if an id is absent or the view has another type.
    this.target = target;

    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.product_1_thumb_img = Utils.findRequiredViewAsType(source, R.id.product_1_thumb_img, "field 'product_1_thumb_img'", ImageView.class);
    target.product_2_thumb_img = Utils.findRequiredViewAsType(source, R.id.product_2_thumb_img, "field 'product_2_thumb_img'", ImageView.class);
    target.product_3_thumb_img = Utils.findRequiredViewAsType(source, R.id.product_3_thumb_img, "field 'product_3_thumb_img'", ImageView.class);
    target.product_4_thumb_img = Utils.findRequiredViewAsType(source, R.id.product_4_thumb_img, "field 'product_4_thumb_img'", ImageView.class);
    target.item_product_stat = Utils.findRequiredViewAsType(source, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemHuaList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a second unbind call hit the check above and
    // throw instead of running again.
    this.target = null;

    target.item_title = null;
    target.product_1_thumb_img = null;
    target.product_2_thumb_img = null;
    target.product_3_thumb_img = null;
    target.product_4_thumb_img = null;
    target.item_product_stat = null;
  }
}
