/*
 * A LinearSmoothScroller that snaps vertical smooth scrolls so the target view's top aligns with
 * the start of the list, rather than using the default snap.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 垂直滚动不居中处理
 */
class NoVerticalSnapScroller extends LinearSmoothScroller {

    public NoVerticalSnapScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
