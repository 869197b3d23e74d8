/*
 * Wires a ContentItemArticle to the views of its inflated layout. The constructor looks up each
 * required view in the source by id, casts it where the target field is typed, and stores it on
 * the target. Four of those views also get click listeners that forward to the target's onClick.
 * unbind reverses this by clearing the target's fields and those listeners, and it may be called
 * only once per binding.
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

public class ContentItemArticle_ViewBinding implements Unbinder {
  private ContentItemArticle target;

  /**
   * The binding keeps its own references to the four clickable views because unbind nulls the
   * target's fields but must still reach these views to remove their listeners.
   */
  private View view2131296366;

  private View view2131296901;

  private View view2131296976;

  private View view2131296337;

  @UiThread
  public ContentItemArticle_ViewBinding(final ContentItemArticle target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.article_item_main, "field 'article_item_main' and method 'onClick'");
    target.article_item_main = view;
    view2131296366 = view;
    // The debouncing listener drops a click that follows another in quick succession, and passes
    // the rest to the target's single onClick, which tells the views apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_info_box = Utils.findRequiredView(source, R.id.user_info_box, "field 'user_info_box'");
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_subtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'item_subtitle'", TextView.class);
    target.smallLabel = Utils.findRequiredView(source, R.id.smallLabel, "field 'smallLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemArticle target = this.target;
    // The target is cleared before anything else, so a second call reaches this check and throws
    // instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_item_main = null;
    target.user_info_box = null;
    target.item_avatar = null;
    target.item_username = null;
    target.action_star = null;
    target.item_thumb_img = null;
    target.item_title = null;
    target.item_subtitle = null;
    target.smallLabel = null;

    // Removing each listener drops the anonymous listener, which holds the target, from its view.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
