/*
 * Binds QaActivity's toolbar, list, refresh layout and bottom input views from a source view into
 * its fields. Clicks on the text, image and submit buttons and on the shadow layer all go to the
 * activity's single OnClick method. The binding keeps its own reference to each of those four
 * views so unbind can detach their listeners. unbind nulls the activity's fields and these
 * references, and throws if called a second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class QaActivity_ViewBinding implements Unbinder {
  private QaActivity target;

  /**
   * Kept apart from the activity fields so unbind can still reach the views after it has nulled
   * those fields.
   */
  private View inputTextClick;

  private View inputImageClick;

  private View inputSubmitClick;

  private View bottomCommentShadowClick;

  @UiThread
  public QaActivity_ViewBinding(QaActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as in
    // QaActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QaActivity_ViewBinding(final QaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.post_detail_box = Utils.findRequiredViewAsType(source, R.id.post_detail_box, "field 'post_detail_box'", LoadMoreRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputbox = Utils.findRequiredView(source, R.id.inputbox, "field 'inputbox'");
    view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'OnClick'");
    // The one looked-up view both fills the field, checked as an ImageView by castView, and
    // receives the click listener.
    target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", ImageView.class);
    inputTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same OnClick, which dispatches on the view id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_image, "field 'input_image' and method 'OnClick'");
    target.input_image = Utils.castView(view, R.id.input_image, "field 'input_image'", ImageView.class);
    inputImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a field only; its key and focus listeners are set by the activity itself.
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_submit, "field 'input_submit' and method 'OnClick'");
    target.input_submit = Utils.castView(view, R.id.input_submit, "field 'input_submit'", TextView.class);
    inputSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_comment_shadow, "field 'bottom_comment_shadow' and method 'OnClick'");
    // Stored as a plain View, since the activity only toggles its visibility and handles its
    // clicks.
    target.bottom_comment_shadow = view;
    bottomCommentShadowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QaActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_classic_layout = null;
    target.post_detail_box = null;
    target.toolbar = null;
    target.inputbox = null;
    target.input_text = null;
    target.input_image = null;
    target.edittext_message = null;
    target.input_submit = null;
    target.bottom_comment_shadow = null;

    // Removing each listener drops the callback that captures target, so the views stop referring
    // to the activity.
    inputTextClick.setOnClickListener(null);
    inputTextClick = null;
    inputImageClick.setOnClickListener(null);
    inputImageClick = null;
    inputSubmitClick.setOnClickListener(null);
    inputSubmitClick = null;
    bottomCommentShadowClick.setOnClickListener(null);
    bottomCommentShadowClick = null;
  }
}
