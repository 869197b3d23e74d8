package com.tortetra.main.extend_views.badge_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round badge (red by default) with white text. Declared in XML it stays where the layout
 * puts it; setTargetView puts it over another view's top-right corner instead, offset by the
 * default top/right paddings. Without text it is a dot.
 */
public class BadgeTextView extends TextView {

    private int mDefaultTopPadding = 0;
    private int mDefaultRightPadding = 0;
    private int mBadgeColor = Color.RED;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int dot = dp(8);
        setMinWidth(dot);
        setMinHeight(dot);
        setMinimumWidth(dot);
        setMinimumHeight(dot);
        setPadding(dp(4), 0, dp(4), 0);
        setIncludeFontPadding(false);
        applyBackground();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp(8));
        shape.setColor(mBadgeColor);
        setBackground(shape);
    }

    public void setBadgeColor(int color) {
        mBadgeColor = color;
        applyBackground();
    }

    /**
     * Shows count, and shows the badge only while count is above 0.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setmDefaultTopPadding(int px) {
        mDefaultTopPadding = px;
        applyMargins();
    }

    public void setmDefaultRightPadding(int px) {
        mDefaultRightPadding = px;
        applyMargins();
    }

    private void applyMargins() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams && getParent() instanceof BadgeContainer) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = mDefaultTopPadding;
            lp.rightMargin = mDefaultRightPadding;
            setLayoutParams(lp);
        }
    }

    /**
     * Puts the badge over target's top-right corner: the target is wrapped, in its place and with
     * its layout params, in a FrameLayout that also holds the badge.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        BadgeContainer container;
        if (group instanceof BadgeContainer) {
            container = (BadgeContainer) group;
        } else {
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            container = new BadgeContainer(getContext());
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    targetParams != null && targetParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    targetParams != null && targetParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.topMargin = mDefaultTopPadding;
        lp.rightMargin = mDefaultRightPadding;
        container.addView(this, lp);
    }

    /** The FrameLayout that holds a target and its badge. */
    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
            setClipToPadding(false);
        }
    }
}
