/*
 * Connects ContentItemQaActivity's @BindView fields to the views of an inflated row and routes
 * taps on the product card to its onClick. The constructor looks up each view by id; unbind later
 * clears those fields and removes the listener. ButterKnife.bind in the row's constructor finds
 * this class by its name, so the target's field names and the layout ids have to stay matched with
 * the lookups here.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.lzy.ninegrid.NineGridView;

public class ContentItemQaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ContentItemQaActivity target;

  /**
   * Held only so unbind can remove the listener set on the product card.
   */
  private View itemProductBoxView;

  @UiThread
  public ContentItemQaActivity_ViewBinding(final ContentItemQaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent from the row
    // layout. Removing a view from the layout therefore breaks binding, not some later setText
    // call.
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    target.item_user_0 = Utils.findRequiredView(source, R.id.item_user_0, "field 'item_user_0'");
    target.item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_0_avatar, "field 'item_user_0_avatar'", ImageView.class);
    target.item_user_1 = Utils.findRequiredView(source, R.id.item_user_1, "field 'item_user_1'");
    target.item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_1_avatar, "field 'item_user_1_avatar'", ImageView.class);
    target.item_user_2 = Utils.findRequiredView(source, R.id.item_user_2, "field 'item_user_2'");
    target.item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_2_avatar, "field 'item_user_2_avatar'", ImageView.class);
    target.item_user_3 = Utils.findRequiredView(source, R.id.item_user_3, "field 'item_user_3'");
    target.item_user_3_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_3_avatar, "field 'item_user_3_avatar'", ImageView.class);
    target.item_user_4 = Utils.findRequiredView(source, R.id.item_user_4, "field 'item_user_4'");
    target.item_user_4_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_4_avatar, "field 'item_user_4_avatar'", ImageView.class);
    target.item_user_5 = Utils.findRequiredView(source, R.id.item_user_5, "field 'item_user_5'");
    target.item_user_5_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_5_avatar, "field 'item_user_5_avatar'", ImageView.class);
    target.qa_item_main = Utils.findRequiredView(source, R.id.qa_item_main, "field 'qa_item_main'");
    target.item_message = Utils.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
    target.item_nine_images = Utils.findRequiredViewAsType(source, R.id.item_nine_images, "field 'item_nine_images'", NineGridView.class);
    // The product card is both a field and a click source, and its description names both uses so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.item_product_box, "field 'item_product_box' and method 'onClick'");
    target.item_product_box = view;
    itemProductBoxView = view;
    // The debouncing listener drops a tap that follows another too closely, so the product page is
    // not opened twice. It then passes the tapped view to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
    target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
    target.item_product_stat = Utils.findRequiredViewAsType(source, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemQaActivity target = this.target;
    // A second unbind throws rather than clearing again. Target is nulled before the fields so
    // this check works on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title = null;
    target.item_user_box = null;
    target.item_user_0 = null;
    target.item_user_0_avatar = null;
    target.item_user_1 = null;
    target.item_user_1_avatar = null;
    target.item_user_2 = null;
    target.item_user_2_avatar = null;
    target.item_user_3 = null;
    target.item_user_3_avatar = null;
    target.item_user_4 = null;
    target.item_user_4_avatar = null;
    target.item_user_5 = null;
    target.item_user_5_avatar = null;
    target.qa_item_main = null;
    target.item_message = null;
    target.item_nine_images = null;
    target.item_product_box = null;
    target.item_product_image = null;
    target.item_product_name = null;
    target.item_product_stat = null;
    target.item_stat = null;

    // Removing the listener drops the anonymous listener's captured reference to the target, so
    // the row is not held through a view that outlives it.
    itemProductBoxView.setOnClickListener(null);
    itemProductBoxView = null;
  }
}
