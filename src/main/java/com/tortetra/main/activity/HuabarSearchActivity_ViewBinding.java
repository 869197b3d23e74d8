/*
 * Looks up the search screen's toolbar, search field and result list under a root view and assigns
 * them to the activity's fields; unbind sets them back to null and throws if called a second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HuabarSearchActivity_ViewBinding implements Unbinder {
  private HuabarSearchActivity target;

  @UiThread
  public HuabarSearchActivity_ViewBinding(HuabarSearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuabarSearchActivity_ViewBinding(HuabarSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuabarSearchActivity target = this.target;
    // target is cleared first, so a repeated unbind hits this check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.search_edittext = null;
    target.recyclerview = null;
  }
}
