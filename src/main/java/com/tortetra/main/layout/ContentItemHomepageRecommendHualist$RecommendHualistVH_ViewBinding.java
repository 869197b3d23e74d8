/*
 * Attaches the holder's thumbnail image and title text views from its row view, and detaches them
 * again when unbind is called.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHomepageRecommendHualist$RecommendHualistVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ContentItemHomepageRecommendHualist.RecommendHualistVH target;

  @UiThread
  public ContentItemHomepageRecommendHualist$RecommendHualistVH_ViewBinding(
      ContentItemHomepageRecommendHualist.RecommendHualistVH target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has another type.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.hualist_title = Utils.findRequiredViewAsType(source, R.id.hualist_title, "field 'hualist_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemHomepageRecommendHualist.RecommendHualistVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb_img = null;
    target.hualist_title = null;
  }
}
