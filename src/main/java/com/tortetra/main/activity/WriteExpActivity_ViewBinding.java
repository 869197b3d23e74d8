/*
 * Binds the layout views of a WriteExpActivity into that activity's fields and attaches its event
 * hooks: debounced click listeners on cancel, submit, both rating options and the add-image button
 * all forward to the activity's onClick, and a text watcher on the message box calls
 * checkCanSubmit on every edit. The constructor does all lookups at once, and each lookup fails
 * with an exception naming the field if the view is absent. unbind reverses this exactly once,
 * clearing the activity's fields and detaching every listener.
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

public class WriteExpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WriteExpActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the target's fields
   * are cleared; add_image has no target field, so addImageView is its only reference.
   */
  private View actionCancelView;
  private View actionSubmitView;
  private View writeMessageView;
  /**
   * Kept so unbind can remove this exact watcher instance.
   */
  private TextWatcher writeMessageWatcher;
  private View radioUsefulView;
  private View radioUnusefulView;
  private View addImageView;

  @UiThread
  public WriteExpActivity_ViewBinding(WriteExpActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteExpActivity_ViewBinding(final WriteExpActivity target, View source) {
    this.target = target;

    // The description string is used only in the error message if the id is missing or the view
    // has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'action_cancel' and method 'onClick'");
    target.action_cancel = view;
    actionCancelView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs, so onClick is not
    // re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'onClick'");
    target.action_submit = view;
    actionSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Fetched as a plain View first because the same reference is reused below to attach the text
    // watcher.
    view = Utils.findRequiredView(source, R.id.write_message, "field 'write_message' and method 'checkCanSubmit'");
    target.write_message = Utils.castView(view, R.id.write_message, "field 'write_message'", EditText.class);
    writeMessageView = view;
    // Only onTextChanged does work, so submit availability is rechecked after every character
    // change, including text set from code.
    writeMessageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.checkCanSubmit();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(writeMessageWatcher);
    // Plain field-only bindings: no listener, so unbind only has to null them.
    target.import_product_box = Utils.findRequiredView(source, R.id.import_product_box, "field 'import_product_box'");
    target.import_product_image = Utils.findRequiredViewAsType(source, R.id.import_product_image, "field 'import_product_image'", ImageView.class);
    target.import_product_title = Utils.findRequiredViewAsType(source, R.id.import_product_title, "field 'import_product_title'", TextView.class);
    target.import_product_bought_info = Utils.findRequiredViewAsType(source, R.id.import_product_bought_info, "field 'import_product_bought_info'", TextView.class);
    target.radio_is_useful_box = Utils.findRequiredView(source, R.id.radio_is_useful_box, "field 'radio_is_useful_box'");
    view = Utils.findRequiredView(source, R.id.radio_useful, "field 'radio_useful' and method 'onClick'");
    target.radio_useful = view;
    radioUsefulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.radio_useful_icon = Utils.findRequiredView(source, R.id.radio_useful_icon, "field 'radio_useful_icon'");
    target.radio_useful_text = Utils.findRequiredView(source, R.id.radio_useful_text, "field 'radio_useful_text'");
    view = Utils.findRequiredView(source, R.id.radio_unuseful, "field 'radio_unuseful' and method 'onClick'");
    target.radio_unuseful = view;
    radioUnusefulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.radio_unuseful_icon = Utils.findRequiredView(source, R.id.radio_unuseful_icon, "field 'radio_unuseful_icon'");
    target.radio_unuseful_text = Utils.findRequiredView(source, R.id.radio_unuseful_text, "field 'radio_unuseful_text'");
    target.write_post_photos = Utils.findRequiredViewAsType(source, R.id.write_post_photos, "field 'write_post_photos'", RecyclerView.class);
    // Only a click handler is bound here; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the fields be cleared after this.target is already nulled.
    WriteExpActivity target = this.target;
    // A second unbind lands here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.action_cancel = null;
    target.action_submit = null;
    target.write_message = null;
    target.import_product_box = null;
    target.import_product_image = null;
    target.import_product_title = null;
    target.import_product_bought_info = null;
    target.radio_is_useful_box = null;
    target.radio_useful = null;
    target.radio_useful_icon = null;
    target.radio_useful_text = null;
    target.radio_unuseful = null;
    target.radio_unuseful_icon = null;
    target.radio_unuseful_text = null;
    target.write_post_photos = null;

    // Detaching listeners drops the anonymous listeners' references to the activity, so views that
    // outlive it do not hold it.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionSubmitView.setOnClickListener(null);
    actionSubmitView = null;
    ((TextView) writeMessageView).removeTextChangedListener(writeMessageWatcher);
    writeMessageWatcher = null;
    writeMessageView = null;
    radioUsefulView.setOnClickListener(null);
    radioUsefulView = null;
    radioUnusefulView.setOnClickListener(null);
    radioUnusefulView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
  }
}
