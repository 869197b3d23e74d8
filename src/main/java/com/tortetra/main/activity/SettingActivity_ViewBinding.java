/*
 * Binds SettingActivity's fields to views found under a source view and sends clicks on all seven
 * settings rows to its OnClick method. The one-argument constructor uses the activity window's
 * decor view as that source. Each clickable view is also kept in a private field so that unbind
 * can detach its listener. unbind nulls the activity's fields and the click views, and it may run
 * only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Clickable row views are held here only so unbind can remove their listeners.
   */
  private View view2131297426;

  private View view2131297427;

  private View view2131297430;

  private View view2131297431;

  private View view2131297428;

  private View view2131297432;

  private View view2131297429;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail when the id is absent from the layout, so binding throws
    // instead of leaving a field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.setting_link_aboutus, "field 'setting_link_aboutus' and method 'OnClick'");
    target.setting_link_aboutus = view;
    view2131297426 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which lets OnClick switch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_checkupdate, "field 'setting_link_checkupdate' and method 'OnClick'");
    target.setting_link_checkupdate = view;
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_protocol, "field 'setting_link_protocol' and method 'OnClick'");
    target.setting_link_protocol = view;
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_pwd, "field 'setting_link_pwd' and method 'OnClick'");
    target.setting_link_pwd = view;
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_feedback, "field 'setting_link_feedback' and method 'OnClick'");
    target.setting_link_feedback = view;
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_shareapp, "field 'setting_link_shareapp' and method 'OnClick'");
    target.setting_link_shareapp = view;
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_link_logout, "field 'setting_link_logout' and method 'OnClick'");
    target.setting_link_logout = view;
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two text views are bound as TextView and get no click listener.
    target.version_info = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'version_info'", TextView.class);
    target.version_bottom = Utils.findRequiredViewAsType(source, R.id.version_bottom, "field 'version_bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.setting_link_aboutus = null;
    target.setting_link_checkupdate = null;
    target.setting_link_protocol = null;
    target.setting_link_pwd = null;
    target.setting_link_feedback = null;
    target.setting_link_shareapp = null;
    target.setting_link_logout = null;
    target.version_info = null;
    target.version_bottom = null;

    // Detaches each row's listener and drops the reference, so the views no longer call into the
    // activity.
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
  }
}
