/*
 * Connects the four image fields of an InvitedChannels header holder to the views with ids image1
 * to image4 inside its item view, and clears them again on unbind. The constructor fills the
 * fields; unbind may run only once.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class InvitationActivity$InvitedChannels_ViewBinding implements Unbinder {
    private InvitationActivity.InvitedChannels target;

    @UiThread
    public InvitationActivity$InvitedChannels_ViewBinding(InvitationActivity.InvitedChannels target, View source) {
        this.target = target;

        // Each lookup is required, so a header layout without one of these ids fails here with a
        // message naming the field.
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationActivity.InvitedChannels target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
    }
}
