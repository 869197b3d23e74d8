/*
 * Connects FriendsContentActivity to its layout. Required lookups fill the toolbar, refresh
 * layout, list and four panel and action views. The login and new-friend views get debounced click
 * listeners that call OnCLick. Both clickable views are also kept here so unbind can remove their
 * listeners after nulling every bound field, and binding must follow setContentView, since each
 * lookup fails when its id is absent from source.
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

public class FriendsContentActivity_ViewBinding implements Unbinder {
  private FriendsContentActivity target;

  private View quanActionLoginView;
  private View quanActionNewFriendView;

  @UiThread
  public FriendsContentActivity_ViewBinding(FriendsContentActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsContentActivity_ViewBinding(final FriendsContentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    // Panels are bound as plain View with no cast, since the activity only changes their
    // visibility.
    target.quan_page_not_login = Utils.findRequiredView(source, R.id.quan_page_not_login, "field 'quan_page_not_login'");
    // This view is both stored in the activity and wired to OnCLick, so one lookup serves both and
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.quan_action_login, "field 'quan_action_login' and method 'OnCLick'");
    target.quan_action_login = view;
    quanActionLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.quan_page_not_data = Utils.findRequiredView(source, R.id.quan_page_not_data, "field 'quan_page_not_data'");
    view = Utils.findRequiredView(source, R.id.quan_action_new_friend, "field 'quan_action_new_friend' and method 'OnCLick'");
    target.quan_action_new_friend = view;
    quanActionNewFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsContentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.quan_page_not_login = null;
    target.quan_action_login = null;
    target.quan_page_not_data = null;
    target.quan_action_new_friend = null;

    // Removing the listeners stops the views from calling the activity once its fields are
    // cleared.
    quanActionLoginView.setOnClickListener(null);
    quanActionLoginView = null;
    quanActionNewFriendView.setOnClickListener(null);
    quanActionNewFriendView = null;
  }
}
