/*
 * Connects HuabarCoverActivity to its layout. The constructor looks up fifteen views by ID under a
 * root view and writes them into the activity's fields. Six of those views also get a click
 * listener that forwards to moreOnClick, and those six are kept here so unbind can detach their
 * listeners. unbind may run once per binding: it nulls the activity's view fields and the
 * listeners, then drops its own references.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HuabarCoverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is how a second unbind call is detected.
   */
  private HuabarCoverActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the other five View fields
   * below.
   */
  private View barSearchView;

  private View barStarsMoreView;

  private View barGuessMoreView;

  private View barGuessRefreshView;

  private View barHotsMoreView;

  private View barHotsRefreshView;

  @UiThread
  public HuabarCoverActivity_ViewBinding(HuabarCoverActivity target) {
    // The decor view is the window's root, so lookups cover the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuabarCoverActivity_ViewBinding(final HuabarCoverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the ID is absent or of
    // another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    // The description names both the field and the method, for the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.bar_search, "field 'bar_search' and method 'moreOnClick'");
    target.bar_search = view;
    barSearchView = view;
    // DebouncingOnClickListener drops further clicks delivered before its re-enable runs on a
    // later main-loop pass, so a fast double tap fires moreOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
    target.bar_stars = Utils.findRequiredView(source, R.id.bar_stars, "field 'bar_stars'");
    target.bar_stars_below = Utils.findRequiredView(source, R.id.bar_stars_below, "field 'bar_stars_below'");
    view = Utils.findRequiredView(source, R.id.bar_stars_more, "field 'bar_stars_more' and method 'moreOnClick'");
    target.bar_stars_more = view;
    barStarsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
    target.bar_stars_listview = Utils.findRequiredViewAsType(source, R.id.bar_stars_listview, "field 'bar_stars_listview'", RecyclerView.class);
    target.bar_guess = Utils.findRequiredView(source, R.id.bar_guess, "field 'bar_guess'");
    view = Utils.findRequiredView(source, R.id.bar_guess_more, "field 'bar_guess_more' and method 'moreOnClick'");
    target.bar_guess_more = view;
    barGuessMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
    target.bar_guess_listview = Utils.findRequiredViewAsType(source, R.id.bar_guess_listview, "field 'bar_guess_listview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bar_guess_refresh, "field 'bar_guess_refresh' and method 'moreOnClick'");
    target.bar_guess_refresh = view;
    barGuessRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
    target.bar_hots = Utils.findRequiredView(source, R.id.bar_hots, "field 'bar_hots'");
    view = Utils.findRequiredView(source, R.id.bar_hots_more, "field 'bar_hots_more' and method 'moreOnClick'");
    target.bar_hots_more = view;
    barHotsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
    target.bar_hots_listview = Utils.findRequiredViewAsType(source, R.id.bar_hots_listview, "field 'bar_hots_listview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bar_hots_refresh, "field 'bar_hots_refresh' and method 'moreOnClick'");
    target.bar_hots_refresh = view;
    barHotsRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuabarCoverActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.bar_search = null;
    target.bar_stars = null;
    target.bar_stars_below = null;
    target.bar_stars_more = null;
    target.bar_stars_listview = null;
    target.bar_guess = null;
    target.bar_guess_more = null;
    target.bar_guess_listview = null;
    target.bar_guess_refresh = null;
    target.bar_hots = null;
    target.bar_hots_more = null;
    target.bar_hots_listview = null;
    target.bar_hots_refresh = null;

    // Detaching the listeners drops the anonymous objects that capture the activity.
    barSearchView.setOnClickListener(null);
    barSearchView = null;
    barStarsMoreView.setOnClickListener(null);
    barStarsMoreView = null;
    barGuessMoreView.setOnClickListener(null);
    barGuessMoreView = null;
    barGuessRefreshView.setOnClickListener(null);
    barGuessRefreshView = null;
    barHotsMoreView.setOnClickListener(null);
    barHotsMoreView = null;
    barHotsRefreshView.setOnClickListener(null);
    barHotsRefreshView = null;
  }
}
