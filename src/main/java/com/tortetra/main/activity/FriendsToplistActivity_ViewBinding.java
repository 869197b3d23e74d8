/*
 * Connects FriendsToplistActivity's annotated fields to views found under a root view, and routes
 * clicks on the login and add-friend buttons to its OnCLick method. unbind reverses this by
 * nulling every field and detaching both click listeners, and it may run only once.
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
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FriendsToplistActivity_ViewBinding implements Unbinder {
  private FriendsToplistActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached, even after the activity field
   * has been set to null.
   */
  private View view_action_login;

  private View view_action_new_friend;

  @UiThread
  public FriendsToplistActivity_ViewBinding(FriendsToplistActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsToplistActivity_ViewBinding(final FriendsToplistActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.toplist_page_not_login = Utils.findRequiredView(source, R.id.toplist_page_not_login, "field 'toplist_page_not_login'");
    // The same view becomes both the activity field and the stored listener target. The debouncing
    // listener from the library drops a rapid second click before forwarding it to OnCLick.
    view = Utils.findRequiredView(source, R.id.toplist_action_login, "field 'toplist_action_login' and method 'OnCLick'");
    target.toplist_action_login = view;
    view_action_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCLick(clicked);
      }
    });
    target.toplist_page_not_data = Utils.findRequiredView(source, R.id.toplist_page_not_data, "field 'toplist_page_not_data'");
    view = Utils.findRequiredView(source, R.id.toplist_action_new_friend, "field 'toplist_action_new_friend' and method 'OnCLick'");
    target.toplist_action_new_friend = view;
    view_action_new_friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCLick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsToplistActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running on views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.toplist_page_not_login = null;
    target.toplist_action_login = null;
    target.toplist_page_not_data = null;
    target.toplist_action_new_friend = null;

    view_action_login.setOnClickListener(null);
    view_action_login = null;
    view_action_new_friend.setOnClickListener(null);
    view_action_new_friend = null;
  }
}
