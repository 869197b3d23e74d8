/*
 * Connects SetRemindActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. For the four clickable views it also installs a debouncing listener that forwards
 * to onClick. unbind reverses this: it clears the activity's fields and detaches those listeners,
 * and it may run only once per binding.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SetRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetRemindActivity target;

  /**
   * These views are kept here so unbind can still remove their click listeners after the
   * activity's fields are cleared.
   */
  private View opt2EditView;
  private View opt4EditView;
  private View actionDelView;
  private View actionSubmitView;

  @UiThread
  public SetRemindActivity_ViewBinding(SetRemindActivity target) {
    // Binds against the whole window, so this must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRemindActivity_ViewBinding(final SetRemindActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is absent or the view has
    // the wrong type, instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.type_content = Utils.findRequiredViewAsType(source, R.id.type_content, "field 'type_content'", TextView.class);
    target.opt1_box = Utils.findRequiredView(source, R.id.opt1_box, "field 'opt1_box'");
    target.opt1_title = Utils.findRequiredViewAsType(source, R.id.opt1_title, "field 'opt1_title'", TextView.class);
    target.opt1_switch = Utils.findRequiredViewAsType(source, R.id.opt1_switch, "field 'opt1_switch'", Switch.class);
    target.opt2_box = Utils.findRequiredView(source, R.id.opt2_box, "field 'opt2_box'");
    target.opt2_title = Utils.findRequiredViewAsType(source, R.id.opt2_title, "field 'opt2_title'", TextView.class);
    // Looked up once and used as both the field and the click source; the description names the
    // method as well, for error messages.
    view = Utils.findRequiredView(source, R.id.opt2_edit, "field 'opt2_edit' and method 'onClick'");
    target.opt2_edit = Utils.castView(view, R.id.opt2_edit, "field 'opt2_edit'", TextView.class);
    opt2EditView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which guards
    // against double submission from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.opt3_box = Utils.findRequiredView(source, R.id.opt3_box, "field 'opt3_box'");
    target.opt3_title = Utils.findRequiredViewAsType(source, R.id.opt3_title, "field 'opt3_title'", TextView.class);
    target.opt3_edit = Utils.findRequiredViewAsType(source, R.id.opt3_edit, "field 'opt3_edit'", EditText.class);
    target.opt4_box = Utils.findRequiredView(source, R.id.opt4_box, "field 'opt4_box'");
    target.opt4_title = Utils.findRequiredViewAsType(source, R.id.opt4_title, "field 'opt4_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.opt4_edit, "field 'opt4_edit' and method 'onClick'");
    target.opt4_edit = Utils.castView(view, R.id.opt4_edit, "field 'opt4_edit'", TextView.class);
    opt4EditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_del, "field 'action_del' and method 'onClick'");
    target.action_del = view;
    actionDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'onClick'");
    target.action_submit = view;
    actionSubmitView = view;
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
    SetRemindActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.type_content = null;
    target.opt1_box = null;
    target.opt1_title = null;
    target.opt1_switch = null;
    target.opt2_box = null;
    target.opt2_title = null;
    target.opt2_edit = null;
    target.opt3_box = null;
    target.opt3_title = null;
    target.opt3_edit = null;
    target.opt4_box = null;
    target.opt4_title = null;
    target.opt4_edit = null;
    target.action_del = null;
    target.action_submit = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled.
    opt2EditView.setOnClickListener(null);
    opt2EditView = null;
    opt4EditView.setOnClickListener(null);
    opt4EditView = null;
    actionDelView.setOnClickListener(null);
    actionDelView = null;
    actionSubmitView.setOnClickListener(null);
    actionSubmitView = null;
  }
}
