/*
 * A single callback that pairs a view with an integer position.
 */
package com.lorvorio.hbo.tv.callback;

import android.view.View;

public interface ViewIndexListener {
    void onViewIndex(View v, int pos);
}
