/*
 * Binds the BottomActions dialog's views to its fields and routes clicks on its three action views
 * to the dialog's onClick, then undoes both in unbind. The two-argument constructor searches the
 * given root view, and ButterKnife's findRequiredView throws if an id is absent. The one-argument
 * form uses the dialog window's decor view as that root. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the dialog's fields are nulled.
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

public class ProductActivity$BottomActions_ViewBinding implements Unbinder {
  private ProductActivity.BottomActions target;

  private View viewAddIntoHualist;

  private View viewShare;

  private View viewFavorite;

  @UiThread
  public ProductActivity$BottomActions_ViewBinding(ProductActivity.BottomActions target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity$BottomActions_ViewBinding(final ProductActivity.BottomActions target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_add_into_hualist, "field 'action_add_into_hualist' and method 'onClick'");
    target.action_add_into_hualist = view;
    viewAddIntoHualist = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share, "field 'action_share' and method 'onClick'");
    target.action_share = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_favorite, "field 'action_favorite' and method 'onClick'");
    target.action_favorite = view;
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_favorite_icon = Utils.findRequiredView(source, R.id.action_favorite_icon, "field 'action_favorite_icon'");
    // Also casts the found view to TextView, and fails if it has another type.
    target.action_favorite_str = Utils.findRequiredViewAsType(source, R.id.action_favorite_str, "field 'action_favorite_str'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity.BottomActions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the guard above and throws.
    this.target = null;

    target.action_add_into_hualist = null;
    target.action_share = null;
    target.action_favorite = null;
    target.action_favorite_icon = null;
    target.action_favorite_str = null;

    viewAddIntoHualist.setOnClickListener(null);
    viewAddIntoHualist = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
  }
}
