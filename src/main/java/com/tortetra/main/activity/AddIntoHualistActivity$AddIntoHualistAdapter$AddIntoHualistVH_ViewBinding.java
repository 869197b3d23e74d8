/*
 * Binds a list-row holder's views. The constructor looks up three views by id inside the row's
 * root view and stores them in the holder's fields, and unbind nulls them again. unbind may run
 * only once, because the first call nulls target and a second call then throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class AddIntoHualistActivity$AddIntoHualistAdapter$AddIntoHualistVH_ViewBinding implements Unbinder {
  private AddIntoHualistActivity.AddIntoHualistAdapter.AddIntoHualistVH target;

  @UiThread
  public AddIntoHualistActivity$AddIntoHualistAdapter$AddIntoHualistVH_ViewBinding(AddIntoHualistActivity.AddIntoHualistAdapter.AddIntoHualistVH target, View source) {
    this.target = target;

    // findRequiredView throws with this field description when the id is missing from the row
    // layout, so the layout and the holder fields must stay in step.
    target.hualist_box = Utils.findRequiredView(source, R.id.hualist_box, "field 'hualist_box'");
    target.hualist_name = Utils.findRequiredViewAsType(source, R.id.hualist_name, "field 'hualist_name'", TextView.class);
    target.radio_select = Utils.findRequiredView(source, R.id.radio_select, "field 'radio_select'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIntoHualistActivity.AddIntoHualistAdapter.AddIntoHualistVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_box = null;
    target.hualist_name = null;
    target.radio_select = null;
  }
}
