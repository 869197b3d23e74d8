/*
 * Draws an animated load-more spinner below the last visible item of a RecyclerView. Each call to
 * onDrawLoadMore advances the shared mProgress field, then strokes a full circle in the hint color
 * with an arc in the fire color on top. The arc grows clockwise from the top, and the cycle
 * restarts after it closes.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortetra.main.R;
import com.tortetra.main.utils.ScreenUtils;

/**
 * 加载更多样式示例
 */

public class LoadMoreFooterView extends BaseLoadMoreView {
    /**
     * Radius in pixels; the constructor replaces this default with 15dp.
     */
    private int mCircleSize = 20;
    /**
     * Percent of the ring filled. The reset below uses exact equality, so the start value and step
     * must land on 100 exactly.
     */
    private int mProgress = 30;
    private int mCircleOffset = 0;
    /**
     * Reused on every draw so that no objects are allocated per frame.
     */
    private Paint paint = new Paint();
    private RectF oval = new RectF();
    public LoadMoreFooterView(Context context, RecyclerView recycler) {
        super(context, recycler);
        setLoadmoreString("");
        mCircleSize = ScreenUtils.dp2px(context,15);
    }

    @Override
    public void onDrawLoadMore(Canvas canvas, RecyclerView parent) {
        super.onDrawLoadMore(canvas, parent);
        mProgress += 2;
        // With start 30 and step 2: 30, 32, …, 98, 100 resets to 0.
        if (mProgress == 100) {
            mProgress = 0;
        }

        final int viewLeft   = parent.getPaddingLeft();
        final int viewRight  = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Requires at least one child to position the spinner under.
        final View child     = parent.getChildAt(parent.getChildCount() - 1);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
        // Vertical center of the circle, half the load-more padding below the last item's bottom
        // margin.
        final int top        = child.getBottom() + params.bottomMargin + getLoadMorePadding() / 2;

        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//消除锯齿
        paint.setColor(parent.getResources().getColor(R.color.hint));
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((viewRight - viewLeft)/2 - mCircleOffset, top, mCircleSize, paint);
        paint.setColor(parent.getResources().getColor(R.color.fire));
        oval.set((viewRight - viewLeft)/2-mCircleOffset-mCircleSize,top-mCircleSize,(viewRight - viewLeft)/2-mCircleOffset+mCircleSize,top+mCircleSize);
        // A start angle of -90 is twelve o'clock, and the sweep is progress times 3.6 degrees (50
        // gives 180). A false useCenter draws an open arc.
        canvas.drawArc(oval, -90, (mProgress/100.0f)*360, false, paint);
    }
}
