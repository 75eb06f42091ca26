/*
 * Draws a fixed-size rounded progress bar whose look depends on a focus flag. The constructor
 * reads the maximum and current progress from layout attributes and fixes the bar to a rectangle
 * from (0,0) to a point 110 dp by 35 dp. setProgress and setFocusColor change state and
 * invalidate, and onDraw turns progress into a ratio that drawProgress paints through
 * drawRoundedRect.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.utils.DensityUtils;

public class MyProgressBar extends View {

    private Paint fillPaint, strokePaint;
    private int progress;
    /**
     * Defaults to 100 when the attribute is absent; a value of 0 makes the double ratio in onDraw
     * Infinity or NaN.
     */
    private int maxProgress;
    private Context context;

    /**
     * Corner radius of 2 dp in pixels, used for both radii of every rounded rectangle.
     */
    private float rx;

    private boolean focusActive;

    Point origin;//(0,0)点

    Point endPoint;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setDither(true); // 设置防抖动
        /**
         * 画笔样式分为三种： 1.Paint.Style.STROKE:描边 2.Paint.Style.FILL_AND_STROKE:描边并填充
         * 3.Paint.Style.FILL:填充内部
         */
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setDither(true); // 设置防抖动


        TypedArray attributes = context.obtainStyledAttributes(attrs, com.hbo.asia.androidtv.R.styleable.MyProgressBar);
        maxProgress = attributes.getInteger(R.styleable.MyProgressBar_mpb_maxProgress, 100);
        progress = attributes.getInteger(R.styleable.MyProgressBar_mpb_currentProgress, 0);
        rx = DensityUtils.dp2px(this.context, 2);

        origin = new Point(0, 0);
        // The bar size is fixed here and does not follow the view's measured size.
        endPoint = new Point(DensityUtils.dp2px(this.context, 110), DensityUtils.dp2px(this.context, 35));
        attributes.recycle();
    }


    //左上角第一个点为零点
    private void drawProgress(Canvas canvas, Point c0, Point c1, double ratio) {
        // Focused with some progress: the full track is painted in colorBlack19, then the left
        // part up to ratio times the end x in colorBlue19; with an end x of 220 px, progress 40 of
        // 100 fills to 88 px. With a ratio of 0 the whole bar is colorBlue19.
        if (focusActive) {//获取到焦点
            if (ratio > 0) {
                drawRoundedRect(canvas, R.color.colorBlack19, c0.x, c0.y, c1.x, c1.y, fillPaint);//默认的颜色
                // Reset drops the anti-alias, dither and stroke-width settings from the
                // constructor, so the fill pass uses a default FILL paint with only its color set.
                fillPaint.reset();
                drawRoundedRect(canvas, R.color.colorBlue19, c0.x, c0.y, (int) (c1.x * ratio), c1.y, fillPaint);//进度条颜色
            } else {
                //加载背景
                drawRoundedRect(canvas, R.color.colorBlue19, c0.x, c0.y, c1.x, c1.y, fillPaint);
            }


        } else {
            //加载背景
            drawRoundedRect(canvas, R.color.colorBlack19, c0.x, c0.y, c1.x, c1.y, fillPaint);
            //加载边框
            drawRoundedRect(canvas, R.color.colorWhite4, c0.x, c0.y, c1.x, c1.y, strokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画出进度条以及背景
        double ratio = progress / (double) maxProgress;

        drawProgress(canvas, origin, endPoint, ratio);
    }

    //改变背景颜色的函数
    public void setFocusColor(boolean focus) {

        focusActive = focus;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    //大小画笔圆角函数
    private void drawRoundedRect(Canvas canvas, int colorId, int x1, int y1, int x2, int y2, Paint p) {
        p.setColor(getResources().getColor(colorId));
        RectF rect = new RectF(x1, y1, x2, y2);
        canvas.drawRoundRect(rect, rx, rx, p);
    }

}
