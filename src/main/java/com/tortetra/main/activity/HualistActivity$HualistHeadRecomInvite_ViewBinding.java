/*
 * Fills the recommend-invite holder's avatar, star, username and signature fields from views under
 * the given root, and nulls them on unbind. None of these views gets a click listener here, and a
 * second unbind throws IllegalStateException.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class HualistActivity$HualistHeadRecomInvite_ViewBinding implements Unbinder {
  private HualistActivity.HualistHeadRecomInvite target;

  @UiThread
  public HualistActivity$HualistHeadRecomInvite_ViewBinding(
      HualistActivity.HualistHeadRecomInvite target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view is not of
    // the declared type, so the layout and these field types must agree.
    target.recommend_invite_avatar = Utils.findRequiredViewAsType(source, R.id.recommend_invite_avatar, "field 'recommend_invite_avatar'", AvatarView.class);
    target.recommend_invite_star = Utils.findRequiredViewAsType(source, R.id.recommend_invite_star, "field 'recommend_invite_star'", TextView.class);
    target.recommend_invite_username = Utils.findRequiredViewAsType(source, R.id.recommend_invite_username, "field 'recommend_invite_username'", TextView.class);
    target.recommend_invite_signature = Utils.findRequiredViewAsType(source, R.id.recommend_invite_signature, "field 'recommend_invite_signature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistActivity.HualistHeadRecomInvite target = this.target;
    // After the first unbind this.target is null, so only one unbind per binding succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_invite_avatar = null;
    target.recommend_invite_star = null;
    target.recommend_invite_username = null;
    target.recommend_invite_signature = null;
  }
}
