/*
 * Binds the views of an ArticleCommentActivity layout to the activity's fields, and routes clicks
 * on nine of those views to the activity's single OnClick handler. The constructor looks up every
 * view at once, so the layout must already be set, and a missing id fails at creation rather than
 * later. Each clickable view is also kept in a private field of its own, so unbind can still
 * detach its listener after the activity's fields are cleared. unbind may run once per instance:
 * it nulls the activity's references, removes the listeners and then drops its own references.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

public class ArticleCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the binding was already
     * released, which unbind uses to reject a second call.
     */
    private ArticleCommentActivity target;

    /**
     * This field and the similar ones below are this object's own references to the views that got
     * click listeners, held apart from the activity's fields so the listeners can still be removed
     * in unbind.
     */
    private View view7f0902bd;

    private View view7f0902bf;

    private View view7f0902b9;

    private View view7f09022a;

    private View view7f09022c;

    private View view7f090229;

    private View view7f090049;

    private View view7f09022b;

    private View view7f0900aa;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found; setContentView must have run before this.
     */
    @UiThread
    public ArticleCommentActivity_ViewBinding(ArticleCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups use Butter Knife's required-view helpers, which throw with the given description
     * if an id is absent or the view has the wrong type, so a layout change that drops one of
     * these ids fails here.
     */
    @UiThread
    public ArticleCommentActivity_ViewBinding(final ArticleCommentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The same view serves as both a field and a click source, hence the combined description
        // and the separate cast on the next line.
        view = Utils.findRequiredView(source, R.id.item_thumb_img, "field 'item_thumb_img' and method 'OnClick'");
        target.item_thumb_img = Utils.castView(view, R.id.item_thumb_img, "field 'item_thumb_img'", ImageView.class);
        view7f0902bd = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous
        // click's reset has run, so a fast double tap reaches OnClick once; each listener passes
        // the tapped view so OnClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_title, "field 'item_title' and method 'OnClick'");
        target.item_title = Utils.castView(view, R.id.item_title, "field 'item_title'", TextView.class);
        view7f0902bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_stat, "field 'item_stat' and method 'OnClick'");
        target.item_stat = Utils.castView(view, R.id.item_stat, "field 'item_stat'", TextView.class);
        view7f0902b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The list, the input container and, further down, the message field, attachment box,
        // attachment image and comment title get no listeners, so unbind only nulls them.
        target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
        target.inputbox = Utils.findRequiredView(source, R.id.inputbox, "field 'inputbox'");
        view = Utils.findRequiredView(source, R.id.input_image, "field 'input_image' and method 'OnClick'");
        target.input_image = Utils.castView(view, R.id.input_image, "field 'input_image'", ImageView.class);
        view7f09022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'OnClick'");
        // Bound as an ImageView; the activity's field type has to match this cast.
        target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", ImageView.class);
        view7f09022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_at, "field 'input_at' and method 'OnClick'");
        target.input_at = Utils.castView(view, R.id.input_at, "field 'input_at'", ImageView.class);
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
        target.attach_image_box = Utils.findRequiredView(source, R.id.attach_image_box, "field 'attach_image_box'");
        target.attach_image = Utils.findRequiredViewAsType(source, R.id.attach_image, "field 'attach_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.action_remove_attach, "field 'action_remove_attach' and method 'OnClick'");
        // Kept as a plain View with no cast, so a widget of any type with this id is accepted.
        target.action_remove_attach = view;
        view7f090049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_submit, "field 'input_submit' and method 'OnClick'");
        target.input_submit = Utils.castView(view, R.id.input_submit, "field 'input_submit'", TextView.class);
        view7f09022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_comment_shadow, "field 'bottom_comment_shadow' and method 'OnClick'");
        target.bottom_comment_shadow = view;
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.comment_title = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'comment_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared, so the activity can still be reached
        // after this.target becomes null.
        ArticleCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views once they are unbound.
        target.toolbar = null;
        target.item_thumb_img = null;
        target.item_title = null;
        target.item_stat = null;
        target.item_box = null;
        target.inputbox = null;
        target.input_image = null;
        target.input_text = null;
        target.input_at = null;
        target.edittext_message = null;
        target.attach_image_box = null;
        target.attach_image = null;
        target.action_remove_attach = null;
        target.input_submit = null;
        target.bottom_comment_shadow = null;
        target.comment_title = null;

        // Listeners are removed through this object's own references because the activity's fields
        // were nulled above; removing them stops a late click from calling OnClick on the released
        // activity.
        view7f0902bd.setOnClickListener(null);
        view7f0902bd = null;
        view7f0902bf.setOnClickListener(null);
        view7f0902bf = null;
        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f09022a.setOnClickListener(null);
        view7f09022a = null;
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f090049.setOnClickListener(null);
        view7f090049 = null;
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
    }
}
