/*
 * Animates a view's height between two pixel values and ties its visibility to the direction of
 * the animation. The Activity overload works out the start and end heights and passes them to the
 * general overload, which drives a ValueAnimator. When showing, the view is measured first. When
 * hiding, the animation starts from the view's current height.
 */
package com.tortetra.main.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class AnimatorUtil {

    /**
     * Each animated int is written into the view's existing LayoutParams and re-applied, so the
     * height changes frame by frame; callers pass heights in pixels.
     */
    public static void animHeightToView(final View view, int start, int end, final boolean isToShow, long duration){
        ValueAnimator animator = ValueAnimator.ofInt(start,end);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible at the start, so it can be seen growing from the start
                // height.
                if (isToShow){
                    view.setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is set to GONE only after the height reaches the end value, so the
                // shrink stays visible until then.
                if (!isToShow){
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public static void animHeightToView(Activity mActivity, final View view, final boolean isToShow, long duration){
        if (isToShow){
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The width is bounded by the screen width so content wraps, while the height is
            // UNSPECIFIED and the view reports its full content height.
            view.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The getMeasuredHeight result from the measure call above becomes the target height;
            // the animation starts from 0.
            animHeightToView(view,0,view.getMeasuredHeight(),isToShow,duration);
        } else {
            // Hiding starts from the view's current laid-out height, which is the end value
            // of an earlier show.
            animHeightToView(view,view.getHeight(),0,isToShow,duration);
        }
    }

}
