/*
 * Links MyFollowHualistActivity's annotated fields and click handler to views in its layout, and
 * undoes that link on unbind. The constructor looks up each required view by id, failing if one is
 * absent, and routes clicks on the follow button to the activity's onClick. unbind nulls those
 * fields and removes the listener.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFollowHualistActivity_ViewBinding implements Unbinder {
  private MyFollowHualistActivity target;

  private View followHualistBtn;

  @UiThread
  public MyFollowHualistActivity_ViewBinding(MyFollowHualistActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowHualistActivity_ViewBinding(final MyFollowHualistActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.need_login_layout = Utils.findRequiredView(source, R.id.need_login_layout, "field 'need_login_layout'");
    view = Utils.findRequiredView(source, R.id.follow_hualist_btn, "method 'onClick'");
    followHualistBtn = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowHualistActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.need_login_layout = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    followHualistBtn.setOnClickListener(null);
    followHualistBtn = null;
  }
}
