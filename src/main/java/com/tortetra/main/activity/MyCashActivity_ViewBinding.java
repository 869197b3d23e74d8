/*
 * Wires MyCashActivity to its layout: it looks up each required view under the given root, stores
 * it in the activity's field, and routes clicks on the rules and mall views to target.onClick
 * through debouncing listeners. unbind reverses this by nulling the fields and detaching both
 * listeners, and it may run only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

public class MyCashActivity_ViewBinding implements Unbinder {
  private MyCashActivity target;

  /**
   * Keeps the rules view so unbind can still remove its click listener after the target's fields
   * have been nulled.
   */
  private View view2131296671;

  private View view2131296670;

  @UiThread
  public MyCashActivity_ViewBinding(MyCashActivity target) {
    // With no root given, the activity window's decor view is searched, so any view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCashActivity_ViewBinding(final MyCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with this description if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gold_avatar = Utils.findRequiredViewAsType(source, R.id.gold_avatar, "field 'gold_avatar'", ImageView.class);
    target.gold_info = Utils.findRequiredViewAsType(source, R.id.gold_info, "field 'gold_info'", TextView.class);
    // The description names both the field and the onClick method because this one lookup serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.gold_rules, "field 'gold_rules' and method 'onClick'");
    target.gold_rules = view;
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_mall, "field 'gold_mall' and method 'onClick'");
    target.gold_mall = view;
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCashActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gold_avatar = null;
    target.gold_info = null;
    target.gold_rules = null;
    target.gold_mall = null;
    target.item_box = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
  }
}
