/*
 * Adds focus-driven scrolling to a vertical list. focusSearch lets the superclass pick the next
 * view and returns it unchanged, but first checks for a further target in the same direction. When
 * one exists it schedules a scroll: scrollToViewEdge for the gallery_layout item, and
 * scrollToFocusedItem for other items when DensityUtils.needsAutoScroll allows it. Both helpers
 * post their work, so the item's screen position is read after the current event, and both scroll
 * by an amount derived from that position and the item height.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.utils.DensityUtils;

public class OldHomeAutoScrollRecyclerView extends DrawingOrderRecyclerView {

    public OldHomeAutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public OldHomeAutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OldHomeAutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Down scrolls by the item's screen y minus three quarters of its height, only with more than
     * three items and a positive amount; an item at y 700 and 200 tall scrolls 550 px. Up scrolls
     * the item at position 2 by half its height. Any other item scrolls by half its height plus
     * its height plus y minus the screen height: height 200 at y 300 on a 1080 px screen gives
     * -480.
     */
    protected void scrollToFocusedItem(final View item, final View itemContainer, final int direction) {
        // Without a layout manager these stay -1 and 0, so a down move never scrolls.
        int position = -1;
        int count = 0;
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            position = layoutManager.getPosition(itemContainer);
            count = layoutManager.getItemCount();
        }

        final int itemTotal = count;
        final int itemPosition = position;
        post(() -> {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            int itemHeight = item.getHeight();
            int height = (location[1] - (itemHeight / 4) * 3);
            if (direction == View.FOCUS_DOWN) {
                if (itemTotal > 3 && height > 0) {
                    smoothScrollBy(0, height);
                }
            } else if (direction == View.FOCUS_UP) {
                if (itemPosition == 2) {
                    smoothScrollBy(0, -item.getHeight() / 2);
                } else {
                    DisplayMetrics displayMetrics = item.getResources().getDisplayMetrics();
                    smoothScrollBy(0, (itemHeight / 4) * 2 + item.getHeight() + location[1] - displayMetrics.heightPixels);
                }
            }
        });
    }

    /**
     * Down scrolls by screen y less two fifths of the height (y 600, height 300: 480 px). Up
     * scrolls by a quarter height plus height plus y minus the screen height. Neither direction
     * has count or position checks.
     */
    protected void scrollToViewEdge(final View item, final int direction) {
        post(() -> {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            int itemHeight = item.getHeight();
            int height = (location[1] - itemHeight * 2 / 5);
            if (direction == View.FOCUS_DOWN) {
                smoothScrollBy(0, height);
            } else if (direction == View.FOCUS_UP) {
                DisplayMetrics displayMetrics = item.getResources().getDisplayMetrics();
                smoothScrollBy(0, (itemHeight / 4) + item.getHeight() + location[1] - displayMetrics.heightPixels);
            }
        });
    }

    @Override
    public View focusSearch(View focused, int direction) {
        int itemContainerId;
        View nextFocus = super.focusSearch(focused, direction);
        if (focused == null) {
            return nextFocus;
        }
        // A null result or the same view skips scrolling.
        if (nextFocus != null && (focused != nextFocus)) {
            View itemContainer = findContainingItemView(nextFocus);
            if (itemContainer != null) {
                // No scroll starts when the move lands on the last reachable view in that
                // direction.
                View view = super.focusSearch(nextFocus, direction);
                if (view != null) {
                    itemContainer = findContainingItemView(nextFocus);
                    if (itemContainer != null) {
                        itemContainerId = itemContainer.getId();

                        if (itemContainerId == R.id.gallery_layout) {
                            scrollToViewEdge(itemContainer, direction);
                        } else {
                            if (DensityUtils.needsAutoScroll(view)) {
                                scrollToFocusedItem(nextFocus, itemContainer, direction);
                            }
                        }
                    }
                }
            }
        }
        // The focus result is never changed; scrolling is only a side effect.
        return nextFocus;
    }

}
