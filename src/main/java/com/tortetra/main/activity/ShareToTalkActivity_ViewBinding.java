/*
 * Wires ShareToTalkActivity's view fields to its inflated layout and routes clicks on submit and
 * choose_friend to its onClick. unbind reverses this by clearing the fields and removing both
 * listeners, and can run only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.layout.ExpandListView;

public class ShareToTalkActivity_ViewBinding implements Unbinder {
  private ShareToTalkActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit view.
   */
  private View view2131297511;

  /**
   * Kept so unbind can remove the click listener from the choose_friend view.
   */
  private View view2131296491;

  @UiThread
  public ShareToTalkActivity_ViewBinding(ShareToTalkActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToTalkActivity_ViewBinding(final ShareToTalkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131297511 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, which limits
    // double taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", ListView.class);
    view = Utils.findRequiredView(source, R.id.choose_friend, "field 'choose_friend' and method 'onClick'");
    target.choose_friend = view;
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_more_scroll = Utils.findRequiredViewAsType(source, R.id.item_more_scroll, "field 'item_more_scroll'", ScrollView.class);
    target.item_more_user_box = Utils.findRequiredViewAsType(source, R.id.item_more_user_box, "field 'item_more_user_box'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToTalkActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.toolbar = null;
    target.submit = null;
    target.item_box = null;
    target.choose_friend = null;
    target.item_more_scroll = null;
    target.item_more_user_box = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
