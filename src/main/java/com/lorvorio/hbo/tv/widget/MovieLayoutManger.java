package com.lorvorio.hbo.tv.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lorvorio.hbo.tv.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays out every item side by side in one row. Scrolling shifts the children, recycles those
 * outside a window of visibleCount positions around the centre item and lays out again those
 * that come back into it.
 */
public class MovieLayoutManger extends RecyclerView.LayoutManager {

    private int scrollOffset = 0;
    private int offsetX = 0;

    private int itemWidth = 1;
    private int itemHeight = 1;
    private int contentWidth = 0;

    private int centerIndex = 0;

    private int visibleCount = 5;
    private int windowStart = 0;
    private int windowEnd = 0;

    private Map<Integer, Rect> itemRects = new HashMap<>();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        detachAndScrapAttachedViews(recycler);
        // scrollOffset serves as the running left edge while items are placed. After the loop the
        // summed item widths are kept in contentWidth and the offset starts again at 0.
        scrollOffset = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            layoutItem(view, i);
        }
        contentWidth = scrollOffset;
        scrollOffset = 0;
        offsetX = 0;

    }

    private void layoutItem(View view, int position) {
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        int height = getDecoratedMeasuredHeight(view);
        // Ends up holding the width and height of the last item measured.
        itemWidth = Math.max(1, width);
        itemHeight = height;
        layoutDecoratedWithMargins(view, scrollOffset, 0, scrollOffset + width, height);
        itemRects.put(position, new Rect(scrollOffset, 0, scrollOffset + width, height));
        scrollOffset += width;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Logger.logDebugMessage("BIN: scrollHorizontallyBy dx = " + dx);
        dx = Math.max(-scrollOffset, Math.min(Math.max(0, contentWidth - getWidth()) - scrollOffset, dx));
        scrollOffset += dx;
        offsetX -= dx;

        updateWindow();
        recycleOffscreenViews(recycler);
        // 使得View平移
        offsetChildrenHorizontal(-dx);
        // Items that come back into the window are laid out again where onLayoutChildren put them.
        for (int i = windowStart; i <= windowEnd; i++) {
            Rect rect = itemRects.get(i);
            if (findViewByPosition(i) == null) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                layoutDecoratedWithMargins(view, rect.left + offsetX, rect.top, rect.right + offsetX, rect.bottom);
            }
        }
        return dx;
    }

    private void updateWindow() {
        // 取最接近的整数
        centerIndex = scrollOffset / itemWidth;
        // Rounds to the nearest item. For example, itemWidth 300 and scrollOffset 760 give 2 with
        // remainder 160 > 150, so the centre is 3. With visibleCount 5 the window is then 1..5,
        // clamped to [0, itemCount - 1].
        if (scrollOffset % itemWidth > itemWidth / 2) {
            centerIndex += 1;
        }
        centerIndex = Math.max(0, centerIndex);
        centerIndex = Math.min(getItemCount() - 1, centerIndex);

        windowStart = centerIndex - visibleCount / 2;
        windowStart = Math.max(0, windowStart);

        windowEnd = centerIndex + visibleCount / 2;
        windowEnd = Math.min(getItemCount() - 1, windowEnd);
    }

    private void recycleOffscreenViews(RecyclerView.Recycler recycler) {

        // With no items, updateWindow's clamp would yield -1, and there is nothing to recycle.
        if (getItemCount() == 0) {
            return;
        }

        // 从后往前遍历，移除时不会跳过子View
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getPosition(child) < windowStart || getPosition(child) > windowEnd) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
