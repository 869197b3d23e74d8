/*
 * Connects the recommend holder's image and two text fields to views inside its inflated layout
 * and sends taps on the image to the holder's onClick. The constructor looks up each required
 * view, casts it to the field's type and keeps the image view so its listener can be removed
 * later. unbind clears those fields and detaches the listener, and may run only once.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HualistListAdapter$ContentItemOpenHuaListRecommend_ViewBinding implements Unbinder {
  private HualistListAdapter.ContentItemOpenHuaListRecommend target;

  /**
   * The image view is kept here as well as on the target so unbind can still reach it after the
   * target's fields are nulled.
   */
  private View view2131296720;

  @UiThread
  public HualistListAdapter$ContentItemOpenHuaListRecommend_ViewBinding(
      final HualistListAdapter.ContentItemOpenHuaListRecommend target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.hualist_img, "field 'hualist_img' and method 'onClick'");
    target.hualist_img = Utils.castView(view, R.id.hualist_img, "field 'hualist_img'", ImageView.class);
    view2131296720 = view;
    // A debouncing listener collapses rapid repeated taps into one call of the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hualist_name = Utils.findRequiredViewAsType(source, R.id.hualist_name, "field 'hualist_name'", TextView.class);
    target.hualist_introduction = Utils.findRequiredViewAsType(source, R.id.hualist_introduction, "field 'hualist_introduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistListAdapter.ContentItemOpenHuaListRecommend target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_img = null;
    target.hualist_name = null;
    target.hualist_introduction = null;

    // Removing the listener drops the anonymous class's reference to the holder, which would
    // otherwise stay reachable from the view.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
