/*
 * Connects HuabarActivity's annotated fields to their views in the layout, and clears them again
 * in unbind. No click listeners are attached here; the follow button gets its listener once the
 * header data has loaded.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

public class HuabarActivity_ViewBinding implements Unbinder {
  private HuabarActivity target;

  @UiThread
  public HuabarActivity_ViewBinding(HuabarActivity target) {
    // Searches the window's decor view, so all six ids must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuabarActivity_ViewBinding(HuabarActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the expected type before it is assigned to
    // the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.bar_name = Utils.findRequiredViewAsType(source, R.id.bar_name, "field 'bar_name'", TextView.class);
    target.stat_info = Utils.findRequiredViewAsType(source, R.id.stat_info, "field 'stat_info'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuabarActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.thumb_img = null;
    target.bar_name = null;
    target.stat_info = null;
    target.action_star = null;
    target.item_box = null;
  }
}
