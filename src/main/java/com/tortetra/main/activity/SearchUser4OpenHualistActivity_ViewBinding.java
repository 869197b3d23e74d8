/*
 * Attaches the activity's toolbar, list, search box and clear button to its view tree, and sends
 * clear-button clicks to the activity's OnClick. Each lookup fails if its required id is missing
 * or the view has the wrong type. unbind reverses the setup: it nulls the four fields and removes
 * the click listener, which it reaches through searchClearView.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class SearchUser4OpenHualistActivity_ViewBinding implements Unbinder {
  private SearchUser4OpenHualistActivity target;

  private View searchClearView;

  @UiThread
  public SearchUser4OpenHualistActivity_ViewBinding(SearchUser4OpenHualistActivity target) {
    // Uses the window's decor view as the root, so all four ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUser4OpenHualistActivity_ViewBinding(final SearchUser4OpenHualistActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear' and method 'OnClick'");
    target.search_clear = view;
    searchClearView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession and passes
    // the clicked view to the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUser4OpenHualistActivity target = this.target;
    // Calling unbind a second time is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.item_box = null;
    target.search_edittext = null;
    target.search_clear = null;

    // The listener is removed through the kept reference, because target.search_clear was already
    // nulled above.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
