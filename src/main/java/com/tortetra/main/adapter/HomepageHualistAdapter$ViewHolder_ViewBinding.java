/*
 * Connects the views of one HomepageHualistAdapter.ViewHolder to its fields: the constructor looks
 * up six views by id in the inflated item layout and assigns them, and unbind() clears the same
 * six fields.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class HomepageHualistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind() sets this to null, which is how a second unbind is detected.
   */
  private HomepageHualistAdapter.ViewHolder target;

  @UiThread
  public HomepageHualistAdapter$ViewHolder_ViewBinding(HomepageHualistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type, so a layout mismatch shows up as soon as the holder is
    // created.
    target.item_hualist = Utils.findRequiredViewAsType(source, R.id.item_hualist, "field 'item_hualist'", ConstraintLayout.class);
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.item_hualist_name = Utils.findRequiredViewAsType(source, R.id.item_hualist_name, "field 'item_hualist_name'", TextView.class);
    target.item_hualist_label = Utils.findRequiredViewAsType(source, R.id.item_hualist_label, "field 'item_hualist_label'", TextView.class);
    target.item_hualist_avatar = Utils.findRequiredViewAsType(source, R.id.item_hualist_avatar, "field 'item_hualist_avatar'", AvatarView.class);
    target.item_hualist_username = Utils.findRequiredViewAsType(source, R.id.item_hualist_username, "field 'item_hualist_username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageHualistAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_hualist = null;
    target.thumb_img = null;
    target.item_hualist_name = null;
    target.item_hualist_label = null;
    target.item_hualist_avatar = null;
    target.item_hualist_username = null;
  }
}
