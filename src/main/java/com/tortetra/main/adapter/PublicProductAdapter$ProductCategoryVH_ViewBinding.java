/*
 * Binds the category header's All and Follow buttons and its tab container into a
 * ProductCategoryVH and sends clicks on both buttons to the holder's onClick. The constructor
 * stores the holder in target. unbind clears the holder's fields, removes both listeners and sets
 * target to null. Each lookup is required, so a layout without one of these ids fails with an
 * exception whose message includes the description string. The two button views are kept here so
 * that unbind can still reach them after the holder's fields are cleared.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class PublicProductAdapter$ProductCategoryVH_ViewBinding implements Unbinder {
  private PublicProductAdapter.ProductCategoryVH target;

  /**
   * Kept only so that unbind can remove this view's click listener. A second unbind never gets
   * that far, because it throws first.
   */
  private View productBtnAllView;
  private View productBtnFollowView;

  @UiThread
  public PublicProductAdapter$ProductCategoryVH_ViewBinding(
      final PublicProductAdapter.ProductCategoryVH target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when product_btn_all is missing from
    // source. It names both the field and the onClick method that the view feeds.
    view = Utils.findRequiredView(source, R.id.product_btn_all, "field 'product_btn_all' and method 'onClick'");
    target.product_btn_all = Utils.castView(view, R.id.product_btn_all, "field 'product_btn_all'", TextView.class);
    productBtnAllView = view;
    // The debouncing listener drops a rapid repeat click before it reaches the holder. Both
    // buttons forward to the same onClick, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_btn_follow, "field 'product_btn_follow' and method 'onClick'");
    target.product_btn_follow = Utils.castView(view, R.id.product_btn_follow, "field 'product_btn_follow'", TextView.class);
    productBtnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab container has no listener. Its tabs are added later by initTabs, so unbind only
    // clears the field.
    target.categoryTabs = Utils.findRequiredViewAsType(source, R.id.categoryTabs, "field 'categoryTabs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicProductAdapter.ProductCategoryVH target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_btn_all = null;
    target.product_btn_follow = null;
    target.categoryTabs = null;

    // Removing the listeners stops a later click from calling onClick on a holder whose fields are
    // already null.
    productBtnAllView.setOnClickListener(null);
    productBtnAllView = null;
    productBtnFollowView.setOnClickListener(null);
    productBtnFollowView = null;
  }
}
