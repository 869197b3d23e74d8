/*
 * Attaches a CommentReplyActivity to its layout: the constructor finds every required view by id
 * and casts it into the matching activity field. It routes clicks on the username, avatar, submit
 * button and bottom shadow to the activity's one onClick method. unbind works only once: it nulls
 * every field and removes those four listeners, so the views and the activity can be released
 * independently.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.LoadMoreScrollView;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone, and a second unbind then
   * throws.
   */
  private CommentReplyActivity target;

  /**
   * The four clickable views, held apart from the activity fields because unbind must still reach
   * them after it has nulled those fields.
   */
  private View itemUsernameClick;
  private View itemAvatarClick;
  private View inputSubmitClick;
  private View bottomCommentShadowClick;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // Searches from the window decor view, so the layout must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LoadMoreScrollView.class);
    // Username, avatar, submit and shadow all call the same onClick, so the activity must tell
    // them apart by the view it receives, such as by its id.
    view = Utils.findRequiredView(source, R.id.item_username, "field 'item_username' and method 'onClick'");
    target.item_username = Utils.castView(view, R.id.item_username, "field 'item_username'", TextView.class);
    itemUsernameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layout boxes with no cast stay plain View fields; the lookup only checks that they are
    // present.
    target.comment_layout_box = Utils.findRequiredView(source, R.id.comment_layout_box, "field 'comment_layout_box'");
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'item_avatar' and method 'onClick'");
    target.item_avatar = Utils.castView(view, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
    itemAvatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_message = Utils.findRequiredViewAsType(source, R.id.comment_message, "field 'comment_message'", TextView.class);
    target.comment_image = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'comment_image'", ImageView.class);
    target.voice_box = Utils.findRequiredView(source, R.id.voice_box, "field 'voice_box'");
    target.icon_voice_left = Utils.findRequiredViewAsType(source, R.id.icon_voice_left, "field 'icon_voice_left'", ImageView.class);
    target.comment_voice_seconds = Utils.findRequiredViewAsType(source, R.id.comment_voice_seconds, "field 'comment_voice_seconds'", TextView.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.input_submit, "field 'input_submit' and method 'onClick'");
    target.input_submit = Utils.castView(view, R.id.input_submit, "field 'input_submit'", TextView.class);
    inputSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shadow is both a field and a click target, so the same view is stored twice, without a
    // cast.
    view = Utils.findRequiredView(source, R.id.bottom_comment_shadow, "field 'bottom_comment_shadow' and method 'onClick'");
    target.bottom_comment_shadow = view;
    bottomCommentShadowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity target = this.target;
    // Throws on a second call instead of doing nothing, since the stored click views are nulled
    // below and would otherwise be dereferenced as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.item_username = null;
    target.comment_layout_box = null;
    target.item_avatar = null;
    target.comment_message = null;
    target.comment_image = null;
    target.voice_box = null;
    target.icon_voice_left = null;
    target.comment_voice_seconds = null;
    target.item_box = null;
    target.input_submit = null;
    target.bottom_comment_shadow = null;
    target.edittext_message = null;

    // Listeners are removed after the fields are cleared; each click view is nulled only after its
    // own listener is detached.
    itemUsernameClick.setOnClickListener(null);
    itemUsernameClick = null;
    itemAvatarClick.setOnClickListener(null);
    itemAvatarClick = null;
    inputSubmitClick.setOnClickListener(null);
    inputSubmitClick = null;
    bottomCommentShadowClick.setOnClickListener(null);
    bottomCommentShadowClick = null;
  }
}
