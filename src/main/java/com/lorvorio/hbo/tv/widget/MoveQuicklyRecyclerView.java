/*
 * RecyclerView that lets at most one key-down per 120 ms through once it has children, consuming
 * the rest.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MoveQuicklyRecyclerView extends RecyclerView {
    private long lastMoveTime;
    public MoveQuicklyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MoveQuicklyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveQuicklyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long curr = System.currentTimeMillis();
        // With no children every event passes, and key-ups always pass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && getChildCount() != 0) {
            // Key-downs are consumed while layout is being computed or within 120 ms of the last
            // accepted one, and do not move lastMoveTime. For example, after one accepted at 1000
            // ms, 1120 ms is dropped and 1121 ms accepted.
            if (!isComputingLayout() && curr - lastMoveTime > 120) {
                lastMoveTime = curr;
                return super.dispatchKeyEvent(event);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
