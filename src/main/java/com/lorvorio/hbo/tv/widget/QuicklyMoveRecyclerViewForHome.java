/*
 * Horizontal RecyclerView for a home screen row that moves focus item by item and keeps scroll
 * state through a FocusBean, looked up in a HomeAdapter by the row title. Both setAdapter and
 * setItemTitle are needed for this handling; without them, keys and attach fall back to default
 * behaviour. Each accepted key-down reads the bean's show_first_view and show_last_view values,
 * scrolls with SnapToStartScroller when the move passes them, and focuses the neighbouring item.
 * Key-downs are throttled to one per 150 ms.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.tv.adapter.home.HomeAdapter;
import com.lorvorio.hbo.tv.bean.FocusBean;

public class QuicklyMoveRecyclerViewForHome extends RecyclerView {

    private long lastKeyTime;
    HomeAdapter adapter;
    String itemTitle;

    public QuicklyMoveRecyclerViewForHome(@NonNull Context context) {
        super(context);
    }

    public QuicklyMoveRecyclerViewForHome(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuicklyMoveRecyclerViewForHome(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        long currentTimeMillis = System.currentTimeMillis();
        if (e.getAction() == KeyEvent.ACTION_DOWN && getChildCount() != 0) {
            if (!isComputingLayout() && currentTimeMillis - this.lastKeyTime > 150) {
                this.lastKeyTime = currentTimeMillis;
                int keyCode = e.getKeyCode();
                View currentFocused = getFocusedChild();
                // The cast expects a LinearLayoutManager; any other type throws
                // ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                if (layoutManager == null || adapter == null || currentFocused == null || currentFocused.getLayoutParams() == null) {
                    return super.dispatchKeyEvent(e);
                }
                int position = layoutManager.getPosition(currentFocused);
                FocusBean focusBean = this.adapter.findFocusBean(itemTitle);
                // Without a bean for this title, the default key handling runs.
                if (focusBean == null) return super.dispatchKeyEvent(e);
                int firstVisible = focusBean.getShow_first_view();
                int lastVisible = this.adapter.findFocusBean(itemTitle).getShow_last_view();
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // At the last item the key is still consumed, so focus stays put.
                    if (position + 1 < getLayoutManager().getItemCount()) {
                        // Moving past show_last_view scrolls one step: with first 0 and last 3, a
                        // move from item 3 puts item 1 at the start edge.
                        if (position + 1 > lastVisible) {//滚动视图
                            SnapToStartScroller startSmoothScroll = new SnapToStartScroller(getContext());
                            startSmoothScroll.setTargetPosition(firstVisible + 1);
                            layoutManager.startSmoothScroll(startSmoothScroll);
                        }
                        // Focus is requested at once; if the next item is not laid out yet, this
                        // call focuses nothing.
                        View viewByPosition = getLayoutManager().findViewByPosition(layoutManager.getPosition(currentFocused) + 1);
                        if (viewByPosition != null) {
                            viewByPosition.requestFocus();
                        }
                    }
                    return true;
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (position - 1 >= 0) {
                        // Scrolls back when the move goes before show_first_view, unless the
                        // target would be position 0; a first value of 1 fails firstVisible - 1 >
                        // 0.
                        if (position - 1 < firstVisible && firstVisible - 1 > 0) {//滚动
                            SnapToStartScroller startSmoothScroll = new SnapToStartScroller(getContext());
                            startSmoothScroll.setTargetPosition(firstVisible - 1);
                            layoutManager.startSmoothScroll(startSmoothScroll);
                        } else if (position == firstVisible && lastVisible - firstVisible == 2) {
                            SnapToStartScroller startSmoothScroll = new SnapToStartScroller(getContext());
                            startSmoothScroll.setTargetPosition(firstVisible - 1);
                            layoutManager.startSmoothScroll(startSmoothScroll);
                        }
                        // The focus request waits 150 ms so that a started scroll can lay out the
                        // previous item; position is captured from this key press.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View viewByPosition = getLayoutManager().findViewByPosition(position-1);
                                if (viewByPosition != null) {
                                    viewByPosition.requestFocus();
                                }
                            }
                        },150);


                        return true;
                    }
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The click runs here and the event is consumed.
                    currentFocused.performClick();
                    return true;
                }
                // A left press at position 0, and up and down presses, go to default handling.
                return super.dispatchKeyEvent(e);
            }
            return true;
        }
        return super.dispatchKeyEvent(e);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without an adapter or layout manager the position is not restored.
        if (adapter == null) return;
        FocusBean focusBean = adapter.findFocusBean(itemTitle);
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) return;
        if (focusBean != null) {
            // Puts the stored show_first_view item at the start edge with no offset; with no bean
            // the row starts at item 0.
            layoutManager.scrollToPositionWithOffset(focusBean.getShow_first_view(), 0);
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Overloads RecyclerView.setAdapter(Adapter) instead of overriding it: it stores the reference
     * for FocusBean lookups and does not attach it to the list.
     */
    public void setAdapter(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Lines up the target item's start edge with the list's start; every scroll started by the key
     * handling uses it.
     */
    class SnapToStartScroller extends LinearSmoothScroller {

        public SnapToStartScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
