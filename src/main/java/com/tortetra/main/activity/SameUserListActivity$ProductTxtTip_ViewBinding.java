/*
 * Binds the tip row's views to a ProductTxtTip holder. The constructor looks up the tip text and
 * the import button by id, stores them on the holder and routes the button's clicks to the
 * holder's onClick; unbind later clears both fields and the listener.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SameUserListActivity$ProductTxtTip_ViewBinding implements Unbinder {
  private SameUserListActivity.ProductTxtTip target;

  /**
   * Keeps the import button so unbind can still detach its click listener after the holder's field
   * is nulled.
   */
  private View view2131297097;

  @UiThread
  public SameUserListActivity$ProductTxtTip_ViewBinding(
      final SameUserListActivity.ProductTxtTip target, View source) {
    this.target = target;

    View view;
    target.tip_txt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tip_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_product_import, "field 'my_product_import' and method 'onClick'");
    target.my_product_import = Utils.castView(view, R.id.my_product_import, "field 'my_product_import'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SameUserListActivity.ProductTxtTip target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip_txt = null;
    target.my_product_import = null;

    view2131297097.setOnClickListener(null);
    view2131297097 = null;
  }
}
