/*
 * Connects a ContentItemExp to the child views of its inflated layout. The constructor looks up
 * each required view by id, stores it (cast where a type is given) into the target's fields, and
 * for nine clickable views keeps a private reference and attaches a listener forwarding to
 * target.onClick. unbind undoes this: it forgets the target, nulls every bound field on it and
 * detaches the listeners. The constructor must run before unbind, and unbind may run only once.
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
import com.youth.banner.Banner;

public class ContentItemExp_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards is the marker unbind checks to reject a second call.
   */
  private ContentItemExp target;

  /**
   * Private copies of the clickable views, so unbind can still detach their listeners after it has
   * nulled the matching target fields.
   */
  private View exp_item_main_view;
  private View item_avatar_view;
  private View item_username_view;
  private View action_star_view;
  private View item_product_box_view;
  private View ic_action_more_view;
  private View like_count_view;
  private View reward_count_view;
  private View comment_count_view;

  /**
   * Every lookup is required: if the layout in source lacks any of these ids, or a view has the
   * wrong type, the call throws and the quoted description names the field in the error. Must run
   * on the UI thread.
   */
  @UiThread
  public ContentItemExp_ViewBinding(final ContentItemExp target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view so the same reference can be stored, cast
    // and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.exp_item_main, "field 'exp_item_main' and method 'onClick'");
    target.exp_item_main = view;
    exp_item_main_view = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same target.onClick with the clicked view, so onClick has to
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    // Kept as a plain View because no narrower type is requested for it.
    target.user_info_box = Utils.findRequiredView(source, R.id.user_info_box, "field 'user_info_box'");
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    // castView checks the already-found view against AvatarView and stores it typed, while the
    // uncast reference is kept for the listener.
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    item_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_username, "field 'item_username' and method 'onClick'");
    target.item_username = Utils.castView(view, R.id.item_username, "field 'item_username'", TextView.class);
    item_username_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_star, "field 'action_star' and method 'onClick'");
    target.action_star = Utils.castView(view, R.id.action_star, "field 'action_star'", TextView.class);
    action_star_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and cast in one step.
    target.item_show_moreline = Utils.findRequiredViewAsType(source, R.id.item_show_moreline, "field 'item_show_moreline'", TextView.class);
    target.item_message = Utils.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
    target.item_nine_images = Utils.findRequiredViewAsType(source, R.id.item_nine_images, "field 'item_nine_images'", NineGridView.class);
    target.banners_box = Utils.findRequiredView(source, R.id.banners_box, "field 'banners_box'");
    target.item_banners = Utils.findRequiredViewAsType(source, R.id.item_banners, "field 'item_banners'", Banner.class);
    target.item_product_is_recommend = Utils.findRequiredView(source, R.id.item_product_is_recommend, "field 'item_product_is_recommend'");
    view = Utils.findRequiredView(source, R.id.item_product_box, "field 'item_product_box' and method 'onClick'");
    target.item_product_box = view;
    item_product_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
    target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
    target.recommend_yesno = Utils.findRequiredView(source, R.id.recommend_yesno, "field 'recommend_yesno'");
    target.bought_info = Utils.findRequiredViewAsType(source, R.id.bought_info, "field 'bought_info'", TextView.class);
    target.open_hua_list_name = Utils.findRequiredViewAsType(source, R.id.open_hua_list_name, "field 'open_hua_list_name'", TextView.class);
    target.huaji_header = Utils.findRequiredView(source, R.id.huaji_header, "field 'huaji_header'");
    target.huaji_header_time = Utils.findRequiredViewAsType(source, R.id.huaji_header_time, "field 'huaji_header_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_action_more, "field 'ic_action_more' and method 'onClick'");
    target.ic_action_more = view;
    ic_action_more_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_title = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'comment_title'", TextView.class);
    target.detail_comment_header = Utils.findRequiredView(source, R.id.detail_comment_header, "field 'detail_comment_header'");
    target.bottom_options_box = Utils.findRequiredView(source, R.id.bottom_options_box, "field 'bottom_options_box'");
    target.item_static_stats = Utils.findRequiredView(source, R.id.item_static_stats, "field 'item_static_stats'");
    view = Utils.findRequiredView(source, R.id.like_count, "field 'like_count' and method 'onClick'");
    target.like_count = Utils.castView(view, R.id.like_count, "field 'like_count'", TextView.class);
    like_count_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_count, "field 'reward_count' and method 'onClick'");
    target.reward_count = Utils.castView(view, R.id.reward_count, "field 'reward_count'", TextView.class);
    reward_count_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_count, "field 'comment_count' and method 'onClick'");
    target.comment_count = Utils.castView(view, R.id.comment_count, "field 'comment_count'", TextView.class);
    comment_count_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reward_users = Utils.findRequiredView(source, R.id.reward_users, "field 'reward_users'");
    // Three fixed reward-user slots (0, 1, 2), each a container plus its avatar, all required by
    // the layout.
    target.item_user_0 = Utils.findRequiredView(source, R.id.item_user_0, "field 'item_user_0'");
    target.item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_0_avatar, "field 'item_user_0_avatar'", AvatarView.class);
    target.item_user_1 = Utils.findRequiredView(source, R.id.item_user_1, "field 'item_user_1'");
    target.item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_1_avatar, "field 'item_user_1_avatar'", AvatarView.class);
    target.item_user_2 = Utils.findRequiredView(source, R.id.item_user_2, "field 'item_user_2'");
    target.item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_2_avatar, "field 'item_user_2_avatar'", AvatarView.class);
    target.reward_users_count = Utils.findRequiredViewAsType(source, R.id.reward_users_count, "field 'reward_users_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's views are released.
    ContentItemExp target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the target stop referencing the layout's views.
    target.exp_item_main = null;
    target.user_info_box = null;
    target.item_avatar = null;
    target.item_username = null;
    target.action_star = null;
    target.item_show_moreline = null;
    target.item_message = null;
    target.item_nine_images = null;
    target.banners_box = null;
    target.item_banners = null;
    target.item_product_is_recommend = null;
    target.item_product_box = null;
    target.item_product_image = null;
    target.item_product_name = null;
    target.recommend_yesno = null;
    target.bought_info = null;
    target.open_hua_list_name = null;
    target.huaji_header = null;
    target.huaji_header_time = null;
    target.ic_action_more = null;
    target.comment_title = null;
    target.detail_comment_header = null;
    target.bottom_options_box = null;
    target.item_static_stats = null;
    target.like_count = null;
    target.reward_count = null;
    target.comment_count = null;
    target.reward_users = null;
    target.item_user_0 = null;
    target.item_user_0_avatar = null;
    target.item_user_1 = null;
    target.item_user_1_avatar = null;
    target.item_user_2 = null;
    target.item_user_2_avatar = null;
    target.reward_users_count = null;

    // Listeners are removed through the private copies, because the target fields were nulled
    // above; each copy is then cleared as well.
    exp_item_main_view.setOnClickListener(null);
    exp_item_main_view = null;
    item_avatar_view.setOnClickListener(null);
    item_avatar_view = null;
    item_username_view.setOnClickListener(null);
    item_username_view = null;
    action_star_view.setOnClickListener(null);
    action_star_view = null;
    item_product_box_view.setOnClickListener(null);
    item_product_box_view = null;
    ic_action_more_view.setOnClickListener(null);
    ic_action_more_view = null;
    like_count_view.setOnClickListener(null);
    like_count_view = null;
    reward_count_view.setOnClickListener(null);
    reward_count_view = null;
    comment_count_view.setOnClickListener(null);
    comment_count_view = null;
  }
}
