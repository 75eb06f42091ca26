/*
 * RecyclerView that throttles key presses and holds focus during left and right moves. A key-down
 * is accepted only when the list has children, layout is not being computed, and more than 150 ms
 * have passed since the last accepted key-down; any other key-down is consumed and dropped. An
 * accepted left or right press with no focus target keeps focus on the current child.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class QuicklyMoveRecyclerView extends RecyclerView {

    /**
     * Time of the last accepted key-down; rejected presses leave it alone, so presses at 0, 100
     * and 200 ms accept the first and third.
     */
    private long lastKeyTime;

    public QuicklyMoveRecyclerView(@NonNull Context context) {
        super(context);
    }

    public QuicklyMoveRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuicklyMoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        long currentTimeMillis = System.currentTimeMillis();
        if (e.getAction() == KeyEvent.ACTION_DOWN && getChildCount() != 0) {
            // Key-up events and empty lists skip the throttle and take default handling.
            if (!isComputingLayout() && currentTimeMillis - this.lastKeyTime > 150) {
                this.lastKeyTime = currentTimeMillis;
                int keyCode = e.getKeyCode();
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && getFocusedChild() != null) {
                    View currentFocused = getFocusedChild();
                    int position = getChildAdapterPosition(currentFocused);
                    View nextFocused = null;
                    // Any exception from focusSearch is swallowed and treated as no target.
                    try {
                        nextFocused = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ?
                                this.focusSearch(currentFocused, View.FOCUS_LEFT) :
                                this.focusSearch(currentFocused, View.FOCUS_RIGHT);
                    } catch (Exception ignored) {
                    }
                    // With no target found, focus stays and the key is consumed, unless the
                    // adapter position is 0 or equals itemCount-1.
                    if (nextFocused == null && position != 0 && position != getAdapter().getItemCount() - 1) {
                        currentFocused.requestFocus();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(e);
            }
            return true;
        }
        return super.dispatchKeyEvent(e);
    }
}
