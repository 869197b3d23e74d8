/*
 * ButterKnife binding for the user page. It looks up fourteen views, under either the window's
 * decor view or a given root, and stores them in the activity's fields; unbind clears them all
 * again. This class attaches no click listeners.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, nulled on unbind so that a repeated call can be detected.
   */
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the decor view, so the activity's content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different type throws here, and the
    // message names the field.
    target.user_stat = Utils.findRequiredViewAsType(source, R.id.user_stat, "field 'user_stat'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", AppBarLayout.class);
    target.user_username = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'user_username'", TextView.class);
    // The avatar must be an AvatarView in the layout for the type check to pass.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
    target.medal_img = Utils.findRequiredViewAsType(source, R.id.medal_img, "field 'medal_img'", ImageView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
    // The chat and edit actions are kept as plain View, checked only for presence and not for
    // type.
    target.action_chat = Utils.findRequiredView(source, R.id.action_chat, "field 'action_chat'");
    target.action_edit = Utils.findRequiredView(source, R.id.action_edit, "field 'action_edit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the view tree can be released; after unbind the activity must not
    // use these fields.
    target.user_stat = null;
    target.toolbar_title = null;
    target.toolbar = null;
    target.user_info = null;
    target.user_username = null;
    target.user_avatar = null;
    target.medal_img = null;
    target.signature = null;
    target.viewpager = null;
    target.tablayout = null;
    target.collapsing_toolbar_layout = null;
    target.action_star = null;
    target.action_chat = null;
    target.action_edit = null;
  }
}
