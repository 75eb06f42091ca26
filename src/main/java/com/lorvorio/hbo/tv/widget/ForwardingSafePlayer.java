/*
 * Extends the ExoPlayer player so that each listener passed to addListener is wrapped in a
 * forwarding listener before it reaches the base class. The wrapper passes every callback it
 * overrides straight on to the caller's listener. The one exception is player errors caused by
 * BehindLiveWindowException: these are dropped when the target listener's toString contains the
 * stats SDK package checked in onPlayerError. Wrappers are kept in a map keyed by the caller
 * listener's hashCode. removeListener therefore has to be given the same listener, or one with the
 * same hash, to find the wrapper that was registered.
 */
package com.lorvorio.hbo.tv.widget;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.TreeMap;

public class ForwardingSafePlayer extends SimpleExoPlayer {

    /**
     * Maps a caller listener's hashCode to the wrapper actually registered with the base player.
     * This is needed because the base class only holds the wrapper, never the caller's object.
     */
    private final TreeMap<Integer, Player.EventListener> listenerMap = new TreeMap<>();

    protected ForwardingSafePlayer(SimpleExoPlayer.Builder builder) {
        super(builder);
    }

    @Override
    public void addListener(Player.EventListener listener) {
        // Deduplication is by hashCode alone. Adding the same listener again, or any listener
        // whose hashCode matches an existing key, returns without registering anything.
        if (listenerMap.get(listener.hashCode()) != null) {
            return;
        }
        // The base class holds this wrapper, and each override below forwards its arguments to the
        // captured listener unchanged.
        Player.EventListener tempListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                listener.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                listener.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                listener.onPositionDiscontinuity(reason);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                listener.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
                listener.onMediaItemTransition(mediaItem, reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {
                listener.onPlaybackSuppressionReasonChanged(reason);
            }

            @Override
            public void onSeekProcessed() {
                listener.onSeekProcessed();
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                listener.onTracksChanged(trackGroups, trackSelections);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // 忽略 Mux 统计监听器收到的直播窗口落后错误
                if (listener.toString().contains("com.mux.stats.sdk")
                        && error.getCause() instanceof BehindLiveWindowException) {
                    // Only this listener is spared. Other listeners still receive the same error
                    // through their own wrappers, and errors with any other cause still reach this
                    // one.
                    return;
                }
                listener.onPlayerError(error);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                listener.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                listener.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                listener.onLoadingChanged(isLoading);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                listener.onEvents(player, events);
            }
        };

        // Stored under the same key that removeListener later uses to look the wrapper up.
        listenerMap.put(listener.hashCode(), tempListener);
        super.addListener(tempListener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        // Removes the map entry and hands its wrapper to the base class, so the lookup has to use
        // the same hashCode key as addListener.
        super.removeListener(listenerMap.remove(listener.hashCode()));
    }
}
