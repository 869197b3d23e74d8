/*
 * Binds a HualistFragment to its layout. The constructor fills the fragment's toolbar, pager, tab,
 * badge and header fields by id. It keeps its own references to the floating create button and the
 * big search button, whose clicks go to the fragment's onClick. unbind nulls every field it set
 * and removes those two listeners. A second unbind call throws.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HualistFragment_ViewBinding implements Unbinder {
  private HualistFragment target;

  /**
   * These two fields keep the clickable views so unbind can detach their listeners independently
   * of the fragment's fields.
   */
  private View view2131296641;

  private View view2131296332;

  @UiThread
  public HualistFragment_ViewBinding(final HualistFragment target, View source) {
    this.target = target;

    View view;
    target.translation_header = Utils.findRequiredView(source, R.id.translation_header, "field 'translation_header'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment_viewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragment_viewpager'", ViewPager.class);
    // floating_create_hualist and action_search_big are stored as plain Views, so only their
    // presence is checked, not their type.
    view = Utils.findRequiredView(source, R.id.floating_create_hualist, "field 'floating_create_hualist' and method 'onClick'");
    target.floating_create_hualist = view;
    view2131296641 = view;
    // Both listeners forward to one onClick, and the debouncing listener ignores a click that
    // arrives while the previous one is still in progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.followBadge = Utils.findRequiredViewAsType(source, R.id.followBadge, "field 'followBadge'", TextView.class);
    target.tablayout_new = Utils.findRequiredViewAsType(source, R.id.tablayout_new, "field 'tablayout_new'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.action_search_big, "field 'action_search_big' and method 'onClick'");
    target.action_search_big = view;
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Any missing id among these lookups throws IllegalStateException from the constructor,
    // leaving the fragment only partly bound.
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistFragment target = this.target;
    // Nulling target first means a repeated unbind throws rather than touching already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.translation_header = null;
    target.toolbar = null;
    target.fragment_viewpager = null;
    target.floating_create_hualist = null;
    target.followBadge = null;
    target.tablayout_new = null;
    target.action_search_big = null;
    target.tabIndicator = null;

    // Listeners capture the fragment, so they are detached to let the fragment be released even if
    // the views live on.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
