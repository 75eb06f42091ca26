package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal twin of MyVerticalManager: a row that keeps focus at its ends.
 */
public class MyHorizontalManager extends LinearLayoutManager {

    public MyHorizontalManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Returning the focused view ends the search: D-pad left on the first item and right on the
    // last item do not move focus out of the row. Other moves use the default search.
    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        View itemView = findContainingItemView(focused);
        if (itemView != null) {
            int position = getPosition(itemView);
            if ((direction == View.FOCUS_LEFT && position == 0)
                    || (direction == View.FOCUS_RIGHT && position == getItemCount() - 1)) {
                return focused;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
