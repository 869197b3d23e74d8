/*
 * Binds ContentItemHomeBanner's banner: the constructor finds the required view by id and casts it
 * to Banner, throwing if it is absent. unbind nulls the field and forgets the target, and a second
 * unbind throws.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.youth.banner.Banner;

public class ContentItemHomeBanner_ViewBinding implements Unbinder {
  private ContentItemHomeBanner target;

  @UiThread
  public ContentItemHomeBanner_ViewBinding(ContentItemHomeBanner target, View source) {
    this.target = target;

    target.banners = Utils.findRequiredViewAsType(source, R.id.banners, "field 'banners'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemHomeBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banners = null;
  }
}
