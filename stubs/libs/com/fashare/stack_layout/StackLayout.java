// Replacement of the fashare stack_layout library (not served by any registry): shows the first
// three items of its Adapter as a stack of cards (position 0 on top, the ones below shifted down
// and smaller). The top card follows a sideways drag; let go past a quarter of the width, or
// swipeTop() called, it is taken off and the OnSwipeListener is told (position 0, which side). The
// owner then drops that item from its data and calls the adapter's notifyDataSetChanged().
package com.fashare.stack_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StackLayout extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;

    public abstract static class Adapter {
        private StackLayout layout;

        public abstract int getItemCount();

        public abstract View getView(int position, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (layout != null) layout.refresh();
        }
    }

    public interface OnSwipeListener {
        void onSwiped(View card, int position, boolean toRight);
    }

    private final int touchSlop;
    private Adapter adapter;
    private OnSwipeListener onSwipeListener;
    private float downX;
    private boolean dragging;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /** Takes the top card off to the given side, as a finished drag would. */
    public void swipeTop(boolean toRight) {
        View top = topCard();
        if (top == null) return;
        removeView(top);
        if (onSwipeListener != null) onSwipeListener.onSwiped(top, 0, toRight);
    }

    private void refresh() {
        removeAllViews();
        int count = Math.min(adapter.getItemCount(), VISIBLE_CARDS);
        float step = 8 * getResources().getDisplayMetrics().density;
        // Added bottom first, so position 0 ends up drawn last, on top.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, this);
            card.setTranslationY(i * step);
            card.setScaleX(1 - 0.05f * i);
            card.setScaleY(1 - 0.05f * i);
            if (card.getLayoutParams() == null) card.setLayoutParams(new LayoutParams(-1, -1));
            addView(card);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = topCard();
        if (top == null) return false;
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setRotation(dx / 20);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                    swipeTop(dx > 0);
                } else {
                    top.setTranslationX(0);
                    top.setRotation(0);
                }
                return true;
        }
        return false;
    }
}
