package com.tortetra.main.view;

import android.view.View;

/**
 * For containers that scroll a header away before their content: a view that scrolls by itself
 * tells the container which view that is.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
