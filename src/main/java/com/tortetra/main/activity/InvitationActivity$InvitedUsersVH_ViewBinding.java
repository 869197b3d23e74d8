/*
 * Binds an InvitedUsersVH row holder to its avatar, username, invited cash and pending views by
 * looking each id up in the row's item view, so the holder's initData can write to them; unbind
 * sets all four back to null and releases the target.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.AvatarView;

public class InvitationActivity$InvitedUsersVH_ViewBinding implements Unbinder {
    private InvitationActivity.InvitedUsersVH target;

    @UiThread
    public InvitationActivity$InvitedUsersVH_ViewBinding(InvitationActivity.InvitedUsersVH target, View source) {
        this.target = target;

        // Each lookup is required: a row layout missing one of these ids fails at construction
        // instead of leaving a null field.
        target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", AvatarView.class);
        target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
        target.invited_cash = Utils.findRequiredViewAsType(source, R.id.invited_cash, "field 'invited_cash'", TextView.class);
        target.pending_text = Utils.findRequiredViewAsType(source, R.id.pending_text, "field 'pending_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationActivity.InvitedUsersVH target = this.target;
        // Clearing target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_avatar = null;
        target.item_username = null;
        target.invited_cash = null;
        target.pending_text = null;
    }
}
