/*
 * Binds the comment screen's views into fields of a HualistCommentActivity and sends taps on ten
 * of them to its single OnClick method. The two-argument constructor looks up each view by id
 * under a root view and casts it where the field has a specific type. For each clickable view it
 * also keeps a private reference, so unbind can later detach that view's listener. unbind must run
 * at most once after construction: it clears the activity's fields first, then the listeners, and
 * a second call throws.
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

public class HualistCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private HualistCommentActivity target;

  /**
   * This field and the nine View fields below each hold one clickable view, kept only so unbind
   * can remove its listener and drop the reference.
   */
  private View view2131755397;

  private View view2131755612;

  private View view2131755613;

  private View view2131755614;

  private View view2131755615;

  private View view2131755616;

  private View view2131755617;

  private View view2131755619;

  private View view2131755620;

  private View view2131755610;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * window; the content view must already be set or the required lookups fail.
   */
  @UiThread
  public HualistCommentActivity_ViewBinding(HualistCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call fails if the id is missing or the view is not of the requested class;
   * the quoted string names the field and method for that error message.
   */
  @UiThread
  public HualistCommentActivity_ViewBinding(final HualistCommentActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: found once, cast into the activity field,
    // stored in a private field, then given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.item_thumb_img, "field 'item_thumb_img' and method 'OnClick'");
    target.item_thumb_img = Utils.castView(view, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
    view2131755397 = view;
    // Each listener passes the tapped view to target.OnClick, so that one method must tell the
    // sources apart by the view it gets; the debouncing base class drops repeat clicks arriving in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_stat, "field 'item_product_stat' and method 'OnClick'");
    target.item_product_stat = Utils.castView(view, R.id.item_product_stat, "field 'item_product_stat'", TextView.class);
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_title, "field 'item_title' and method 'OnClick'");
    target.item_title = Utils.castView(view, R.id.item_title, "field 'item_title'", TextView.class);
    view2131755613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_stat, "field 'item_stat' and method 'OnClick'");
    target.item_stat = Utils.castView(view, R.id.item_stat, "field 'item_stat'", TextView.class);
    view2131755614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // item_box, inputbox, edittext_message, attach_image_box, attach_image and comment_title are
    // bound without any click handler.
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    // inputbox is kept as a plain View, so it is not cast.
    target.inputbox = Utils.findRequiredView(source, R.id.inputbox, "field 'inputbox'");
    view = Utils.findRequiredView(source, R.id.input_image, "field 'input_image' and method 'OnClick'");
    target.input_image = Utils.castView(view, R.id.input_image, "field 'input_image'", ImageView.class);
    view2131755615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'OnClick'");
    target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", ImageView.class);
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_at, "field 'input_at' and method 'OnClick'");
    target.input_at = Utils.castView(view, R.id.input_at, "field 'input_at'", ImageView.class);
    view2131755617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
    target.attach_image_box = Utils.findRequiredView(source, R.id.attach_image_box, "field 'attach_image_box'");
    target.attach_image = Utils.findRequiredViewAsType(source, R.id.attach_image, "field 'attach_image'", ImageView.class);
    // action_remove_attach is stored uncast but is still clickable and routed to OnClick like the
    // others.
    view = Utils.findRequiredView(source, R.id.action_remove_attach, "field 'action_remove_attach' and method 'OnClick'");
    target.action_remove_attach = view;
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_submit, "field 'input_submit' and method 'OnClick'");
    target.input_submit = Utils.castView(view, R.id.input_submit, "field 'input_submit'", TextView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The shadow view behind the comment area also routes taps to OnClick.
    view = Utils.findRequiredView(source, R.id.bottom_comment_shadow, "field 'bottom_comment_shadow' and method 'OnClick'");
    target.bottom_comment_shadow = view;
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.comment_title = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'comment_title'", TextView.class);
  }

  /**
   * Clears target before anything else, so a second call hits the guard; then nulls each activity
   * field and detaches each listener, because every anonymous listener captured the activity as
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    HualistCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.item_thumb_img = null;
    target.item_product_stat = null;
    target.item_title = null;
    target.item_stat = null;
    target.item_box = null;
    target.inputbox = null;
    target.input_image = null;
    target.input_text = null;
    target.input_at = null;
    target.edittext_message = null;
    target.attach_image_box = null;
    target.attach_image = null;
    target.action_remove_attach = null;
    target.input_submit = null;
    target.bottom_comment_shadow = null;
    target.comment_title = null;

    // Removing the listener stops a late click from reaching an activity whose view fields are
    // already null.
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;
    view2131755613.setOnClickListener(null);
    view2131755613 = null;
    view2131755614.setOnClickListener(null);
    view2131755614 = null;
    view2131755615.setOnClickListener(null);
    view2131755615 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
    view2131755617.setOnClickListener(null);
    view2131755617 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755610.setOnClickListener(null);
    view2131755610 = null;
  }
}
