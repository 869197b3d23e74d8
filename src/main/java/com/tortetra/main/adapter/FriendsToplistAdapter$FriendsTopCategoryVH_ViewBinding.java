/*
 * Wires the four period tabs and the tab row of a FriendsTopCategoryVH to views found in a given
 * item view, and sends each tab's click to the holder's onClick. The constructor looks up each
 * required view by id, casts it into the holder's field, keeps the raw tab view in a field of its
 * own and attaches a debouncing click listener. unbind reverses this: it clears the holder's
 * fields and detaches the listeners, and it can succeed only once per instance.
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

public class FriendsToplistAdapter$FriendsTopCategoryVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private FriendsToplistAdapter.FriendsTopCategoryVH target;

  /**
   * Raw tab views are kept here only so unbind can detach their click listeners after the holder's
   * own fields are cleared.
   */
  private View topuserAllView;

  private View topuser7View;

  private View topuser30View;

  private View topuser90View;

  @UiThread
  public FriendsToplistAdapter$FriendsTopCategoryVH_ViewBinding(
      final FriendsToplistAdapter.FriendsTopCategoryVH target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if source lacks the id, so the layout must contain every
    // tab id.
    view = Utils.findRequiredView(source, R.id.topuser_all, "field 'topuser_all' and method 'onClick'");
    target.topuser_all = Utils.castView(view, R.id.topuser_all, "field 'topuser_all'", TextView.class);
    topuserAllView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topuser_7, "field 'topuser_7' and method 'onClick'");
    target.topuser_7 = Utils.castView(view, R.id.topuser_7, "field 'topuser_7'", TextView.class);
    topuser7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topuser_30, "field 'topuser_30' and method 'onClick'");
    target.topuser_30 = Utils.castView(view, R.id.topuser_30, "field 'topuser_30'", TextView.class);
    topuser30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topuser_90, "field 'topuser_90' and method 'onClick'");
    target.topuser_90 = Utils.castView(view, R.id.topuser_90, "field 'topuser_90'", TextView.class);
    topuser90View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab row gets no listener, so no raw view is kept for it.
    target.categoryTabs = Utils.findRequiredViewAsType(source, R.id.categoryTabs, "field 'categoryTabs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsToplistAdapter.FriendsTopCategoryVH target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topuser_all = null;
    target.topuser_7 = null;
    target.topuser_30 = null;
    target.topuser_90 = null;
    target.categoryTabs = null;

    // Removing the listeners drops the anonymous classes' reference to the holder, so the views
    // stop calling into it.
    topuserAllView.setOnClickListener(null);
    topuserAllView = null;
    topuser7View.setOnClickListener(null);
    topuser7View = null;
    topuser30View.setOnClickListener(null);
    topuser30View = null;
    topuser90View.setOnClickListener(null);
    topuser90View = null;
  }
}
