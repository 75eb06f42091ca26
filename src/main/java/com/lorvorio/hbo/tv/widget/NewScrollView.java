package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class NewScrollView extends ScrollView {
    private boolean heightClamped = false;

    public NewScrollView(Context context) {
        super(context);
    }

    public NewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Instead of scrolling just far enough to show the rect, this jumps to the end of the content
     * when the rect lies below the visible area, or to the top when it lies above. A rect that is
     * already visible, or that overhangs both edges, gives 0.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) return 0;

        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int fadingEdge = getVerticalFadingEdgeLength();

        // leave room for top fading edge as long as rect isn't at very top
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }

        // leave room for bottom fading edge as long as rect isn't at very bottom
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }

        int scrollYDelta = 0;

        if (rect.bottom > screenBottom && rect.top > screenTop) {
            // moving down: scroll all the way to the end of the content

            if (rect.height() > height) {
                scrollYDelta += (rect.top - screenTop);
            } else {
                scrollYDelta += (rect.bottom - screenBottom);
            }

            int bottom = getChildAt(0).getBottom();
            int distanceToBottom = bottom - screenBottom;
            // Distance from the visible bottom (less the fading edge) to the child's bottom:
            // bottom 2000 and screenBottom 800 give 1200.
            scrollYDelta = distanceToBottom;

        } else if (rect.top < screenTop && rect.bottom < screenBottom) {
            // moving up: scroll all the way back to the top of the content

            if (rect.height() > height) {
                scrollYDelta -= (screenBottom - rect.bottom);
            } else {
                scrollYDelta -= (screenTop - rect.top);
            }

            // Negating the current offset scrolls back to y = 0.
            scrollYDelta = -getScrollY();
        }
        return scrollYDelta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measuredHeight = getMeasuredHeight();

        // One-time step on the first draw: height is clamped to the part visible on screen, so
        // content past the screen edge scrolls inside it. Measured 1200 with a visible span of
        // 0..1080 gives 1080. The flag stops the layout request from repeating on every draw.
        if (!heightClamped) {
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            int top = rect.top;
            int bottom = rect.bottom;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            layoutParams.height = Math.min(measuredHeight, (bottom - top));
            this.setLayoutParams(layoutParams);
            heightClamped = true;
        }

    }
}
