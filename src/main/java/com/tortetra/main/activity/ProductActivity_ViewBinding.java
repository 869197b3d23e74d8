/*
 * Connects ProductActivity's views to its fields in one constructor pass. Thirty views are looked
 * up by id under a source view, type-checked and stored on the activity, and 14 clickable ones get
 * a debouncing listener that forwards to the activity's single onClick(View). The clickable views
 * are also kept here, because unbind first nulls the activity fields and then uses these copies to
 * detach every listener; unbind works once and throws on a second call.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

/**
 * Binds ProductActivity's views to its fields and routes clicks on the top bar, the buyer avatars,
 * the price area, the image and the menu to onClick. Every lookup is required.
 */
public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a repeated call.
   */
  private ProductActivity target;

  /**
   * Kept only so unbind can detach listeners; top_return, price_box and action_menu appear only
   * here, with no field on the activity.
   */
  private View action_favorite_view;
  private View top_return_view;
  private View product_user_1_avatar_view;
  private View product_user_2_avatar_view;
  private View product_user_3_avatar_view;
  private View product_user_4_avatar_view;
  private View product_user_5_avatar_view;
  private View product_user_6_avatar_view;
  private View product_user_7_avatar_view;
  private View product_user_8_avatar_view;
  private View price_box_view;
  private View bought_count_view;
  private View thumb_img_view;
  private View action_menu_view;

  /**
   * Searches the activity's whole window; setContentView must have run first, or the first
   * required lookup throws IllegalStateException.
   */
  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    // Equivalent to passing the window's decor view as source.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must be found under source with the class shown, or binding stops at that view
   * with an exception naming the field.
   */
  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    // Lookups are independent, so their order only decides which missing view is reported when
    // several are absent.
    view = Utils.findRequiredView(source, R.id.action_favorite, "field 'action_favorite' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored, so a layout that
    // swaps the widget type fails here, not at first use.
    target.action_favorite = Utils.castView(view, R.id.action_favorite, "field 'action_favorite'", ImageView.class);
    action_favorite_view = view;
    // All DebouncingOnClickListener instances share one enabled flag, so after any click here,
    // further clicks on any debounced view are dropped until the flag is reset on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view itself; with 14 sources routed here, the view is what
        // distinguishes them.
        target.onClick(p0);
      }
    });
    // View-only bindings such as the collapsing toolbar, the app bar and the texts get no listener
    // and are not kept in this class, since unbind only needs to null the activity field.
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    // The thumbnail is both a field and a click source, so it goes through the same find, cast,
    // keep and listen sequence as action_favorite.
    view = Utils.findRequiredView(source, R.id.thumb_img, "field 'thumb_img' and method 'onClick'");
    target.thumb_img = Utils.castView(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    thumb_img_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.product_price_text = Utils.findRequiredViewAsType(source, R.id.product_price_text, "field 'product_price_text'", TextView.class);
    target.product_price_info = Utils.findRequiredViewAsType(source, R.id.product_price_info, "field 'product_price_info'", TextView.class);
    // bought_count is a TextView that is also clickable and forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.bought_count, "field 'bought_count' and method 'onClick'");
    target.bought_count = Utils.castView(view, R.id.bought_count, "field 'bought_count'", TextView.class);
    bought_count_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.good_count = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'good_count'", TextView.class);
    target.bad_count = Utils.findRequiredViewAsType(source, R.id.bad_count, "field 'bad_count'", TextView.class);
    // item_user_box is assigned as a plain View, so its activity field takes the result of
    // findRequiredView without a cast.
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    target.product_recommend_str = Utils.findRequiredViewAsType(source, R.id.product_recommend_str, "field 'product_recommend_str'", TextView.class);
    // The eight buyer avatars are bound one by one with identical code; each is cast to AvatarView
    // and forwards to onClick, so onClick must tell avatar 1 from avatar 8 by the view it is
    // given.
    view = Utils.findRequiredView(source, R.id.product_user_1_avatar, "field 'product_user_1_avatar' and method 'onClick'");
    target.product_user_1_avatar = Utils.castView(view, R.id.product_user_1_avatar, "field 'product_user_1_avatar'", AvatarView.class);
    product_user_1_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_2_avatar, "field 'product_user_2_avatar' and method 'onClick'");
    target.product_user_2_avatar = Utils.castView(view, R.id.product_user_2_avatar, "field 'product_user_2_avatar'", AvatarView.class);
    product_user_2_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_3_avatar, "field 'product_user_3_avatar' and method 'onClick'");
    target.product_user_3_avatar = Utils.castView(view, R.id.product_user_3_avatar, "field 'product_user_3_avatar'", AvatarView.class);
    product_user_3_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_4_avatar, "field 'product_user_4_avatar' and method 'onClick'");
    target.product_user_4_avatar = Utils.castView(view, R.id.product_user_4_avatar, "field 'product_user_4_avatar'", AvatarView.class);
    product_user_4_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_5_avatar, "field 'product_user_5_avatar' and method 'onClick'");
    target.product_user_5_avatar = Utils.castView(view, R.id.product_user_5_avatar, "field 'product_user_5_avatar'", AvatarView.class);
    product_user_5_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_6_avatar, "field 'product_user_6_avatar' and method 'onClick'");
    target.product_user_6_avatar = Utils.castView(view, R.id.product_user_6_avatar, "field 'product_user_6_avatar'", AvatarView.class);
    product_user_6_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_7_avatar, "field 'product_user_7_avatar' and method 'onClick'");
    target.product_user_7_avatar = Utils.castView(view, R.id.product_user_7_avatar, "field 'product_user_7_avatar'", AvatarView.class);
    product_user_7_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_user_8_avatar, "field 'product_user_8_avatar' and method 'onClick'");
    target.product_user_8_avatar = Utils.castView(view, R.id.product_user_8_avatar, "field 'product_user_8_avatar'", AvatarView.class);
    product_user_8_avatar_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight frames are required RelativeLayouts without listeners, so a layout with fewer
    // frames fails at bind time.
    target.product_user_1_frame = Utils.findRequiredViewAsType(source, R.id.product_user_1_frame, "field 'product_user_1_frame'", RelativeLayout.class);
    target.product_user_2_frame = Utils.findRequiredViewAsType(source, R.id.product_user_2_frame, "field 'product_user_2_frame'", RelativeLayout.class);
    target.product_user_3_frame = Utils.findRequiredViewAsType(source, R.id.product_user_3_frame, "field 'product_user_3_frame'", RelativeLayout.class);
    target.product_user_4_frame = Utils.findRequiredViewAsType(source, R.id.product_user_4_frame, "field 'product_user_4_frame'", RelativeLayout.class);
    target.product_user_5_frame = Utils.findRequiredViewAsType(source, R.id.product_user_5_frame, "field 'product_user_5_frame'", RelativeLayout.class);
    target.product_user_6_frame = Utils.findRequiredViewAsType(source, R.id.product_user_6_frame, "field 'product_user_6_frame'", RelativeLayout.class);
    target.product_user_7_frame = Utils.findRequiredViewAsType(source, R.id.product_user_7_frame, "field 'product_user_7_frame'", RelativeLayout.class);
    target.product_user_8_frame = Utils.findRequiredViewAsType(source, R.id.product_user_8_frame, "field 'product_user_8_frame'", RelativeLayout.class);
    // The tab strip and the pager are bound here as separate fields, with no link made between
    // them.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The last three bindings are method-only: no activity field, just a listener, with the view
    // held here for unbind.
    view = Utils.findRequiredView(source, R.id.top_return, "method 'onClick'");
    top_return_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_box, "method 'onClick'");
    price_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_menu, "method 'onClick'");
    action_menu_view = view;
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
    ProductActivity target = this.target;
    // A repeated unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Nulls all 30 activity fields assigned in the constructor, in the order they were bound.
    target.action_favorite = null;
    target.collapsing_toolbar_layout = null;
    target.appbarLayout = null;
    target.product_name = null;
    target.thumb_img = null;
    target.product_price_text = null;
    target.product_price_info = null;
    target.bought_count = null;
    target.good_count = null;
    target.bad_count = null;
    target.item_user_box = null;
    target.product_recommend_str = null;
    // Avatar and frame fields are nulled in numeric order, matching the eight pairs bound above.
    target.product_user_1_avatar = null;
    target.product_user_2_avatar = null;
    target.product_user_3_avatar = null;
    target.product_user_4_avatar = null;
    target.product_user_5_avatar = null;
    target.product_user_6_avatar = null;
    target.product_user_7_avatar = null;
    target.product_user_8_avatar = null;
    target.product_user_1_frame = null;
    target.product_user_2_frame = null;
    target.product_user_3_frame = null;
    target.product_user_4_frame = null;
    target.product_user_5_frame = null;
    target.product_user_6_frame = null;
    target.product_user_7_frame = null;
    target.product_user_8_frame = null;
    target.tablayout = null;
    target.viewpager = null;

    // Each of the 14 listeners captured the activity; setting the listener to null removes that
    // reference, and nulling the field drops this binding's hold on the view.
    action_favorite_view.setOnClickListener(null);
    action_favorite_view = null;
    top_return_view.setOnClickListener(null);
    top_return_view = null;
    product_user_1_avatar_view.setOnClickListener(null);
    product_user_1_avatar_view = null;
    product_user_2_avatar_view.setOnClickListener(null);
    product_user_2_avatar_view = null;
    product_user_3_avatar_view.setOnClickListener(null);
    product_user_3_avatar_view = null;
    product_user_4_avatar_view.setOnClickListener(null);
    product_user_4_avatar_view = null;
    product_user_5_avatar_view.setOnClickListener(null);
    product_user_5_avatar_view = null;
    product_user_6_avatar_view.setOnClickListener(null);
    product_user_6_avatar_view = null;
    product_user_7_avatar_view.setOnClickListener(null);
    product_user_7_avatar_view = null;
    product_user_8_avatar_view.setOnClickListener(null);
    product_user_8_avatar_view = null;
    price_box_view.setOnClickListener(null);
    price_box_view = null;
    bought_count_view.setOnClickListener(null);
    bought_count_view = null;
    thumb_img_view.setOnClickListener(null);
    thumb_img_view = null;
    action_menu_view.setOnClickListener(null);
    action_menu_view = null;
  }
}
