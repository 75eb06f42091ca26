package com.lorvorio.hbo.tv.utils;

import android.os.SystemClock;

/**
 * Drops a second click that follows the last allowed one too closely, so one key press cannot
 * open a screen twice.
 */
public class ClickGuard {

    private static final long MIN_CLICK_INTERVAL = 500L;

    /**
     * Starts one interval back, so the first click is always allowed.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
