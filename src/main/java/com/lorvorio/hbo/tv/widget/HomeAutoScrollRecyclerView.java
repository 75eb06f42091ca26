/*
 * Vertical list of home-screen rows that handles D-pad up and down moves itself rather than
 * through default focus search. Key-downs closer than 150 ms apart are dropped. On up or down the
 * list picks the target row, skipping one empty row going up, and scrolls it in with
 * NoVerticalSnapScroller. About 150 ms later it focuses an item in that row's inner
 * rv_normal_content list, at an index HomeAdapter computes from the row titles. focusedPosition
 * and rowItemCount are shared between key handling and those delayed tasks, and focusSearch never
 * lets focus move up.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.home.HomeAdapter;
import com.lorvorio.hbo.tv.bean.FocusBean;
import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;

import java.util.List;

public class HomeAutoScrollRecyclerView extends DrawingOrderRecyclerView {
    public HomeAutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HomeAutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Posted so it runs after the current focus change has been handled. Only FOCUS_DOWN scrolls,
     * to the adapter position of the child; other directions and a missing layout manager do
     * nothing, and any exception thrown in the block is caught and dropped.
     */
    protected void smoothScrollToView(View child,int direction) {
        post(() -> {
            try {

            int[] loc = new int[2];
            child.getLocationOnScreen(loc);
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            RecyclerView.SmoothScroller scroller = new NoVerticalSnapScroller(child.getContext());
            if (layoutManager == null) {
                return;
            }
            int position = layoutManager.getPosition(child);
            switch (direction) {
                case View.FOCUS_DOWN:
                    scroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(scroller);
                    break;
            }
            } catch (Exception ignored){

            }

        });

    }

    /**
     * Time of the last accepted key-down, compared in dispatchKeyEvent to drop fast repeats.
     */
    long lastKeyTime = 0;
    /**
     * Adapter position of the row that held focus at the last handled key-down. The delayed focus
     * tasks read it when they run, not when they were posted.
     */
    int focusedPosition = 1;
    /**
     * Value returned by HomeAdapter.getFocusIndex for a row title. When the row view or its title
     * is not found, it keeps the value from an earlier key.
     */
    int rowItemCount = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key-down that arrives within 150 ms of the last accepted key-down is consumed and
        // dropped; key-up always passes. For example, a key-down at 1000 ms is accepted, one at
        // 1100 ms is dropped and one at 1160 ms is accepted.
        long curr = System.currentTimeMillis();
        if (event.getAction() == KeyEvent.ACTION_DOWN && curr - lastKeyTime <= 150) {
            return true;
        }
            // Only key-downs restart the 150 ms window.
            if (event.getAction() == KeyEvent.ACTION_DOWN) lastKeyTime = curr;
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) return super.dispatchKeyEvent(event);
            View view = getFocusedChild();
            final RecyclerView.SmoothScroller scroller = new NoVerticalSnapScroller(getContext());
            // Key-ups, and key-downs with no focused row, go straight to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && view != null) {
                focusedPosition = layoutManager.getPosition(view);

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:

                        // On a grid row, rowItemCount is first taken from the title of the focused
                        // row.
                        if (null != getAdapter() && getAdapter().getItemViewType(focusedPosition)==HomeTypeBean.TYPE_GRID_VIEW){
                            if (getLayoutManager().findViewByPosition(focusedPosition) != null &&
                                    getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.tv_title) != null) {
                                rowItemCount = ((HomeAdapter) getAdapter())
                                        .getFocusIndex(((TextView)getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.tv_title)).getText().toString());
                            }
                            // Above 3, up is handled within the grid. Only on row 1 does focus
                            // move, to inner item rowItemCount minus 4, and the outer list scrolls
                            // to row 1 only when that index is 3 or less: 6 gives item 2 with a
                            // scroll, 9 gives item 5 without one.
                            if (rowItemCount > 3 ) {

                                if (focusedPosition == 1) {
                                    QuicklyMoveRecyclerViewForHome quicklyMoveRecyclerViewForHome = getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.rv_normal_content);
                                    if (quicklyMoveRecyclerViewForHome != null) {
                                        int tmp = rowItemCount - 4;
                                        if (tmp <=3) {
                                            scroller.setTargetPosition(focusedPosition);
                                            layoutManager.startSmoothScroll(scroller);
                                        }
                                        View target = quicklyMoveRecyclerViewForHome.getLayoutManager().findViewByPosition(tmp);
                                        if (target != null) target.requestFocus();
                                    }
                                }
                                // Returns false without the default dispatch, so on any grid row
                                // with rowItemCount above 3 the key goes no further here, even
                                // away from row 1.
                                return false;
                            }
                        }
                        // Moves up only when the focused position is above 1, so position 0 is
                        // never a target of this path.
                        if (focusedPosition > 1) {
                            focusedPosition = focusedPosition - 1;
                            // an empty row above is skipped
                            boolean containEmptyRow = false;
                            int title = -1;
                            if (null != getAdapter()) {
                                title = getAdapter().getItemViewType(focusedPosition);
                               // Normal, continue-watch and my-list rows whose item list is null
                               // or empty are stepped over, but only one such row and never below
                               // position 1. For example, focused 4 with row 3 empty targets 2 and
                               // sets containEmptyRow.
                               switch (title) {
                                   case HomeTypeBean.TYPE_NORMAL_CONNECT: {
                                       List<ContentBean> contentBeanList = ((HomeAdapter) getAdapter()).getData().get(focusedPosition).getHomeCollectionResp().getItems();
                                       if (contentBeanList ==null || contentBeanList.size()==0) {
                                           if (focusedPosition > 1) {
                                               focusedPosition = focusedPosition - 1;
                                               containEmptyRow=true;
                                           }
                                       }
                                       break;
                                   }
                                   case HomeTypeBean.TYPE_CONTINUE_WATCH: {
                                       List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = ((HomeAdapter) getAdapter()).getData().get(focusedPosition).getContinueWatchListResp().getContinueWatchItems();
                                       if (continueWatchItems ==null || continueWatchItems.size()==0) {
                                           if (focusedPosition > 1) {
                                               focusedPosition = focusedPosition - 1;
                                               containEmptyRow=true;
                                           }
                                       }
                                       break;
                                   }
                                   case HomeTypeBean.TYPE_MY_LIST: {
                                       List<WatchListBean> watchListBeans = ((HomeAdapter) getAdapter()).getData().get(focusedPosition).getWatchListsResp().getResults();
                                       if (watchListBeans ==null || watchListBeans.size()==0) {
                                           if (focusedPosition > 1) {
                                               focusedPosition = focusedPosition - 1;
                                               containEmptyRow=true;
                                           }
                                       }
                                       break;
                                   }
                                }
                            }

                            // The offset of 2 or 1 points back at the row the key was pressed on,
                            // so rowItemCount comes from the row being left, not the target.
                            if (getLayoutManager().findViewByPosition(focusedPosition + (containEmptyRow?2:1)) != null &&
                                    getLayoutManager().findViewByPosition(focusedPosition + (containEmptyRow?2:1)).findViewById(R.id.tv_title) != null) {
                                rowItemCount = ((HomeAdapter) getAdapter())
                                        .getFocusIndex(((TextView)getLayoutManager().findViewByPosition(focusedPosition + (containEmptyRow?2:1)).findViewById(R.id.tv_title)).getText().toString());
                            }
                            scroller.setTargetPosition(focusedPosition);
                            layoutManager.startSmoothScroll(scroller);

                            // After 150 ms, once the target row is scrolled in, focus goes to the
                            // item computeVisibleEnd gives for that row's title, rowItemCount and
                            // inner item count, or to the inner list itself when that item is not
                            // laid out.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != getLayoutManager() && getLayoutManager().findViewByPosition(focusedPosition) != null &&
                                            getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.tv_title) != null) {
                                        QuicklyMoveRecyclerViewForHome quicklyMoveRecyclerViewForHome = getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.rv_normal_content);
                                        String title1 = ((TextView) getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.tv_title)).getText().toString();
                                        int visibleEnd = ((HomeAdapter) getAdapter()).computeVisibleEnd(title1, rowItemCount, quicklyMoveRecyclerViewForHome.getLayoutManager().getItemCount());
                                        if (quicklyMoveRecyclerViewForHome.getLayoutManager().findViewByPosition(visibleEnd) != null)
                                            quicklyMoveRecyclerViewForHome.getLayoutManager().findViewByPosition(visibleEnd).requestFocus();
                                        else
                                            quicklyMoveRecyclerViewForHome.requestFocus();
                                    }
                                }
                            },150);
                            // Consumed so the default dispatch does not also move focus.
                            return true;
                        }
                        // On positions 0 and 1, up returns false without the default dispatch, so
                        // this list does not move focus.
                        return false;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // The type of the row being left is read before focusedPosition moves;
                        // getAdapter must be non-null here.
                        int focusedType4 = getAdapter().getItemViewType(focusedPosition);
                        // On the last row nothing special happens, and the key falls through to
                        // the default dispatch.
                        if (focusedPosition < getAdapter().getItemCount() - 1) {
                            focusedPosition = focusedPosition + 1;
                            // The row being left, now at focusedPosition minus 1, must be laid out
                            // with a tv_title view; its title selects the FocusBean.
                            FocusBean focusBean =  ((HomeAdapter) getAdapter()).findFocusBean(((TextView) getLayoutManager()
                                    .findViewByPosition(focusedPosition-1).findViewById(R.id.tv_title))
                                    .getText().toString());
                            String title =  ((TextView) getLayoutManager()
                                    .findViewByPosition(focusedPosition-1).findViewById(R.id.tv_title))
                                    .getText().toString();
                            ((HomeAdapter) getAdapter()).getFocusIndex(title);
                            // Only when the focus bean has child_style 2 does this list move focus
                            // itself; otherwise the default dispatch runs.
                            if (focusBean != null && focusBean.getChild_style() == 2) {
                                scroller.setTargetPosition(focusedPosition);
                                layoutManager.startSmoothScroll(scroller);
                                // After 150 ms, getFocusIndex for the row left is taken modulo 4
                                // when that row is a grid, so 6 becomes 2. The new row's item at
                                // computeVisibleEnd, for its own title and that index, then gets
                                // focus.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        int index = ((HomeAdapter) getAdapter()).
                                                getFocusIndex(title);
                                        if (focusedType4 == HomeTypeBean.TYPE_GRID_VIEW) {
                                            index = index % 4;
                                        }
                                        View row = getLayoutManager().findViewByPosition(focusedPosition);
                                        // If the new row is not laid out yet, focus is left where
                                        // it is.
                                        if (row == null || row.findViewById(R.id.tv_title) == null) return;
                                        QuicklyMoveRecyclerViewForHome quicklyMoveRecyclerViewForHome = getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.rv_normal_content);
                                        String title = ((TextView) getLayoutManager().findViewByPosition(focusedPosition).findViewById(R.id.tv_title)).getText().toString();
                                        if (quicklyMoveRecyclerViewForHome != null) {

                                            LayoutManager defaultLayout = quicklyMoveRecyclerViewForHome.getLayoutManager();
                                            if (defaultLayout != null) {
                                                if (defaultLayout.findViewByPosition(((HomeAdapter) getAdapter()).
                                                        computeVisibleEnd(title, index, defaultLayout.getItemCount())) != null) {
                                                    defaultLayout.findViewByPosition(((HomeAdapter) getAdapter()).
                                                            computeVisibleEnd(title, index, defaultLayout.getItemCount())).requestFocus();
                                                }
                                            }
                                        }
                                    }
                                },150);


                               return true;
                            }

                        }
                        break;
                }
            }


        return super.dispatchKeyEvent(event);
    }



    /**
     * When the next view lies inside one of this list's items and a further search from it in the
     * same direction finds a view, smoothScrollToView is called, which scrolls only for
     * FOCUS_DOWN.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = super.focusSearch(focused, direction);
        // With no focused view, the search result is returned unchanged for every direction.
        if (focused == null) return nextView;
        if (nextView != null && focused != nextView) {
            View nextFocusedChild = findContainingItemView(nextView);
            if (nextFocusedChild != null) {
                View superNextView = super.focusSearch(nextView, direction);
                if (superNextView != null && findContainingItemView(nextView) != null) {
                    smoothScrollToView(nextFocusedChild, direction);
                }
            }
        }

        // For FOCUS_UP the focused view itself is returned, so default focus search never moves
        // focus up; up moves come only from dispatchKeyEvent.
        switch (direction) {
            case View.FOCUS_UP:
                return focused;

            default: break;
        }

        return nextView;
    }
}
