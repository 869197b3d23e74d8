/*
 * Holds the load-more row; the second constructor inflates vh_loadmoreview with attachToRoot
 * false, so the view is not added to parent here.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortetra.main.R;

public class ContentItemLoadMore extends ContentItem {

    public ContentItemLoadMore(View itemView) {
        super(itemView);
    }

    public ContentItemLoadMore(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(
                R.layout.vh_loadmoreview, parent, false
        ));
    }
}
