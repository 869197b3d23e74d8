/*
 * Custom view that plots twelve values as a blue polyline with ring markers over a light grid, and
 * draws month or two-digit-year labels beneath. One selected slot is highlighted with a dashed
 * guide line, a larger orange marker and a spending caption. setData stores the values and
 * invalidates. Each onDraw recomputes slot centres from the width and point heights from the data,
 * then paints grid, labels and points into a new bitmap and copies it to the canvas. A tap selects
 * the slot under it and notifies the click listener only when the selection changes.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.ScreenUtils;

/**
 * Line chart of twelve values, labelled by month or by year.
 */
public class HuajiChart extends View {
    /**
     * One value per slot; setPosY and the drawing read indexes 0 to 11.
     */
    private double datas[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int countDatas[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    /**
     * Horizontal slot centres in pixels, recomputed on every onDraw.
     */
    private int txtPos[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Point heights measured down from tabPadTop, filled by setPosY.
     */
    private int txtPosY[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Years behind the labels, written only while drawing in year mode.
     */
    private int yearLabel[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    private int textHeight = 40;
    /**
     * The constructor replaces these three values and tabPadLeft with dp-based sizes.
     */
    private int CircleWidth = 12;
    private int tabPadTop = 100;
    private int tabPadBottom = 105;
    private int tabPadLeft = 20;

    /**
     * Selected slot, 1-based. With 0, the guide line and caption are hidden and every marker stays
     * blue.
     */
    private int currentMonth = 0;

    // 0: month labels, otherwise year labels
    private int showMode = 0;


    private String mTipText = "同步买过的商品即可查看报表";
    /**
     * Sum of the current values, recomputed by setData.
     */
    private double mSumTotal = 0;

    public HuajiChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the view has a size and before the dp paddings below are set; onDraw calls
        // setPosY again before drawing.
        setPosY();
        CircleWidth = ScreenUtils.dp2px(getContext(), 5);//圆圈的尺寸
        tabPadTop = ScreenUtils.dp2px(getContext(), 34);//上下左右的padding值
        tabPadBottom = ScreenUtils.dp2px(getContext(), 35);//上下左右的padding值
        tabPadLeft = ScreenUtils.dp2px(getContext(), 7);//上下左右的padding值

    }

    /**
     * Returns the array itself, which DarwMonth keeps rewriting.
     */
    public int[] getYearLabel() {
        return yearLabel;
    }

    public int getCurrentMonth() {
        return currentMonth;

    }

    /**
     * Does not invalidate; setItem redraws after calling it.
     */
    public void setCurrentMonth(final int month) {
        this.currentMonth = month;
    }

    public void setShowMode(int mode) {
        showMode = mode;
    }

    public void setCountData(int[] data) {
        countDatas = data;
    }

    public void setData(double[] data) {
        // Keeps the caller's array, so later changes to it show on the next draw.
        datas = data;
        mSumTotal = 0;
        for (int i = 0; i < datas.length; i++) {
            mSumTotal += datas[i];
        }
        invalidate();
    }

    /**
     * Plot height is the view height minus the top and bottom padding. If max exceeds it, values
     * are scaled: plot 300, max 600, value 150 gives 300 - 75 = 225. Otherwise values are used as
     * pixels: value 50 gives 250. Values of 0 or less sit at the plot bottom. When max is 0 or
     * less, every point sits at half the plot height. When the height is 0 and max is
     * positive, old positions are kept.
     */
    private void setPosY() {

        double d_max = datas[0];
        double d_min = datas[0];

        for (int i = 0; i < 12; i++) {

            if (d_max < datas[i]) {
                d_max = datas[i];
            }
            if (d_min > datas[i]) {
                d_min = datas[i];
            }

        }

        if (getHeight() > 0 && d_max > 0) {
            double height = getHeight() - tabPadBottom - tabPadTop;
            // Value per pixel, used only when the integer part of the max exceeds the integer plot
            // height.
            double bl = d_max / height;
            for (int i = 0; i < 12; i++) {
                if (datas[i] <= 0) {
                    txtPosY[i] = (int) height;
                } else if ((int) d_max > (int) height) {
                    txtPosY[i] = (int) (height - (int) (datas[i] / bl));
                } else {
                    txtPosY[i] = (int) (height - datas[i]);
                }
            }
        } else if (d_max <= 0) {
            double height = getHeight() - tabPadBottom - tabPadTop;
            for (int i = 0; i < 12; i++) {
                // The cast applies before the division, so a plot of 301.0 gives 150.
                txtPosY[i] = (int) height / 2;
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraws so the slot centres, point heights and bitmap follow the new size.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int CcontentWidth = getWidth() - tabPadLeft * 2;

        // Width 720 with 20 px side padding gives content 680 and slot width 56 (integer
        // division). The first centre is 28 + 20 = 48, then 104, 160 and so on.
        txtPos[0] = (CcontentWidth / 12) / 2 + tabPadLeft;
        for (int i = 1; i < 12; i++) {
            txtPos[i] = txtPos[i - 1] + CcontentWidth / 12;
        }
        setPosY();


        // Layers are painted in order, each covering the last: grid, labels, then lines and
        // markers. The bitmap is rebuilt on every frame.
        Bitmap bgImg = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvasReminder = new Canvas(bgImg);

        DarwBackground(canvasReminder);
        DarwMonth(canvasReminder);
        DarwCir(canvasReminder);

        canvas.drawBitmap(bgImg, new Rect(0, 0, getWidth(), getHeight()),
                new Rect(0, 0, getWidth(), getHeight()), new Paint());

    }

    private Canvas DarwTipText(Canvas canvasReminder) {
        Paint paintTxt = new Paint();
        paintTxt.setColor(Color.GRAY);
        paintTxt.setAntiAlias(true);
        paintTxt.setDither(true);
        paintTxt.setTextSize(20);   // 设置字体大小
        paintTxt.setTextAlign(Paint.Align.CENTER);
        Integer offX = getWidth() / 2;
        Integer offY = (getHeight() - 120) / 2;
        return canvasReminder;
    }

    /**
     * Light gray grid with a line every 14 dp each way. The grid stops at the top of the bottom
     * padding, where the labels sit; the last horizontal line is drawn only when that edge falls
     * on a step.
     */
    private Canvas DarwBackground(Canvas canvasReminder) {
        Paint paintTxt = new Paint();
        paintTxt.setColor(0xFFE8E8E8);

        for (int i = 0; i < getWidth(); i = i + ScreenUtils.dp2px(getContext(), 14)) {
            canvasReminder
                    .drawLine(i, 0, i, getHeight() - tabPadBottom, paintTxt);
        }

        for (int i = 0; i <= getHeight() - tabPadBottom; i = i
                + ScreenUtils.dp2px(getContext(), 14)) {
            canvasReminder.drawLine(0, i, getWidth(), i, paintTxt);
        }
        return canvasReminder;
    }

    /**
     * Maps a year label back to its slot over the same span DarwMonth draws: slot 11 is the year
     * from CommonUtils.getDateNow("yyyy") and slot 0 is eleven years earlier. Returns -1 when no
     * label matches.
     */
    public int indexByText(String label) {
        int cruryear = Integer.parseInt(CommonUtils.getDateNow("yyyy"));
        cruryear -= 11;
        for (int j = 0; j < 12; j++) {
            String year = String.format("%s", cruryear);
            if ((year.substring(2, 4) + "年").equals(label)) {
                return j;
            }
            cruryear += 1;
        }

        return -1;
    }

    private Canvas DarwMonth(Canvas canvasReminder) {
        int txtSize = ScreenUtils.sp2px(getContext(), 10);
        Paint paintTxt = new Paint();
        paintTxt.setColor(Color.GRAY);
        paintTxt.setAntiAlias(true);
        paintTxt.setDither(true);
        paintTxt.setTextSize(txtSize);   // 设置字体大小

        Paint paintTxtSelected = new Paint();
        paintTxtSelected.setColor(Color.BLACK);
        paintTxtSelected.setAntiAlias(true);
        paintTxtSelected.setDither(true);
        paintTxtSelected.setTextSize(txtSize);   // 设置字体大小

        int cruryear = Integer.parseInt(CommonUtils.getDateNow("yyyy"));
        // All labels share one baseline 14 dp above the view bottom, inside the bottom padding.
        int yPos = getHeight() - ScreenUtils.dp2px(getContext(), 14);
        if (showMode == 0) {
            for (int j = 1; j <= 12; j++) {
                // Label j names month j; the one equal to currentMonth is black and the rest gray.
                // Text starts 7 dp left of the slot centre.
                canvasReminder.drawText(j + "月", txtPos[j - 1]
                        - ScreenUtils.dp2px(getContext(), 7), yPos,
                        (j == getCurrentMonth()) ? paintTxtSelected
                                : paintTxt);
            }
        } else {
            // Year mode runs from eleven years back up to the current year, oldest first, and
            // records each year in yearLabel as it draws.
            cruryear -= 11;
            for (int j = 1; j <= 12; j++) {
                String year = String.format("%s", cruryear);
                year = year.substring(2, 4) + "年";
                yearLabel[j - 1] = cruryear;
                canvasReminder.drawText(year, txtPos[j - 1]
                                - ScreenUtils.dp2px(getContext(), 7), yPos,
                        (j == getCurrentMonth()) ? paintTxtSelected
                                : paintTxt);
                cruryear += 1;
            }
        }


        return canvasReminder;
    }

    private Canvas DarwCir(Canvas canvasReminder) {

        Paint paintCir = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCir.setTextSize(20);
        paintCir.setColor(Color.BLACK);  //设置圆环颜色
        paintCir.setStyle(Paint.Style.FILL); //设置填满
        paintCir.setAntiAlias(true);
        paintCir.setDither(true);


        // Drawn only when a slot is selected: a dashed line from 26 dp down to the plot bottom, a
        // black dot at 23 dp, and a caption at 13 dp with that slot's raw value.
        if (getCurrentMonth() >= 1) {

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);//设置空心突出效果
            mPaint.setAntiAlias(true);//设置画笔的锯齿效果
            mPaint.setStrokeWidth(2);//设置画笔的宽度（尺寸）
            mPaint.setColor(Color.parseColor("#000000"));
            // Dashes 4 px on, 4 px off.
            PathEffect effects = new DashPathEffect(new float[]{4, 4}, 0);
            mPaint.setPathEffect(effects);

            canvasReminder.drawLine(txtPos[getCurrentMonth() - 1], ScreenUtils.dp2px(getContext(), 26), txtPos[getCurrentMonth() - 1], getHeight() - tabPadBottom, mPaint);
            canvasReminder.drawCircle(txtPos[getCurrentMonth() - 1], ScreenUtils.dp2px(getContext(), 23), 10, paintCir);

            Paint mspent = new Paint();
            mspent.setTypeface(Typeface.DEFAULT);
            mspent.setTextSize(ScreenUtils.sp2px(getContext(), 10));
            mspent.setAntiAlias(true);
            mspent.setDither(true);
            mspent.setColor(Color.parseColor("#888888"));
            // %s on a double prints its Double.toString form, so 120 shows as 120.0.
            String mspentStr = String.format("共消费 ￥%s", datas[getCurrentMonth() - 1]);

            Rect bounds = new Rect();
            mspent.getTextBounds(mspentStr, 0, mspentStr.length(), bounds);
            // The caption is centred on the slot, then clamped into the padded width. A 100 px
            // caption over centre 48 starts at -2 and is raised to the left padding. If it would
            // pass the right padding, it is right-aligned there instead.
            int offX = txtPos[getCurrentMonth() - 1] - bounds.width() / 2;
            offX = offX < tabPadLeft ? tabPadLeft : offX;
            canvasReminder.drawText(mspentStr, bounds.width() + offX > getWidth() - tabPadLeft ? getWidth() - tabPadLeft - bounds.width() : offX, ScreenUtils.dp2px(getContext(), 13), mspent);
        }

        Paint paintCir2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCir2.setColor(0xFF2F98FE);  //设置圆环颜色
        paintCir2.setStyle(Paint.Style.FILL); //设置填满
        paintCir2.setAntiAlias(true);
        paintCir2.setDither(true);

        Paint paintCirCur = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCirCur.setColor(0xFFFF6E3B);  //设置圆环颜色
        paintCirCur.setStyle(Paint.Style.FILL); //设置填满

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFF2F98FE);
        linePaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 2));


        // The polyline is drawn before the markers so they cover its joints; segment i joins slot
        // i-1 to slot i.
        for (int i = 0; i < 12; i++) {

            int y = tabPadTop + txtPosY[i];


            if (i > 0) {
                canvasReminder.drawLine(
                        txtPos[i - 1],
                        tabPadTop + txtPosY[i - 1],
                        (txtPos[i]), y, linePaint);
            }

        }

        for (int i = 0; i < 12; i++) {

            int y = tabPadTop + txtPosY[i];


            // The selected slot gets an orange disc 2 dp wider than CircleWidth, and the others a
            // blue one. A white disc 2 dp smaller than CircleWidth then turns each marker into a
            // ring: 4 dp thick when selected, 2 dp otherwise.
            if (i == getCurrentMonth() - 1) {
                Paint paintCirCurbg = new Paint();
                paintCirCurbg.setColor(0xFF000000);
                paintCirCurbg.setStyle(Paint.Style.FILL);//设置填满
                paintCirCurbg.setAntiAlias(true);
                paintCirCurbg.setDither(true);

                canvasReminder.drawCircle((txtPos[i]), y, CircleWidth + ScreenUtils.dp2px(getContext(), 2), paintCirCur);
            } else {
                canvasReminder.drawCircle((txtPos[i]), y, CircleWidth, paintCir2);
            }
            Paint paintCirBg = new Paint();
            paintCirBg.setColor(0xFFFFFFFF);
            paintCirBg.setStyle(Paint.Style.FILL);//设置填满
            paintCirBg.setAntiAlias(true);
            paintCirBg.setDither(true);
            canvasReminder.drawCircle((txtPos[i]), y, CircleWidth - ScreenUtils.dp2px(getContext(), 2),
                    paintCirBg);
        }

        return canvasReminder;

    }

    int startRawX = 0;
    int startRawY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int RawX = (int) event.getRawX();
        int RawY = (int) event.getRawY();
        // Selection is made on ACTION_UP at the release point. Returning true for every event
        // keeps the rest of each gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = RawX;
                startRawY = RawY;
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // These checks reduce to x < width and y < height, so releases past the right or
                // bottom edge are ignored. A negative x still passes and lands in the first zone
                // in setItem.
                if (getLeft() + x < getRight() && y + getTop() < getBottom()) {
                    if (setItem(x) && mListener != null) {
                        mListener.onClick(this);
                    }

                }
                break;
        }
        return true;
    }


    /**
     * Kept here instead of being passed to View, so it fires only from onTouchEvent when the
     * selection changes.
     */
    private OnClickListener mListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }


    /**
     * Tap zones are width/12 wide starting at x 0, not the padded slots used for drawing. With
     * width 720, zones are 60 px and x 130 selects slot 3. Returns true and redraws only when the
     * selection changes. A tap on the selected slot, or in the leftover pixels when the width is
     * not a multiple of 12, returns false.
     */
    private boolean setItem(int x) {
        int itemWidth = getWidth() / 12;
        for (int i = 0; i < 12; i++) {
            if (x < itemWidth) {
                if (!(i + 1 == getCurrentMonth())) {
                    setCurrentMonth(i + 1);
                    invalidate();
                    return true;
                } else {
                    return false;
                }

            } else {
                itemWidth += getWidth() / 12;
            }
        }
        return false;
    }

}
