/*
 * Edit text that reports itself as not editable by default, so the keyboard cannot change its
 * text; the constructors only pass through to the base class.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CopyableTextView extends AppCompatEditText {

    @Override
    protected boolean getDefaultEditable() {
        return false;
    }

    public CopyableTextView(Context context) {
        super(context);
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
