package com.lorvorio.hbo.tv.conviva;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.conviva.mux.MuxSessionManager;

/**
 * Process-wide facade that forwards playback tracking to the one MuxSessionManager created with
 * the instance.
 */
public class TrackingManager {
    private MuxSessionManager tracker;

    private static TrackingManager instance = null;

    private TrackingManager() {
        tracker = new MuxSessionManager();
    }

    /**
     * Creates the shared instance lazily. The second check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }

            }
        }

        return instance;
    }

    public void resetTracking() {
    }

    /**
     * Starts tracking for the given playback.
     */
    public void startPlayback(Context context, PlayBackBean playBackBean, String an, SimpleExoPlayer player) {
        tracker.startPlayback(context, playBackBean, player);
    }

    /**
     * Passes the audio track's code and language to the tracker.
     */
    public void trackAudioTrack(String code, String language) {
        tracker.setAudioTrack(code, language);
    }

    /**
     * Passes the subtitle track's code and language to the tracker.
     */
    public void trackSubtitleTrack(String code, String language) {
        tracker.setSubtitleTrack(code, language);
    }

    /**
     * Stops tracking for the current playback.
     */
    public void stopPlayback(Context context, PlayBackBean playBackBean, long currentPosition) {
        tracker.stopPlayback();
    }
}
