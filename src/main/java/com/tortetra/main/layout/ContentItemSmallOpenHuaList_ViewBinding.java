/*
 * Connects a ContentItemSmallOpenHuaList holder to the views of an inflated item layout, and later
 * releases them. The constructor looks up each required view by id in source and stores it in a
 * field of the target. Clicks on the main area and on the follow button go to target.onClick
 * through debouncing listeners. Those two clickable views are also kept in private fields, so
 * unbind can remove their listeners after it has cleared every target field. unbind may run only
 * once.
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
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.view.AvatarView;

public class ContentItemSmallOpenHuaList_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder, and set to null there; the null value is how a second
   * unbind is detected.
   */
  private ContentItemSmallOpenHuaList target;

  /**
   * The main item view that got a click listener, kept so unbind can still detach it after the
   * target's field is cleared.
   */
  private View view7f0901e1;

  /**
   * The follow view that got a click listener, kept for the same reason as the main item view.
   */
  private View view7f0901ce;

  @UiThread
  public ContentItemSmallOpenHuaList_ViewBinding(final ContentItemSmallOpenHuaList target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.hualist_item_main, "field 'hualist_item_main' and method 'onClick'");
    target.hualist_item_main = view;
    view7f0901e1 = view;
    // A DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hualist_img = Utils.findRequiredViewAsType(source, R.id.hualist_img, "field 'hualist_img'", ImageView.class);
    target.hualist_name = Utils.findRequiredViewAsType(source, R.id.hualist_name, "field 'hualist_name'", TextView.class);
    target.hualist_stat = Utils.findRequiredViewAsType(source, R.id.hualist_stat, "field 'hualist_stat'", TextView.class);
    target.hualist_item_count = Utils.findRequiredViewAsType(source, R.id.hualist_item_count, "field 'hualist_item_count'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", BadgeTextView.class);
    target.custom_hualist_item_count = Utils.findRequiredViewAsType(source, R.id.custom_hualist_item_count, "field 'custom_hualist_item_count'", TextView.class);
    // The follow view is found as a plain View so the listener can be set on it, then cast to
    // ImageView for the field; castView throws if it is another type.
    view = Utils.findRequiredView(source, R.id.hualist_follow, "field 'hualist_follow' and method 'onClick'");
    target.hualist_follow = Utils.castView(view, R.id.hualist_follow, "field 'hualist_follow'", ImageView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hualist_avatar = Utils.findRequiredViewAsType(source, R.id.hualist_avatar, "field 'hualist_avatar'", AvatarView.class);
    target.customHualist_info = Utils.findRequiredView(source, R.id.customHualist_info, "field 'customHualist_info'");
    target.openHualist_info = Utils.findRequiredView(source, R.id.openHualist_info, "field 'openHualist_info'");
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemSmallOpenHuaList target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_item_main = null;
    target.hualist_img = null;
    target.hualist_name = null;
    target.hualist_stat = null;
    target.hualist_item_count = null;
    target.badge = null;
    target.custom_hualist_item_count = null;
    target.hualist_follow = null;
    target.hualist_avatar = null;
    target.customHualist_info = null;
    target.openHualist_info = null;
    target.item1 = null;

    // Listeners are removed through the saved views, because the target fields were already
    // cleared above; this drops the listeners' hold on the holder.
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
  }
}
