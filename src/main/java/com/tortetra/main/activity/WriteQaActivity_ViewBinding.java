/*
 * Connects WriteQaActivity's annotated fields to views under a root view. It sends clicks on three
 * views to onClick and every title edit to checkCanSubmit. The constructor finds and casts each
 * view, keeping private references to the views that got a listener and to the text watcher
 * itself. unbind may be called only once: it sets the activity's fields to null, then detaches
 * each listener through those references.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class WriteQaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to reject a second call.
   */
  private WriteQaActivity target;

  private View cancelView;
  private View submitView;
  private View qaTitleView;
  /**
   * Kept so that unbind can remove exactly this watcher instance from the title field.
   */
  private TextWatcher qaTitleTextWatcher;
  private View addImageView;

  @UiThread
  public WriteQaActivity_ViewBinding(WriteQaActivity target) {
    // Searches from the window's decor view, so all ids must be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteQaActivity_ViewBinding(final WriteQaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with its quoted description when the id is absent, so a
    // mismatched layout fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'action_cancel' and method 'onClick'");
    target.action_cancel = view;
    cancelView = view;
    // Debounced so that quick repeated taps produce a single onClick, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'onClick'");
    target.action_submit = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_title, "field 'qa_title' and method 'checkCanSubmit'");
    target.qa_title = Utils.castView(view, R.id.qa_title, "field 'qa_title'", EditText.class);
    qaTitleView = view;
    // Only onTextChanged does work, so the submit state follows every title edit, including
    // deletions and pastes. checkCanSubmit is not called at bind time, so submit keeps its layout
    // state until the first edit.
    qaTitleTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {}

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkCanSubmit();
      }
    };
    ((TextView) view).addTextChangedListener(qaTitleTextWatcher);
    target.qa_message = Utils.findRequiredViewAsType(source, R.id.qa_message, "field 'qa_message'", EditText.class);
    target.import_product_box = Utils.findRequiredView(source, R.id.import_product_box, "field 'import_product_box'");
    target.import_product_image = Utils.findRequiredViewAsType(source, R.id.import_product_image, "field 'import_product_image'", ImageView.class);
    target.import_product_title = Utils.findRequiredViewAsType(source, R.id.import_product_title, "field 'import_product_title'", TextView.class);
    target.import_product_bought_count = Utils.findRequiredViewAsType(source, R.id.import_product_bought_count, "field 'import_product_bought_count'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", RecyclerView.class);
    // add_image gets a listener but no field; the activity reaches it through getView.
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteQaActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.action_cancel = null;
    target.action_submit = null;
    target.qa_title = null;
    target.qa_message = null;
    target.import_product_box = null;
    target.import_product_image = null;
    target.import_product_title = null;
    target.import_product_bought_count = null;
    target.images = null;

    // Listeners are removed through the cached views, because the activity's fields were just set
    // to null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) qaTitleView).removeTextChangedListener(qaTitleTextWatcher);
    qaTitleTextWatcher = null;
    qaTitleView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
  }
}
