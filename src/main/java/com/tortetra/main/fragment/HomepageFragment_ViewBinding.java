/*
 * Attaches a HomepageFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's field. For the four action buttons it also
 * keeps its own reference and attaches a click listener that forwards to the fragment's onClick.
 * unbind reverses this: it clears the fragment's fields and detaches those listeners, and it may
 * run only once per binding.
 */
package com.tortetra.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * Each of these four view fields holds one clickable button so that unbind can still reach it
   * and remove its listener after the fragment's own field has been nulled.
   */
  private View view2131296342;

  private View view2131296331;

  private View view2131296284;

  private View view2131296332;

  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The description string is used in that message, so a layout missing one of
    // these views fails here rather than at first use.
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.translation_header = Utils.findRequiredView(source, R.id.translation_header, "field 'translation_header'");
    // One local view feeds the fragment field, the private field and the listener; castView then
    // checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.action_users, "field 'action_users' and method 'onClick'");
    target.action_users = Utils.castView(view, R.id.action_users, "field 'action_users'", ImageView.class);
    view2131296342 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. All four buttons call the same onClick, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // action_search is stored as a plain View, so no cast check is done for it.
    view = Utils.findRequiredView(source, R.id.action_search, "field 'action_search' and method 'onClick'");
    target.action_search = view;
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_boon, "field 'action_boon' and method 'onClick'");
    target.action_boon = Utils.castView(view, R.id.action_boon, "field 'action_boon'", ImageView.class);
    view2131296284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_search_big, "field 'action_search_big' and method 'onClick'");
    target.action_search_big = view;
    view2131296332 = view;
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
    HomepageFragment target = this.target;
    // target is nulled before anything else, so a second unbind call throws instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_classic_layout = null;
    target.item_box = null;
    target.toolbar = null;
    target.translation_header = null;
    target.action_users = null;
    target.action_search = null;
    target.action_boon = null;
    target.action_search_big = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops a view that
    // outlives the binding from keeping the fragment reachable.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296284.setOnClickListener(null);
    view2131296284 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
