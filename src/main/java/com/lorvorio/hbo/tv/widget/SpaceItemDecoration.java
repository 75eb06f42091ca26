/*
 * Adds spacing around RecyclerView items, using a list rule or a grid rule depending on the
 * layoutType given at construction. Type 0 is linear, 1 is GridLayoutManager and 2 is
 * StaggeredGridLayoutManager; any other value adds no offsets. For grids, the span count is read
 * from the layout manager on every getItemOffsets call before the offsets are computed. Positions
 * are shifted down by headerCount so that columns count from the first non-header item.
 */
package com.lorvorio.hbo.tv.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    // 布局样式
    private int layoutType;
    // 列数
    private int spanCount;
    private int headerCount;
    // 是否反向布局
    private boolean reverse;

    public SpaceItemDecoration(int spacing, int layoutType, int headerCount, boolean reverse) {
        this.spacing = spacing;
        this.layoutType = layoutType;
        this.headerCount = headerCount;
        this.reverse = reverse;
    }

    /**
     * Every item gets spacing on its sides and bottom, and only the first item also gets it on
     * top, so adjacent items are separated by exactly one spacing.
     */
    private void setLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    private void setGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        int column;
        // When headers exist, adapter position 0 is skipped and its offsets are left untouched.
        if (headerCount == 0 || position != -headerCount) {
            // Without reverse, spacing 12 over 3 columns gives left/right of 0/8, 4/4 and 8/0. The
            // outer edges get nothing, and each inner gap is 8 + 4 = 12.
            column = position % spanCount;
            // Reverse mode puts full spacing on both outer edges. Spacing 12 over 3 columns gives
            // left/right of 12/4, 8/8 and 4/12, so each inner gap is 4 + 8 = 12. The first row
            // also gets top spacing, and every row gets bottom spacing.
            if (reverse) {
                // 左间距
                outRect.left = spacing - column * spacing / spanCount;
                // 右间距
                outRect.right = (column + 1) * spacing / spanCount;
                // 上间距
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                // 下间距
                outRect.bottom = spacing;
            } else {
                // 左间距
                outRect.left = column * spacing / spanCount;
                // 右间距
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // 上间距
                if (position >= spanCount) {
                    // Only rows after the first get top spacing, so there is space between rows
                    // but none above the grid.
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (layoutType) {
            case 0:
                setLinearOffsets(outRect, view, parent, state);
                break;
            case 1:
                // The cast throws if type 1 is paired with any other layout manager, so layoutType
                // must match the RecyclerView's manager; the same holds for type 2.
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                setGridOffsets(outRect, view, parent, state);
                break;
            case 2:
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                setGridOffsets(outRect, view, parent, state);
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
