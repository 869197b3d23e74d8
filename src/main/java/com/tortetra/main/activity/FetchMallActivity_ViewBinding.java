/*
 * Binds the six view fields of FetchMallActivity by id when it is constructed and nulls them on
 * unbind. The WebView is not among them, because the activity builds it in code. Each lookup is
 * required, so a layout that lacks one of these ids throws during binding.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;

public class FetchMallActivity_ViewBinding implements Unbinder {
  private FetchMallActivity target;

  @UiThread
  public FetchMallActivity_ViewBinding(FetchMallActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchMallActivity_ViewBinding(FetchMallActivity target, View source) {
    this.target = target;

    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.import_shadow = Utils.findRequiredView(source, R.id.import_shadow, "field 'import_shadow'");
    target.import_tips = Utils.findRequiredViewAsType(source, R.id.import_tips, "field 'import_tips'", TextView.class);
    target.import_progress = Utils.findRequiredViewAsType(source, R.id.import_progress, "field 'import_progress'", CircularFillableLoaders.class);
    target.WVbrowerParent = Utils.findRequiredViewAsType(source, R.id.WVbrowerParent, "field 'WVbrowerParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchMallActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    target.progressBar1 = null;
    target.toolbar = null;
    target.import_shadow = null;
    target.import_tips = null;
    target.import_progress = null;
    target.WVbrowerParent = null;
  }
}
