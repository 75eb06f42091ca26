package com.lorvorio.hbo.tv.callback;

import android.view.View;

/**
 * A single callback that pairs a view with a string tag.
 */
public interface ViewTagListener {
    void onViewTag(View v, String tag);
}
