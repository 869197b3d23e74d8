/*
 * Makes a ListView report the full height of all its rows instead of a scrollable viewport, so it
 * can sit inside a scrolling parent and show every item at once.
 */
package com.tortetra.main.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tortetra.main.adapter.BaseListAdapter;

/**
 * 不能滚动的listview
 */
public class ExpandListView extends ListView {
    @TargetApi(21)
    public ExpandListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The top two bits of a MeasureSpec hold the mode, so shifting keeps the size within the
        // size field; AT_MOST with this bound lets ListView sum every child's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public BaseListAdapter getCustomAdapter(){
        // Throws ClassCastException if the set adapter is not a BaseListAdapter.
        return (BaseListAdapter)super.getAdapter();
    }
}
