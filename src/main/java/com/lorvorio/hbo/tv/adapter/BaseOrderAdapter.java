/*
 * Base for quick adapters that draw the focused child last, so it renders over its neighbours.
 * onCreateViewHolder records the RecyclerView as parentView. onGetChildDrawingOrder swaps the
 * focused child's drawing slot with the last slot, which takes effect only once the RecyclerView
 * uses this adapter as its child drawing order callback.
 */
package com.lorvorio.hbo.tv.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseOrderAdapter<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, BaseViewHolder>
        implements RecyclerView.ChildDrawingOrderCallback {

    protected ViewGroup parentView;

    public BaseOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int drawingPosition) {
        // Example with 5 children and focus at index 1: drawing position 1 returns 4, position 4
        // returns 1, and every other position returns itself. With no focused child, indexOfChild
        // gives -1 and the order is unchanged.
        View view = parentView.getFocusedChild();
        int holderPosition = parentView.indexOfChild(view);
        if (holderPosition == -1) {
            return drawingPosition;
        } else if (holderPosition == drawingPosition) {
            return childCount - 1;
        } else if (drawingPosition == childCount - 1) {
            return holderPosition;
        } else {
            return drawingPosition;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parentView is set only here, so it stays null until the first view holder is created.
        this.parentView = parent;
        return super.onCreateViewHolder(parent, viewType);
    }
}
