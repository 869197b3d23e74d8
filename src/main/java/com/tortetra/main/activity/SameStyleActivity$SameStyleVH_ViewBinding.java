/*
 * Connects a SameStyleVH holder to the views inside its item layout. The constructor looks up each
 * required view by id and stores it in the holder's field. For the avatar, username and follow
 * button it also installs a debouncing click listener that forwards to the holder's onClick. Those
 * three clickable views are kept in fields so unbind can detach their listeners. unbind may run
 * only once, and afterwards all of the holder's view fields are null.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class SameStyleActivity$SameStyleVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SameStyleActivity.SameStyleVH target;

  private View view2131296901;

  private View view2131296976;

  private View view2131296337;

  @UiThread
  public SameStyleActivity$SameStyleVH_ViewBinding(final SameStyleActivity.SameStyleVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    view2131296901 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the holder's onClick,
    // so near-simultaneous taps are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_username, "field 'item_username' and method 'onClick'");
    target.item_username = Utils.castView(view, R.id.item_username, "field 'item_username'", TextView.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fans_count_str = Utils.findRequiredViewAsType(source, R.id.fans_count_str, "field 'fans_count_str'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bought_products = Utils.findRequiredViewAsType(source, R.id.bought_products, "field 'bought_products'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameStyleActivity.SameStyleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_avatar = null;
    target.item_username = null;
    target.fans_count_str = null;
    target.action_star = null;
    target.bought_products = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the holder.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
