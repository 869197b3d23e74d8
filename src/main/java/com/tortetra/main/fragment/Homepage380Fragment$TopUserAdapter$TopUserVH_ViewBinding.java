/*
 * Looks up the AvatarView of a top-user cell inside the cell's root view and stores it on the
 * holder. unbind drops that reference and throws if it is called a second time.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

/**
 * Binds the avatar of a top-user cell.
 */
public class Homepage380Fragment$TopUserAdapter$TopUserVH_ViewBinding implements Unbinder {
  private Homepage380Fragment.TopUserAdapter.TopUserVH target;

  @UiThread
  public Homepage380Fragment$TopUserAdapter$TopUserVH_ViewBinding(Homepage380Fragment.TopUserAdapter.TopUserVH target, View source) {
    this.target = target;

    // Throws IllegalStateException when user_avatar is missing from the layout or is not an
    // AvatarView.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Homepage380Fragment.TopUserAdapter.TopUserVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avatar = null;
  }
}
