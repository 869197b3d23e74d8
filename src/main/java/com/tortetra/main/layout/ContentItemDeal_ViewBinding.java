/*
 * Connects the views of a deal row to the fields of a ContentItemDeal and later disconnects them.
 * The constructor looks up each view by id in the given source view and assigns it straight into
 * the target's package-private fields. unbind sets those same fields back to null.
 * ContentItemDeal's constructor reaches this class through ButterKnife.bind, so every field is
 * filled before initData uses it.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.lzy.ninegrid.NineGridView;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class ContentItemDeal_ViewBinding implements Unbinder {
    private ContentItemDeal target;

    /**
     * Runs on the UI thread. Every lookup is required: if an id is missing from source, or a view
     * has the wrong type for an AsType call, ButterKnife throws an IllegalStateException that
     * names the field from the quoted description.
     */
    @UiThread
    public ContentItemDeal_ViewBinding(ContentItemDeal target, View source) {
        this.target = target;

        target.item_avatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'item_avatar'", ImageView.class);
        target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
        target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
        target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
        target.item_recommend = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'item_recommend'", TextView.class);
        // Fields declared as plain View use findRequiredView, which only checks that the view
        // exists; the others are also checked against the class argument.
        target.more_options = Utils.findRequiredView(source, R.id.more_options, "field 'more_options'");
        target.item_address = Utils.findRequiredView(source, R.id.item_address, "field 'item_address'");
        target.item_address_text = Utils.findRequiredViewAsType(source, R.id.item_address_text, "field 'item_address_text'", TextView.class);
        target.item_bar_box = Utils.findRequiredView(source, R.id.item_bar_box, "field 'item_bar_box'");
        target.item_bar = Utils.findRequiredViewAsType(source, R.id.item_bar, "field 'item_bar'", TextView.class);
        target.share_box = Utils.findRequiredView(source, R.id.share_box, "field 'share_box'");
        target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
        target.share_count = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'share_count'", TextView.class);
        target.like_box = Utils.findRequiredView(source, R.id.like_box, "field 'like_box'");
        target.like_icon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'like_icon'", ImageView.class);
        target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
        target.comment_box = Utils.findRequiredView(source, R.id.comment_box, "field 'comment_box'");
        target.comment_icon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'comment_icon'", ImageView.class);
        target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
        target.favorite_box = Utils.findRequiredView(source, R.id.favorite_box, "field 'favorite_box'");
        target.favorite_icon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favorite_icon'", ImageView.class);
        target.favorite_count = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favorite_count'", TextView.class);
        target.item_nine_images = Utils.findRequiredViewAsType(source, R.id.item_nine_images, "field 'item_nine_images'", NineGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentItemDeal target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, covering the same
        // fields the constructor filled.
        target.item_avatar = null;
        target.item_username = null;
        target.item_time = null;
        target.item_title = null;
        target.item_recommend = null;
        target.more_options = null;
        target.item_address = null;
        target.item_address_text = null;
        target.item_bar_box = null;
        target.item_bar = null;
        target.share_box = null;
        target.share_icon = null;
        target.share_count = null;
        target.like_box = null;
        target.like_icon = null;
        target.like_count = null;
        target.comment_box = null;
        target.comment_icon = null;
        target.comment_count = null;
        target.favorite_box = null;
        target.favorite_icon = null;
        target.favorite_count = null;
        target.item_nine_images = null;
    }
}
