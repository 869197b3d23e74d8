/*
 * Binds views inside a layout to fields of a homeHeadAdapter and routes clicks on many of them to
 * that adapter's single OnClick method, using ButterKnife's Unbinder contract. The constructor
 * searches the given root view for each id, stores the result on the adapter, and, for clickable
 * views, also keeps the view in a private field and attaches a listener. The target reference and
 * those private view fields are the state shared between the constructor and unbind. The
 * constructor must run first; unbind then clears the adapter's view fields and detaches every
 * listener, and it may be called only once.
 */
package com.tortetra.main.adapter;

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
import com.tortetra.main.view.HuajiChart;

/**
 * Implementing Unbinder lets the owner of the binding release every view reference and click
 * listener with a single unbind call instead of clearing fields by hand.
 */
public class homeHeadAdapter_ViewBinding implements Unbinder {
  /**
   * Holds the adapter whose fields are filled in; unbind sets it to null, and that null is the
   * only signal it uses to reject a second unbind call.
   */
  private homeHeadAdapter target;

  /**
   * Each field of this kind holds one view that received a click listener in the constructor; they
   * exist only so unbind can later find those views again and remove the listeners.
   */
  private View view2131297354;

  private View view2131297625;

  private View view2131297066;

  private View view2131296604;

  private View view2131296608;

  private View view2131296611;

  private View view2131296483;

  private View view2131297106;

  private View view2131297097;

  private View view2131297545;

  private View view2131296748;

  private View view2131296602;

  private View view2131296792;

  private View view2131297337;

  private View view2131297329;

  private View view2131296364;

  private View view2131297333;

  private View view2131297089;

  private View view2131297130;

  private View view2131297128;

  private View view2131297133;

  private View view2131297124;

  private View view2131297088;

  private View view2131297526;

