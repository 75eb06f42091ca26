package com.lorvorio.onwardssdk.updater;

/**
 * The player side of a report session: the SDK reads the player state through it and tells the
 * player when the session has ended.
 */
public interface PlayerUpdater {

    boolean getPlayWhenReady();

    int getPlaybackState();

    long getPlayerPosition();

    /**
     * Called once when the session ends. Times are in milliseconds: endTime and startTime are wall
     * clock times, duration is endTime - startTime, playTime the part of it spent playing.
     */
    void hadDestroy(long endTime, long startTime, long duration, long playTime);
}
