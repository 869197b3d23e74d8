/*
 * The constructor fills eight fields of the fragment from its root view and makes four views call
 * the fragment's OnClick with the tapped view. unbind must run at most once; after it, the
 * fragment holds no view references and those views hold no listeners. A required id that is
 * absent, or of the wrong class, makes construction throw.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds Homepage385Fragment's views and routes the search, users and boon clicks to OnClick.
 */
public class Homepage385Fragment_ViewBinding implements Unbinder {
  private Homepage385Fragment target;

  /**
   * Kept here, apart from the fragment's fields, so unbind can still remove the listeners after it
   * has nulled the fragment's references.
   */
  private View action_users_view;
  private View action_search_view;
  private View action_boon_view;
  private View action_search_big_view;

  @UiThread
  public Homepage385Fragment_ViewBinding(final Homepage385Fragment target, View source) {
    this.target = target;

    View view;
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.my_product_recycler = Utils.findRequiredViewAsType(source, R.id.my_product_recycler, "field 'my_product_recycler'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_search_big, "field 'action_search_big' and method 'OnClick'");
    target.action_search_big = view;
    action_search_big_view = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has run
    // its re-enable step, so a quick double tap calls OnClick once. The flag is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_search, "field 'action_search' and method 'OnClick'");
    target.action_search = view;
    action_search_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_boon, "field 'action_boon' and method 'OnClick'");
    // castView throws IllegalStateException if action_boon is not an ImageView. The untyped view
    // is still the one that gets the listener and is kept for unbind.
    target.action_boon = Utils.castView(view, R.id.action_boon, "field 'action_boon'", ImageView.class);
    action_boon_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_users, "field 'action_users' and method 'OnClick'");
    target.action_users = Utils.castView(view, R.id.action_users, "field 'action_users'", ImageView.class);
    action_users_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.translation_header = Utils.findRequiredView(source, R.id.translation_header, "field 'translation_header'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and then cleared, so a repeated unbind meets the null check and throws
    // instead of touching the views twice.
    Homepage385Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_classic_layout = null;
    target.my_product_recycler = null;
    target.action_search_big = null;
    target.action_search = null;
    target.action_boon = null;
    target.action_users = null;
    target.translation_header = null;
    target.toolbar = null;

    // Removing the listeners drops their hold on the fragment, which each anonymous listener
    // captured as the final constructor parameter.
    action_users_view.setOnClickListener(null);
    action_users_view = null;
    action_search_view.setOnClickListener(null);
    action_search_view = null;
    action_boon_view.setOnClickListener(null);
    action_boon_view = null;
    action_search_big_view.setOnClickListener(null);
    action_search_big_view = null;
  }
}
