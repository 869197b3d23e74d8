/*
 * Connects the product row holder's view fields to views in an inflated row layout. The
 * constructor looks up each view by ID and assigns it to the holder. unbind() clears those
 * references and can run only once per binding.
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

public class WriteHualistProductAdapter$WriteHualistProductVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind(), which is how a second unbind() call is detected.
   */
  private WriteHualistProductAdapter.WriteHualistProductVH target;

  @UiThread
  public WriteHualistProductAdapter$WriteHualistProductVH_ViewBinding(
      WriteHualistProductAdapter.WriteHualistProductVH target, View source) {
    this.target = target;

    // findRequiredView fails at once if the ID is absent from source, so a layout without any of
    // these six IDs cannot be bound.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    target.product_del = Utils.findRequiredView(source, R.id.product_del, "field 'product_del'");
    // The AsType variant also casts the found view, so an ID attached to a non-ImageView fails
    // here rather than later in binding code.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_bought = Utils.findRequiredViewAsType(source, R.id.product_bought, "field 'product_bought'", TextView.class);
    target.product_stat = Utils.findRequiredViewAsType(source, R.id.product_stat, "field 'product_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteHualistProductAdapter.WriteHualistProductVH target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared so the holder no longer keeps the row's views reachable.
    target.product_box = null;
    target.product_del = null;
    target.thumb_img = null;
    target.product_name = null;
    target.product_bought = null;
    target.product_stat = null;
  }
}
