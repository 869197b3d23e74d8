/*
 * Image view that overlays a badge in its bottom-right corner, chosen by a string code: "1" draws
 * the first badge, "2" the second, and any other code draws none. Both badges are decoded from
 * resources when the view is created. They are rescaled once, on the first measure pass, to about
 * a third of the view's width. onDraw then pins the chosen one to the corner using its scaled
 * size.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tortetra.main.R;

public class AvatarView extends AppCompatImageView {

    /**
     * Badge code read by onDraw; the initial "0" matches neither case, so no badge is drawn.
     */
    String vip = "0";
    String TAG = "AvatarView";
    /**
     * Set on the first measure pass so the badges are scaled only once; later passes, even at a
     * new size, keep that first scale.
     */
    boolean resize = false;

    /**
     * Target badge size as a fraction of the measured width.
     */
    float ratio = 0.35F;

    Bitmap vip1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vip_1_m);
    Bitmap vip2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vip_2_m);

    Paint paint;
    Matrix matrix;

    public AvatarView(Context context) {
        this(context,null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setFilterBitmap(true);
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resize) return;
        resize = true;
        // Scale is clamped to 0.35..1. A 200 px view with a 100 px badge gives 200*0.35/100 = 0.7.
        // A 1000 px view gives 3.5, capped to 1. A 50 px view gives 0.175, raised to 0.35.
        float result_x = Math.max(getMeasuredWidth() * ratio / vip1.getWidth(),0.35f);
        float result_y = Math.max(getMeasuredHeight() * ratio / vip1.getHeight(),0.35f);
        result_x = Math.min(result_x,1f);
        result_y = Math.min(result_y,1f);
        // Only the x factor is applied, to both axes.
        matrix.postScale(result_x, result_x);
        // Replaces each badge with a scaled copy of a square region whose side is the source
        // width.
        vip1 = Bitmap.createBitmap(vip1, 0, 0, vip1.getWidth(), vip1.getWidth(), matrix, true);
        vip2 = Bitmap.createBitmap(vip2, 0, 0, vip2.getWidth(), vip2.getWidth(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (vip) {
            case "1": {
                canvas.drawBitmap(vip1, getMeasuredWidth() - vip1.getWidth(),getMeasuredHeight() - vip1.getHeight(), paint);
                break;
            }
            case "2": {
                canvas.drawBitmap(vip2, getMeasuredWidth() - vip2.getWidth(),getMeasuredHeight() - vip2.getHeight(), paint);
                break;
            }
        }
    }

    public String getVip() {
        return vip;
    }

    /**
     * Does not request a redraw, so the new badge shows on the next onDraw.
     */
    public void setVip(String vip) {
        this.vip = vip;
    }
}
