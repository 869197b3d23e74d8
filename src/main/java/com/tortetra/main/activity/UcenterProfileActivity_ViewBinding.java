/*
 * Binds five views of UcenterProfileActivity into its fields. Clicks on the avatar box and the
 * username box are routed to the activity's onClick. The activity's onClick then switches on the
 * clicked view's id. Each click goes through a DebouncingOnClickListener, which drops repeated
 * clicks that arrive too close together. The two clickable views are also kept in this binding's
 * own fields, so unbind can detach their listeners after it has nulled the activity's fields.
 * unbind throws if it is called a second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UcenterProfileActivity_ViewBinding implements Unbinder {
  private UcenterProfileActivity target;

  /**
   * Kept so unbind can remove the click listener; the activity's own field is nulled first.
   */
  private View ucenterProfileAvatarBoxView;

  private View ucenterProfileUsernameBoxView;

  @UiThread
  public UcenterProfileActivity_ViewBinding(UcenterProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UcenterProfileActivity_ViewBinding(final UcenterProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ucenter_profile_avatar = Utils.findRequiredViewAsType(source, R.id.ucenter_profile_avatar, "field 'ucenter_profile_avatar'", ImageView.class);
    target.ucenter_profile_username = Utils.findRequiredViewAsType(source, R.id.ucenter_profile_username, "field 'ucenter_profile_username'", TextView.class);
    // The description names both the field and the method, so a missing view's error message
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.ucenter_profile_avatar_box, "field 'ucenter_profile_avatar_box' and method 'onClick'");
    target.ucenter_profile_avatar_box = Utils.castView(view, R.id.ucenter_profile_avatar_box, "field 'ucenter_profile_avatar_box'", RelativeLayout.class);
    ucenterProfileAvatarBoxView = view;
    // target is final so this listener can call it. The clicked view is passed on, so one handler
    // can serve both boxes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_profile_username_box, "field 'ucenter_profile_username_box' and method 'onClick'");
    target.ucenter_profile_username_box = Utils.castView(view, R.id.ucenter_profile_username_box, "field 'ucenter_profile_username_box'", RelativeLayout.class);
    ucenterProfileUsernameBoxView = view;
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
    UcenterProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ucenter_profile_avatar = null;
    target.ucenter_profile_username = null;
    target.ucenter_profile_avatar_box = null;
    target.ucenter_profile_username_box = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    ucenterProfileAvatarBoxView.setOnClickListener(null);
    ucenterProfileAvatarBoxView = null;
    ucenterProfileUsernameBoxView.setOnClickListener(null);
    ucenterProfileUsernameBoxView = null;
  }
}
