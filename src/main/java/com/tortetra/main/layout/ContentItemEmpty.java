/*
 * Wraps an item view as a ContentItem without binding any fields or adding behavior.
 */
package com.tortetra.main.layout;

import android.view.View;

public class ContentItemEmpty extends ContentItem {

    public ContentItemEmpty(View itemView) {
        super(itemView);
    }
}
