/*
 * A RecyclerView whose focus search scrolls the list so that a newly focused item is shown, and
 * which throttles key-down events. It finds the scroll target in the same way as the padding-based
 * variant: it scrolls only when the view one step past the target is reported off screen. The
 * amount of scroll comes from the target's position on screen and its own height, not from set
 * paddings. Going down also notifies the OnFocusDownListener.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.lorvorio.hbo.tv.utils.DimenUtils;

public class HomeFocusAutoScrollRecyclerView extends RecyclerView {

    public interface OnFocusDownListener{
        void onFocusDown();
    }

    /**
     * Time of the last key-down that was let through, used for the 120 ms throttle.
     */
    private long lastKeyTime;
    private OnFocusDownListener focusDownListener;

    public HomeFocusAutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HomeFocusAutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusDownListener(OnFocusDownListener focusDownListener) {
        this.focusDownListener = focusDownListener;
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
                // The scroll is triggered by the view after the target being off screen, not by
                // the target itself.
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

        // Posted, so the item's screen position is read after the current focus change.
        post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[2];
                // location[1] is the target's top in screen coordinates, not relative to the list.
                view.getLocationOnScreen(location);

                int height = view.getHeight();

                if (direction == View.FOCUS_DOWN) {
                    // Integer division runs first. For example, with height 200 and an on-screen
                    // top of 900, this scrolls by 900 - 150 = 750, which moves the top to 150.
                    int scrollBy = location[1] - height / 4 * 3;
                    smoothScrollBy(0, scrollBy);
                    if (focusDownListener != null) {
                        focusDownListener.onFocusDown();
                    }
                } else if (direction == View.FOCUS_UP) {

                    Resources resources = view.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    // For example, with an on-screen top of -100, a view height of 200 and a
                    // display height of 1080, this scrolls by -930. That moves the item's bottom
                    // from 100 to 1030, leaving height / 4 = 50 pixels below it.
                    int scrollBy = location[1] - dm.heightPixels + view.getHeight() + height / 4;
                    smoothScrollBy(0, scrollBy);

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
            // through. Key-ups and events on an empty list pass through.
            if (isComputingLayout() || now - lastKeyTime <= 120) {
                // ignore, keep return true to consume event
                return true;
            }
            lastKeyTime = now;
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
