/*
 * Connects a question row holder to its seven views, including the referenced-product box with its
 * image, name and stats, by looking each up by id inside the row's root view and storing it in the
 * holder. Lookups fail with the quoted field description when an id is absent or when a typed
 * field's view is not an ImageView or TextView. unbind is meant to run once after construction and
 * nulls every field so the holder no longer keeps the views.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UserQasAdapter$UserQaQuestionVH_ViewBinding implements Unbinder {
  private UserQasAdapter.UserQaQuestionVH target;

  @UiThread
  public UserQasAdapter$UserQaQuestionVH_ViewBinding(UserQasAdapter.UserQaQuestionVH target,
      View source) {
    this.target = target;

    target.qa_product_item_main = Utils.findRequiredView(source, R.id.qa_product_item_main, "field 'qa_product_item_main'");
    target.item_question = Utils.findRequiredViewAsType(source, R.id.item_question, "field 'item_question'", TextView.class);
    target.item_product_box = Utils.findRequiredView(source, R.id.item_product_box, "field 'item_product_box'");
    target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
    target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
    target.item_product_stat = Utils.findRequiredViewAsType(source, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQasAdapter.UserQaQuestionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the exception above rather than a silent
    // repeat.
    this.target = null;

    target.qa_product_item_main = null;
    target.item_question = null;
    target.item_product_box = null;
    target.item_product_image = null;
    target.item_product_name = null;
    target.item_product_stat = null;
    target.item_stat = null;
  }
}
