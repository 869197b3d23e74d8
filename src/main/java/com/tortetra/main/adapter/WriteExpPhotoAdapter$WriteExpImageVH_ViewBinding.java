/*
 * Links the photo cell holder's single image field to its view in the inflated cell, and releases
 * it again on unbind. The lookup throws if the cell layout lacks that id or the view is not an
 * ImageView. A second unbind throws because the stored holder is already cleared.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class WriteExpPhotoAdapter$WriteExpImageVH_ViewBinding implements Unbinder {
    private WriteExpPhotoAdapter.WriteExpImageVH target;

    @UiThread
    public WriteExpPhotoAdapter$WriteExpImageVH_ViewBinding(WriteExpPhotoAdapter.WriteExpImageVH target, View source) {
        this.target = target;

        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteExpPhotoAdapter.WriteExpImageVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_view = null;
    }
}
