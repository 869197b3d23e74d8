/*
 * Connects WritePostActivity's fields to the views of its layout and sends clicks on five of those
 * views to the activity's itemOnClick. The constructor finds each view under the given root, casts
 * it to the field's type and stores it on the target. It also keeps a private reference to each
 * clickable view so its listener can be detached later. unbind undoes this and may be called only
 * once: it clears the target's view fields, then removes every click listener it installed.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class WritePostActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private WritePostActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; chooseHuabarView has no
   * matching field on the activity.
   */
  private View addPhotoView;
  private View submitView;
  private View cancelView;
  private View chooseHuabarCloseView;
  private View chooseHuabarView;

  @UiThread
  public WritePostActivity_ViewBinding(WritePostActivity target) {
    // Uses the window's decor view as the search root, so every id below must appear somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritePostActivity_ViewBinding(final WritePostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description text when the id is missing, so
    // a layout without this id stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.write_post_add_photo, "field 'write_post_add_photo' and method 'itemOnClick'");
    target.write_post_add_photo = Utils.castView(view, R.id.write_post_add_photo, "field 'write_post_add_photo'", ImageButton.class);
    addPhotoView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled. It passes
    // the clicked view on, so itemOnClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    target.write_post_photos = Utils.findRequiredViewAsType(source, R.id.write_post_photos, "field 'write_post_photos'", GridView.class);
    view = Utils.findRequiredView(source, R.id.write_post_submit, "field 'write_post_submit' and method 'itemOnClick'");
    target.write_post_submit = Utils.castView(view, R.id.write_post_submit, "field 'write_post_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    target.write_post_content = Utils.findRequiredViewAsType(source, R.id.write_post_content, "field 'write_post_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.write_post_cancle, "field 'write_post_cancle' and method 'itemOnClick'");
    target.write_post_cancle = Utils.castView(view, R.id.write_post_cancle, "field 'write_post_cancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    // share_box is bound as a plain View with no cast, so any view type with this id is accepted.
    target.share_box = Utils.findRequiredView(source, R.id.share_box, "field 'share_box'");
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    target.share_title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'share_title'", TextView.class);
    target.share_message = Utils.findRequiredViewAsType(source, R.id.share_message, "field 'share_message'", TextView.class);
    target.choose_huabar_name = Utils.findRequiredViewAsType(source, R.id.choose_huabar_name, "field 'choose_huabar_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_huabar_close, "field 'choose_huabar_close' and method 'itemOnClick'");
    target.choose_huabar_close = view;
    chooseHuabarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    // Only a listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.choose_huabar, "method 'itemOnClick'");
    chooseHuabarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WritePostActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.write_post_add_photo = null;
    target.write_post_photos = null;
    target.write_post_submit = null;
    target.write_post_content = null;
    target.write_post_cancle = null;
    target.share_box = null;
    target.share_image = null;
    target.share_title = null;
    target.share_message = null;
    target.choose_huabar_name = null;
    target.choose_huabar_close = null;

    // Listeners are removed through the cached views rather than the activity's fields, because
    // those fields were just set to null.
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    chooseHuabarCloseView.setOnClickListener(null);
    chooseHuabarCloseView = null;
    chooseHuabarView.setOnClickListener(null);
    chooseHuabarView = null;
  }
}
