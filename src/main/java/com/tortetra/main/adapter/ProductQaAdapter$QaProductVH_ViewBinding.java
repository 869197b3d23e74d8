/*
 * Connects the views of a product question-and-answer row holder to their layout ids, and later
 * releases them, under ButterKnife's Unbinder contract. The constructor resolves 22 views from
 * source into the holder's package-visible fields. These include the main row, the asker's avatar
 * and name, the question, the answer box, six answerer slots each with an avatar image, and the
 * stat line. unbind clears all 22 fields and the stored target, and it can succeed only once.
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

public class ProductQaAdapter$QaProductVH_ViewBinding implements Unbinder {
  private ProductQaAdapter.QaProductVH target;

  @UiThread
  public ProductQaAdapter$QaProductVH_ViewBinding(ProductQaAdapter.QaProductVH target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, used where only visibility or clicks matter; the
    // AsType calls also cast the result to ImageView or TextView.
    target.qa_product_item_main = Utils.findRequiredView(source, R.id.qa_product_item_main, "field 'qa_product_item_main'");
    target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", ImageView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.action_star = Utils.findRequiredViewAsType(source, R.id.action_star, "field 'action_star'", TextView.class);
    target.item_question = Utils.findRequiredViewAsType(source, R.id.item_question, "field 'item_question'", TextView.class);
    // The answer box and the user box are containers whose visibility onBindViewHolder toggles as
    // a group.
    target.item_answer_box = Utils.findRequiredView(source, R.id.item_answer_box, "field 'item_answer_box'");
    target.item_answer_type = Utils.findRequiredViewAsType(source, R.id.item_answer_type, "field 'item_answer_type'", TextView.class);
    target.item_anwser = Utils.findRequiredViewAsType(source, R.id.item_anwser, "field 'item_anwser'", TextView.class);
    target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
    // Each answerer slot is stored twice: the container, which gets shown or hidden, and its
    // avatar ImageView, which receives the image.
    target.item_user_0 = Utils.findRequiredView(source, R.id.item_user_0, "field 'item_user_0'");
    target.item_user_0_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_0_avatar, "field 'item_user_0_avatar'", ImageView.class);
    target.item_user_1 = Utils.findRequiredView(source, R.id.item_user_1, "field 'item_user_1'");
    target.item_user_1_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_1_avatar, "field 'item_user_1_avatar'", ImageView.class);
    target.item_user_2 = Utils.findRequiredView(source, R.id.item_user_2, "field 'item_user_2'");
    target.item_user_2_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_2_avatar, "field 'item_user_2_avatar'", ImageView.class);
    target.item_user_3 = Utils.findRequiredView(source, R.id.item_user_3, "field 'item_user_3'");
    target.item_user_3_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_3_avatar, "field 'item_user_3_avatar'", ImageView.class);
    target.item_user_4 = Utils.findRequiredView(source, R.id.item_user_4, "field 'item_user_4'");
    target.item_user_4_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_4_avatar, "field 'item_user_4_avatar'", ImageView.class);
    target.item_user_5 = Utils.findRequiredView(source, R.id.item_user_5, "field 'item_user_5'");
    target.item_user_5_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_5_avatar, "field 'item_user_5_avatar'", ImageView.class);
    // Lookup fails with an exception that carries the quoted field description if the inflated
    // layout lacks any of these ids.
    target.item_stat = Utils.findRequiredViewAsType(source, R.id.item_stat, "field 'item_stat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductQaAdapter.QaProductVH target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, in the same order, so the holder keeps no
    // view references.
    target.qa_product_item_main = null;
    target.item_avatar = null;
    target.item_username = null;
    target.action_star = null;
    target.item_question = null;
    target.item_answer_box = null;
    target.item_answer_type = null;
    target.item_anwser = null;
    target.item_user_box = null;
    target.item_user_0 = null;
    target.item_user_0_avatar = null;
    target.item_user_1 = null;
    target.item_user_1_avatar = null;
    target.item_user_2 = null;
    target.item_user_2_avatar = null;
    target.item_user_3 = null;
    target.item_user_3_avatar = null;
    target.item_user_4 = null;
    target.item_user_4_avatar = null;
    target.item_user_5 = null;
    target.item_user_5_avatar = null;
    target.item_stat = null;
  }
}
