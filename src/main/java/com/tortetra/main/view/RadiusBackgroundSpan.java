/*
 * Span that draws its text range over a rounded-rectangle background in its own colours, widening
 * the range by the corner radius on each side. getSize must run before draw for the same text,
 * because draw reuses the width stored in mSize.
 */
package com.tortetra.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;
    private int mSize;
    private int mRadius;

    public RadiusBackgroundSpan(int mColor, int mTextColor, int mRadius) {
        this.mColor = mColor;
        this.mRadius = mRadius;
        this.mTextColor = mTextColor;
    }

    private int mTextColor;


    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        mSize = (int) (paint.measureText(charSequence, start, end) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        float rLeft = x;
        // The rectangle runs from the font's ascent to its descent around the baseline, and the
        // text is drawn mRadius in from the left edge.
        float rTop = y + paint.ascent();
        float rRight = x + mSize;
        float rBottom = y + paint.descent();

        //绘制圆角矩形
        canvas.drawRoundRect(new RectF(rLeft, rTop, rRight, rBottom), mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }

}
