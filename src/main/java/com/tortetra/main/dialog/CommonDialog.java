package com.tortetra.main.dialog;

import android.content.Context;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base of the app's dialogs: a Dialog with a themed window (R.style.dialog_bottom,
 * dialog_center…) whose content a subclass sets in its constructor with setContent. It keeps no
 * context field of its own, so inner subclasses still see their outer class's.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Makes content the dialog's view. The second argument is 0 in every caller and changes
     * nothing.
     */
    public void setContent(View content, int flag) {
        setContentView(content);
    }
}
