/*
 * Fills the two view fields of a recommended-hualist card holder from the card's root view and
 * clears them on unbind. Each lookup throws if its id is missing or the view has another class,
 * and unbind works only once.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

/**
 * Binds the title and image of a recommended-hualist card.
 */
public class Homepage380Fragment$RecommendHualistVH_ViewBinding implements Unbinder {
  private Homepage380Fragment.RecommendHualistVH target;

  @UiThread
  public Homepage380Fragment$RecommendHualistVH_ViewBinding(Homepage380Fragment.RecommendHualistVH target, View source) {
    this.target = target;

    target.hualist_title = Utils.findRequiredViewAsType(source, R.id.hualist_title, "field 'hualist_title'", TextView.class);
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Homepage380Fragment.RecommendHualistVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the null check above and throws.
    this.target = null;

    target.hualist_title = null;
    target.thumb_img = null;
  }
}
