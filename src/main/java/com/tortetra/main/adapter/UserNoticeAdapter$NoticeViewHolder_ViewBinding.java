/*
 * Binds the notice row holder's view fields to ids in item_user_notice and undoes that binding.
 * The constructor assigns each view to the holder: the thumbnail is cast to AvatarView and the
 * text fields to TextView, while item_box stays a plain View. unbind drops its stored holder
 * before nulling all six fields, so a repeated call throws IllegalStateException.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class UserNoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private UserNoticeAdapter.NoticeViewHolder target;

  @UiThread
  public UserNoticeAdapter$NoticeViewHolder_ViewBinding(UserNoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.item_box = Utils.findRequiredView(source, R.id.item_box, "field 'item_box'");
    // The cast to AvatarView fails if the view at this id is of another class, and the holder
    // relies on AvatarView for setVip.
    target.item_thumb_img = Utils.findRequiredViewAsType(source, R.id.item_thumb_img, "field 'item_thumb_img'", AvatarView.class);
    target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
    target.item_message = Utils.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
    target.item_sendtime = Utils.findRequiredViewAsType(source, R.id.item_sendtime, "field 'item_sendtime'", TextView.class);
    target.item_object_desc = Utils.findRequiredViewAsType(source, R.id.item_object_desc, "field 'item_object_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoticeAdapter.NoticeViewHolder target = this.target;
    // Once cleared, the reference stays null, so this check turns every later unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_box = null;
    target.item_thumb_img = null;
    target.item_username = null;
    target.item_message = null;
    target.item_sendtime = null;
    target.item_object_desc = null;
  }
}
