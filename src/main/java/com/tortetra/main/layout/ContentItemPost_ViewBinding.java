/*
 * Connects a ContentItemPost holder to the views inside its layout and later disconnects them. The
 * constructor looks up each child of the source view by resource id and stores it in the matching
 * field on the target, so the target's fields are usable only once this object exists. unbind then
 * sets every one of those fields back to null and drops the target reference. Lookups go through
 * ButterKnife's Utils, which throw an exception naming the field when an id is absent or is the
 * wrong view type, so the layout must contain every id listed here.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.lzy.ninegrid.NineGridView;

public class ContentItemPost_ViewBinding implements Unbinder {
  /**
   * Holds the bound item until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ContentItemPost target;

  /**
   * Must run on the main thread. Every lookup is required: one missing id or mismatched type stops
   * the constructor with an exception, and the fields assigned before that point stay set.
   */
  @UiThread
  public ContentItemPost_ViewBinding(ContentItemPost target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class. A layout element that is not that
    // class or a subclass makes the lookup throw, and the quoted text names the field in the error
    // message.
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", ImageView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.item_message = Utils.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
    target.item_post_title = Utils.findRequiredViewAsType(source, R.id.item_post_title, "field 'item_post_title'", TextView.class);
    target.item_post_subtitle = Utils.findRequiredViewAsType(source, R.id.item_post_subtitle, "field 'item_post_subtitle'", TextView.class);
    target.item_show_moreline = Utils.findRequiredViewAsType(source, R.id.item_show_moreline, "field 'item_show_moreline'", TextView.class);
    // Plain lookups return a View without a cast, so these fields accept whatever widget class the
    // layout uses for these ids.
    target.more_options = Utils.findRequiredView(source, R.id.more_options, "field 'more_options'");
    target.item_address = Utils.findRequiredView(source, R.id.item_address, "field 'item_address'");
    target.item_address_text = Utils.findRequiredViewAsType(source, R.id.item_address_text, "field 'item_address_text'", TextView.class);
    // The image grid field is typed to the ninegrid library's NineGridView, so the layout must use
    // that class at this id.
    target.item_nine_images = Utils.findRequiredViewAsType(source, R.id.item_nine_images, "field 'item_nine_images'", NineGridView.class);
    // Each content block from here on (huabar, link, hualist, article, product, post) binds a
    // RelativeLayout container plus its image and text children. The container must be a
    // RelativeLayout or a subclass.
    target.item_huabar_box = Utils.findRequiredViewAsType(source, R.id.item_huabar_box, "field 'item_huabar_box'", RelativeLayout.class);
    target.item_huabar_image = Utils.findRequiredViewAsType(source, R.id.item_huabar_image, "field 'item_huabar_image'", ImageView.class);
    target.item_huabar_name = Utils.findRequiredViewAsType(source, R.id.item_huabar_name, "field 'item_huabar_name'", TextView.class);
    target.item_huabar_introduction = Utils.findRequiredViewAsType(source, R.id.item_huabar_introduction, "field 'item_huabar_introduction'", TextView.class);
    // The bar row differs from the blocks around it: its box is a plain View and it has a single
    // TextView, with no image.
    target.item_bar_box = Utils.findRequiredView(source, R.id.item_bar_box, "field 'item_bar_box'");
    target.item_bar = Utils.findRequiredViewAsType(source, R.id.item_bar, "field 'item_bar'", TextView.class);
    // Share, like, comment and favorite each bind the same three views: a box as a plain View, an
    // ImageView icon and a TextView count.
    target.share_box = Utils.findRequiredView(source, R.id.share_box, "field 'share_box'");
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
    target.share_count = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'share_count'", TextView.class);
    target.like_box = Utils.findRequiredView(source, R.id.like_box, "field 'like_box'");
    target.like_icon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'like_icon'", ImageView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    target.comment_box = Utils.findRequiredView(source, R.id.comment_box, "field 'comment_box'");
    target.comment_icon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'comment_icon'", ImageView.class);
    target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
    target.favorite_box = Utils.findRequiredView(source, R.id.favorite_box, "field 'favorite_box'");
    target.favorite_icon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favorite_icon'", ImageView.class);
    target.favorite_count = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favorite_count'", TextView.class);
    target.item_link_box = Utils.findRequiredViewAsType(source, R.id.item_link_box, "field 'item_link_box'", RelativeLayout.class);
    target.item_link_image = Utils.findRequiredViewAsType(source, R.id.item_link_image, "field 'item_link_image'", ImageView.class);
    target.item_link_title = Utils.findRequiredViewAsType(source, R.id.item_link_title, "field 'item_link_title'", TextView.class);
    target.item_hualist_box = Utils.findRequiredViewAsType(source, R.id.item_hualist_box, "field 'item_hualist_box'", RelativeLayout.class);
    target.item_hualist_image = Utils.findRequiredViewAsType(source, R.id.item_hualist_image, "field 'item_hualist_image'", ImageView.class);
    target.item_hualist_name = Utils.findRequiredViewAsType(source, R.id.item_hualist_name, "field 'item_hualist_name'", TextView.class);
    target.item_hualist_introduction = Utils.findRequiredViewAsType(source, R.id.item_hualist_introduction, "field 'item_hualist_introduction'", TextView.class);
    target.item_article_box = Utils.findRequiredViewAsType(source, R.id.item_article_box, "field 'item_article_box'", RelativeLayout.class);
    target.item_article_image = Utils.findRequiredViewAsType(source, R.id.item_article_image, "field 'item_article_image'", ImageView.class);
    target.item_article_name = Utils.findRequiredViewAsType(source, R.id.item_article_name, "field 'item_article_name'", TextView.class);
    target.item_article_introduction = Utils.findRequiredViewAsType(source, R.id.item_article_introduction, "field 'item_article_introduction'", TextView.class);
    target.item_product_box = Utils.findRequiredViewAsType(source, R.id.item_product_box, "field 'item_product_box'", RelativeLayout.class);
    target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
    target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
    target.item_product_introduction = Utils.findRequiredViewAsType(source, R.id.item_product_introduction, "field 'item_product_introduction'", TextView.class);
    target.item_post_box = Utils.findRequiredViewAsType(source, R.id.item_post_box, "field 'item_post_box'", RelativeLayout.class);
    target.item_post_image = Utils.findRequiredViewAsType(source, R.id.item_post_image, "field 'item_post_image'", ImageView.class);
    target.item_post_name = Utils.findRequiredViewAsType(source, R.id.item_post_name, "field 'item_post_name'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it. It clears the target reference first
   * and then nulls every field, so the item no longer holds its views. A second call finds target
   * null and throws instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContentItemPost target = this.target;
    // Guards against a double unbind: only the first call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding stops referencing the item, while the
    // local copy is still used below.
    this.target = null;

    // This list must mirror the constructor's. A field bound there but missing here keeps its view
    // reference after unbind.
    target.item_avatar = null;
    target.item_username = null;
    target.item_time = null;
    target.item_message = null;
    target.item_post_title = null;
    target.item_post_subtitle = null;
    target.item_show_moreline = null;
    target.more_options = null;
    target.item_address = null;
    target.item_address_text = null;
    target.item_nine_images = null;
    target.item_huabar_box = null;
    target.item_huabar_image = null;
    target.item_huabar_name = null;
    target.item_huabar_introduction = null;
    target.item_bar_box = null;
    target.item_bar = null;
    target.share_box = null;
    target.share_icon = null;
    target.share_count = null;
    target.like_box = null;
    target.like_icon = null;
    target.like_count = null;
    target.comment_box = null;
    target.comment_icon = null;
    target.comment_count = null;
    target.favorite_box = null;
    target.favorite_icon = null;
    target.favorite_count = null;
    target.item_link_box = null;
    target.item_link_image = null;
    target.item_link_title = null;
    target.item_hualist_box = null;
    target.item_hualist_image = null;
    target.item_hualist_name = null;
    target.item_hualist_introduction = null;
    target.item_article_box = null;
    target.item_article_image = null;
    target.item_article_name = null;
    target.item_article_introduction = null;
    target.item_product_box = null;
    target.item_product_image = null;
    target.item_product_name = null;
    target.item_product_introduction = null;
    target.item_post_box = null;
    target.item_post_image = null;
    target.item_post_name = null;
  }
}
