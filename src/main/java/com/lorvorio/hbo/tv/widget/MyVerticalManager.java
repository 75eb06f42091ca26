/*
 * Vertical LinearLayoutManager that keeps focus in place when the user moves left.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

public class MyVerticalManager extends LinearLayoutManager {

    public MyVerticalManager(Context context) {
        super(context);
    }

    // 主要是这里 重写这个方法，返回寻找到的焦点
    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        // Returning the focused view ends the search there, so a left move never leaves the
        // current item.
        if (direction == View.FOCUS_LEFT) {
            return focused;
        } else {
            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
