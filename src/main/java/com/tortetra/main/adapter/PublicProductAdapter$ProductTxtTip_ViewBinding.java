/*
 * Binds the tip_txt text view of a ProductTxtTip from its item view, and unbind sets that field
 * back to null. A second unbind throws IllegalStateException, because target is already cleared.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class PublicProductAdapter$ProductTxtTip_ViewBinding implements Unbinder {
  private PublicProductAdapter.ProductTxtTip target;

  @UiThread
  public PublicProductAdapter$ProductTxtTip_ViewBinding(PublicProductAdapter.ProductTxtTip target,
      View source) {
    this.target = target;

    // A required lookup, so an item layout without tip_txt throws while the holder is being
    // created.
    target.tip_txt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tip_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicProductAdapter.ProductTxtTip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip_txt = null;
  }
}
