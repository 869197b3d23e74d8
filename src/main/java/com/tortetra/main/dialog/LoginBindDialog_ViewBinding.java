/*
 * Connects LoginBindDialog's annotated fields and its submit handler to the views of a layout, and
 * undoes this in unbind. The source-view constructor looks up both EditTexts and the submit view,
 * and routes submit clicks through a debouncing listener to OnClick. unbind clears the target's
 * fields and the listener, and a second call throws because target is already null.
 */
package com.tortetra.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class LoginBindDialog_ViewBinding implements Unbinder {
    private LoginBindDialog target;

    private View view7f0800eb;

    @UiThread
    public LoginBindDialog_ViewBinding(LoginBindDialog target) {
        // The dialog window's decor view is the search root, so the dialog's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginBindDialog_ViewBinding(final LoginBindDialog target, View source) {
        this.target = target;

        View view;
        target.login_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'login_username'", EditText.class);
        target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_submit, "field 'login_submit' and method 'OnClick'");
        target.login_submit = view;
        // Kept so unbind can remove the listener after the target's field is cleared.
        view7f0800eb = view;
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
        LoginBindDialog target = this.target;
        // Fails fast when unbind runs twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_username = null;
        target.login_password = null;
        target.login_submit = null;

        view7f0800eb.setOnClickListener(null);
        view7f0800eb = null;
    }
}
