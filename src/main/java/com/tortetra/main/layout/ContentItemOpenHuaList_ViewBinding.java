/*
 * Connects a ContentItemOpenHuaList to its layout: it finds nine views under a source view, stores
 * them in the item's fields and routes clicks on the main area and follow button to the item's
 * onClick. The two clickable views are also kept here so unbind can remove their listeners after
 * clearing the item's fields; a second unbind call throws.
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

public class ContentItemOpenHuaList_ViewBinding implements Unbinder {
  private ContentItemOpenHuaList target;

  /**
   * This and hualistFollowView exist so unbind can detach the click listeners set below.
   */
  private View hualistItemMainView;

  private View hualistFollowView;

  @UiThread
  public ContentItemOpenHuaList_ViewBinding(final ContentItemOpenHuaList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hualist_item_main, "field 'hualist_item_main' and method 'onClick'");
    target.hualist_item_main = view;
    hualistItemMainView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive right after a handled one, so a
    // quick double tap does not open two screens or send two follow requests.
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
    target.hualist_recommend = Utils.findRequiredViewAsType(source, R.id.hualist_recommend, "field 'hualist_recommend'", TextView.class);
    target.hualist_hot = Utils.findRequiredViewAsType(source, R.id.hualist_hot, "field 'hualist_hot'", TextView.class);
    // The follow view is looked up untyped first so the raw View can be kept for unbind, then
    // castView checks that it is a TextView for the item's field.
    view = Utils.findRequiredView(source, R.id.hualist_follow, "field 'hualist_follow' and method 'onClick'");
    target.hualist_follow = Utils.castView(view, R.id.hualist_follow, "field 'hualist_follow'", TextView.class);
    hualistFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemOpenHuaList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_item_main = null;
    target.hualist_img = null;
    target.hualist_name = null;
    target.hualist_stat = null;
    target.hualist_item_count = null;
    target.badge = null;
    target.hualist_recommend = null;
    target.hualist_hot = null;
    target.hualist_follow = null;

    // Removing the listeners drops their references to the cleared target.
    hualistItemMainView.setOnClickListener(null);
    hualistItemMainView = null;
    hualistFollowView.setOnClickListener(null);
    hualistFollowView = null;
  }
}
