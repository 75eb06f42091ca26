/*
 * A RecyclerView whose focus search also scrolls the list so that a newly focused item is shown
 * with a margin, and which throttles key-down events. When focusSearch finds a target item in this
 * list, it looks one more step in the same direction. If DimenUtils.isOutOfScreen reports that
 * this further view is off screen, it posts a smooth scroll. Going down puts the target's top
 * topScrollPadding below the list top and notifies the OnFocusDownListener. Going up puts the
 * target's bottom bottomScrollPadding above the list bottom.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.lorvorio.hbo.tv.utils.DimenUtils;

public class FocusAutoScrollRecyclerView extends RecyclerView {

    public interface OnFocusDownListener{
        void onFocusDown();
    }

    /**
     * Time of the last key-down that was let through, used by dispatchKeyEvent for its 120 ms
     * throttle.
     */
    private long lastKeyTime;
    private OnFocusDownListener focusDownListener;
    /**
     * Pixels left above the target item after a downward scroll; bottomScrollPadding is the
     * matching gap below it after an upward scroll.
     */
    private int topScrollPadding;
    private int bottomScrollPadding;

    public FocusAutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FocusAutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusDownListener(OnFocusDownListener focusDownListener) {
        this.focusDownListener = focusDownListener;
    }

    public void setTopScrollPadding(int topScrollPadding) {
        this.topScrollPadding = topScrollPadding;
    }

    public void setBottomScrollPadding(int bottomScrollPadding) {
        this.bottomScrollPadding = bottomScrollPadding;
    }

    @Override
    public View focusSearch(View focused, int direction) {

        View view = super.focusSearch(focused, direction);
        if (focused == null) {
            return view;
        }
        if (view != null && focused != view) {
            // 如果焦点之后的下一个控件不在屏幕内，滚动
            if (findContainingItemView(view) != null) {
                // The scroll starts early: it is triggered by the view after the target being off
                // screen, not by the target itself.
                View noScrollView = super.focusSearch(view, direction);
                if (noScrollView != null && findContainingItemView(view) != null) {
                    if (DimenUtils.isOutOfScreen(noScrollView)) {
                        scrollToFocus(view, direction);
                    }
                }
            }
        }
        return view;
    }

    /**
     * 滚动屏幕，使新选中的目标控件显示出来
     */
    private void scrollToFocus(final View view, final int direction) {

        // Runs later on the UI thread, so the item's top and height are read after the current
        // focus change.
        post(new Runnable() {

            @Override
            public void run() {
                View itemView = findContainingItemView(view);
                int top = itemView.getTop();
                int itemHeight = itemView.getHeight();
                int height = getHeight();

                if (direction == View.FOCUS_DOWN) {
                    // For example, with top 500 and topScrollPadding 40, this scrolls by 460,
                    // which brings the item's top to 40.
                    smoothScrollBy(0, top - topScrollPadding);
                    if (focusDownListener != null) {
                        focusDownListener.onFocusDown();
                    }
                } else if (direction == View.FOCUS_UP) {
                    // For example, with top 100, itemHeight 200, bottomScrollPadding 40 and a list
                    // height of 1000, this scrolls by -660, which brings the item's bottom to 960.
                    smoothScrollBy(0, top + itemHeight + bottomScrollPadding - height);
                }
            }
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long now = System.currentTimeMillis();
        if (event.getAction() == KeyEvent.ACTION_DOWN && getChildCount() != 0) {
            // This consumes a key-down during layout, or within 120 ms of the last one let
            // through, so a held key moves focus at most about once per 120 ms. Key-ups and events
            // on an empty list are not throttled.
            if (isComputingLayout() || now - lastKeyTime <= 120) {
                // ignore, keep return true to consume event
                return true;
            }
            // Only events that are let through reset the timer, so dropped repeats do not extend
            // the wait.
            lastKeyTime = now;
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
