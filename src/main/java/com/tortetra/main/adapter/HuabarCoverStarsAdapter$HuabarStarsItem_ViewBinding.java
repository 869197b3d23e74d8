/*
 * Binds and releases the four views of one Huabar cover item for
 * HuabarCoverStarsAdapter.HuabarStarsItem. Construction throws if the source view lacks any of the
 * ids, or if a view under one of them has the wrong type. unbind clears the holder reference and
 * then the fields, and it throws if called a second time.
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

public class HuabarCoverStarsAdapter$HuabarStarsItem_ViewBinding implements Unbinder {
  private HuabarCoverStarsAdapter.HuabarStarsItem target;

  @UiThread
  public HuabarCoverStarsAdapter$HuabarStarsItem_ViewBinding(
      HuabarCoverStarsAdapter.HuabarStarsItem target, View source) {
    this.target = target;

    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.bar_name = Utils.findRequiredViewAsType(source, R.id.bar_name, "field 'bar_name'", TextView.class);
    target.bar_today = Utils.findRequiredViewAsType(source, R.id.bar_today, "field 'bar_today'", TextView.class);
    target.item_main = Utils.findRequiredView(source, R.id.item_main, "field 'item_main'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HuabarCoverStarsAdapter.HuabarStarsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeated unbind hit the check above.
    this.target = null;

    target.thumb_img = null;
    target.bar_name = null;
    target.bar_today = null;
    target.item_main = null;
  }
}
