/*
 * Binds the five view fields of ContentItemUser to views in the item layout by id, and clears them
 * in unbind. It sets no listeners, because ContentItemUser.initData attaches its own.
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

public class ContentItemUser_ViewBinding implements Unbinder {
  private ContentItemUser target;

  @UiThread
  public ContentItemUser_ViewBinding(ContentItemUser target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and findRequiredViewAsType also throws when the view
    // is of another type.
    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.item_statistics = Utils.findRequiredViewAsType(source, R.id.item_statistics, "field 'item_statistics'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemUser target = this.target;
    // The first unbind clears target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.item_avatar = null;
    target.item_username = null;
    target.item_statistics = null;
    target.action_star = null;
  }
}
