/*
 * Binds the two views of a reply row holder to their layout ids through ButterKnife and clears
 * them again on unbind. The constructor fills the holder's fields from the given root view, and
 * unbind may run only once per binding.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class CommentReplyActivity$CommentReplyVH_ViewBinding implements Unbinder {
  private CommentReplyActivity.CommentReplyVH target;

  @UiThread
  public CommentReplyActivity$CommentReplyVH_ViewBinding(CommentReplyActivity.CommentReplyVH target,
      View source) {
    this.target = target;

    target.comment_message = Utils.findRequiredViewAsType(source, R.id.comment_message, "field 'comment_message'", TextView.class);
    target.comment_layout_box = Utils.findRequiredView(source, R.id.comment_layout_box, "field 'comment_layout_box'");
  }

  /**
   * A second call throws because target was already set to null. Nulling the holder's fields drops
   * its references to the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity.CommentReplyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_message = null;
    target.comment_layout_box = null;
  }
}
