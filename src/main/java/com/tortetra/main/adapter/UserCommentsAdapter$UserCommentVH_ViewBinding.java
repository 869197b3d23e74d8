/*
 * Wires the comment row holder's six view fields to their ids in the row layout and releases them
 * on request. The constructor assigns each looked-up view straight into the holder, casting the
 * text views to TextView. unbind nulls its own holder reference first, then every field, so
 * calling it a second time throws IllegalStateException.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UserCommentsAdapter$UserCommentVH_ViewBinding implements Unbinder {
  private UserCommentsAdapter.UserCommentVH target;

  @UiThread
  public UserCommentsAdapter$UserCommentVH_ViewBinding(UserCommentsAdapter.UserCommentVH target,
      View source) {
    this.target = target;

    // A missing id makes findRequiredView fail with a message built from the quoted field
    // description.
    target.itemMain = Utils.findRequiredView(source, R.id.itemMain, "field 'itemMain'");
    target.commentMessage = Utils.findRequiredViewAsType(source, R.id.commentMessage, "field 'commentMessage'", TextView.class);
    target.smallLabelExp = Utils.findRequiredViewAsType(source, R.id.smallLabelExp, "field 'smallLabelExp'", TextView.class);
    target.smallLabelHualist = Utils.findRequiredViewAsType(source, R.id.smallLabelHualist, "field 'smallLabelHualist'", TextView.class);
    target.itemMessage = Utils.findRequiredViewAsType(source, R.id.itemMessage, "field 'itemMessage'", TextView.class);
    target.itemTIme = Utils.findRequiredViewAsType(source, R.id.itemTIme, "field 'itemTIme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentsAdapter.UserCommentVH target = this.target;
    // The null check is the only guard against double unbinding, since the reference is cleared
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMain = null;
    target.commentMessage = null;
    target.smallLabelExp = null;
    target.smallLabelHualist = null;
    target.itemMessage = null;
    target.itemTIme = null;
  }
}
