/*
 * ScrollView that asks for the next page once it is scrolled to the bottom. After a finger lift it
 * keeps polling the scroll position and resumes Glide image requests. Paging uses the same flag
 * pair as the list: the caller sets hasNext, reaching the bottom sets isLoadingMore and calls
 * OnLoadMoreInf, and onLoadMoreComplete clears the flag. Without initLoadMore, no load is ever
 * requested.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;

/**
 * @类说明 支持加载更多的ScrollView
 */
public class LoadMoreScrollView extends ScrollView  {

    boolean hasNext = false;
    boolean isLoadingMore = false;
    OnLoadMoreInf loadMoreInf;

    String TAG = "LoadMoreScrollView";
    int screenHeight = 0;

    public LoadMoreScrollView(Context context) {
        this(context, null);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skips the screen-size lookup in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
    }

    public interface OnLoadMoreInf {
        public void onLoadMore();
    }

    public void initLoadMore(OnLoadMoreInf onLoadMoreInf) {
        this.loadMoreInf = onLoadMoreInf;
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (loadMoreInf == null) {
            return;
        }
        // Fires when the viewport's bottom edge reaches the content height. With a range of 3000
        // and a height of 800, t = 2200 gives 3000, which is not below 3000, so loading starts.
        if (hasNext && !isLoadingMore) {
            int scrollHeight = computeVerticalScrollRange();
            int contentDis = t + getHeight();
            if (contentDis < scrollHeight) {
                return;
            }
            isLoadingMore = true;
            loadMoreInf.onLoadMore();
        }
    }

    /**
     * 载入更多完成
     */
    public void onLoadMoreComplete() {
        isLoadingMore = false;
    }

    public void onLoadMoreComplete(boolean hasNext) {
        isLoadingMore = false;
        setHasNext(hasNext);
    }

    /**
     * Created with the no-argument constructor, so it runs on the constructing thread's looper.
     * Each message compares the current scroll position with the last recorded one. While they
     * differ, it re-posts itself 1 ms later, and it resumes Glide requests on every check.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                if (lastY == getScrollY()) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 1);
                    lastY = getScrollY();
                    Glide.with(getContext()).resumeRequests();
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int eventaction = ev.getAction();
        switch (eventaction) {
            case MotionEvent.ACTION_UP:
                // Starts polling 5 ms after the finger lifts, to follow any fling that continues.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int lastY = 0;
    private int touchEventId = -9983761;


}
