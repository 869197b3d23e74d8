/*
 * Connects the category header holder's two buttons and its tab container to views in the header
 * layout and sends taps on both buttons to the holder's onClick. The constructor looks up and
 * casts each view, keeping both buttons so their listeners can be removed later. unbind nulls the
 * target's fields, detaches both listeners and may run only once.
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

public class HualistListAdapter$HuaListCategoryVH_ViewBinding implements Unbinder {
  private HualistListAdapter.HuaListCategoryVH target;

  /**
   * Kept so unbind can detach the listener from this button after the target's fields are cleared.
   */
  private View view2131297213;

  /**
   * The second button is held for the same reason.
   */
  private View view2131297214;

  @UiThread
  public HualistListAdapter$HuaListCategoryVH_ViewBinding(
      final HualistListAdapter.HuaListCategoryVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source; the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.product_btn_all, "field 'product_btn_all' and method 'onClick'");
    target.product_btn_all = Utils.castView(view, R.id.product_btn_all, "field 'product_btn_all'", TextView.class);
    view2131297213 = view;
    // Both buttons share one onClick on the target, which tells them apart by the tapped view's
    // tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_btn_follow, "field 'product_btn_follow' and method 'onClick'");
    target.product_btn_follow = Utils.castView(view, R.id.product_btn_follow, "field 'product_btn_follow'", TextView.class);
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.categoryTabs = Utils.findRequiredViewAsType(source, R.id.categoryTabs, "field 'categoryTabs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistListAdapter.HuaListCategoryVH target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_btn_all = null;
    target.product_btn_follow = null;
    target.categoryTabs = null;

    // Clearing the listeners drops the anonymous classes' references to the holder.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
  }
}
