package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView that keeps its focus position: focus coming back into the list, from the D-pad
 * or from requestFocus(), lands on the item at the default focus position, which is the item
 * that had focus last unless set otherwise. It can stop focus leaving it sideways or up and
 * down, and tells listeners when focus enters or leaves it.
 */
public class FocusKeepRecyclerView extends RecyclerView {

    public interface FocusGainListener {
        void onFocusGain(View child, View focused);
    }

    public interface FocusLostListener {
        void onFocusLost(View lastFocusChild, View lastFocused);
    }

    public interface FocusOutListener {
        void onFocusOut(View focused, int direction);
    }

    protected FocusOutListener focusOutListener;
    private FocusGainListener gainFocusListener;
    private FocusLostListener focusLostListener;
    private boolean canFocusOutHorizontal = true;
    private boolean canFocusOutVertical = true;
    private int defaultFocusPosition;

    // Focus entering or leaving the list is seen here, because a list that only loses a
    // descendant's focus gets no call of its own.
    private final ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    View oldChild = oldFocus == null ? null : findContainingItemView(oldFocus);
                    View newChild = newFocus == null ? null : findContainingItemView(newFocus);
                    if (oldChild == null && newChild != null && gainFocusListener != null) {
                        gainFocusListener.onFocusGain(newChild, newFocus);
                    } else if (oldChild != null && newChild == null && focusLostListener != null) {
                        focusLostListener.onFocusLost(oldChild, oldFocus);
                    }
                }
            };

    public FocusKeepRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FocusKeepRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusKeepRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanFocusOutHorizontal(boolean canFocusOutHorizontal) {
        this.canFocusOutHorizontal = canFocusOutHorizontal;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.canFocusOutVertical = canFocusOutVertical;
    }

    public void setDefaultFocusPosition(int defaultFocusPosition) {
        this.defaultFocusPosition = defaultFocusPosition;
    }

    public int getDefaultFocusPosition() {
        return defaultFocusPosition;
    }

    public void setGainFocusListener(FocusGainListener gainFocusListener) {
        this.gainFocusListener = gainFocusListener;
    }

    public void setFocusLostListener(FocusLostListener focusLostListener) {
        this.focusLostListener = focusLostListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            defaultFocusPosition = position;
        }
    }

    /** While the list has no focus, a focus search from outside finds only the kept item. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View kept = hasFocus() ? null : findKeptView();
        if (kept != null) {
            int count = views.size();
            kept.addFocusables(views, direction, focusableMode);
            if (views.size() > count) {
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View kept = findKeptView();
        if (kept != null && kept.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (focused == null || view == null) {
            return view;
        }
        return resolveNextFocus(view, focused, direction);
    }

    /**
     * Keeps focus on the focused view when the next view lies outside the list in a direction
     * the list does not let focus out of.
     */
    protected View resolveNextFocus(View next, View focused, int direction) {
        if (findContainingItemView(next) != null) {
            return next;
        }
        boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        if ((horizontal && !canFocusOutHorizontal) || (vertical && !canFocusOutVertical)) {
            return focused;
        }
        return next;
    }

    private View findKeptView() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(defaultFocusPosition);
    }
}
