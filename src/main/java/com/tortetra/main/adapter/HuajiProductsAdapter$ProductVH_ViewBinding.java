/*
 * Binds a HuajiProductsAdapter.ProductVH to its row view. The constructor looks up each required
 * view by id, stores it in the holder's fields, and routes clicks on six views to the holder's
 * OnClick; unbind reverses all of that. The constructor must run first, because unbind reads the
 * target and the six views it kept. unbind works only once.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HuajiProductsAdapter$ProductVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private HuajiProductsAdapter.ProductVH target;

  /**
   * The six clickable views are kept only so that unbind can clear their listeners.
   * import_product_like and import_product_exp get no listener, so they are not kept.
   */
  private View thumbImgClickable;

  private View thumbImgLockClickable;

  private View productPriceClickable;

  private View productTimeClickable;

  private View moreBtnClickable;

  private View prodcutCardClickable;

  @UiThread
  public HuajiProductsAdapter$ProductVH_ViewBinding(final HuajiProductsAdapter.ProductVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from source.
    // ProductVH calls bind only when thumb_img exists, but every other id here must then also be
    // present.
    view = Utils.findRequiredView(source, R.id.thumb_img, "field 'thumb_img' and method 'OnClick'");
    target.thumb_img = Utils.castView(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    thumbImgClickable = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, across every such listener. All six listeners call target.OnClick, which branches on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.thumb_img_lock, "field 'thumb_img_lock' and method 'OnClick'");
    target.thumb_img_lock = Utils.castView(view, R.id.thumb_img_lock, "field 'thumb_img_lock'", ImageView.class);
    thumbImgLockClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_price, "field 'product_price' and method 'OnClick'");
    target.product_price = Utils.castView(view, R.id.product_price, "field 'product_price'", TextView.class);
    productPriceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_time, "field 'product_time' and method 'OnClick'");
    target.product_time = Utils.castView(view, R.id.product_time, "field 'product_time'", TextView.class);
    productTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'more_btn' and method 'OnClick'");
    target.more_btn = Utils.castView(view, R.id.more_btn, "field 'more_btn'", ImageView.class);
    moreBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.import_product_like = Utils.findRequiredViewAsType(source, R.id.import_product_like, "field 'import_product_like'", TextView.class);
    target.import_product_exp = Utils.findRequiredViewAsType(source, R.id.import_product_exp, "field 'import_product_exp'", TextView.class);
    // prodcut_card has no holder field, so it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.prodcut_card, "method 'OnClick'");
    prodcutCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuajiProductsAdapter.ProductVH target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb_img = null;
    target.thumb_img_lock = null;
    target.product_price = null;
    target.product_time = null;
    target.more_btn = null;
    target.import_product_like = null;
    target.import_product_exp = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    thumbImgClickable.setOnClickListener(null);
    thumbImgClickable = null;
    thumbImgLockClickable.setOnClickListener(null);
    thumbImgLockClickable = null;
    productPriceClickable.setOnClickListener(null);
    productPriceClickable = null;
    productTimeClickable.setOnClickListener(null);
    productTimeClickable = null;
    moreBtnClickable.setOnClickListener(null);
    moreBtnClickable = null;
    prodcutCardClickable.setOnClickListener(null);
    prodcutCardClickable = null;
  }
}
