/*
 * ButterKnife binding for the profile edit screen. The constructor looks up each annotated view
 * under the given root and assigns it to the activity's field. It also attaches click listeners to
 * the birth field, the save button and the province picker, and all three forward to the
 * activity's single onClick. unbind reverses this once, clearing both the fields and the
 * listeners.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UcenterProfileUsernameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UcenterProfileUsernameActivity target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View view2131296413;

  private View view2131297391;

  private View view2131297264;

  @UiThread
  public UcenterProfileUsernameActivity_ViewBinding(UcenterProfileUsernameActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UcenterProfileUsernameActivity_ViewBinding(final UcenterProfileUsernameActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edittext_username = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'edittext_username'", EditText.class);
    target.edittext_signature = Utils.findRequiredViewAsType(source, R.id.edittext_signature, "field 'edittext_signature'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", RadioGroup.class);
    // The birth view is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.birth, "field 'birth' and method 'onClick'");
    target.birth = Utils.castView(view, R.id.birth, "field 'birth'", TextView.class);
    view2131296413 = view;
    // The debouncing listener ignores further clicks that arrive before its posted re-enable runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_picker, "method 'onClick'");
    view2131297264 = view;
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
    UcenterProfileUsernameActivity target = this.target;
    // A second unbind fails with an exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edittext_username = null;
    target.edittext_signature = null;
    target.sex = null;
    target.birth = null;
    target.city = null;
    target.province = null;

    // Removing the listeners stops the views from holding a path back to the activity after
    // unbind.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
  }
}
