/*
 * Pull-to-refresh frame layout that lets an outside listener take over touch dispatch. Once a
 * listener is set, every touch event goes only to it, and its return value becomes the dispatch
 * result. The layout's own pull handling and its children are then skipped on this path. It also
 * exposes a separate indicator and a paging slop of twice the system touch slop as public fields.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CustomPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public DispatchTouchEventListener dispatchTouchEventListener;

    public PtrIndicator cPtrIndicator;
    public int cPagingTouchSlop;

    public CustomPtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public CustomPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    //绑定当前控件xml默认样式（系统默认样式）
    public CustomPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        cPtrIndicator = new PtrIndicator();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Twice the scaled touch slop, so a 16 px slop gives 32 px.
        cPagingTouchSlop = configuration.getScaledTouchSlop() * 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With a listener set, super.dispatchTouchEvent is never called.
        return dispatchTouchEventListener == null ? super.dispatchTouchEvent(e) : dispatchTouchEventListener.onMove(e);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener) {
        this.dispatchTouchEventListener = dispatchTouchEventListener;
    }

    public interface DispatchTouchEventListener {
        /**
         * The result tells the parent whether this view consumed the event.
         */
        boolean onMove(MotionEvent event);
    }

}
