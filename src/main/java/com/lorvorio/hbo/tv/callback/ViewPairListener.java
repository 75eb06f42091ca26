package com.lorvorio.hbo.tv.callback;

import android.view.View;

/**
 * A single callback that hands two related views to the listener at once.
 */
public interface ViewPairListener {
    void onViewPair(View v1, View v2);
}
