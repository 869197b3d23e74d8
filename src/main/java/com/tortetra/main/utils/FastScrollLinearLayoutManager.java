/*
 * LinearLayoutManager whose smooth scroll caps the time spent on long jumps. Its scroller takes
 * its direction from this manager and keeps the default per-pixel speed. It computes time as if
 * the distance were at most 3000 pixels.
 */
package com.tortetra.main.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    //快速滚动到指定position
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroll direction comes from the outer layout manager, so orientation
                        // and reverseLayout are respected.
                        return FastScrollLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return super.calculateSpeedPerPixel(displayMetrics);
                    }

                    //time it takes in milliseconds
                    @Override
                    protected int calculateTimeForScrolling(final int dx) {

                        // Distances over 3000 pixels are timed as 3000. For example, dx 9000 takes
                        // as long as dx 3000, so distant positions are reached no slower than
                        // that. The dx value is passed unchanged when it is 3000 or less,
                        // including negative values.
                        return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
