/*
 * Binds and releases the view fields of a HuabarListAdapter row holder. The constructor looks up
 * each field's view by id in the inflated row and stores it on the holder, failing if a required
 * view is absent. unbind nulls the same fields and may run only once.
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

public class HuabarListAdapter$HuabarListItem_ViewBinding implements Unbinder {
  private HuabarListAdapter.HuabarListItem target;

  @UiThread
  public HuabarListAdapter$HuabarListItem_ViewBinding(HuabarListAdapter.HuabarListItem target,
      View source) {
    // Kept so unbind can find the holder again; a null here marks the bindings as cleared.
    this.target = target;

    // The row root is bound as a plain View, while the rest are checked against their widget
    // class, so a layout using a different widget under the same id fails at bind time.
    target.huabar_list_item = Utils.findRequiredView(source, R.id.huabar_list_item, "field 'huabar_list_item'");
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.huabar_name = Utils.findRequiredViewAsType(source, R.id.huabar_name, "field 'huabar_name'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
    target.huabar_introduction = Utils.findRequiredViewAsType(source, R.id.huabar_introduction, "field 'huabar_introduction'", TextView.class);
    target.item_count_today = Utils.findRequiredViewAsType(source, R.id.item_count_today, "field 'item_count_today'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HuabarListAdapter.HuabarListItem target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huabar_list_item = null;
    target.thumb_img = null;
    target.huabar_name = null;
    target.item_stat = null;
    target.huabar_introduction = null;
    target.item_count_today = null;
    target.action_star = null;
  }
}