  @UiThread
  public homeHeadAdapter_ViewBinding(final homeHeadAdapter target, View source) {
    this.target = target;

    // A single local is reused for every lookup that needs both a field assignment and a listener,
    // so each block overwrites it before use.
    View view;
    // Required lookup fails with an exception carrying this description string when the id is
    // absent, so a layout change that drops richreport_bg breaks binding immediately rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.richreport_bg, "field 'richreport_bg' and method 'OnClick'");
    // castView checks the found view is an ImageView before assigning it, reporting the field
    // description on a mismatch.
    target.richreport_bg = Utils.castView(view, R.id.richreport_bg, "field 'richreport_bg'", ImageView.class);
    // Keeping the view here, not only on the target, means unbind can still reach it after the
    // target's fields have been nulled.
    view2131297354 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handed off, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same OnClick, passing the clicked
        // view, so OnClick has to tell the sources apart from that view argument.
        target.OnClick(p0);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which does the
    // lookup and the type check in one call.
    target.report_product_value = Utils.findRequiredViewAsType(source, R.id.report_product_value, "field 'report_product_value'", TextView.class);
    target.report_cash_value = Utils.findRequiredViewAsType(source, R.id.report_cash_value, "field 'report_cash_value'", TextView.class);
    target.report_invite_value = Utils.findRequiredViewAsType(source, R.id.report_invite_value, "field 'report_invite_value'", TextView.class);
    // Same lookup, cast, store and listen sequence as richreport_bg, here for a TextView that both
    // displays a value and reacts to clicks.
    view = Utils.findRequiredView(source, R.id.total_amount, "field 'total_amount' and method 'OnClick'");
    target.total_amount = Utils.castView(view, R.id.total_amount, "field 'total_amount'", TextView.class);
    view2131297625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_amount, "field 'month_amount' and method 'OnClick'");
    target.month_amount = Utils.castView(view, R.id.month_amount, "field 'month_amount'", TextView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Fields declared as plain View need no cast, so findRequiredView alone is enough.
    target.fast_view_outbox = Utils.findRequiredView(source, R.id.fast_view_outbox, "field 'fast_view_outbox'");
    // The target field is a plain View, which is why the found view is assigned directly without
    // castView.
    view = Utils.findRequiredView(source, R.id.fast_view_product_bg, "field 'fast_view_product_bg' and method 'OnClick'");
    target.fast_view_product_bg = view;
    view2131296604 = view;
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
    // The recommend and unrecommend controls below both bind to fields and to OnClick, so OnClick
    // receives either view and must branch on which one it got.
    view = Utils.findRequiredView(source, R.id.fast_view_recommend, "field 'fast_view_recommend' and method 'OnClick'");
    target.fast_view_recommend = Utils.castView(view, R.id.fast_view_recommend, "field 'fast_view_recommend'", TextView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_view_unrecommend, "field 'fast_view_unrecommend' and method 'OnClick'");
    target.fast_view_unrecommend = Utils.castView(view, R.id.fast_view_unrecommend, "field 'fast_view_unrecommend'", TextView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // chart_year_box is a container that is clickable itself, while chart_year just below is the
    // text inside it that is only bound, not listened to.
    view = Utils.findRequiredView(source, R.id.chart_year_box, "field 'chart_year_box' and method 'OnClick'");
    target.chart_year_box = view;
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.chart_year = Utils.findRequiredViewAsType(source, R.id.chart_year, "field 'chart_year'", TextView.class);
    // The outbox and no-data views here are bound as plain View, so only View methods such as
    // visibility changes are available on them without a cast.
    target.chart_box = Utils.findRequiredView(source, R.id.chart_box, "field 'chart_box'");
    target.my_product_recycler_outbox = Utils.findRequiredView(source, R.id.my_product_recycler_outbox, "field 'my_product_recycler_outbox'");
    target.my_product_with_year_no_data = Utils.findRequiredView(source, R.id.my_product_with_year_no_data, "field 'my_product_with_year_no_data'");
    target.my_star_hualist_recycler_outbox = Utils.findRequiredView(source, R.id.my_star_hualist_recycler_outbox, "field 'my_star_hualist_recycler_outbox'");
    // Bound as a RecyclerView so the adapter can attach its own adapter and layout manager to it;
    // the lookup fails if the layout declares another view class under this id.
    target.my_star_hualist_recycler = Utils.findRequiredViewAsType(source, R.id.my_star_hualist_recycler, "field 'my_star_hualist_recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_star_hualist_count, "field 'my_star_hualist_count' and method 'OnClick'");
    target.my_star_hualist_count = Utils.castView(view, R.id.my_star_hualist_count, "field 'my_star_hualist_count'", TextView.class);
    view2131297106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.my_star_hualist_title = Utils.findRequiredViewAsType(source, R.id.my_star_hualist_title, "field 'my_star_hualist_title'", TextView.class);
    // The none_* containers are bound as plain View, and their buttons further down get listeners
    // only, without a field of their own.
    target.none_star_hualist_outbox = Utils.findRequiredView(source, R.id.none_star_hualist_outbox, "field 'none_star_hualist_outbox'");
    target.none_my_hualist_outbox = Utils.findRequiredView(source, R.id.none_my_hualist_outbox, "field 'none_my_hualist_outbox'");
    target.none_import_outbox = Utils.findRequiredView(source, R.id.none_import_outbox, "field 'none_import_outbox'");
    target.none_login_outbox = Utils.findRequiredView(source, R.id.none_login_outbox, "field 'none_login_outbox'");
    // The cast requires the view under this id to be a HuajiChart; any other class there makes
    // binding throw.
    target.huaji_Chart = Utils.findRequiredViewAsType(source, R.id.huaji_Chart, "field 'huaji_Chart'", HuajiChart.class);
    target.tip_product_total = Utils.findRequiredViewAsType(source, R.id.tip_product_total, "field 'tip_product_total'", TextView.class);
    target.tab_cart_value = Utils.findRequiredViewAsType(source, R.id.tab_cart_value, "field 'tab_cart_value'", TextView.class);
    target.tab_similar_user_count = Utils.findRequiredViewAsType(source, R.id.tab_similar_user_count, "field 'tab_similar_user_count'", TextView.class);
    target.tab_savemoney_value = Utils.findRequiredViewAsType(source, R.id.tab_savemoney_value, "field 'tab_savemoney_value'", TextView.class);
    target.tab_savemoney_tip = Utils.findRequiredViewAsType(source, R.id.tab_savemoney_tip, "field 'tab_savemoney_tip'", TextView.class);
    // Three fixed slots, suffixed 0 to 2, each with a matching avatar ImageView bound just below;
    // any code filling them by index must stay within that range.
    target.similar_item_user_0 = Utils.findRequiredView(source, R.id.similar_item_user_0, "field 'similar_item_user_0'");
    target.similar_item_user_1 = Utils.findRequiredView(source, R.id.similar_item_user_1, "field 'similar_item_user_1'");
    target.similar_item_user_2 = Utils.findRequiredView(source, R.id.similar_item_user_2, "field 'similar_item_user_2'");
    target.similar_item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_0_avatar, "field 'similar_item_user_0_avatar'", ImageView.class);
    target.similar_item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_1_avatar, "field 'similar_item_user_1_avatar'", ImageView.class);
    target.similar_item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.similar_item_user_2_avatar, "field 'similar_item_user_2_avatar'", ImageView.class);
    target.tab_similar_user_tip = Utils.findRequiredViewAsType(source, R.id.tab_similar_user_tip, "field 'tab_similar_user_tip'", TextView.class);
    target.title_product_total = Utils.findRequiredViewAsType(source, R.id.title_product_total, "field 'title_product_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_product_import, "field 'my_product_import' and method 'OnClick'");
    target.my_product_import = Utils.castView(view, R.id.my_product_import, "field 'my_product_import'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no cast, unlike the similar_user_more ImageView next to it.
    target.similar_item_user_count = Utils.findRequiredView(source, R.id.similar_item_user_count, "field 'similar_item_user_count'");
    target.similar_user_more = Utils.findRequiredViewAsType(source, R.id.similar_user_more, "field 'similar_user_more'", ImageView.class);
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    // The whole tab_similar_user_box container is clickable, so taps anywhere inside it that child
    // views don't consume also reach OnClick.
    view = Utils.findRequiredView(source, R.id.tab_similar_user_box, "field 'tab_similar_user_box' and method 'OnClick'");
    target.tab_similar_user_box = view;
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views have no field on the target at all: the description names only the
    // method, and the private field kept below is the sole reference to each view.
    view = Utils.findRequiredView(source, R.id.hualist_recommend_title, "method 'OnClick'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A delete control inside the fast view area; the adapter can only react to it through
    // OnClick, since no field points at it.
    view = Utils.findRequiredView(source, R.id.fast_view_del, "method 'OnClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_order, "method 'OnClick'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three report_* views get listeners here, while their _value text views were bound near
    // the top; the value text and its clickable parent are separate views.
    view = Utils.findRequiredView(source, R.id.report_product, "method 'OnClick'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_cash, "method 'OnClick'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_str_place, "method 'OnClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_invite, "method 'OnClick'");
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hualist_count, "method 'OnClick'");
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three none_*_btn lookups that follow, together with this one, attach listeners to the
    // buttons inside the empty-state containers bound earlier.
    view = Utils.findRequiredView(source, R.id.none_my_hualist_btn, "method 'OnClick'");
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_login_btn, "method 'OnClick'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_star_hualist_btn, "method 'OnClick'");
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_import_btn, "method 'OnClick'");
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hualist_all, "method 'OnClick'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last listener installed; each view given a listener in this constructor has a matching
    // private field cleared in unbind.
    view = Utils.findRequiredView(source, R.id.tab_cart_btn, "method 'OnClick'");
    view2131297526 = view;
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
    // The target is copied to a local before the field is nulled, so the clearing below can still
    // reach the adapter.
    homeHeadAdapter target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first means that if any later step throws, a repeated call is still
    // rejected rather than clearing half-released state again.
    this.target = null;

    // Setting each adapter field to null stops the adapter from holding views, and through them
    // their context, after the binding is released; code touching these fields after unbind will
    // see null.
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
    target.chart_year_box = null;
    target.chart_year = null;
    target.chart_box = null;
    target.my_product_recycler_outbox = null;
    target.my_product_with_year_no_data = null;
    target.my_star_hualist_recycler_outbox = null;
    target.my_star_hualist_recycler = null;
    target.my_star_hualist_count = null;
    target.my_star_hualist_title = null;
    target.none_star_hualist_outbox = null;
    target.none_my_hualist_outbox = null;
    target.none_import_outbox = null;
    target.none_login_outbox = null;
    target.huaji_Chart = null;
    target.tip_product_total = null;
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
    target.title_product_total = null;
    target.my_product_import = null;
    target.similar_item_user_count = null;
    target.similar_user_more = null;
    target.item_user_box = null;
    target.tab_similar_user_box = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlived the binding would otherwise keep the adapter reachable and still forward
    // clicks to it.
    view2131297354.setOnClickListener(null);
    // Nulling the stored view after detaching its listener lets the binding object itself drop its
    // reference to the view tree.
    view2131297354 = null;
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
    // Views bound without a target field are released only through these private fields, so these
    // calls are the only place their listeners are removed.
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    // Last pair, matching the last listener installed in the constructor; adding a click binding
    // there needs a matching detach and null here.
    view2131297526.setOnClickListener(null);
    view2131297526 = null;
  }
}
