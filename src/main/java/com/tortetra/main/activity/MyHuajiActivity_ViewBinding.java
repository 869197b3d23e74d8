/*
 * Connects the views of the page that lists products, experiences and lists to the fields of a
 * MyHuajiActivity, and routes taps on the clickable ones to that activity's onClick. The
 * constructor looks up each view id under a root view, stores the result in the matching field,
 * and for clickable views also keeps the view here and attaches a debouncing listener. unbind
 * reverses this: it clears every field on the activity and then detaches and drops each stored
 * listener. It must run at most once per binding, and the constructor must run only after the
 * activity's layout is in place.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyHuajiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which also marks this binding as cleared.
   */
  private MyHuajiActivity target;

  /**
   * Each of these twelve view fields keeps one clickable view so that unbind can remove the
   * listener attached to it; the non-clickable views are stored only on the activity.
   */
  private View view2131297600;

  private View view2131297555;

  private View view2131297102;

  private View view2131297083;

  private View view2131297087;

  private View view2131296792;

  private View view2131297252;

  private View view2131297075;

  private View view2131297074;

  private View view2131297073;

  private View view2131297440;

  private View view2131296299;

  /**
   * Searches from the window's decor view, so ids are resolved across the whole window; the
   * content view must already be set or the required lookups fail.
   */
  @UiThread
  public MyHuajiActivity_ViewBinding(MyHuajiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHuajiActivity_ViewBinding(final MyHuajiActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views follow one pattern: find the view, assign it to the activity field, keep it
    // in a local field for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_box, "field 'toolbar_box' and method 'onClick'");
    target.toolbar_box = view;
    view2131297600 = view;
    // The debouncing listener ignores a second tap that lands before the first one's reset is
    // posted, then passes the tapped view to onClick, which can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_icon = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'toolbar_icon'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tabs_shadow, "field 'tabs_shadow' and method 'onClick'");
    target.tabs_shadow = view;
    view2131297555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_products, "field 'my_products' and method 'onClick'");
    target.my_products = view;
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_exp, "field 'my_exp' and method 'onClick'");
    target.my_exp = view;
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_hualist, "field 'my_hualist' and method 'onClick'");
    target.my_hualist = view;
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.products_ptrframelayout_appbarlayout = Utils.findRequiredViewAsType(source, R.id.products_ptrframelayout_appbarlayout, "field 'products_ptrframelayout_appbarlayout'", AppBarLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    // Page containers are bound as plain View with no cast, so any view class with this id is
    // accepted.
    target.products_page = Utils.findRequiredView(source, R.id.products_page, "field 'products_page'");
    target.none_order_page = Utils.findRequiredView(source, R.id.none_order_page, "field 'none_order_page'");
    view = Utils.findRequiredView(source, R.id.import_order, "field 'import_order' and method 'onClick'");
    target.import_order = view;
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.has_order_page = Utils.findRequiredView(source, R.id.has_order_page, "field 'has_order_page'");
    target.et_search_bought_kw = Utils.findRequiredViewAsType(source, R.id.et_search_bought_kw, "field 'et_search_bought_kw'", EditText.class);
    // products_filter needs both the raw View for the listener and a TextView for the field, so it
    // is looked up once and then cast with castView, which throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.products_filter, "field 'products_filter' and method 'onClick'");
    target.products_filter = Utils.castView(view, R.id.products_filter, "field 'products_filter'", TextView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.products_ptrframelayout = Utils.findRequiredViewAsType(source, R.id.products_ptrframelayout, "field 'products_ptrframelayout'", PtrClassicFrameLayout.class);
    target.products_recycler = Utils.findRequiredViewAsType(source, R.id.products_recycler, "field 'products_recycler'", LoadMoreRecyclerView.class);
    target.multi_select_actions = Utils.findRequiredView(source, R.id.multi_select_actions, "field 'multi_select_actions'");
    view = Utils.findRequiredView(source, R.id.multi_select_action_open, "field 'multi_select_action_open' and method 'onClick'");
    target.multi_select_action_open = view;
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_select_action_join_hualist, "field 'multi_select_action_join_hualist' and method 'onClick'");
    target.multi_select_action_join_hualist = view;
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_select_action_del, "field 'multi_select_action_del' and method 'onClick'");
    target.multi_select_action_del = view;
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The experience page binds its empty-state view, search box, share button, pull frame and
    // list, in the same way as the products page above.
    target.exp_page = Utils.findRequiredView(source, R.id.exp_page, "field 'exp_page'");
    target.none_exp_page = Utils.findRequiredView(source, R.id.none_exp_page, "field 'none_exp_page'");
    target.et_search_exp_kw = Utils.findRequiredViewAsType(source, R.id.et_search_exp_kw, "field 'et_search_exp_kw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.share_exp, "field 'share_exp' and method 'onClick'");
    target.share_exp = view;
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.has_exp_page = Utils.findRequiredView(source, R.id.has_exp_page, "field 'has_exp_page'");
    target.exp_ptrframelayout = Utils.findRequiredViewAsType(source, R.id.exp_ptrframelayout, "field 'exp_ptrframelayout'", PtrClassicFrameLayout.class);
    target.exp_recycler = Utils.findRequiredViewAsType(source, R.id.exp_recycler, "field 'exp_recycler'", LoadMoreRecyclerView.class);
    target.hualist_page = Utils.findRequiredView(source, R.id.hualist_page, "field 'hualist_page'");
    target.hualist_ptrframelayout = Utils.findRequiredViewAsType(source, R.id.hualist_ptrframelayout, "field 'hualist_ptrframelayout'", PtrClassicFrameLayout.class);
    target.hualist_recycler = Utils.findRequiredViewAsType(source, R.id.hualist_recycler, "field 'hualist_recycler'", LoadMoreRecyclerView.class);
    // action_fast_view is the last clickable view; everything after it is bound without a
    // listener.
    view = Utils.findRequiredView(source, R.id.action_fast_view, "field 'action_fast_view' and method 'onClick'");
    target.action_fast_view = view;
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The store filter box and its logo, name, count and import views are stored only; none of
    // them receives a click listener here.
    target.products_filter_store_box = Utils.findRequiredView(source, R.id.products_filter_store_box, "field 'products_filter_store_box'");
    target.filter_store_logo = Utils.findRequiredViewAsType(source, R.id.filter_store_logo, "field 'filter_store_logo'", ImageView.class);
    target.filter_store_name = Utils.findRequiredViewAsType(source, R.id.filter_store_name, "field 'filter_store_name'", TextView.class);
    target.filter_store_count = Utils.findRequiredViewAsType(source, R.id.filter_store_count, "field 'filter_store_count'", TextView.class);
    target.filter_store_import = Utils.findRequiredViewAsType(source, R.id.filter_store_import, "field 'filter_store_import'", TextView.class);
  }

  /**
   * Any subclass that overrides unbind has to call this version, or the fields and listeners below
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyHuajiActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to views that belong to the released
    // layout.
    target.toolbar = null;
    target.toolbar_box = null;
    target.toolbar_title = null;
    target.toolbar_icon = null;
    target.tabs = null;
    target.tabs_shadow = null;
    target.my_products = null;
    target.my_exp = null;
    target.my_hualist = null;
    target.products_ptrframelayout_appbarlayout = null;
    target.collapsing_toolbar_layout = null;
    target.products_page = null;
    target.none_order_page = null;
    target.import_order = null;
    target.has_order_page = null;
    target.et_search_bought_kw = null;
    target.products_filter = null;
    target.products_ptrframelayout = null;
    target.products_recycler = null;
    target.multi_select_actions = null;
    target.multi_select_action_open = null;
    target.multi_select_action_join_hualist = null;
    target.multi_select_action_del = null;
    target.exp_page = null;
    target.none_exp_page = null;
    target.et_search_exp_kw = null;
    target.share_exp = null;
    target.has_exp_page = null;
    target.exp_ptrframelayout = null;
    target.exp_recycler = null;
    target.hualist_page = null;
    target.hualist_ptrframelayout = null;
    target.hualist_recycler = null;
    target.action_fast_view = null;
    target.products_filter_store_box = null;
    target.filter_store_logo = null;
    target.filter_store_name = null;
    target.filter_store_count = null;
    target.filter_store_import = null;

    // The listeners capture the activity, so each one is removed before the stored view is
    // dropped; otherwise a tap after unbinding would still reach target.onClick.
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
