/*
 * Connects RedPackageDialog's twelve annotated fields to the views of a layout, routes clicks on
 * three of them to onClick, and undoes all of it in unbind. Each clickable view gets a debouncing
 * listener and is also kept in its own field, so unbind can remove the listener after the target's
 * references are cleared. Lookups use the required variants, so each id must exist in the layout.
 * unbind may be called once; a second call throws because target is already null.
 */
package com.tortetra.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class RedPackageDialog_ViewBinding implements Unbinder {
    private RedPackageDialog target;

    private View view7f080148;
    private View view7f080116;
    private View view7f0801ca;

    @UiThread
    public RedPackageDialog_ViewBinding(RedPackageDialog target) {
        // The window's decor view is searched, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPackageDialog_ViewBinding(final RedPackageDialog target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.layout_main, "field 'layout_main' and method 'onClick'");
        target.layout_main = view;
        view7f080148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.action_open = Utils.findRequiredViewAsType(source, R.id.action_open, "field 'action_open'", ImageView.class);
        target.rp_name = Utils.findRequiredViewAsType(source, R.id.rp_name, "field 'rp_name'", TextView.class);
        target.rp_time = Utils.findRequiredViewAsType(source, R.id.rp_time, "field 'rp_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_close, "field 'action_close' and method 'onClick'");
        target.action_close = view;
        view7f080116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rp_main, "field 'rp_main' and method 'onClick'");
        // rp_main is found as a plain View for the listener and then cast for the typed field, so
        // a view of another type at that id fails the cast check.
        target.rp_main = Utils.castView(view, R.id.rp_main, "field 'rp_main'", RelativeLayout.class);
        view7f0801ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only shown, hidden or relabelled, so they get no listener.
        target.rp_empty = Utils.findRequiredView(source, R.id.rp_empty, "field 'rp_empty'");
        target.rp_winner = Utils.findRequiredView(source, R.id.rp_winner, "field 'rp_winner'");
        target.rp_winner_title = Utils.findRequiredViewAsType(source, R.id.rp_winner_title, "field 'rp_winner_title'", TextView.class);
        target.rp_winner_desc = Utils.findRequiredViewAsType(source, R.id.rp_winner_desc, "field 'rp_winner_desc'", TextView.class);
        target.rp_winner_cash = Utils.findRequiredView(source, R.id.rp_winner_cash, "field 'rp_winner_cash'");
        target.rp_winner_goods = Utils.findRequiredView(source, R.id.rp_winner_goods, "field 'rp_winner_goods'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPackageDialog target = this.target;
        // Nulling target first makes a second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_main = null;
        target.action_open = null;
        target.rp_name = null;
        target.rp_time = null;
        target.action_close = null;
        target.rp_main = null;
        target.rp_empty = null;
        target.rp_winner = null;
        target.rp_winner_title = null;
        target.rp_winner_desc = null;
        target.rp_winner_cash = null;
        target.rp_winner_goods = null;

        // Listeners are cleared through the saved references because the target's fields are
        // already null.
        view7f080148.setOnClickListener(null);
        view7f080148 = null;
        view7f080116.setOnClickListener(null);
        view7f080116 = null;
        view7f0801ca.setOnClickListener(null);
        view7f0801ca = null;
    }
}
