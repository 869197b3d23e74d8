/*
 * Binds the views of one deal row to DealListItemViewHolder. The constructor looks up each view by
 * id in the row's source view and stores it in the matching holder field. The lookup fails with a
 * message naming the field if an id is missing or has the wrong type. unbind clears the same
 * fields and can succeed only once.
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

public class DealListAdapter$DealListItemViewHolder_ViewBinding implements Unbinder {
  private DealListAdapter.DealListItemViewHolder target;

  @UiThread
  public DealListAdapter$DealListItemViewHolder_ViewBinding(DealListAdapter.DealListItemViewHolder target,
      View source) {
    this.target = target;

    // Views used only for visibility or clicks are fetched as plain View, while those needing text
    // or image calls are cast to TextView or ImageView.
    target.deal_main = Utils.findRequiredView(source, R.id.deal_main, "field 'deal_main'");
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    target.text_recommend_box = Utils.findRequiredView(source, R.id.text_recommend_box, "field 'text_recommend_box'");
    target.text_recommend = Utils.findRequiredViewAsType(source, R.id.text_recommend, "field 'text_recommend'", TextView.class);
    target.deal_title = Utils.findRequiredViewAsType(source, R.id.deal_title, "field 'deal_title'", TextView.class);
    target.deal_price = Utils.findRequiredViewAsType(source, R.id.deal_price, "field 'deal_price'", TextView.class);
    target.deal_store = Utils.findRequiredViewAsType(source, R.id.deal_store, "field 'deal_store'", TextView.class);
    target.deal_store_right = Utils.findRequiredView(source, R.id.deal_store_right, "field 'deal_store_right'");
    target.deal_time = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'deal_time'", TextView.class);
    target.like_box = Utils.findRequiredView(source, R.id.like_box, "field 'like_box'");
    target.like_count_icon = Utils.findRequiredViewAsType(source, R.id.like_count_icon, "field 'like_count_icon'", ImageView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealListAdapter.DealListItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of touching a
    // cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.deal_main = null;
    target.thumb_img = null;
    target.text_recommend_box = null;
    target.text_recommend = null;
    target.deal_title = null;
    target.deal_price = null;
    target.deal_store = null;
    target.deal_store_right = null;
    target.deal_time = null;
    target.like_box = null;
    target.like_count_icon = null;
    target.like_count = null;
  }
}
