/*
 * Connects a SameUserProductVH holder to the views in its inflated product cell. The constructor
 * looks up product_box, product_image and product_name by id in source and stores them in the
 * holder's fields. unbind() later sets those fields back to null. Because unbind clears target
 * first, a second unbind call throws IllegalStateException.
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

public class ContentItemSameUser$SameUserProductVH_ViewBinding implements Unbinder {
  private ContentItemSameUser.SameUserProductVH target;

  @UiThread
  public ContentItemSameUser$SameUserProductVH_ViewBinding(ContentItemSameUser.SameUserProductVH target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error that is raised when the id is not found
    // in source.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemSameUser.SameUserProductVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_box = null;
    target.product_image = null;
    target.product_name = null;
  }
}
