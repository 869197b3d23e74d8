package com.tortetra.main.layout;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;

/**
 * Only a code-constructed button is supported; XML inflation needs a constructor taking an
 * AttributeSet.
 */
public class AudioRecorderButton extends AppCompatButton {

    public AudioRecorderButton(Context context) {
        super(context);
    }
}
