/*
 * Connects a ContentItemProduct holder to its four child views and clears them again. The
 * constructor assigns each field from the source view by id and throws if an id is missing or, for
 * the typed lookups, is another class. unbind nulls the fields and drops the target, and a second
 * unbind throws because the target is already null.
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

public class ContentItemProduct_ViewBinding implements Unbinder {
  private ContentItemProduct target;

  @UiThread
  public ContentItemProduct_ViewBinding(ContentItemProduct target, View source) {
    this.target = target;

    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemProduct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.item_thumb_img = null;
    target.item_name = null;
    target.item_price = null;
  }
}
