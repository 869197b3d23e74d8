/*
 * Connects an answer row holder to its views: the constructor looks up four views by id inside the
 * row's root view and stores them in the holder's fields, and unbind clears them again. Each
 * lookup fails with the quoted field description if the id is missing or, for the three text
 * fields, the view is not a TextView.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UserQasAdapter$UserQaAnswerVH_ViewBinding implements Unbinder {
  private UserQasAdapter.UserQaAnswerVH target;

  @UiThread
  public UserQasAdapter$UserQaAnswerVH_ViewBinding(UserQasAdapter.UserQaAnswerVH target,
      View source) {
    this.target = target;

    target.qa_product_item_main = Utils.findRequiredView(source, R.id.qa_product_item_main, "field 'qa_product_item_main'");
    target.item_answer = Utils.findRequiredViewAsType(source, R.id.item_answer, "field 'item_answer'", TextView.class);
    target.item_question = Utils.findRequiredViewAsType(source, R.id.item_question, "field 'item_question'", TextView.class);
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQasAdapter.UserQaAnswerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind hit the exception above.
    this.target = null;

    target.qa_product_item_main = null;
    target.item_answer = null;
    target.item_question = null;
    target.item_stat = null;
  }
}
