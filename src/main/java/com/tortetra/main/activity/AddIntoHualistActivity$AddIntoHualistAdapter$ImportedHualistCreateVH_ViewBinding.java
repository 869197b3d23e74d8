/*
 * Binds the holder for the "create new list" row. The constructor finds create_hualist inside the
 * row and stores it on the holder, and unbind clears that field again; a second unbind throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class AddIntoHualistActivity$AddIntoHualistAdapter$ImportedHualistCreateVH_ViewBinding implements Unbinder {
  private AddIntoHualistActivity.AddIntoHualistAdapter.ImportedHualistCreateVH target;

  @UiThread
  public AddIntoHualistActivity$AddIntoHualistAdapter$ImportedHualistCreateVH_ViewBinding(AddIntoHualistActivity.AddIntoHualistAdapter.ImportedHualistCreateVH target,
      View source) {
    this.target = target;

    target.create_hualist = Utils.findRequiredView(source, R.id.create_hualist, "field 'create_hualist'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIntoHualistActivity.AddIntoHualistAdapter.ImportedHualistCreateVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.create_hualist = null;
  }
}
