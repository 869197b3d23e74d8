/*
 * Looks up MyNoticeActivity's toolbar, the two page-title views, the title strip and the ViewPager
 * inside a source view, stores them in the activity's fields, and routes clicks on both titles to
 * the activity's one onClick. unbind undoes this by clearing the fields and listeners and dropping
 * the target, so a second call throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

/**
 * Binds MyNoticeActivity's views and routes clicks on the two page titles to onClick.
 */
public class MyNoticeActivity_ViewBinding implements Unbinder {
  private MyNoticeActivity target;

  private View viewpager_title_at_view;
  private View viewpager_title_notice_view;

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target) {
    // The content view must be set before this runs, otherwise the required lookups in the
    // window's decor view throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoticeActivity_ViewBinding(final MyNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing id throws here instead of leaving a null field; the string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.viewpager_title_notice, "field 'viewpager_title_notice' and method 'onClick'");
    target.viewpager_title_notice = view;
    viewpager_title_notice_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewpager_title_at, "field 'viewpager_title_at' and method 'onClick'");
    target.viewpager_title_at = view;
    viewpager_title_at_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager_titles = Utils.findRequiredView(source, R.id.viewpager_titles, "field 'viewpager_titles'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager_title_notice = null;
    target.viewpager_title_at = null;
    target.viewpager_titles = null;
    target.viewpager = null;

    // Detaching the listeners ends the views' references to the activity captured in each
    // listener.
    viewpager_title_at_view.setOnClickListener(null);
    viewpager_title_at_view = null;
    viewpager_title_notice_view.setOnClickListener(null);
    viewpager_title_notice_view = null;
  }
}
