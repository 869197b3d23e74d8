/*
 * Connects UcenterFragment to its inflated layout. The constructor writes 24 fields of the
 * fragment, from plain views and text views to badges, an avatar and a Toolbar. It also gives 24
 * views a debounced listener that calls the fragment's click with the tapped view, so one handler
 * serves every tap. Sixteen of those clickable views have no field in the fragment and are known
 * only to this binding. unbind undoes both steps once; calling it again throws.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.view.AvatarView;

/**
 * Binds UcenterFragment's views to its fields and routes the clicks its click handler handles.
 */
public class UcenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private UcenterFragment target;

  /**
   * References to all 24 clickable views, held so unbind can clear their listeners. For the 16
   * views without a fragment field, these are the only references this code keeps.
   */
  private View red_package_box_view;
  private View mission_view;
  private View invite_view;
  private View my_report_view;
  private View ucenter_cash_box_view;
  private View ucenter_follower_box_view;
  private View ucenter_fans_box_view;
  private View myfriends_view;
  private View my_favorite_view;
  private View my_comment_view;
  private View my_star_hualist_view;
  private View ucenter_avatar_view;
  private View ucenter_userinfo_view;
  private View ucenter_username_view;
  private View user_activity_view;
  private View my_exp_view;
  private View my_friends_content_view;
  private View my_hualist_view;
  private View my_products_view;
  private View my_bars_view;
  private View user_shadow_view;
  private View goldmall_view;
  private View help_center_view;
  private View ucenter_login_view;

  /**
   * Must run on the main thread with the fragment's root view as source. Each required lookup
   * throws IllegalStateException naming the field or method when its id is not found, so a layout
   * missing any of these ids fails here rather than later.
   */
  @UiThread
  public UcenterFragment_ViewBinding(final UcenterFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so each view must be stored in its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ucenter_login, "field 'ucenter_login' and method 'click'");
    target.ucenter_login = view;
    ucenter_login_view = view;
    // Debounced: after one click, ButterKnife ignores further clicks on any such listener until
    // the main thread has re-enabled them, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // translation_header and ucenter_login_box are bound as plain Views, with no class check, and
    // get no listener.
    target.translation_header = Utils.findRequiredView(source, R.id.translation_header, "field 'translation_header'");
    // This is the support v7 Toolbar class; a layout using the framework Toolbar under this id
    // fails the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ucenter_login_box = Utils.findRequiredView(source, R.id.ucenter_login_box, "field 'ucenter_login_box'");
    // The lookup and the cast are split so that the message names both the field and click on a
    // missing id, while castView alone checks the AvatarView class.
    view = Utils.findRequiredView(source, R.id.ucenter_avatar, "field 'ucenter_avatar' and method 'click'");
    target.ucenter_avatar = Utils.castView(view, R.id.ucenter_avatar, "field 'ucenter_avatar'", AvatarView.class);
    ucenter_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound both as a TextView field and as a click source, in the same way as the avatar.
    view = Utils.findRequiredView(source, R.id.ucenter_username, "field 'ucenter_username' and method 'click'");
    target.ucenter_username = Utils.castView(view, R.id.ucenter_username, "field 'ucenter_username'", TextView.class);
    ucenter_username_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The seven TextViews from signature to like are display-only here. They get no listener, so
    // taps on them go to whatever clickable parent contains them, if any.
    target.ucenter_signature = Utils.findRequiredViewAsType(source, R.id.ucenter_signature, "field 'ucenter_signature'", TextView.class);
    target.ucenter_level = Utils.findRequiredViewAsType(source, R.id.ucenter_level, "field 'ucenter_level'", TextView.class);
    target.ucenter_reward = Utils.findRequiredViewAsType(source, R.id.ucenter_reward, "field 'ucenter_reward'", TextView.class);
    target.ucenter_cash = Utils.findRequiredViewAsType(source, R.id.ucenter_cash, "field 'ucenter_cash'", TextView.class);
    target.ucenter_fans = Utils.findRequiredViewAsType(source, R.id.ucenter_fans, "field 'ucenter_fans'", TextView.class);
    target.ucenter_follower = Utils.findRequiredViewAsType(source, R.id.ucenter_follower, "field 'ucenter_follower'", TextView.class);
    target.ucenter_like = Utils.findRequiredViewAsType(source, R.id.ucenter_like, "field 'ucenter_like'", TextView.class);
    // The cash, fans and follower boxes, unlike the like and reward boxes below, route taps to
    // click.
    view = Utils.findRequiredView(source, R.id.ucenter_cash_box, "field 'ucenter_cash_box' and method 'click'");
    target.ucenter_cash_box = view;
    ucenter_cash_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_fans_box, "field 'ucenter_fans_box' and method 'click'");
    target.ucenter_fans_box = view;
    ucenter_fans_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ucenter_follower_box, "field 'ucenter_follower_box' and method 'click'");
    target.ucenter_follower_box = view;
    ucenter_follower_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound without a listener: the like and reward boxes are fields only, so nothing here makes
    // them react to taps.
    target.ucenter_like_box = Utils.findRequiredView(source, R.id.ucenter_like_box, "field 'ucenter_like_box'");
    target.ucenter_reward_box = Utils.findRequiredView(source, R.id.ucenter_reward_box, "field 'ucenter_reward_box'");
    // Both counts are BadgeTextView, a custom view from the extend_views package; the type check
    // fails if the layout uses a plain TextView.
    target.red_package_count = Utils.findRequiredViewAsType(source, R.id.red_package_count, "field 'red_package_count'", BadgeTextView.class);
    target.friends_content_count = Utils.findRequiredViewAsType(source, R.id.friends_content_count, "field 'friends_content_count'", BadgeTextView.class);
    target.huabi_total = Utils.findRequiredViewAsType(source, R.id.huabi_total, "field 'huabi_total'", TextView.class);
    target.myfriends_total = Utils.findRequiredViewAsType(source, R.id.myfriends_total, "field 'myfriends_total'", TextView.class);
    // user_activity and user_shadow are the last two views that are both fields and click sources.
    view = Utils.findRequiredView(source, R.id.user_activity, "field 'user_activity' and method 'click'");
    target.user_activity = view;
    user_activity_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_shadow, "field 'user_shadow' and method 'click'");
    target.user_shadow = view;
    user_shadow_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on each view is click-only: the message mentions just method 'click', and the view
    // lives only in this binding's field.
    view = Utils.findRequiredView(source, R.id.red_package_box, "method 'click'");
    red_package_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission, "method 'click'");
    mission_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "method 'click'");
    invite_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_report, "method 'click'");
    my_report_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The order of these lookups has no effect on behaviour; each one is independent, and only its
    // id decides which view is bound.
    view = Utils.findRequiredView(source, R.id.myfriends, "method 'click'");
    myfriends_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favorite, "method 'click'");
    my_favorite_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_comment, "method 'click'");
    my_comment_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_star_hualist, "method 'click'");
    my_star_hualist_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ucenter_userinfo is separate from the avatar and username, so taps on the info area and on
    // those two views all reach click, each with its own view.
    view = Utils.findRequiredView(source, R.id.ucenter_userinfo, "method 'click'");
    ucenter_userinfo_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_exp, "method 'click'");
    my_exp_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_friends_content, "method 'click'");
    my_friends_content_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hualist, "method 'click'");
    my_hualist_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_products, "method 'click'");
    my_products_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bars, "method 'click'");
    my_bars_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goldmall, "method 'click'");
    goldmall_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // help_center is the last listener set. If any earlier lookup threw, none after it would be
    // bound and the fragment would be left partly filled.
    view = Utils.findRequiredView(source, R.id.help_center, "method 'click'");
    help_center_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must be called at most once. An override must call super, as CallSuper demands, so that these
   * references are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UcenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above rejects every later call.
    this.target = null;

    // All 24 fragment fields are nulled, so fragment code touching them after unbind gets null
    // rather than a view from a discarded layout.
    target.ucenter_login = null;
    target.translation_header = null;
    target.toolbar = null;
    target.ucenter_login_box = null;
    target.ucenter_avatar = null;
    target.ucenter_username = null;
    target.ucenter_signature = null;
    target.ucenter_level = null;
    target.ucenter_reward = null;
    target.ucenter_cash = null;
    target.ucenter_fans = null;
    target.ucenter_follower = null;
    target.ucenter_like = null;
    target.ucenter_cash_box = null;
    target.ucenter_fans_box = null;
    target.ucenter_follower_box = null;
    target.ucenter_like_box = null;
    target.ucenter_reward_box = null;
    target.red_package_count = null;
    target.friends_content_count = null;
    target.huabi_total = null;
    target.myfriends_total = null;
    target.user_activity = null;
    target.user_shadow = null;

    // Listeners are cleared in a different order from binding; the order does not matter, since
    // each view is handled on its own.
    red_package_box_view.setOnClickListener(null);
    red_package_box_view = null;
    mission_view.setOnClickListener(null);
    mission_view = null;
    invite_view.setOnClickListener(null);
    invite_view = null;
    my_report_view.setOnClickListener(null);
    my_report_view = null;
    // The eight views that also have fragment fields appear here too. Their listener is removed
    // through this binding's copy, because the fragment field was nulled above.
    ucenter_cash_box_view.setOnClickListener(null);
    ucenter_cash_box_view = null;
    ucenter_follower_box_view.setOnClickListener(null);
    ucenter_follower_box_view = null;
    ucenter_fans_box_view.setOnClickListener(null);
    ucenter_fans_box_view = null;
    myfriends_view.setOnClickListener(null);
    myfriends_view = null;
    my_favorite_view.setOnClickListener(null);
    my_favorite_view = null;
    my_comment_view.setOnClickListener(null);
    my_comment_view = null;
    my_star_hualist_view.setOnClickListener(null);
    my_star_hualist_view = null;
    ucenter_avatar_view.setOnClickListener(null);
    ucenter_avatar_view = null;
    ucenter_userinfo_view.setOnClickListener(null);
    ucenter_userinfo_view = null;
    ucenter_username_view.setOnClickListener(null);
    ucenter_username_view = null;
    user_activity_view.setOnClickListener(null);
    user_activity_view = null;
    my_exp_view.setOnClickListener(null);
    my_exp_view = null;
    my_friends_content_view.setOnClickListener(null);
    my_friends_content_view = null;
    my_hualist_view.setOnClickListener(null);
    my_hualist_view = null;
    my_products_view.setOnClickListener(null);
    my_products_view = null;
    my_bars_view.setOnClickListener(null);
    my_bars_view = null;
    user_shadow_view.setOnClickListener(null);
    user_shadow_view = null;
    goldmall_view.setOnClickListener(null);
    goldmall_view = null;
    help_center_view.setOnClickListener(null);
    help_center_view = null;
    // Removing the last listener ends every path from these views back to the fragment, which each
    // anonymous listener captured as the final constructor parameter.
    ucenter_login_view.setOnClickListener(null);
    ucenter_login_view = null;
  }
}
