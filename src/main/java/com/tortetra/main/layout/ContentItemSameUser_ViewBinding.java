/*
 * Links a ContentItemSameUser to its row views and click handling. The constructor finds five
 * views by id and stores them in the item's fields. Avatar, username and follow button each get a
 * listener that calls target.onClick. unbind() nulls the fields, detaches those three listeners
 * and clears its own references. A second unbind throws IllegalStateException.
 */
package com.tortetra.main.layout;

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

public class ContentItemSameUser_ViewBinding implements Unbinder {
  private ContentItemSameUser target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners later.
   */
  private View view2131296901;

  private View view2131296337;

  private View view2131296976;

  @UiThread
  public ContentItemSameUser_ViewBinding(final ContentItemSameUser target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance is stored in the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    view2131296901 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view on, and onClick tells the three apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_username, "field 'item_username' and method 'onClick'");
    target.item_username = Utils.castView(view, R.id.item_username, "field 'item_username'", TextView.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fans_count_str = Utils.findRequiredViewAsType(source, R.id.fans_count_str, "field 'fans_count_str'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bought_products = Utils.findRequiredViewAsType(source, R.id.bought_products, "field 'bought_products'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemSameUser target = this.target;
    // target is nulled before anything else, so unbinding twice is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_avatar = null;
    target.item_username = null;
    target.fans_count_str = null;
    target.action_star = null;
    target.bought_products = null;

    // Removing the listeners drops the references the anonymous listeners hold to target.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
