package com.tortetra.main.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>
 * recycleView  item 分割风格
 * </p>
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute read by the Context constructor, so the divider follows the current
     * theme's listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    public Drawable mDivider;

    public int mOrientation;

    public int paddingLeft = 0;

    public boolean firstDivider = true;

    public BaseItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled straight after the drawable is read and must not be used
        // after that.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 第一个items 是否加分割线
     */
    public BaseItemDecoration setFirstDivider(boolean firstDivider) {
        this.firstDivider = firstDivider;
        return this;
    }

    /**
     * @param paddingLeft 左边标识空格
     */
    public BaseItemDecoration setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public BaseItemDecoration(Drawable mDivider, int orientation) {
        this.mDivider = mDivider;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientations pass, so in onDraw the else branch always
        // means horizontal.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制垂直分割线条
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The extra paddingLeft indents the divider past the list's own padding, for example so it
        // clears an icon column.
        final int left = parent.getPaddingLeft() + paddingLeft;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        int itemCout = parent.getAdapter().getItemCount();

        // Only children currently attached are visited, so dividers are drawn just for visible
        // rows.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Adapter position 0 gets no divider when firstDivider is false; this must stay in
            // line with getItemOffsets.
            if (parent.getChildAdapterPosition(child) == 0 && !firstDivider) {

            } else {
                // The last adapter item never gets a divider. With 5 items, positions 0 to 3 are
                // drawn and 4 is skipped.
                if (itemCout - parent.getChildAdapterPosition(child) == 1) continue;
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                // The divider starts below the child's bottom margin. With bottom 200, margin 8
                // and intrinsic height 2, its bounds run from 208 to 210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * 绘制水平线条
     */

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Same first-item and last-item rules as drawVertical, so both orientations leave the
            // same gaps.
            if (parent.getChildAdapterPosition(child) == 0 && !firstDivider) {

            } else if (itemCount - parent.getChildAdapterPosition(child) == 1) {
                continue;
            } else {

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves divider space below each item (vertical) or to its right (horizontal), skipping
        // the items that onDraw skips.
        int total = parent.getAdapter().getItemCount();//总的个数
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//获取当前的位置

        // With an empty adapter outRect is left as RecyclerView passed it.
        if (total == 0) {
            return;
        }

        if (position == 0 && !firstDivider) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        //如果是最后一个则返回0，0，0，0；
        if (total - position == 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
