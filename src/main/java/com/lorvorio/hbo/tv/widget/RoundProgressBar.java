/*
 * Draws a circular progress indicator over whatever the image view itself draws. It layers a
 * background ring, an optional filled centre, an optional percentage label, and then a progress
 * arc or pie slice starting at a configurable angle. Appearance comes from styled XML attributes
 * read once in the three-argument constructor, which the other two constructors delegate to, and
 * some of it can be changed later through setters. setProgress, setMax and their getters are
 * synchronized. setProgress schedules a redraw with postInvalidate, and onDraw then reads the
 * fields on the UI thread.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hbo.asia.androidtv.R;

/**
 * 自定义环形进度条
 */
public class RoundProgressBar extends AppCompatImageView {

    /**
     * One paint is reused for every shape in onDraw. Each drawing step resets the colour, style
     * and stroke width it needs, so the order of those calls matters.
     */
    private Paint mPaint;

    /**
     * 圆环圆心颜色（为0时不填充）
     */
    private int mCenterColor;
    /**
     * 圆环背景颜色
     */
    private int mCycleColor;

    /**
     * 圆环进度条颜色
     */
    private int mCycleProgressColor;

    /**
     * 中间进度颜色
     */
    private int mTextColor;

    /**
     * 中间进度大小
     */
    private float mTextSize;

    /**
     * 圆环线条宽度
     */
    private float mRoundWidth;

    /**
     * 最大进度
     */
    private int mMax;

    /**
     * 当前进度
     */
    private int mProgress;

    /**
     * 是否显示中间进度
     */
    private boolean mIsTextDisplayable;

    /**
     * 进度的风格，实心亦或者空心
     */

    private int mStyle;

    /**
     * 进度样色开始的位置
     */
    private int mStartAngle;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public int getCircleColor() {
        return mCycleColor;
    }

    public int getCircleProgressColor() {
        return mCycleProgressColor;
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public float getRoundWidth() {
        return mRoundWidth;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All attribute defaults are applied here. mStyle 0 draws a stroked arc and 1 a filled pie
     * slice; any other value draws only the ring, with no progress and no label.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();

        // The dimension defaults 15 and 5 are in pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        mCycleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_roundColor, Color.RED);
        mCycleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_roundProgressColor, Color.GREEN);
        mTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_textColor, Color.GREEN);
        mTextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpb_textSize, 15);
        mRoundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpb_roundWidth, 5);
        mMax = mTypedArray.getInteger(R.styleable.RoundProgressBar_rpb_max, 100);
        mIsTextDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_rpb_textIsDisplayable, true);
        mStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_rpb_style, 0);

        // -90 degrees puts the start of the arc at the top of the circle, because Canvas angles
        // start at three o'clock and grow clockwise.
        mStartAngle = mTypedArray.getInt(R.styleable.RoundProgressBar_rpb_startAngle, -90);

        //圆心颜色 没有则0
        mCenterColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_centerColor, 0);

        // Returns the TypedArray to the framework; every value has already been copied into a
        // field.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // 画圆形背景
        int centreX = this.getWidth() / 2; // 圆心x坐标
        // The vertical centre is also taken from the width, so the ring sits in the top square of
        // the view and is only vertically centred when the view is square.
        int centreY = centreX;
        // Inset by half the stroke so the stroke stays inside the view. A width of 100 and a
        // stroke of 5 give centre 50 and radius (int)47.5 = 47, so the stroke covers 44.5 to 49.5.
        int radius = (int) (centreX - mRoundWidth / 2); // 圆半径
        mPaint.setColor(mCycleColor); // 设置进度圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); // 空心
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿

        canvas.drawCircle(centreX, centreY, radius, mPaint); // 画出圆环

        if (mCenterColor != 0) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(mCenterColor);
            mPaint.setStyle(Paint.Style.FILL);

            // Fills just inside the ring's inner edge, leaving one extra pixel of gap: radius 47
            // and stroke 5 give a fill radius of 43.5.
            canvas.drawCircle(centreX, centreY, radius - mRoundWidth / 2 - 1, mPaint); // 画出圆心填充
        }

        mPaint.setStrokeWidth(0); //重置线条宽度
        mPaint.setColor(mTextColor); //设置文字颜色
        mPaint.setTextSize(mTextSize); //设置文字大小
        mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

        // Float division avoids integer truncation. Progress 37 of max 200 gives 18.5, which is
        // cast down to 18; a result of 0 suppresses the label below.
        int percent = (int) (((float) mProgress / (float) mMax) * 100); // 中间的进度百分比
        float textWidth = mPaint.measureText(percent + "%");

        if (mIsTextDisplayable && percent != 0 && mStyle == 0) {
            // The x offset centres the text horizontally, and adding half the text size to the
            // baseline roughly centres it vertically.
            canvas.drawText(percent + "%", centreX - textWidth / 2, centreY + mTextSize / 2, mPaint); // 画出进度百分比
        }

        // 画圆弧 ，画圆环的进度
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setColor(mCycleProgressColor); // 设置进度的颜色

        RectF oval = new RectF(centreX - radius, centreY - radius, centreX
                + radius, centreY + radius); // 用于定义的圆弧的形状和大小的界限

        switch (mStyle) {
            case 0: { // 圆环描边
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAntiAlias(true); // 消除锯齿
                // The sweep uses integer math: 360 * 37 / 200 = 66 degrees. A zero max gives a
                // zero sweep instead of dividing by zero.
                canvas.drawArc(oval, mStartAngle, mMax == 0 ? 0 : 360 * mProgress / mMax, false, mPaint); // 根据进度画圆弧
            }
            break;

            case 1: { // 填充大小圆
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setAntiAlias(true); // 消除锯齿

                // Zero progress skips drawing entirely, so max 0 with progress 0 never reaches the
                // division.
                if (mProgress != 0) {
                    canvas.drawArc(oval, mStartAngle, 360 * mProgress / mMax, true, mPaint);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 设置环形底色
     *
     * @param mCycleColor
     */
    public void setCircleColor(int mCycleColor) {
        // This setter and the width, text colour and text size setters only store the value. The
        // change shows at the next redraw, which they do not request.
        this.mCycleColor = mCycleColor;
    }

    /**
     * 设置环形进度条颜色
     *
     * @param mCycleProgressColor
     */
    public void setCircleProgressColor(int mCycleProgressColor) {
        this.mCycleProgressColor = mCycleProgressColor;
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            // Zero is allowed, and the stroked style in onDraw guards its sweep against it.
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: with max 100, -5 becomes 0 and 130
        // becomes 100.
        if (progress < 0) {
            progress = 0;
        }

        if (progress > mMax) {
            progress = mMax;
        }

        if (progress <= mMax) {
            mProgress = progress;
            // postInvalidate queues the redraw on the UI thread, so this method can be called from
            // background threads.
            postInvalidate();
        }

    }

    /**
     * 设置环形线条宽度
     *
     * @param roundWidth
     */
    public void setRoundWidth(float roundWidth) {
        this.mRoundWidth = roundWidth;
    }

    /**
     * 设置进度文字颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    /**
     * 设置进度文字大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

}
