/*
 * Binds the views of ProductFastViewActivity that lie under a source view into its fields, and
 * sends clicks on four of them to the activity's single onClick. The binding keeps its own
 * reference to each clicked view so that unbind can detach the listeners later. unbind clears the
 * activity's fields and those references, and may be called only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.fashare.stack_layout.StackLayout;

public class ProductFastViewActivity_ViewBinding implements Unbinder {
  private ProductFastViewActivity target;

  /**
   * Held only so unbind can remove the listener; the three action views below get no activity
   * field, so these references are the only way back to them.
   */
  private View tipsFirstTimeFastViewClick;

  private View actionNotRecommendClick;

  private View actionDelClick;

  private View actionRecommendClick;

  @UiThread
  public ProductFastViewActivity_ViewBinding(ProductFastViewActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductFastViewActivity_ViewBinding(final ProductFastViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stack_layout = Utils.findRequiredViewAsType(source, R.id.stack_layout, "field 'stack_layout'", StackLayout.class);
    // findRequiredView throws if the id is absent under source; the description string goes into
    // that exception's message.
    view = Utils.findRequiredView(source, R.id.tips_first_time_fast_view, "field 'tips_first_time_fast_view' and method 'onClick'");
    target.tips_first_time_fast_view = view;
    tipsFirstTimeFastViewClick = view;
    // Each listener passes the clicked view to target.onClick, so that method must tell the four
    // sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tips_nothing = Utils.findRequiredView(source, R.id.tips_nothing, "field 'tips_nothing'");
    view = Utils.findRequiredView(source, R.id.action_not_recommend, "method 'onClick'");
    actionNotRecommendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_del, "method 'onClick'");
    actionDelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_recommend, "method 'onClick'");
    actionRecommendClick = view;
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
    ProductFastViewActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stack_layout = null;
    target.tips_first_time_fast_view = null;
    target.tips_nothing = null;

    // Removing the listeners drops the anonymous callbacks that capture target, so the views no
    // longer refer to the activity.
    tipsFirstTimeFastViewClick.setOnClickListener(null);
    tipsFirstTimeFastViewClick = null;
    actionNotRecommendClick.setOnClickListener(null);
    actionNotRecommendClick = null;
    actionDelClick.setOnClickListener(null);
    actionDelClick = null;
    actionRecommendClick.setOnClickListener(null);
    actionRecommendClick = null;
  }
}
