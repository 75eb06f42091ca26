/*
 * A single callback that reports a new integer position to its listener.
 */
package com.lorvorio.hbo.tv.callback;

public interface PositionListener {
    void onPositionChanged(int pos);
}
