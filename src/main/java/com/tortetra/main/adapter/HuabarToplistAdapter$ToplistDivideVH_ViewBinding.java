/*
 * Binds the toplist divider holder's clickable box and its label from the inflated view, and
 * clears both on unbind.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HuabarToplistAdapter$ToplistDivideVH_ViewBinding implements Unbinder {
  private HuabarToplistAdapter.ToplistDivideVH target;

  @UiThread
  public HuabarToplistAdapter$ToplistDivideVH_ViewBinding(HuabarToplistAdapter.ToplistDivideVH target,
      View source) {
    // Stored so unbind can clear the fields; unbind throws if it is called again after this has
    // been nulled.
    this.target = target;

    // item_box takes the clicks for the expand and collapse footers, and item_name holds the
    // header or toggle text.
    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HuabarToplistAdapter.ToplistDivideVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.item_name = null;
  }
}
