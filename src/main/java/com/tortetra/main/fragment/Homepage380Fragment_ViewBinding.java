/*
 * Binds a fragment's views to its fields and routes their clicks to it, using ButterKnife's
 * helpers. The constructor looks up each id under the root view and writes the result into the
 * fragment's field, casting it where the field wants a narrower type. For clickable views it
 * attaches a debouncing listener that forwards to the fragment's one OnClick handler. It also
 * keeps its own reference to each clickable view. unbind later clears the fragment's fields,
 * detaches those listeners and drops the references, and it may run only once.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.HuajiChart;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Implements Unbinder so the owner can hold this object and release every binding with one unbind
 * call once the views are no longer used.
 */
public class Homepage380Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value is how unbind detects a
   * second call.
   */
  private Homepage380Fragment target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can remove the listener
   * without looking the view up again.
   */
  private View action_users_view;
  private View action_search_view;
  private View action_boon_view;
  private View action_search_big_view;
  private View richreport_bg_view;
  private View total_amount_view;
  private View month_amount_view;
  private View fast_view_product_bg_view;
  private View fast_view_recommend_view;
  private View fast_view_unrecommend_view;
  private View my_hualist_all_view;
  private View tab_similar_user_box_view;
  /**
   * From here on, some views have no matching field in the fragment; this field is then the only
   * reference that lets unbind detach their listener.
   */
  private View hualist_recommend_title_view;
  private View fast_view_del_view;
  private View import_order_view;
  private View report_product_view;
  private View report_cash_view;
  private View amount_str_place_view;
  private View report_invite_view;
  private View none_my_hualist_btn_view;
  private View none_login_btn_view;
  private View none_import_btn_view;
  private View none_import_btn_a_view;
  private View my_product_all_view;
  private View tab_cart_btn_view;
  private View my_hualist_recomment_all_view;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. source is the
   * root that every id is searched under.
   */
  @UiThread
  public Homepage380Fragment_ViewBinding(final Homepage380Fragment target, View source) {
    // Stored first so unbind can reach the fragment later; the listeners below capture the
    // parameter itself, not this field.
    this.target = target;

    // Reused holder for each clickable view, which is needed both for the cast into the field and
    // for attaching the listener.
    View view;
    // Finds the view and casts it in one step. A missing id or a view of another class throws
    // IllegalStateException, and the quoted text only feeds that message. A missing id therefore
    // aborts the constructor partway, after earlier fields and listeners are already set.
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // translation_header is stored as a plain View, so no cast is done and any view class with
    // this id is accepted.
    target.translation_header = Utils.findRequiredView(source, R.id.translation_header, "field 'translation_header'");
    // The description names both the field and the method, so a failed lookup reports that the
    // click binding is affected too.
    view = Utils.findRequiredView(source, R.id.action_users, "field 'action_users' and method 'OnClick'");
    // The cast is a separate step from the lookup because the uncast view is still needed below
    // for the listener and the kept reference.
    target.action_users = Utils.castView(view, R.id.action_users, "field 'action_users'", ImageView.class);
    action_users_view = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still being handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners forward to this same method and pass the tapped view, so the handler is
        // told which control fired only through that argument.
        target.OnClick(p0);
      }
    });
    // action_search goes into the field uncast, as a plain View, like action_search_big below.
    view = Utils.findRequiredView(source, R.id.action_search, "field 'action_search' and method 'OnClick'");
    target.action_search = view;
    action_search_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_boon, "field 'action_boon' and method 'OnClick'");
    target.action_boon = Utils.castView(view, R.id.action_boon, "field 'action_boon'", ImageView.class);
    action_boon_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_search_big, "field 'action_search_big' and method 'OnClick'");
    target.action_search_big = view;
    action_search_big_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only text views like this one get a field but no listener.
    target.year_box_line = Utils.findRequiredViewAsType(source, R.id.year_box_line, "field 'year_box_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.richreport_bg, "field 'richreport_bg' and method 'OnClick'");
    target.richreport_bg = Utils.castView(view, R.id.richreport_bg, "field 'richreport_bg'", ImageView.class);
    richreport_bg_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three report value texts are display-only; their tappable areas (report_product,
    // report_cash, report_invite) are bound further down with listeners only.
    target.report_product_value = Utils.findRequiredViewAsType(source, R.id.report_product_value, "field 'report_product_value'", TextView.class);
    target.report_cash_value = Utils.findRequiredViewAsType(source, R.id.report_cash_value, "field 'report_cash_value'", TextView.class);
    target.report_invite_value = Utils.findRequiredViewAsType(source, R.id.report_invite_value, "field 'report_invite_value'", TextView.class);
    // total_amount and month_amount are TextViews that are both stored and clickable, so the
    // layout views must be TextView or a subclass or the cast throws.
    view = Utils.findRequiredView(source, R.id.total_amount, "field 'total_amount' and method 'OnClick'");
    target.total_amount = Utils.castView(view, R.id.total_amount, "field 'total_amount'", TextView.class);
    total_amount_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_amount, "field 'month_amount' and method 'OnClick'");
    target.month_amount = Utils.castView(view, R.id.month_amount, "field 'month_amount'", TextView.class);
    month_amount_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Container views like fast_view_outbox are stored uncast, so any view class with that id is
    // accepted.
    target.fast_view_outbox = Utils.findRequiredView(source, R.id.fast_view_outbox, "field 'fast_view_outbox'");
    view = Utils.findRequiredView(source, R.id.fast_view_product_bg, "field 'fast_view_product_bg' and method 'OnClick'");
    target.fast_view_product_bg = view;
    fast_view_product_bg_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.fast_view_product_copy = Utils.findRequiredViewAsType(source, R.id.fast_view_product_copy, "field 'fast_view_product_copy'", ImageView.class);
    target.fast_view_thumb = Utils.findRequiredViewAsType(source, R.id.fast_view_thumb, "field 'fast_view_thumb'", ImageView.class);
    target.fast_view_product_name = Utils.findRequiredViewAsType(source, R.id.fast_view_product_name, "field 'fast_view_product_name'", TextView.class);
    target.fast_view_product_stat = Utils.findRequiredViewAsType(source, R.id.fast_view_product_stat, "field 'fast_view_product_stat'", TextView.class);
    target.fast_view_surplus_count = Utils.findRequiredViewAsType(source, R.id.fast_view_surplus_count, "field 'fast_view_surplus_count'", TextView.class);
    // The recommend and unrecommend texts are both clickable and route to the same OnClick; only
    // the passed view tells them apart.
    view = Utils.findRequiredView(source, R.id.fast_view_recommend, "field 'fast_view_recommend' and method 'OnClick'");
    target.fast_view_recommend = Utils.castView(view, R.id.fast_view_recommend, "field 'fast_view_recommend'", TextView.class);
    fast_view_recommend_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_view_unrecommend, "field 'fast_view_unrecommend' and method 'OnClick'");
    target.fast_view_unrecommend = Utils.castView(view, R.id.fast_view_unrecommend, "field 'fast_view_unrecommend'", TextView.class);
    fast_view_unrecommend_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.chart_year = Utils.findRequiredViewAsType(source, R.id.chart_year, "field 'chart_year'", TextView.class);
    target.chart_box = Utils.findRequiredView(source, R.id.chart_box, "field 'chart_box'");
    target.recommend_list_outbox = Utils.findRequiredView(source, R.id.recommend_list_outbox, "field 'recommend_list_outbox'");
    // Requires a RecyclerView or subclass under this id; a view of another class makes the cast
    // throw.
    target.recommend_hualist_box = Utils.findRequiredViewAsType(source, R.id.recommend_hualist_box, "field 'recommend_hualist_box'", RecyclerView.class);
    target.my_hualist_recycler_outbox = Utils.findRequiredView(source, R.id.my_hualist_recycler_outbox, "field 'my_hualist_recycler_outbox'");
    target.my_hualist_recycler = Utils.findRequiredViewAsType(source, R.id.my_hualist_recycler, "field 'my_hualist_recycler'", RecyclerView.class);
    target.my_product_recycler_outbox = Utils.findRequiredView(source, R.id.my_product_recycler_outbox, "field 'my_product_recycler_outbox'");
    target.my_product_with_year_no_data = Utils.findRequiredView(source, R.id.my_product_with_year_no_data, "field 'my_product_with_year_no_data'");
    // Unlike the other lists this one must be a LoadMoreRecyclerView, so a plain RecyclerView with
    // this id in the layout makes binding fail.
    target.my_product_recycler = Utils.findRequiredViewAsType(source, R.id.my_product_recycler, "field 'my_product_recycler'", LoadMoreRecyclerView.class);
    // my_hualist_all is stored uncast and also gets a listener, so its field and the kept
    // reference point to the same view.
    view = Utils.findRequiredView(source, R.id.my_hualist_all, "field 'my_hualist_all' and method 'OnClick'");
    target.my_hualist_all = view;
    my_hualist_all_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.my_star_hualist_recycler_outbox = Utils.findRequiredView(source, R.id.my_star_hualist_recycler_outbox, "field 'my_star_hualist_recycler_outbox'");
    target.my_star_hualist_recycler = Utils.findRequiredViewAsType(source, R.id.my_star_hualist_recycler, "field 'my_star_hualist_recycler'", RecyclerView.class);
    target.my_star_hualist_title = Utils.findRequiredViewAsType(source, R.id.my_star_hualist_title, "field 'my_star_hualist_title'", TextView.class);
    target.none_import_outbox = Utils.findRequiredView(source, R.id.none_import_outbox, "field 'none_import_outbox'");
    target.none_login_outbox = Utils.findRequiredView(source, R.id.none_login_outbox, "field 'none_login_outbox'");
    // The field's type is the app's HuajiChart, so the layout must use that class for this id.
    target.huaji_Chart = Utils.findRequiredViewAsType(source, R.id.huaji_Chart, "field 'huaji_Chart'", HuajiChart.class);
    target.topuser_recycler_outbox = Utils.findRequiredView(source, R.id.topuser_recycler_outbox, "field 'topuser_recycler_outbox'");
    target.topuser_recycler = Utils.findRequiredViewAsType(source, R.id.topuser_recycler, "field 'topuser_recycler'", RecyclerView.class);
    target.tab_cart_value = Utils.findRequiredViewAsType(source, R.id.tab_cart_value, "field 'tab_cart_value'", TextView.class);
    target.tab_similar_user_count = Utils.findRequiredViewAsType(source, R.id.tab_similar_user_count, "field 'tab_similar_user_count'", TextView.class);
    target.tab_savemoney_value = Utils.findRequiredViewAsType(source, R.id.tab_savemoney_value, "field 'tab_savemoney_value'", TextView.class);
    target.tab_savemoney_tip = Utils.findRequiredViewAsType(source, R.id.tab_savemoney_tip, "field 'tab_savemoney_tip'", TextView.class);
    // The three similar-user slots, with their avatars below, are bound one by one, so the layout
    // must contain all three ids even when fewer users are shown.
    target.similar_item_user_0 = Utils.findRequiredView(source, R.id.similar_item_user_0, "field 'similar_item_user_0'");
    target.similar_item_user_1 = Utils.findRequiredView(source, R.id.similar_item_user_1, "field 'similar_item_user_1'");
    target.similar_item_user_2 = Utils.findRequiredView(source, R.id.similar_item_user_2, "field 'similar_item_user_2'");
    target.similar_item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_0_avatar, "field 'similar_item_user_0_avatar'", ImageView.class);
    target.similar_item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_1_avatar, "field 'similar_item_user_1_avatar'", ImageView.class);
    target.similar_item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_2_avatar, "field 'similar_item_user_2_avatar'", ImageView.class);
    target.tab_similar_user_tip = Utils.findRequiredViewAsType(source, R.id.tab_similar_user_tip, "field 'tab_similar_user_tip'", TextView.class);
    target.similar_item_user_count = Utils.findRequiredView(source, R.id.similar_item_user_count, "field 'similar_item_user_count'");
    target.similar_user_more = Utils.findRequiredViewAsType(source, R.id.similar_user_more, "field 'similar_user_more'", ImageView.class);
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    // The similar-user box is both a field and a click target; the items and avatars inside it
    // above have no listeners of their own.
    view = Utils.findRequiredView(source, R.id.tab_similar_user_box, "field 'tab_similar_user_box' and method 'OnClick'");
    target.tab_similar_user_box = view;
    tab_similar_user_box_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The scroll containers are bound for the fragment's use only; no listener is attached to
    // them.
    target.year_scrollview = Utils.findRequiredViewAsType(source, R.id.year_scrollview, "field 'year_scrollview'", HorizontalScrollView.class);
    target.year_data_box = Utils.findRequiredViewAsType(source, R.id.year_data_box, "field 'year_data_box'", FrameLayout.class);
    target.main_scrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'main_scrollview'", NestedScrollView.class);
    // From here each view is looked up only to get a listener, so the description mentions just
    // the method and nothing is written into the fragment.
    view = Utils.findRequiredView(source, R.id.hualist_recommend_title, "method 'OnClick'");
    hualist_recommend_title_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // fast_view_del has no field; only this binding's reference keeps track of it for unbind.
    view = Utils.findRequiredView(source, R.id.fast_view_del, "method 'OnClick'");
    fast_view_del_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_order, "method 'OnClick'");
    import_order_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // report_product is the clickable area, separate from report_product_value bound above as
    // display text.
    view = Utils.findRequiredView(source, R.id.report_product, "method 'OnClick'");
    report_product_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_cash, "method 'OnClick'");
    report_cash_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // amount_str_place is clickable but not stored in the fragment, unlike total_amount and
    // month_amount.
    view = Utils.findRequiredView(source, R.id.amount_str_place, "method 'OnClick'");
    amount_str_place_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_invite, "method 'OnClick'");
    report_invite_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three empty-state buttons here and below have listeners only; their outer containers are
    // bound above as plain fields.
    view = Utils.findRequiredView(source, R.id.none_my_hualist_btn, "method 'OnClick'");
    none_my_hualist_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_login_btn, "method 'OnClick'");
    none_login_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_import_btn, "method 'OnClick'");
    none_import_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // none_import_btn_a is a second button with the same OnClick route as none_import_btn; the
    // handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.none_import_btn_a, "method 'OnClick'");
    none_import_btn_a_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_product_all, "method 'OnClick'");
    my_product_all_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_cart_btn, "method 'OnClick'");
    tab_cart_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last listener attached. If this lookup throws, every earlier listener is already in place
    // and no binding object reaches the caller.
    view = Utils.findRequiredView(source, R.id.my_hualist_recomment_all, "method 'OnClick'");
    my_hualist_recomment_all_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared at once while the fragment's fields are still
    // reachable below.
    Homepage380Fragment target = this.target;
    // A second call finds null here and throws, so unbind runs its body at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so that if a later step throws, another unbind call still
    // fails here instead of running again.
    this.target = null;

    // Every fragment field set in the constructor is nulled here, so the fragment stops holding
    // views that belong to a destroyed layout.
    target.ptr_classic_layout = null;
    target.toolbar = null;
    target.translation_header = null;
    target.action_users = null;
    target.action_search = null;
    target.action_boon = null;
    target.action_search_big = null;
    target.year_box_line = null;
    target.richreport_bg = null;
    target.report_product_value = null;
    target.report_cash_value = null;
    target.report_invite_value = null;
    target.total_amount = null;
    target.month_amount = null;
    target.fast_view_outbox = null;
    target.fast_view_product_bg = null;
    target.fast_view_product_copy = null;
    target.fast_view_thumb = null;
    target.fast_view_product_name = null;
    target.fast_view_product_stat = null;
    target.fast_view_surplus_count = null;
    target.fast_view_recommend = null;
    target.fast_view_unrecommend = null;
    target.chart_year = null;
    target.chart_box = null;
    target.recommend_list_outbox = null;
    target.recommend_hualist_box = null;
    target.my_hualist_recycler_outbox = null;
    target.my_hualist_recycler = null;
    target.my_product_recycler_outbox = null;
    target.my_product_with_year_no_data = null;
    target.my_product_recycler = null;
    target.my_hualist_all = null;
    target.my_star_hualist_recycler_outbox = null;
    target.my_star_hualist_recycler = null;
    target.my_star_hualist_title = null;
    target.none_import_outbox = null;
    target.none_login_outbox = null;
    target.huaji_Chart = null;
    target.topuser_recycler_outbox = null;
    target.topuser_recycler = null;
    target.tab_cart_value = null;
    target.tab_similar_user_count = null;
    target.tab_savemoney_value = null;
    target.tab_savemoney_tip = null;
    target.similar_item_user_0 = null;
    target.similar_item_user_1 = null;
    target.similar_item_user_2 = null;
    target.similar_item_user_0_avatar = null;
    target.similar_item_user_1_avatar = null;
    target.similar_item_user_2_avatar = null;
    target.tab_similar_user_tip = null;
    target.similar_item_user_count = null;
    target.similar_user_more = null;
    target.item_user_box = null;
    target.tab_similar_user_box = null;
    target.year_scrollview = null;
    target.year_data_box = null;
    target.main_scrollview = null;

    // Each listener captured the fragment, so removing it keeps the views from holding the
    // fragment; the reference is dropped right after.
    action_users_view.setOnClickListener(null);
    action_users_view = null;
    action_search_view.setOnClickListener(null);
    action_search_view = null;
    action_boon_view.setOnClickListener(null);
    action_boon_view = null;
    action_search_big_view.setOnClickListener(null);
    action_search_big_view = null;
    richreport_bg_view.setOnClickListener(null);
    richreport_bg_view = null;
    total_amount_view.setOnClickListener(null);
    total_amount_view = null;
    month_amount_view.setOnClickListener(null);
    month_amount_view = null;
    fast_view_product_bg_view.setOnClickListener(null);
    fast_view_product_bg_view = null;
    fast_view_recommend_view.setOnClickListener(null);
    fast_view_recommend_view = null;
    fast_view_unrecommend_view.setOnClickListener(null);
    fast_view_unrecommend_view = null;
    my_hualist_all_view.setOnClickListener(null);
    my_hualist_all_view = null;
    tab_similar_user_box_view.setOnClickListener(null);
    tab_similar_user_box_view = null;
    // Views with no fragment field are reachable only through this binding's references, so they
    // are cleared here in the same way.
    hualist_recommend_title_view.setOnClickListener(null);
    hualist_recommend_title_view = null;
    fast_view_del_view.setOnClickListener(null);
    fast_view_del_view = null;
    import_order_view.setOnClickListener(null);
    import_order_view = null;
    report_product_view.setOnClickListener(null);
    report_product_view = null;
    report_cash_view.setOnClickListener(null);
    report_cash_view = null;
    amount_str_place_view.setOnClickListener(null);
    amount_str_place_view = null;
    report_invite_view.setOnClickListener(null);
    report_invite_view = null;
    none_my_hualist_btn_view.setOnClickListener(null);
    none_my_hualist_btn_view = null;
    none_login_btn_view.setOnClickListener(null);
    none_login_btn_view = null;
    none_import_btn_view.setOnClickListener(null);
    none_import_btn_view = null;
    none_import_btn_a_view.setOnClickListener(null);
    none_import_btn_a_view = null;
    my_product_all_view.setOnClickListener(null);
    my_product_all_view = null;
    tab_cart_btn_view.setOnClickListener(null);
    tab_cart_btn_view = null;
    // Last listener removed; after this the binding holds no views and no fragment.
    my_hualist_recomment_all_view.setOnClickListener(null);
    my_hualist_recomment_all_view = null;
  }
}
