/*
 * Wires CenterDialog's views and click handler for ButterKnife. The constructor looks up each view
 * by id in the source view and stores it in the dialog's field. It also gives the nine clickable
 * views a debouncing listener that forwards to CenterDialog.onClick. Those nine views are kept
 * here as well, so unbind can remove their listeners. unbind may run only once: it clears the
 * dialog's fields and this object's references, and a second call throws.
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

public class CenterDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private CenterDialog target;

  /**
   * Kept so unbind can detach listeners after the dialog's own fields have been cleared.
   */
  private View my_products_view;
  private View my_exp_view;
  private View my_hualist_view;
  private View action_import_order_view;
  private View action_import_order_badge_view;
  private View action_write_exp_view;
  private View action_create_hualist_view;
  private View action_before_import_view;
  private View action_close_view;

  @UiThread
  public CenterDialog_ViewBinding(CenterDialog target) {
    // Binds against the window's decor view. CenterDialog itself binds to its inflated content
    // view through the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterDialog_ViewBinding(final CenterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description goes
    // into the message. A layout missing any of these ids therefore fails at bind time rather than
    // later.
    target.after_import = Utils.findRequiredView(source, R.id.after_import, "field 'after_import'");
    view = Utils.findRequiredView(source, R.id.my_products, "field 'my_products' and method 'onClick'");
    target.my_products = view;
    my_products_view = view;
    // Each listener drops rapid repeat clicks and forwards the rest, with the clicked view, to the
    // dialog's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also checks that the found view is a TextView and throws if it is
    // not.
    target.my_products_tips = Utils.findRequiredViewAsType(source, R.id.my_products_tips, "field 'my_products_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_exp, "field 'my_exp' and method 'onClick'");
    target.my_exp = view;
    my_exp_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_exp_tips = Utils.findRequiredViewAsType(source, R.id.my_exp_tips, "field 'my_exp_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_hualist, "field 'my_hualist' and method 'onClick'");
    target.my_hualist = view;
    my_hualist_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_hualist_tips = Utils.findRequiredViewAsType(source, R.id.my_hualist_tips, "field 'my_hualist_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_import_order, "field 'action_import_order' and method 'onClick'");
    target.action_import_order = view;
    action_import_order_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badge id binds to the dialog field action_write_exp_badge, but it is tracked here under
    // its id name.
    view = Utils.findRequiredView(source, R.id.action_import_order_badge, "field 'action_write_exp_badge' and method 'onClick'");
    target.action_write_exp_badge = view;
    action_import_order_badge_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_write_exp, "field 'action_write_exp' and method 'onClick'");
    target.action_write_exp = view;
    action_write_exp_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_create_hualist, "field 'action_create_hualist' and method 'onClick'");
    target.action_create_hualist = view;
    action_create_hualist_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.before_import = Utils.findRequiredView(source, R.id.before_import, "field 'before_import'");
    target.before_import_bg_sanjiao = Utils.findRequiredView(source, R.id.before_import_bg_sanjiao, "field 'before_import_bg_sanjiao'");
    view = Utils.findRequiredView(source, R.id.action_before_import, "field 'action_before_import' and method 'onClick'");
    target.action_before_import = view;
    action_before_import_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.before_import_bg = Utils.findRequiredViewAsType(source, R.id.before_import_bg, "field 'before_import_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_close, "field 'action_close' and method 'onClick'");
    target.action_close = view;
    action_close_view = view;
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
    CenterDialog target = this.target;
    // Fails fast on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the view tree.
    target.after_import = null;
    target.my_products = null;
    target.my_products_tips = null;
    target.my_exp = null;
    target.my_exp_tips = null;
    target.my_hualist = null;
    target.my_hualist_tips = null;
    target.action_import_order = null;
    target.action_write_exp_badge = null;
    target.action_write_exp = null;
    target.action_create_hualist = null;
    target.before_import = null;
    target.before_import_bg_sanjiao = null;
    target.action_before_import = null;
    target.before_import_bg = null;
    target.action_close = null;

    // Listeners are removed through the copies held here, because the dialog's fields were already
    // nulled above.
    my_products_view.setOnClickListener(null);
    my_products_view = null;
    my_exp_view.setOnClickListener(null);
    my_exp_view = null;
    my_hualist_view.setOnClickListener(null);
    my_hualist_view = null;
    action_import_order_view.setOnClickListener(null);
    action_import_order_view = null;
    action_import_order_badge_view.setOnClickListener(null);
    action_import_order_badge_view = null;
    action_write_exp_view.setOnClickListener(null);
    action_write_exp_view = null;
    action_create_hualist_view.setOnClickListener(null);
    action_create_hualist_view = null;
    action_before_import_view.setOnClickListener(null);
    action_before_import_view = null;
    action_close_view.setOnClickListener(null);
    action_close_view = null;
  }
}
