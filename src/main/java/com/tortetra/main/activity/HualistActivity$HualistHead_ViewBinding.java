/*
 * Binds the HualistHead header holder. Header views are looked up under the given root and stored
 * on the target, some as plain View and others cast to TextView, ImageView, AvatarView or
 * RecyclerView. Nine views get a debounced click listener that calls target.onClick. The clickable
 * views are also kept in private fields, so unbind can remove their listeners after nulling the
 * target's fields. Calling unbind a second time throws IllegalStateException.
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

public class HualistActivity$HualistHead_ViewBinding implements Unbinder {
  private HualistActivity.HualistHead target;

  /**
   * One reference per clickable view; recommend_invite_moreClick is the only place the
   * recommend_invite_more view is held, because the target has no field for it.
   */
  private View hualist_user_boxClick;
  private View hualist_introductionClick;
  private View hualist_introduction_moreClick;
  private View open_hua_list_action_star_textClick;
  private View custom_hua_list_action_starClick;
  private View product_sortClick;
  private View hualist_sort_timeClick;
  private View hualist_sort_defClick;
  private View recommend_invite_moreClick;

  @UiThread
  public HualistActivity$HualistHead_ViewBinding(final HualistActivity.HualistHead target,
      View source) {
    this.target = target;

    // Reused as scratch for each clickable view, so each listener is set before the next lookup
    // replaces it.
    View view;
    // Stored as a plain View without a cast, like open_hua_list_actions, recommend_invite_outbox,
    // sort_box, noOpenHua and hualist_custom, so the layout may use any view type for these ids.
    target.hualist_img_mask = Utils.findRequiredView(source, R.id.hualist_img_mask, "field 'hualist_img_mask'");
    view = Utils.findRequiredView(source, R.id.hualist_user_box, "field 'hualist_user_box' and method 'onClick'");
    // The user box is both stored uncast and made clickable, so taps on the whole box reach
    // onClick with this view as v.
    target.hualist_user_box = view;
    hualist_user_boxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hualist_img = Utils.findRequiredViewAsType(source, R.id.hualist_img, "field 'hualist_img'", ImageView.class);
    target.hualist_name = Utils.findRequiredViewAsType(source, R.id.hualist_name, "field 'hualist_name'", TextView.class);
    // In the header, avatar and username are only stored and get no listener, unlike the row
    // binding, where both forward taps to onClick.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarView.class);
    target.user_username = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'user_username'", TextView.class);
    // The introduction text and its 'more' view both forward to the same onClick, which must tell
    // them apart by the view id.
    view = Utils.findRequiredView(source, R.id.hualist_introduction, "field 'hualist_introduction' and method 'onClick'");
    target.hualist_introduction = Utils.castView(view, R.id.hualist_introduction, "field 'hualist_introduction'", TextView.class);
    hualist_introductionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_introduction_more, "field 'hualist_introduction_more' and method 'onClick'");
    target.hualist_introduction_more = Utils.castView(view, R.id.hualist_introduction_more, "field 'hualist_introduction_more'", TextView.class);
    hualist_introduction_moreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The star text and the custom star view also share the single onClick, so each id needs its
    // own branch there.
    view = Utils.findRequiredView(source, R.id.open_hua_list_action_star_text, "field 'open_hua_list_action_star_text' and method 'onClick'");
    target.open_hua_list_action_star_text = Utils.castView(view, R.id.open_hua_list_action_star_text, "field 'open_hua_list_action_star_text'", TextView.class);
    open_hua_list_action_star_textClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_hua_list_action_star, "field 'custom_hua_list_action_star' and method 'onClick'");
    target.custom_hua_list_action_star = Utils.castView(view, R.id.custom_hua_list_action_star, "field 'custom_hua_list_action_star'", TextView.class);
    custom_hua_list_action_starClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hualist_flag = Utils.findRequiredViewAsType(source, R.id.hualist_flag, "field 'hualist_flag'", TextView.class);
    target.open_hua_list_actions = Utils.findRequiredView(source, R.id.open_hua_list_actions, "field 'open_hua_list_actions'");
    target.join_user_text = Utils.findRequiredViewAsType(source, R.id.join_user_text, "field 'join_user_text'", TextView.class);
    // product_sort, hualist_sort_time and hualist_sort_def are all clickable and all route to the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.product_sort, "field 'product_sort' and method 'onClick'");
    target.product_sort = Utils.castView(view, R.id.product_sort, "field 'product_sort'", TextView.class);
    product_sortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommend_invite_outbox = Utils.findRequiredView(source, R.id.recommend_invite_outbox, "field 'recommend_invite_outbox'");
    // Must be a RecyclerView in the layout, or castView fails naming this field.
    target.recommend_invite_item_box = Utils.findRequiredViewAsType(source, R.id.recommend_invite_item_box, "field 'recommend_invite_item_box'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hualist_sort_time, "field 'hualist_sort_time' and method 'onClick'");
    target.hualist_sort_time = Utils.castView(view, R.id.hualist_sort_time, "field 'hualist_sort_time'", TextView.class);
    hualist_sort_timeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_sort_def, "field 'hualist_sort_def' and method 'onClick'");
    target.hualist_sort_def = Utils.castView(view, R.id.hualist_sort_def, "field 'hualist_sort_def'", TextView.class);
    hualist_sort_defClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sort_box = Utils.findRequiredView(source, R.id.sort_box, "field 'sort_box'");
    target.noOpenHua = Utils.findRequiredView(source, R.id.noOpenHua, "field 'noOpenHua'");
    target.hualist_custom = Utils.findRequiredView(source, R.id.hualist_custom, "field 'hualist_custom'");
    // Binds only a click method: the description names no field, and the view is reachable
    // afterwards only through recommend_invite_moreClick.
    view = Utils.findRequiredView(source, R.id.recommend_invite_more, "method 'onClick'");
    recommend_invite_moreClick = view;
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
    HualistActivity.HualistHead target = this.target;
    // target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_img_mask = null;
    target.hualist_user_box = null;
    target.hualist_img = null;
    target.hualist_name = null;
    target.user_avatar = null;
    target.user_username = null;
    target.hualist_introduction = null;
    target.hualist_introduction_more = null;
    target.open_hua_list_action_star_text = null;
    target.custom_hua_list_action_star = null;
    target.hualist_flag = null;
    target.open_hua_list_actions = null;
    target.join_user_text = null;
    target.product_sort = null;
    target.recommend_invite_outbox = null;
    target.recommend_invite_item_box = null;
    target.hualist_sort_time = null;
    target.hualist_sort_def = null;
    target.sort_box = null;
    target.noOpenHua = null;
    target.hualist_custom = null;

    // Runs after the target's fields are nulled and relies on the private references, including
    // recommend_invite_moreClick, whose view the target never held.
    hualist_user_boxClick.setOnClickListener(null);
    hualist_user_boxClick = null;
    hualist_introductionClick.setOnClickListener(null);
    hualist_introductionClick = null;
    hualist_introduction_moreClick.setOnClickListener(null);
    hualist_introduction_moreClick = null;
    open_hua_list_action_star_textClick.setOnClickListener(null);
    open_hua_list_action_star_textClick = null;
    custom_hua_list_action_starClick.setOnClickListener(null);
    custom_hua_list_action_starClick = null;
    product_sortClick.setOnClickListener(null);
    product_sortClick = null;
    hualist_sort_timeClick.setOnClickListener(null);
    hualist_sort_timeClick = null;
    hualist_sort_defClick.setOnClickListener(null);
    hualist_sort_defClick = null;
    recommend_invite_moreClick.setOnClickListener(null);
    recommend_invite_moreClick = null;
  }
}
