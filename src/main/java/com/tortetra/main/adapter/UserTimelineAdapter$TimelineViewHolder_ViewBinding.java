/*
 * Connects each view field of a timeline row holder to the matching view inside an inflated row,
 * and later releases those references. The constructor fills all fields in one pass from the
 * source view, so the holder is usable as soon as it returns. Unbind reverses that and may run
 * only once per instance: it clears the stored holder, so a second call finds it missing and
 * throws. Both steps touch views and are marked for the UI thread.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class UserTimelineAdapter$TimelineViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It stays non-null from construction until the first unbind, and that
     * is how a repeated unbind is detected.
     */
    private UserTimelineAdapter.TimelineViewHolder target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor. Every lookup is required. If the row
     * layout lacks one of these ids, or a typed lookup finds a view of another class, the call
     * throws and the quoted field name appears in the error. So each line here must stay in step
     * with both the holder's fields and the row layout.
     */
    @UiThread
    public UserTimelineAdapter$TimelineViewHolder_ViewBinding(UserTimelineAdapter.TimelineViewHolder target, View source) {
        this.target = target;

        // The line and the seven box fields are fetched as plain View, since the shown code only
        // changes their visibility and click listener. The rest are cast to ImageView or TextView.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.event_msg = Utils.findRequiredViewAsType(source, R.id.event_msg, "field 'event_msg'", TextView.class);
        target.event_time = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'event_time'", TextView.class);
        target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'comment_content'", TextView.class);
        target.item_huabar_box = Utils.findRequiredView(source, R.id.item_huabar_box, "field 'item_huabar_box'");
        target.item_huabar_image = Utils.findRequiredViewAsType(source, R.id.item_huabar_image, "field 'item_huabar_image'", ImageView.class);
        target.item_huabar_name = Utils.findRequiredViewAsType(source, R.id.item_huabar_name, "field 'item_huabar_name'", TextView.class);
        target.item_huabar_statistics = Utils.findRequiredViewAsType(source, R.id.item_huabar_statistics, "field 'item_huabar_statistics'", TextView.class);
        target.item_hualist_box = Utils.findRequiredView(source, R.id.item_hualist_box, "field 'item_hualist_box'");
        target.item_hualist_image = Utils.findRequiredViewAsType(source, R.id.item_hualist_image, "field 'item_hualist_image'", ImageView.class);
        target.item_hualist_name = Utils.findRequiredViewAsType(source, R.id.item_hualist_name, "field 'item_hualist_name'", TextView.class);
        target.item_hualist_introduction = Utils.findRequiredViewAsType(source, R.id.item_hualist_introduction, "field 'item_hualist_introduction'", TextView.class);
        target.item_link_box = Utils.findRequiredView(source, R.id.item_link_box, "field 'item_link_box'");
        target.item_link_image = Utils.findRequiredViewAsType(source, R.id.item_link_image, "field 'item_link_image'", ImageView.class);
        target.item_link_title = Utils.findRequiredViewAsType(source, R.id.item_link_title, "field 'item_link_title'", TextView.class);
        target.item_product_box = Utils.findRequiredView(source, R.id.item_product_box, "field 'item_product_box'");
        target.item_product_image = Utils.findRequiredViewAsType(source, R.id.item_product_image, "field 'item_product_image'", ImageView.class);
        target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
        target.item_product_introduction = Utils.findRequiredViewAsType(source, R.id.item_product_introduction, "field 'item_product_introduction'", TextView.class);
        target.item_article_box = Utils.findRequiredView(source, R.id.item_article_box, "field 'item_article_box'");
        target.item_article_image = Utils.findRequiredViewAsType(source, R.id.item_article_image, "field 'item_article_image'", ImageView.class);
        target.item_article_name = Utils.findRequiredViewAsType(source, R.id.item_article_name, "field 'item_article_name'", TextView.class);
        target.item_article_introduction = Utils.findRequiredViewAsType(source, R.id.item_article_introduction, "field 'item_article_introduction'", TextView.class);
        target.item_post_box = Utils.findRequiredView(source, R.id.item_post_box, "field 'item_post_box'");
        target.item_post_image = Utils.findRequiredViewAsType(source, R.id.item_post_image, "field 'item_post_image'", ImageView.class);
        target.item_post_name = Utils.findRequiredViewAsType(source, R.id.item_post_name, "field 'item_post_name'", TextView.class);
        target.item_user_box = Utils.findRequiredView(source, R.id.item_user_box, "field 'item_user_box'");
        target.item_user_avatar = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'item_user_avatar'", ImageView.class);
        target.item_username = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'item_username'", TextView.class);
        target.item_user_statistics = Utils.findRequiredViewAsType(source, R.id.item_user_statistics, "field 'item_user_statistics'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local first, so it can be checked and then cleared before the
        // holder's fields are nulled.
        UserTimelineAdapter.TimelineViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder before touching its fields makes any later unbind throw
        // instead of nulling the fields a second time.
        this.target = null;

        // Nulls the same 32 fields the constructor set, so the holder no longer keeps these views
        // alive. Any use of the holder after this point meets null fields.
        target.line = null;
        target.avatar = null;
        target.username = null;
        target.event_msg = null;
        target.event_time = null;
        target.comment_content = null;
        target.item_huabar_box = null;
        target.item_huabar_image = null;
        target.item_huabar_name = null;
        target.item_huabar_statistics = null;
        target.item_hualist_box = null;
        target.item_hualist_image = null;
        target.item_hualist_name = null;
        target.item_hualist_introduction = null;
        target.item_link_box = null;
        target.item_link_image = null;
        target.item_link_title = null;
        target.item_product_box = null;
        target.item_product_image = null;
        target.item_product_name = null;
        target.item_product_introduction = null;
        target.item_article_box = null;
        target.item_article_image = null;
        target.item_article_name = null;
        target.item_article_introduction = null;
        target.item_post_box = null;
        target.item_post_image = null;
        target.item_post_name = null;
        target.item_user_box = null;
        target.item_user_avatar = null;
        target.item_username = null;
        target.item_user_statistics = null;
    }
}
