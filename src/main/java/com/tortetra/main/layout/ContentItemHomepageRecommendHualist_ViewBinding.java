/*
 * Connects the recommended-list block to its layout: it fills the RecyclerView field and routes
 * taps on the title view to the block's onClick, undoing both on unbind.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHomepageRecommendHualist_ViewBinding implements Unbinder {
  private ContentItemHomepageRecommendHualist target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View hualistRecommendTitleView;

  @UiThread
  public ContentItemHomepageRecommendHualist_ViewBinding(final ContentItemHomepageRecommendHualist target,
      View source) {
    this.target = target;

    View view;
    target.recommend_hualist_box = Utils.findRequiredViewAsType(source, R.id.recommend_hualist_box, "field 'recommend_hualist_box'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hualist_recommend_title, "method 'onClick'");
    hualistRecommendTitleView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // starts one activity.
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
    ContentItemHomepageRecommendHualist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind throw.
    this.target = null;

    target.recommend_hualist_box = null;

    hualistRecommendTitleView.setOnClickListener(null);
    hualistRecommendTitleView = null;
  }
}
