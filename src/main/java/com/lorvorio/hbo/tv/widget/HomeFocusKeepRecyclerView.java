/*
 * Home list that changes only what focus search does at its edges. A found view goes through
 * resolveNextFocus, and leaving by the right side is reported to focusOutListener only while a
 * session token is stored.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.tv.utils.SharedPrefs;

public class HomeFocusKeepRecyclerView extends FocusKeepRecyclerView {
    public HomeFocusKeepRecyclerView(Context context) {
        this(context, null);
    }

    public HomeFocusKeepRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFocusKeepRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (focused == null) return view;

        // Every non-null result is passed through resolveNextFocus with the current view and
        // direction.
        if (view != null) return resolveNextFocus(view, focused, direction);

        // handle the focus out off the right side of the recycler view
        if (direction == View.FOCUS_RIGHT && focusOutListener != null) {
            // With no session token saved, focus stays on the current view instead of leaving. In
            // other directions, or with no listener set, null is returned.
            String sessionToken = (String) SharedPrefs.getValue("session_token", "");
            if (TextUtils.isEmpty(sessionToken)) return focused;
            focusOutListener.onFocusOut(focused, direction);
        }

        return null;
    }

}
