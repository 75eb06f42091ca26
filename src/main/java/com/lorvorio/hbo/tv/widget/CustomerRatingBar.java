/*
 * Draws five grey stars, then paints amber over each star, clipped to the part of the rating that
 * falls on it. A single Path field is rebuilt for every star and reused on every draw.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only bar of five stars. setStar takes 0–5 and fills the stars up to that value, a part
 * star included: 3.5 shows three full stars and half of the fourth.
 */
public class CustomerRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float star;

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setStar(float star) {
        // Clamping keeps out-of-range input from over- or under-filling, so 7 becomes 5 and -1
        // becomes 0. invalidate then schedules a redraw with the new value.
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star takes a square as tall as the view; the stars are spaced evenly across the
        // width.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        if (size <= 0 || step <= 0) {
            return;
        }
        // Caps each star at its slot width so stars never overlap. For example, a 300x40 px view
        // with no padding gives a step of 60 and a size of 40, while a 100x40 view gives a step of
        // 20, so each star is 20 px.
        size = Math.min(size, step);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * step + (step - size) / 2;
            float top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This is the fraction of star i to fill. For a rating of 3.5, i=3 gives 0.5, and i=4
            // gives -0.5, which clamps to 0.
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star's square so only that fraction turns amber.
                // save and restore drop the clip before the next star is drawn.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        starPath.reset();
        // The ten points alternate between an outer tip and an inner notch at 0.4 of the tip
        // radius. They are 36 degrees apart, starting straight up at -90 degrees.
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
