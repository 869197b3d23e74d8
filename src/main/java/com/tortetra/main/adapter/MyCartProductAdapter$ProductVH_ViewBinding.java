/*
 * Connects a cart product row's views to a ProductVH holder. The constructor looks up each
 * required view by id and stores it in the matching holder field. For the thumbnail, name,
 * description, buy tool and price, it attaches a debouncing listener that forwards to the holder's
 * shared onClick; the remove button and the three label views are only looked up. Each clickable
 * view is also kept in a field here, so unbind can detach its listener after nulling the holder
 * fields; unbind must follow the constructor and works only once.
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

public class MyCartProductAdapter$ProductVH_ViewBinding implements Unbinder {
  private MyCartProductAdapter.ProductVH target;

  /**
   * These five fields hold the views that got click listeners, one per clickable view, in the
   * order they are bound below; unbind uses them to clear those listeners.
   */
  private View view2131297573;

  private View view2131297225;

  private View view2131297216;

  private View view2131297197;

  private View view2131297226;

  @UiThread
  public MyCartProductAdapter$ProductVH_ViewBinding(final MyCartProductAdapter.ProductVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the row, using the quoted description in its
    // message.
    target.product_box = Utils.findRequiredView(source, R.id.product_box, "field 'product_box'");
    view = Utils.findRequiredView(source, R.id.thumb_img, "field 'thumb_img' and method 'onClick'");
    target.thumb_img = Utils.castView(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    view2131297573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_name, "field 'product_name' and method 'onClick'");
    target.product_name = Utils.castView(view, R.id.product_name, "field 'product_name'", TextView.class);
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_desc, "field 'product_desc' and method 'onClick'");
    target.product_desc = Utils.castView(view, R.id.product_desc, "field 'product_desc'", TextView.class);
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // pro_buy_tool is stored as a plain View, so unlike the text and image fields it needs no
    // cast.
    view = Utils.findRequiredView(source, R.id.pro_buy_tool, "field 'pro_buy_tool' and method 'onClick'");
    target.pro_buy_tool = view;
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_price, "field 'product_price' and method 'onClick'");
    target.product_price = Utils.castView(view, R.id.product_price, "field 'product_price'", TextView.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These four views get no listener here; the adapter sets the remove button's click handler
    // itself each time a row is bound.
    target.btn_del_btn = Utils.findRequiredViewAsType(source, R.id.btn_del_btn, "field 'btn_del_btn'", TextView.class);
    target.exp_count = Utils.findRequiredViewAsType(source, R.id.exp_count, "field 'exp_count'", TextView.class);
    target.hualist_count = Utils.findRequiredViewAsType(source, R.id.hualist_count, "field 'hualist_count'", TextView.class);
    target.product_min_price = Utils.findRequiredViewAsType(source, R.id.product_min_price, "field 'product_min_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCartProductAdapter.ProductVH target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_box = null;
    target.thumb_img = null;
    target.product_name = null;
    target.product_desc = null;
    target.pro_buy_tool = null;
    target.product_price = null;
    target.btn_del_btn = null;
    target.exp_count = null;
    target.hualist_count = null;
    target.product_min_price = null;

    // Listeners are detached after the holder fields are cleared; the stored references keep these
    // views reachable until this point.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
