/*
 * Connects MyHuajiActivity.FilterDialog to its layout. The constructor looks up the five filter
 * titles and five grids and stores them in the dialog's fields. It also attaches click handlers to
 * the reset and submit buttons, and both handlers call the dialog's single onClick. unbind
 * reverses this by nulling the fields and detaching both listeners.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.layout.UnScrollGridView;

public class MyHuajiActivity$FilterDialog_ViewBinding implements Unbinder {
  private MyHuajiActivity.FilterDialog target;

  /**
   * Kept only so unbind can detach the reset button's listener; the next field does the same for
   * the submit button.
   */
  private View view2131296624;

  private View view2131296629;

  @UiThread
  public MyHuajiActivity$FilterDialog_ViewBinding(MyHuajiActivity.FilterDialog target) {
    // Uses the dialog window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHuajiActivity$FilterDialog_ViewBinding(final MyHuajiActivity.FilterDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source, and the quoted text names
    // the field in that error; the typed variant also casts the view to UnScrollGridView.
    target.category_title = Utils.findRequiredView(source, R.id.category_title, "field 'category_title'");
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", UnScrollGridView.class);
    target.store_title = Utils.findRequiredView(source, R.id.store_title, "field 'store_title'");
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", UnScrollGridView.class);
    target.date_title = Utils.findRequiredView(source, R.id.date_title, "field 'date_title'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", UnScrollGridView.class);
    target.shared_title = Utils.findRequiredView(source, R.id.shared_title, "field 'shared_title'");
    target.shared = Utils.findRequiredViewAsType(source, R.id.shared, "field 'shared'", UnScrollGridView.class);
    target.status_title = Utils.findRequiredView(source, R.id.status_title, "field 'status_title'");
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", UnScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClick'");
    view2131296624 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap cannot reset or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_submit, "method 'onClick'");
    view2131296629 = view;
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
    MyHuajiActivity.FilterDialog target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_title = null;
    target.category = null;
    target.store_title = null;
    target.store = null;
    target.date_title = null;
    target.date = null;
    target.shared_title = null;
    target.shared = null;
    target.status_title = null;
    target.status = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold
    // handlers that point back at the dialog.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
