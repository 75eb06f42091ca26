package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that draws its focused child last, so a scaled-up focused item is not covered by
 * its neighbours. The focused child and the last drawing slot swap places; the other slots keep
 * their order.
 */
public class DrawingOrderRecyclerView extends RecyclerView {

    public DrawingOrderRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DrawingOrderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingOrderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focused = getFocusedChild();
        int focusedIndex = indexOfChild(focused);
        if (focusedIndex == -1) {
            return drawingPosition;
        } else if (drawingPosition == childCount - 1) {
            return focusedIndex;
        } else if (drawingPosition == focusedIndex) {
            return childCount - 1;
        }
        return drawingPosition;
    }
}
