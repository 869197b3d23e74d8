/*
 * Fills the view fields of SplashActivity when ButterKnife.bind(this) runs: the constructor looks
 * up each id under a root view and assigns it to its field, and unbind sets the same fields back
 * to null. A required id that is missing or of the wrong type makes the lookup throw, with the
 * field named in the message. Fields are usable only between binding and unbind.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content view
    // set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splash_layout = Utils.findRequiredView(source, R.id.splash_layout, "field 'splash_layout'");
    target.splash_viewpager = Utils.findRequiredViewAsType(source, R.id.splash_viewpager, "field 'splash_viewpager'", ViewPager.class);
    target.pager_1 = Utils.findRequiredViewAsType(source, R.id.pager_1, "field 'pager_1'", TextView.class);
    target.pager_2 = Utils.findRequiredViewAsType(source, R.id.pager_2, "field 'pager_2'", TextView.class);
    target.pager_3 = Utils.findRequiredViewAsType(source, R.id.pager_3, "field 'pager_3'", TextView.class);
    target.pager_4 = Utils.findRequiredViewAsType(source, R.id.pager_4, "field 'pager_4'", TextView.class);
    target.pager_box = Utils.findRequiredView(source, R.id.pager_box, "field 'pager_box'");
    target.adbox = Utils.findRequiredView(source, R.id.adbox, "field 'adbox'");
    target.adimage = Utils.findRequiredViewAsType(source, R.id.adimage, "field 'adimage'", ImageView.class);
    target.adlife = Utils.findRequiredViewAsType(source, R.id.adlife, "field 'adlife'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // unbind works once: the target is cleared before the fields, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_layout = null;
    target.splash_viewpager = null;
    target.pager_1 = null;
    target.pager_2 = null;
    target.pager_3 = null;
    target.pager_4 = null;
    target.pager_box = null;
    target.adbox = null;
    target.adimage = null;
    target.adlife = null;
    target.background = null;
  }
}
