/*
 * Binds the five row views of an ImportSupportViewHolder from its item view by id, and clears them
 * again. The constructor fills the holder's fields from the source view. unbind nulls those fields
 * and may run only once per binding.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ImportOrderActivity$ImportSupportAdapter$ImportSupportViewHolder_ViewBinding implements Unbinder {
  private ImportOrderActivity.ImportSupportAdapter.ImportSupportViewHolder target;

  @UiThread
  public ImportOrderActivity$ImportSupportAdapter$ImportSupportViewHolder_ViewBinding(ImportOrderActivity.ImportSupportAdapter.ImportSupportViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of the wrong type, fails with an exception
    // whose message names the quoted field.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.stat = Utils.findRequiredViewAsType(source, R.id.stat, "field 'stat'", TextView.class);
    // support_box is kept as a plain View because only its click listener is used, so no cast is
    // requested.
    target.support_box = Utils.findRequiredView(source, R.id.support_box, "field 'support_box'");
    target.bought_count = Utils.findRequiredViewAsType(source, R.id.bought_count, "field 'bought_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportOrderActivity.ImportSupportAdapter.ImportSupportViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb_img = null;
    target.title = null;
    target.stat = null;
    target.support_box = null;
    target.bought_count = null;
  }
}
