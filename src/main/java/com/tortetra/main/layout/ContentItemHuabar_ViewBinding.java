/*
 * Looks up the six views of a ContentItemHuabar row under a source view and stores them in the
 * item's fields, then nulls them all on unbind. The box is stored as a plain View while the other
 * five are checked as ImageView or TextView.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHuabar_ViewBinding implements Unbinder {
  private ContentItemHuabar target;

  @UiThread
  public ContentItemHuabar_ViewBinding(ContentItemHuabar target, View source) {
    this.target = target;

    // findRequiredView only checks that the view exists, since item_box is used just as a click
    // target.
    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.item_statistics = Utils.findRequiredViewAsType(source, R.id.item_statistics, "field 'item_statistics'", TextView.class);
    target.item_introduction = Utils.findRequiredViewAsType(source, R.id.item_introduction, "field 'item_introduction'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemHuabar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw through the check above.
    this.target = null;

    target.item_box = null;
    target.item_thumb_img = null;
    target.item_username = null;
    target.item_statistics = null;
    target.item_introduction = null;
    target.action_star = null;
  }
}
