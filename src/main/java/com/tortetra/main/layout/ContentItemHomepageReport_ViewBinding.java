/*
 * Binds the report block's three value text views and routes taps on the import button and the
 * summary box to its single onClick, which tells them apart by id; unbind reverses all of this.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHomepageReport_ViewBinding implements Unbinder {
  private ContentItemHomepageReport target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View importOrderView;

  private View totalInfoBoxView;

  @UiThread
  public ContentItemHomepageReport_ViewBinding(final ContentItemHomepageReport target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or holds a view of another type, so
    // layout changes fail at bind time.
    target.total_days_value = Utils.findRequiredViewAsType(source, R.id.total_days_value, "field 'total_days_value'", TextView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    target.total_quantity_value = Utils.findRequiredViewAsType(source, R.id.total_quantity_value, "field 'total_quantity_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.import_order, "method 'onClick'");
    importOrderView = view;
    // Debouncing keeps a quick double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_info_box, "method 'onClick'");
    totalInfoBoxView = view;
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
    ContentItemHomepageReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any further unbind throws instead of clearing views twice.
    this.target = null;

    target.total_days_value = null;
    target.total_amount_value = null;
    target.total_quantity_value = null;

    importOrderView.setOnClickListener(null);
    importOrderView = null;
    totalInfoBoxView.setOnClickListener(null);
    totalInfoBoxView = null;
  }
}
