/*
 * Wires SearchActivity's views and clicks to its layout. The constructor looks up each required
 * view by id in the source hierarchy and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward to target.onClick. unbind reverses this: it nulls the
 * activity's fields and then detaches the listeners. The five private View fields exist so that
 * unbind can still reach the clickable views. unbind may run only once per instance, because a
 * second call throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.layout.EasyFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private SearchActivity target;

  /**
   * Held alongside target.search_clear because unbind nulls the activity's field first and still
   * needs this view to remove its listener.
   */
  private View searchClearView;

  private View actionClearSearchHistoryView;

  /**
   * The three tab box views have no field in the activity, so this class holds the only references
   * to them, used solely to detach their listeners.
   */
  private View tab0BoxView;

  private View tab1BoxView;

  private View tab2BoxView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
    // the quoted text names the field in that failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    // One lookup serves both the field and the click handler; the local view variable is reused
    // for each clickable view that follows.
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear' and method 'onClick'");
    target.search_clear = view;
    searchClearView = view;
    // Being debounced, this listener lets repeated taps in quick succession reach onClick only
    // once; the activity tells views apart by id inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab_0'", TextView.class);
    target.tab_1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab_1'", TextView.class);
    target.tab_2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab_2'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recommend_search_info = Utils.findRequiredView(source, R.id.recommend_search_info, "field 'recommend_search_info'");
    target.hot_search_keys_box = Utils.findRequiredView(source, R.id.hot_search_keys_box, "field 'hot_search_keys_box'");
    target.hot_search_keys = Utils.findRequiredViewAsType(source, R.id.hot_search_keys, "field 'hot_search_keys'", EasyFlowLayout.class);
    target.search_history_box = Utils.findRequiredView(source, R.id.search_history_box, "field 'search_history_box'");
    view = Utils.findRequiredView(source, R.id.action_clear_search_history, "field 'action_clear_search_history' and method 'onClick'");
    target.action_clear_search_history = view;
    actionClearSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_history_list = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'search_history_list'", EasyFlowLayout.class);
    // tab_0_box is bound only for its click, so the activity gets no field for it and must route
    // the tap by view id.
    view = Utils.findRequiredView(source, R.id.tab_0_box, "method 'onClick'");
    tab0BoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1_box, "method 'onClick'");
    tab1BoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2_box, "method 'onClick'");
    tab2BoxView = view;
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
    SearchActivity target = this.target;
    // Guards against a second unbind; the bindings hold no target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields ensures that any later unbind call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.search_edittext = null;
    target.search_clear = null;
    target.tab_0 = null;
    target.tab_1 = null;
    target.tab_2 = null;
    target.viewpager = null;
    target.recommend_search_info = null;
    target.hot_search_keys_box = null;
    target.hot_search_keys = null;
    target.search_history_box = null;
    target.action_clear_search_history = null;
    target.search_history_list = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    actionClearSearchHistoryView.setOnClickListener(null);
    actionClearSearchHistoryView = null;
    tab0BoxView.setOnClickListener(null);
    tab0BoxView = null;
    tab1BoxView.setOnClickListener(null);
    tab1BoxView = null;
    tab2BoxView.setOnClickListener(null);
    tab2BoxView = null;
  }
}
