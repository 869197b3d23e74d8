package com.tortetra.main.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.tortetra.main.view.LoadMoreRecyclerView;

/**
 * Load-more footer drawn by a RecyclerView item decoration: the last item always gets
 * getLoadMorePadding() of room below it, and while it is on screen (and, for a
 * LoadMoreRecyclerView, more pages exist) onDrawLoadMore draws into that room, redrawn every frame so subclasses can animate. The
 * constructor attaches the decoration to the given RecyclerView. By default it draws the load-more
 * text centred.
 */
public class BaseLoadMoreView extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLoadMorePadding;
    private String mLoadmoreString = "正在加载...";

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mLoadMorePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        recyclerView.addItemDecoration(this);
    }

    public void setLoadmoreString(String loadmoreString) {
        mLoadmoreString = loadmoreString == null ? "" : loadmoreString;
        mRecyclerView.invalidate();
    }

    /** Room below the last item, in px. */
    public int getLoadMorePadding() {
        return mLoadMorePadding;
    }

    private boolean isShowing(RecyclerView parent) {
        if (parent.getAdapter() == null || parent.getChildCount() == 0) {
            return false;
        }
        if (parent instanceof LoadMoreRecyclerView && !((LoadMoreRecyclerView) parent).isHasNext()) {
            return false;
        }
        View last = parent.getChildAt(parent.getChildCount() - 1);
        return parent.getChildAdapterPosition(last) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null
                && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, mLoadMorePadding);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (isShowing(parent)) {
            onDrawLoadMore(canvas, parent);
            parent.postInvalidateOnAnimation();
        }
    }

    /**
     * Draws the footer into the room below the last child.
     */
    public void onDrawLoadMore(Canvas canvas, RecyclerView parent) {
        if (mLoadmoreString.equals("")) {
            return;
        }
        View child = parent.getChildAt(parent.getChildCount() - 1);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        float centerY = child.getBottom() + params.bottomMargin + mLoadMorePadding / 2f;
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mLoadmoreString, (parent.getPaddingLeft() + parent.getWidth() - parent.getPaddingRight()) / 2f, baseline, mTextPaint);
    }
}
