/*
 * Extends RecyclerView with scroll-triggered paging, a way to halt the current gesture, a smooth
 * scroll of bounded duration and a scroll-offset estimate. Paging runs on two flags. The caller
 * sets hasNext. A scroll-state change near the list end sets isLoadingMore and calls the
 * OnLoadMoreInf callback, and the caller must clear the flag through onLoadMoreComplete before
 * another load can fire. initLoadMore must be called first, because it attaches the scroll
 * listener, and the layout manager is cast to LinearLayoutManager.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @类说明 支持滚动加载更多的列表
 */
public class LoadMoreRecyclerView extends RecyclerView implements ScrollableHelper.ScrollableContainer  {

    boolean hasNext = false;
    /**
     * True from the moment onLoadMore is called until a completion call or setter clears it, so
     * repeated scroll events cannot request the same page twice.
     */
    public boolean isLoadingMore = false;
    OnLoadMoreInf loadMoreInf;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds an ACTION_CANCEL at the current uptime and sends it through normal touch dispatch, so
     * the view ends the gesture it is tracking as if the touch had been cancelled.
     */
    public void forceStopRecyclerViewScroll() {
        long now = SystemClock.uptimeMillis();
        MotionEvent fakeCancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        dispatchTouchEvent(fakeCancelEvent);
    }

    public interface OnLoadMoreInf {
        public void onLoadMore();
    }

    public void initLoadMore(OnLoadMoreInf onLoadMoreInf) {
        this.loadMoreInf = onLoadMoreInf;
        addOnScrollListener(new loadMoreScrollListen());
        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private class loadMoreScrollListen extends OnScrollListener {
        public loadMoreScrollListen() {
            super();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (loadMoreInf == null) {
                return;
            }
            if (recyclerView.getAdapter() == null) {
                return;
            }

            if (hasNext && !isLoadingMore) {
                int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // 倒数第二项可见时即开始加载
                if (!(lastItemPosition < 1) && lastVisibleItem >= lastItemPosition - 1) {
                    isLoadingMore = true;
                    loadMoreInf.onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

    }


    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * 载入更多完成
     */
    public void onLoadMoreComplete() {
        isLoadingMore = false;
    }

    /**
     * Null leaves hasNext unchanged; the loading flag is cleared either way, so the next
     * scroll-state change can request again.
     */
    public void onLoadMoreComplete(Boolean hasNext) {
        if (hasNext != null) {
            setHasNext(hasNext);
        }
        isLoadingMore = false;
    }

    /**
     * Assumes every item above has the first visible item's height: position 3, height 200 and top
     * -50 give 3*200 - (-50) = 650. If the first visible view can't be read, for example when the
     * list is empty, height and top stay 0 and the result is 0.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        int itemHeight = 0;
        int top = 0;
        try {
            View firstVisiableView = layoutManager.findViewByPosition(position);
            int itemTop = firstVisiableView.getTop();
            itemHeight = firstVisiableView.getHeight();
            top = itemTop;
        } catch (Exception e) {
            itemHeight = 0;
        }
        return position * itemHeight - top;
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Duration is computed for at most 500 pixels, so any longer jump takes as
                        // long as a 500-pixel scroll.
                        if (dx > 500) dx = 500;
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The layout manager must implement ScrollVectorProvider, or this cast
                        // fails.
                        return ((RecyclerView.SmoothScroller.ScrollVectorProvider) getLayoutManager()).computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public View getScrollableView() {
        return this;
    }

}
