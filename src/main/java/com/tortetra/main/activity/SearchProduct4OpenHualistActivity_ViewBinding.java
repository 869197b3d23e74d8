/*
 * Binds SearchProduct4OpenHualistActivity's annotated fields to views found by id in the given
 * root. Clicks on action_next and switch_mine_str go through debounced listeners to the activity's
 * onClick. unbind clears those fields and detaches both listeners, and it throws if called a
 * second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

public class SearchProduct4OpenHualistActivity_ViewBinding implements Unbinder {
  private SearchProduct4OpenHualistActivity target;

  /**
   * Kept so that unbind can still detach the listeners after the activity's own fields have been
   * nulled.
   */
  private View actionNextView;

  private View switchMineStrView;

  @UiThread
  public SearchProduct4OpenHualistActivity_ViewBinding(SearchProduct4OpenHualistActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProduct4OpenHualistActivity_ViewBinding(final SearchProduct4OpenHualistActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    // One lookup fills the field and receives the click listener; a missing view fails here with
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.action_next, "field 'action_next' and method 'onClick'");
    target.action_next = view;
    actionNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switch_mine = Utils.findRequiredViewAsType(source, R.id.switch_mine, "field 'switch_mine'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.switch_mine_str, "field 'switch_mine_str' and method 'onClick'");
    target.switch_mine_str = view;
    switchMineStrView = view;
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
    SearchProduct4OpenHualistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.toolbar = null;
    target.search_edittext = null;
    target.item_box = null;
    target.action_next = null;
    target.switch_mine = null;
    target.switch_mine_str = null;

    actionNextView.setOnClickListener(null);
    actionNextView = null;
    switchMineStrView.setOnClickListener(null);
    switchMineStrView = null;
  }
}
