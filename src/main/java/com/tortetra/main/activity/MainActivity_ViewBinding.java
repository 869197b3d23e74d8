/*
 * Connects MainActivity's view fields to the views of its layout and sends clicks on nine of those
 * views to the activity's single onClick method. The constructor looks up each view by resource id
 * under a root view and stores it in a field of the activity. For each clickable view it also
 * keeps its own reference, so the listener can be detached later. unbind reverses this: it clears
 * the activity's fields and removes the click listeners, and it may be called only once; the
 * activity must not use the bound fields after that.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

/**
 * Holds the bound activity and the clickable views until unbind; a non-null target marks the
 * bindings as live.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove
   * exactly those listeners; views bound without a listener get no such field.
   */
  private View view2131493049;

  private View view2131493052;

  private View view2131493055;

  private View view2131493058;

  private View view2131493061;

  private View view2131493067;

  private View view2131493071;

  private View view2131493070;

  private View view2131493077;

  /**
   * Binds against the window's decor view, so each id is looked up across the activity's whole
   * view tree; the content view must already be set when this runs, or the required lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.main_container = Utils.findRequiredView(source, R.id.main_container, "field 'main_container'");
    view = Utils.findRequiredView(source, R.id.tab_hualist_box, "field 'tab_hualist_box' and method 'onClick'");
    target.tab_hualist_box = view;
    view2131493049 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous debounced click, so a fast double tap reaches onClick once; the
    // clicked view is passed through so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.badge_gps_hualist = Utils.findRequiredView(source, R.id.badge_gps_hualist, "field 'badge_gps_hualist'");
    target.tab_hualist_icon = Utils.findRequiredView(source, R.id.tab_hualist_icon, "field 'tab_hualist_icon'");
    target.tab_hualist_title = Utils.findRequiredView(source, R.id.tab_hualist_title, "field 'tab_hualist_title'");
    view = Utils.findRequiredView(source, R.id.tab_homepage_box, "field 'tab_homepage_box' and method 'onClick'");
    target.tab_homepage_box = view;
    view2131493052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_homepage_icon = Utils.findRequiredView(source, R.id.tab_homepage_icon, "field 'tab_homepage_icon'");
    target.tab_homepage_title = Utils.findRequiredView(source, R.id.tab_homepage_title, "field 'tab_homepage_title'");
    view = Utils.findRequiredView(source, R.id.tab_notice_box, "field 'tab_notice_box' and method 'onClick'");
    target.tab_notice_box = view;
    view2131493055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.badge_gps_notice = Utils.findRequiredView(source, R.id.badge_gps_notice, "field 'badge_gps_notice'");
    target.tab_notice_icon = Utils.findRequiredView(source, R.id.tab_notice_icon, "field 'tab_notice_icon'");
    target.tab_notice_title = Utils.findRequiredView(source, R.id.tab_notice_title, "field 'tab_notice_title'");
    target.badge_gps_ucenter = Utils.findRequiredView(source, R.id.badge_gps_ucenter, "field 'badge_gps_ucenter'");
    view = Utils.findRequiredView(source, R.id.tab_ucenter_box, "field 'tab_ucenter_box' and method 'onClick'");
    target.tab_ucenter_box = view;
    view2131493058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_ucenter_icon = Utils.findRequiredView(source, R.id.tab_ucenter_icon, "field 'tab_ucenter_icon'");
    target.tab_ucenter_title = Utils.findRequiredView(source, R.id.tab_ucenter_title, "field 'tab_ucenter_title'");
    view = Utils.findRequiredView(source, R.id.tab_huaji_box, "field 'tab_huaji_box' and method 'onClick'");
    target.tab_huaji_box = view;
    view2131493061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_huaji_icon = Utils.findRequiredView(source, R.id.tab_huaji_icon, "field 'tab_huaji_icon'");
    target.toast_box = Utils.findRequiredView(source, R.id.toast_box, "field 'toast_box'");
    // Typed lookup: besides failing on a missing view, it fails with a message naming the field
    // and expected type when the view is of another class.
    target.toast_avatar = Utils.findRequiredViewAsType(source, R.id.toast_avatar, "field 'toast_avatar'", AvatarView.class);
    target.toast_message = Utils.findRequiredViewAsType(source, R.id.toast_message, "field 'toast_message'", TextView.class);
    target.toast_close = Utils.findRequiredView(source, R.id.toast_close, "field 'toast_close'");
    view = Utils.findRequiredView(source, R.id.red_package_box, "field 'red_package_box' and method 'onClick'");
    target.red_package_box = view;
    view2131493067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_package_close, "field 'red_package_close' and method 'onClick'");
    target.red_package_close = view;
    view2131493071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.red_package_text = Utils.findRequiredViewAsType(source, R.id.red_package_text, "field 'red_package_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tips_first_time_boon, "field 'tips_first_time_boon' and method 'onClick'");
    target.tips_first_time_boon = view;
    view2131493070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_first_time_report, "field 'tips_first_time_report' and method 'onClick'");
    // The view is looked up untyped for the listener, then cast to LinearLayout only for the
    // activity's field; the listener field keeps the untyped reference.
    target.tips_first_time_report = Utils.castView(view, R.id.tips_first_time_report, "field 'tips_first_time_report'", LinearLayout.class);
    view2131493077 = view;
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
    MainActivity target = this.target;
    // A second call throws, since the first call set target to null, so callers may unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so the check above fails on any
    // later call even though the local copy is still used below.
    this.target = null;
    target.main_container = null;
    target.tab_hualist_box = null;
    target.badge_gps_hualist = null;
    target.tab_hualist_icon = null;
    target.tab_hualist_title = null;
    target.tab_homepage_box = null;
    target.tab_homepage_icon = null;
    target.tab_homepage_title = null;
    target.tab_notice_box = null;
    target.badge_gps_notice = null;
    target.tab_notice_icon = null;
    target.tab_notice_title = null;
    target.badge_gps_ucenter = null;
    target.tab_ucenter_box = null;
    target.tab_ucenter_icon = null;
    target.tab_ucenter_title = null;
    target.tab_huaji_box = null;
    target.tab_huaji_icon = null;
    target.toast_box = null;
    target.toast_avatar = null;
    target.toast_message = null;
    target.toast_close = null;
    target.red_package_box = null;
    target.red_package_close = null;
    target.red_package_text = null;
    target.tips_first_time_boon = null;
    target.tips_first_time_report = null;

    // Each stored clickable view has its listener set to null and its reference dropped; the views
    // themselves stay in the layout.
    view2131493049.setOnClickListener(null);
    view2131493049 = null;
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493055.setOnClickListener(null);
    view2131493055 = null;
    view2131493058.setOnClickListener(null);
    view2131493058 = null;
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493071.setOnClickListener(null);
    view2131493071 = null;
    view2131493070.setOnClickListener(null);
    view2131493070 = null;
    view2131493077.setOnClickListener(null);
    view2131493077 = null;
  }
}
