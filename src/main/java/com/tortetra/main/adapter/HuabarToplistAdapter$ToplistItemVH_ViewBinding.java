/*
 * Binds the toplist entry holder's box, thumbnail, name and description views by id, failing if
 * any view is missing or is of the wrong widget type, and nulls them all on unbind.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HuabarToplistAdapter$ToplistItemVH_ViewBinding implements Unbinder {
  private HuabarToplistAdapter.ToplistItemVH target;

  @UiThread
  public HuabarToplistAdapter$ToplistItemVH_ViewBinding(HuabarToplistAdapter.ToplistItemVH target,
      View source) {
    this.target = target;

    // Box and name use the same ids as the divider binding, so both row layouts must declare them.
    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_desc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'item_desc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HuabarToplistAdapter.ToplistItemVH target = this.target;
    // Guards against a second unbind: after the first call, target is null and the holder's fields
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.item_thumb_img = null;
    target.item_name = null;
    target.item_desc = null;
  }
}
