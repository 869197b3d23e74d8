/*
 * Looks up the cell's three views in the source view, stores them on the holder, and clears them
 * again on unbind. The target field also serves as the bound flag: unbind sets it to null, so a
 * second unbind throws IllegalStateException.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

/**
 * Binds the box, avatar and name of a recommended-user cell.
 */
public class RecommendUserItemVH_ViewBinding implements Unbinder {
  private RecommendUserItemVH target;

  @UiThread
  public RecommendUserItemVH_ViewBinding(RecommendUserItemVH target, View source) {
    this.target = target;

    // Butter Knife's findRequired* helpers fail with the quoted field name when the id is missing,
    // and the AsType forms also check the view's class.
    target.user_box = Utils.findRequiredView(source, R.id.user_box, "field 'user_box'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_box = null;
    target.avatar = null;
    target.username = null;
  }
}
