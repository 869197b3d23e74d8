/*
 * Fills WriteArticleActivity's ten view fields from the decor view or from a given root view, and
 * clears them in unbind. Fields declared as plain View use findRequiredView, while EditText,
 * Toolbar and RecyclerView fields use findRequiredViewAsType, which also checks the type. Either
 * lookup throws, naming the field, when the id is absent from the inflated layout. The binding can
 * be unbound once only.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class WriteArticleActivity_ViewBinding implements Unbinder {
  private WriteArticleActivity target;

  @UiThread
  public WriteArticleActivity_ViewBinding(WriteArticleActivity target) {
    // Searches the whole window, so the activity must have called setContentView before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteArticleActivity_ViewBinding(WriteArticleActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.add_image = Utils.findRequiredView(source, R.id.add_image, "field 'add_image'");
    target.add_link = Utils.findRequiredView(source, R.id.add_link, "field 'add_link'");
    target.add_product = Utils.findRequiredView(source, R.id.add_product, "field 'add_product'");
    target.search_frame = Utils.findRequiredView(source, R.id.search_frame, "field 'search_frame'");
    target.search_frame_edittext = Utils.findRequiredViewAsType(source, R.id.search_frame_edittext, "field 'search_frame_edittext'", EditText.class);
    target.search_frame_submit = Utils.findRequiredView(source, R.id.search_frame_submit, "field 'search_frame_submit'");
    target.search_frame_close = Utils.findRequiredView(source, R.id.search_frame_close, "field 'search_frame_close'");
    target.product_box = Utils.findRequiredViewAsType(source, R.id.product_box, "field 'product_box'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteArticleActivity target = this.target;
    // A second unbind finds target already null and throws, so it cannot clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, leaving the activity's view fields empty
    // after unbind.
    target.toolbar = null;
    target.title = null;
    target.add_image = null;
    target.add_link = null;
    target.add_product = null;
    target.search_frame = null;
    target.search_frame_edittext = null;
    target.search_frame_submit = null;
    target.search_frame_close = null;
    target.product_box = null;
  }
}
