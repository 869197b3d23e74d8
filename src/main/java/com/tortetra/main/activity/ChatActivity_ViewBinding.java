/*
 * Connects a ChatActivity to the views of its layout: the constructor looks up each required view
 * by id, casts it and stores it in the activity's fields. It also wires the text, submit and image
 * buttons to the activity's single OnClick handler. unbind reverses this once, nulling the fields
 * and detaching the three listeners, so the activity no longer holds the views after teardown.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  private ChatActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View inputTextClick;
  private View inputSubmitClick;
  private View inputImageClick;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent or the view has
    // the wrong type, so a layout change fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
    target.inputbox = Utils.findRequiredView(source, R.id.inputbox, "field 'inputbox'");
    view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'OnClick'");
    target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", ImageView.class);
    inputTextClick = view;
    // The debouncing listener drops repeated taps until the main thread has handled the first, so
    // OnClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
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
    // The image button is bound only for clicks; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.input_image, "method 'OnClick'");
    inputImageClick = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptr_classic_layout = null;
    target.item_box = null;
    target.inputbox = null;
    target.input_text = null;
    target.edittext_message = null;
    target.input_submit = null;

    inputTextClick.setOnClickListener(null);
    inputTextClick = null;
    inputSubmitClick.setOnClickListener(null);
    inputSubmitClick = null;
    inputImageClick.setOnClickListener(null);
    inputImageClick = null;
  }
}
