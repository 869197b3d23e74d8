/*
 * Wires ContentItemRecommendUsers to its row: it fills the recommend_user_box field and sends
 * debounced taps on the title view to the target's onClick. unbind clears the field and removes
 * the listener, and it throws if called twice.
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

public class ContentItemRecommendUsers_ViewBinding implements Unbinder {
  private ContentItemRecommendUsers target;

  private View userRecommendTitleView;

  @UiThread
  public ContentItemRecommendUsers_ViewBinding(final ContentItemRecommendUsers target,
      View source) {
    this.target = target;

    View view;
    target.recommend_user_box = Utils.findRequiredViewAsType(source, R.id.recommend_user_box, "field 'recommend_user_box'", RecyclerView.class);
    // The title has no field in the target, so this reference is kept only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.user_recommend_title, "method 'onClick'");
    userRecommendTitleView = view;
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
    ContentItemRecommendUsers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_user_box = null;

    userRecommendTitleView.setOnClickListener(null);
    userRecommendTitleView = null;
  }
}
