/*
 * TextView whose reported focus follows a marquee switch instead of real focus, so marquee
 * scrolling is turned on and off by setMarqueeEnable alone.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 继承原生TextView，覆盖Focus相关方法，按跑马灯开关返回伪焦点，以控制跑马灯效果
 */
public class MarqueeTextView extends AppCompatTextView {

    /**
     * Starts off, so the view reports itself unfocused and keeps its layout ellipsize until
     * setMarqueeEnable(true).
     */
    private boolean marqueeEnabled = false;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按跑马灯开关返回焦点状态
     */
    @Override
    public boolean isFocused() {
        return marqueeEnabled;
    }

    /**
     * 传递伪焦点（跑马灯开关状态），而不是真实焦点。
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The real focused value is dropped; only direction and rect pass through unchanged.
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    /**
     * 当窗口焦点改变时回调，这里同样传递伪焦点。
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(marqueeEnabled);
    }

    /**
     * 对外提供，开关跑马灯。
     */
    public void setMarqueeEnable(boolean enable) {
        // Calling with the current value does nothing. Enabling switches to marquee ellipsize and
        // disabling to a trailing ellipsis before the new flag is passed on.
        if (this.marqueeEnabled != enable) {
            this.marqueeEnabled = enable;
            if (enable) {
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                setEllipsize(TextUtils.TruncateAt.END);
            }
            onWindowFocusChanged(enable);  //更新跑马灯状态。
        }
    }
}
