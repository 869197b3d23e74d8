/*
 * Wires ClipProductDialog for ButterKnife. It looks up the image and title views by id in the
 * source view and gives the close, cancel and ok buttons a debouncing click listener that forwards
 * to the dialog's onClick. It keeps those three buttons so unbind can detach them. unbind runs
 * only once; a second call throws.
 */
package com.tortetra.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ClipProductDialog_ViewBinding implements Unbinder {
  private ClipProductDialog target;

  /**
   * The buttons have no fields in the dialog, so these references are the only way unbind reaches
   * them.
   */
  private View action_close_view;
  private View action_cancel_view;
  private View action_ok_view;

  @UiThread
  public ClipProductDialog_ViewBinding(ClipProductDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipProductDialog_ViewBinding(final ClipProductDialog target, View source) {
    this.target = target;

    View view;
    target.clip_image = Utils.findRequiredViewAsType(source, R.id.clip_image, "field 'clip_image'", ImageView.class);
    target.clip_title = Utils.findRequiredViewAsType(source, R.id.clip_title, "field 'clip_title'", TextView.class);
    // A required lookup: binding throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.action_close, "method 'onClick'");
    action_close_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onClick'");
    action_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_ok, "method 'onClick'");
    action_ok_view = view;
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
    ClipProductDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.clip_image = null;
    target.clip_title = null;

    // Detaching the listeners releases the anonymous classes that hold the dialog.
    action_close_view.setOnClickListener(null);
    action_close_view = null;
    action_cancel_view.setOnClickListener(null);
    action_cancel_view = null;
    action_ok_view.setOnClickListener(null);
    action_ok_view = null;
  }
}
