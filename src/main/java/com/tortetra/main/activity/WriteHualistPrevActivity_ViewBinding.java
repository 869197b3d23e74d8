/*
 * Binds WriteHualistPrevActivity's two type rows to its fields and routes clicks to its onClick,
 * then detaches them in unbind. Clicks come from those rows and from the cancel and submit
 * buttons. Every view given a listener is kept in a private field so unbind can clear the same
 * views. Cancel and submit are held only here, since the activity has no fields for them.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class WriteHualistPrevActivity_ViewBinding implements Unbinder {
  private WriteHualistPrevActivity target;

  private View hualistTypeNormalView;
  private View hualistTypeOpenView;
  private View actionCancelView;
  private View writePostSubmitView;

  @UiThread
  public WriteHualistPrevActivity_ViewBinding(WriteHualistPrevActivity target) {
    // Uses the decor view as the root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteHualistPrevActivity_ViewBinding(final WriteHualistPrevActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hualist_type_normal, "field 'hualist_type_normal' and method 'onClick'");
    target.hualist_type_normal = Utils.castView(view, R.id.hualist_type_normal, "field 'hualist_type_normal'", LinearLayout.class);
    hualistTypeNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_type_open, "field 'hualist_type_open' and method 'onClick'");
    target.hualist_type_open = Utils.castView(view, R.id.hualist_type_open, "field 'hualist_type_open'", LinearLayout.class);
    hualistTypeOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because the activity has no field for this view; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onClick'");
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_post_submit, "method 'onClick'");
    writePostSubmitView = view;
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
    WriteHualistPrevActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hualist_type_normal = null;
    target.hualist_type_open = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer reach the activity.
    hualistTypeNormalView.setOnClickListener(null);
    hualistTypeNormalView = null;
    hualistTypeOpenView.setOnClickListener(null);
    hualistTypeOpenView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    writePostSubmitView.setOnClickListener(null);
    writePostSubmitView = null;
  }
}
