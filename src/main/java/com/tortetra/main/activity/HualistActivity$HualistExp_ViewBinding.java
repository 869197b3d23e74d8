/*
 * Wires one HualistExp row holder to its views. Each required view is found under the given root,
 * cast to the field's type and stored on the target, and nine of them get a
 * DebouncingOnClickListener that ignores rapid repeat taps and forwards the tap to target.onClick.
 * The clickable views are also kept in private fields, because unbind nulls the target's fields
 * first and then still needs those references to remove the listeners. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class HualistActivity$HualistExp_ViewBinding implements Unbinder {
  private HualistActivity.HualistExp target;

  /**
   * These nine references exist only so unbind can detach the listeners; they are not reachable
   * from the target.
   */
  private View thumbImgClick;
  private View prodcutNameClick;
  private View userAvatarClick;
  private View userUsernameClick;
  private View productBoughtClick;
  private View productExpClick;
  private View buyCountClick;
  private View buyMoreClick;
  private View itemStaticStatsClick;

  @UiThread
  public HualistActivity$HualistExp_ViewBinding(final HualistActivity.HualistExp target,
      View source) {
    this.target = target;

    // Reused for each looked-up view, so every listener must be attached before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails with a message naming both the field and the click method when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.thumb_img, "field 'thumb_img' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails naming the field if it is not.
    target.thumb_img = Utils.castView(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    thumbImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same onClick, so that method must tell the views apart by
        // the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prodcut_name, "field 'prodcut_name' and method 'onClick'");
    target.prodcut_name = Utils.castView(view, R.id.prodcut_name, "field 'prodcut_name'", TextView.class);
    prodcutNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'user_avatar' and method 'onClick'");
    target.user_avatar = Utils.castView(view, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
    userAvatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_username, "field 'user_username' and method 'onClick'");
    target.user_username = Utils.castView(view, R.id.user_username, "field 'user_username'", TextView.class);
    userUsernameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_bought, "field 'product_bought' and method 'onClick'");
    target.product_bought = Utils.castView(view, R.id.product_bought, "field 'product_bought'", TextView.class);
    productBoughtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_exp, "field 'product_exp' and method 'onClick'");
    target.product_exp = Utils.castView(view, R.id.product_exp, "field 'product_exp'", TextView.class);
    productExpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three count views are only stored on the target; taps on them are not forwarded to
    // onClick.
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    target.reward_count = Utils.findRequiredViewAsType(source, R.id.reward_count, "field 'reward_count'", TextView.class);
    target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_count, "field 'buy_count' and method 'onClick'");
    target.buy_count = Utils.castView(view, R.id.buy_count, "field 'buy_count'", TextView.class);
    buyCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_more, "field 'buy_more' and method 'onClick'");
    target.buy_more = Utils.castView(view, R.id.buy_more, "field 'buy_more'", TextView.class);
    buyMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_static_stats, "field 'item_static_stats' and method 'onClick'");
    // Stored as a plain View with no cast, so the layout may use any view type for this id.
    target.item_static_stats = view;
    itemStaticStatsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistActivity.HualistExp target = this.target;
    // this.target is nulled right after this check, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb_img = null;
    target.prodcut_name = null;
    target.user_avatar = null;
    target.user_username = null;
    target.product_bought = null;
    target.product_exp = null;
    target.like_count = null;
    target.reward_count = null;
    target.comment_count = null;
    target.buy_count = null;
    target.buy_more = null;
    target.item_static_stats = null;

    // Listeners are detached after the target's fields are nulled, which works because these
    // private references are separate from the target's fields.
    thumbImgClick.setOnClickListener(null);
    thumbImgClick = null;
    prodcutNameClick.setOnClickListener(null);
    prodcutNameClick = null;
    userAvatarClick.setOnClickListener(null);
    userAvatarClick = null;
    userUsernameClick.setOnClickListener(null);
    userUsernameClick = null;
    productBoughtClick.setOnClickListener(null);
    productBoughtClick = null;
    productExpClick.setOnClickListener(null);
    productExpClick = null;
    buyCountClick.setOnClickListener(null);
    buyCountClick = null;
    buyMoreClick.setOnClickListener(null);
    buyMoreClick = null;
    itemStaticStatsClick.setOnClickListener(null);
    itemStaticStatsClick = null;
  }
}
