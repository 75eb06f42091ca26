/*
 * A single callback that reports a changed index range as a start and an end index.
 */
package com.lorvorio.hbo.tv.callback;

public interface RangeListener {
    void onRangeChanged(int fromIndex, int endIndex);
}
