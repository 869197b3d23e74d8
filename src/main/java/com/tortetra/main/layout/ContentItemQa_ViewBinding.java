/*
 * Connects ContentItemQa's view fields to an inflated row and routes taps on five views to one
 * onClick on the target: the main block, avatar, username, star action and product card. The
 * constructor finds each required view by id and casts those whose field type is narrower than
 * View. It also keeps its own reference to each clickable view so unbind can detach the listener.
 * After unbind the target's fields are null, and a second unbind throws.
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
import com.tortetra.main.view.AvatarView;
import com.lzy.ninegrid.NineGridView;

public class ContentItemQa_ViewBinding implements Unbinder {
  private ContentItemQa target;

  /**
   * This and the other four view fields below are kept only for unbind. The target's copies are
   * cleared first, so these references are what still reach the listeners.
   */
  private View qaItemMainView;

  private View itemAvatarView;

  private View itemUsernameView;

  private View actionStarView;

  private View itemProductBoxView;

  @UiThread
  public ContentItemQa_ViewBinding(final ContentItemQa target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qa_item_main, "field 'qa_item_main' and method 'onClick'");
    target.qa_item_main = view;
    qaItemMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, so that method has to tell them
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    // castView checks the found view against AvatarView and fails with the field description when
    // the layout holds a different type.
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    itemAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_username, "field 'item_username' and method 'onClick'");
    target.item_username = Utils.castView(view, R.id.item_username, "field 'item_username'", TextView.class);
    itemUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    actionStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_message = Utils.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
    target.item_nine_images = Utils.findRequiredViewAsType(source, R.id.item_nine_images, "field 'item_nine_images'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.item_product_box, "field 'item_product_box' and method 'onClick'");
    target.item_product_box = view;
    itemProductBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
    target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
    target.item_product_stat = Utils.findRequiredViewAsType(source, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
    // smallLabel is bound as a plain View and has no click handler.
    target.smallLabel = Utils.findRequiredView(source, R.id.smallLabel, "field 'smallLabel'");
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemQa target = this.target;
    // Nulling this.target right after the check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_item_main = null;
    target.item_avatar = null;
    target.item_username = null;
    target.action_star = null;
    target.item_message = null;
    target.item_nine_images = null;
    target.item_product_box = null;
    target.item_product_image = null;
    target.item_product_name = null;
    target.item_product_stat = null;
    target.smallLabel = null;
    target.item_stat = null;

    // Each listener is removed before its reference is dropped, releasing that listener's hold on
    // the target.
    qaItemMainView.setOnClickListener(null);
    qaItemMainView = null;
    itemAvatarView.setOnClickListener(null);
    itemAvatarView = null;
    itemUsernameView.setOnClickListener(null);
    itemUsernameView = null;
    actionStarView.setOnClickListener(null);
    actionStarView = null;
    itemProductBoxView.setOnClickListener(null);
    itemProductBoxView = null;
  }
}
