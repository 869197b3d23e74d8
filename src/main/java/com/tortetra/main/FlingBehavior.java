/*
 * Changes how an AppBarLayout reacts to flings from its scrolling sibling. onNestedPreScroll
 * records in isPositive whether the last pre-scroll moved up or down, and onNestedFling then
 * forces the fling velocity's sign to match that direction. For a downward fling on a list, a
 * pull-to-refresh wrapper is unwrapped to its inner RecyclerView. The fling is then marked
 * consumed when the list is far from its top, and the adjusted values go to the superclass.
 * isPositive is only set by pre-scrolls, so before the first one it stays false.
 */
package com.tortetra.main;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Adapter position of the first visible row above which a downward fling counts as consumed;
     * with the first row at position 5, 5 > 3 gives true.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // The velocity is made to agree with the last pre-scroll; for example, velocityY 1200
        // after dy -8 (isPositive false) becomes -1200.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }
        //下拉刷新布局时取其内部的列表
        if (target instanceof PtrClassicFrameLayout && velocityY < 0) {
            target = ((PtrClassicFrameLayout) target).getChildAt(0);
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // getChildAt(0) is the top attached row, so pos is the adapter position of the first
            // visible item.
            final int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = pos > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Runs after the superclass so the stored direction reflects this scroll step and is read
        // by the next fling.
        isPositive = dy > 0;
    }

}
