/*
 * Draws an inline image whose line space is sized around the drawable, painting it from the line's
 * top, 2dp lower, rather than from the baseline.
 */
package com.tortetra.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.ScreenUtils;

public class TopAlignImageSpan extends ImageSpan {

	public TopAlignImageSpan(Drawable b) {
		super(b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// With a 40px-high drawable and a 20px font, ascent becomes -20-5 = -25 and descent
			// 20-5 = 15, so the line fits the drawable raised by a quarter font height.
			fm.ascent = -drHeight / 2-fontHeight/4;
			fm.top = fm.ascent;
			fm.bottom = drHeight / 2-fontHeight/4;
			fm.descent = drHeight / 2-fontHeight/4;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// The baseline y is ignored; the 2dp offset is converted through the application context.
		canvas.translate(x, top + ScreenUtils.dp2px(MainApplication.getMainApp().getApplicationContext(), 2));
		b.draw(canvas);
		canvas.restore();
	}

}
