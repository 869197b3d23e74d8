/*
 * Binds the views of one user row to a SameUserListVH holder. The constructor looks up the avatar,
 * name, stats, follow button, same-count text, product list and the six thumbnail slots with their
 * images and the first slot's price. It fails with the quoted field description if any id is
 * absent or of the wrong type. The avatar, name and follow button all forward clicks to the
 * holder's single onClick, which tells them apart by id. unbind reverses this: it clears every
 * holder field and then detaches the three listeners.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class SameUserListActivity$SameUserListVH_ViewBinding implements Unbinder {
  private SameUserListActivity.SameUserListVH target;

  /**
   * These three fields keep the clickable views: avatar, name and follow button, in order of
   * assignment. unbind needs them because it nulls the holder's own fields before it removes the
   * listeners.
   */
  private View view2131297683;

  private View view2131297696;

  private View view2131296337;

  @UiThread
  public SameUserListActivity$SameUserListVH_ViewBinding(
      final SameUserListActivity.SameUserListVH target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used because the raw view is needed twice: once cast into the holder
    // field and once kept for the listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'user_avatar' and method 'onClick'");
    target.user_avatar = Utils.castView(view, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
    view2131297683 = view;
    // Clicks pass through a debouncing listener, so a quick repeat tap is dropped before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_username, "field 'user_username' and method 'onClick'");
    target.user_username = Utils.castView(view, R.id.user_username, "field 'user_username'", TextView.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_stat = Utils.findRequiredViewAsType(source, R.id.user_stat, "field 'user_stat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.same_count_txt = Utils.findRequiredViewAsType(source, R.id.same_count_txt, "field 'same_count_txt'", TextView.class);
    target.bought_products = Utils.findRequiredViewAsType(source, R.id.bought_products, "field 'bought_products'", RecyclerView.class);
    // The six slot boxes and their images are bound by number, highest first. The holder picks
    // them by index 1 to 6 through its lookup switches, and only slot 1 has a price view.
    target.same_product_6 = Utils.findRequiredView(source, R.id.same_product_6, "field 'same_product_6'");
    target.same_product_5 = Utils.findRequiredView(source, R.id.same_product_5, "field 'same_product_5'");
    target.same_product_4 = Utils.findRequiredView(source, R.id.same_product_4, "field 'same_product_4'");
    target.same_product_3 = Utils.findRequiredView(source, R.id.same_product_3, "field 'same_product_3'");
    target.same_product_2 = Utils.findRequiredView(source, R.id.same_product_2, "field 'same_product_2'");
    target.same_product_1 = Utils.findRequiredView(source, R.id.same_product_1, "field 'same_product_1'");
    target.same_product_img_6 = Utils.findRequiredViewAsType(source, R.id.same_product_img_6, "field 'same_product_img_6'", ImageView.class);
    target.same_product_img_5 = Utils.findRequiredViewAsType(source, R.id.same_product_img_5, "field 'same_product_img_5'", ImageView.class);
    target.same_product_img_4 = Utils.findRequiredViewAsType(source, R.id.same_product_img_4, "field 'same_product_img_4'", ImageView.class);
    target.same_product_img_3 = Utils.findRequiredViewAsType(source, R.id.same_product_img_3, "field 'same_product_img_3'", ImageView.class);
    target.same_product_img_2 = Utils.findRequiredViewAsType(source, R.id.same_product_img_2, "field 'same_product_img_2'", ImageView.class);
    target.same_product_img_1 = Utils.findRequiredViewAsType(source, R.id.same_product_img_1, "field 'same_product_img_1'", ImageView.class);
    target.same_product_price_1 = Utils.findRequiredViewAsType(source, R.id.same_product_price_1, "field 'same_product_price_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameUserListActivity.SameUserListVH target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avatar = null;
    target.user_username = null;
    target.user_stat = null;
    target.action_star = null;
    target.same_count_txt = null;
    target.bought_products = null;
    target.same_product_6 = null;
    target.same_product_5 = null;
    target.same_product_4 = null;
    target.same_product_3 = null;
    target.same_product_2 = null;
    target.same_product_1 = null;
    target.same_product_img_6 = null;
    target.same_product_img_5 = null;
    target.same_product_img_4 = null;
    target.same_product_img_3 = null;
    target.same_product_img_2 = null;
    target.same_product_img_1 = null;
    target.same_product_price_1 = null;

    // Listeners are removed through the kept views, not the holder fields, which are already null
    // at this point.
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
