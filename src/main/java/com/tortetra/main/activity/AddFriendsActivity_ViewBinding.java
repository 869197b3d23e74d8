/*
 * Connects the six views of AddFriendsActivity to its fields by resource id and clears them on
 * unbind. The one-argument constructor searches from the activity window's decor view, so the
 * content view must be set first. Required lookups fail with an exception naming the field when an
 * id is missing or has the wrong type. unbind works once: it nulls the stored target and every
 * bound field, and a second call throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddFriendsActivity_ViewBinding implements Unbinder {
    private AddFriendsActivity target;

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        // Uses the window's decor view as the search root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
        target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
        target.user_search = Utils.findRequiredView(source, R.id.user_search, "field 'user_search'");
        target.weibo_friend = Utils.findRequiredView(source, R.id.weibo_friend, "field 'weibo_friend'");
        target.phone_friend = Utils.findRequiredView(source, R.id.phone_friend, "field 'phone_friend'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendsActivity target = this.target;
        // A repeated unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ptr_classic_layout = null;
        target.item_box = null;
        target.user_search = null;
        target.weibo_friend = null;
        target.phone_friend = null;
    }
}
