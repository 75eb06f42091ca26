package com.lorvorio.hbo.tv.widget;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a1;
import com.google.android.exoplayer2.d1;
import com.google.android.exoplayer2.n1;
import com.google.android.exoplayer2.p1;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.j;

import java.util.TreeMap;

/**
 * A player that wraps each registered listener so selected errors can be withheld from it. Every
 * other callback is passed on unchanged.
 */
public class ForwardingSafePlayer extends n1 {

    /**
     * Maps a listener's hashCode to its wrapper, so removal can find the wrapper the player
     * actually holds.
     */
    private final TreeMap<Integer, d1.a> listenerMap = new TreeMap<>();

    protected ForwardingSafePlayer(n1.b builder) {
        super(builder);
    }

    @Override
    public void a(d1.a listener) {
        // Any listener with the same hashCode as one already registered is not added, so no
        // listener is wrapped twice.
        if (listenerMap.get(listener.hashCode()) != null) {
            return;
        }
        d1.a tempListener = new d1.a() {
            @Override
            public void a(p1 timeline, @Nullable Object manifest, int reason) {
                listener.a(timeline, manifest, reason);
            }

            @Override
            public void b(boolean playWhenReady, int playbackState) {
                listener.b(playWhenReady, playbackState);
            }

            @Override
            public void c(int reason) {
                listener.c(reason);
            }

            @Override
            public void d(int reason) {
                listener.d(reason);
            }

            @Override
            public void d(boolean isLoading) {
                listener.d(isLoading);
            }

            @Override
            public void a(@Nullable s0 mediaItem, int reason) {
                listener.a(mediaItem, reason);
            }

            @Override
            public void b(int playbackState) {
                listener.b(playbackState);
            }

            @Override
            public void d() {
                listener.d();
            }

            @Override
            public void a(TrackGroupArray trackGroups, j trackSelections) {
                listener.a(trackGroups, trackSelections);
            }

            @Override
            public void a(boolean playWhenReady, int playbackState) {
                listener.a(playWhenReady, playbackState);
            }

            @Override
            public void a(p1 timeline, int reason) {
                listener.a(timeline, reason);
            }

            @Override
            public void a(ExoPlaybackException error) {
                // 忽略 Mux 统计监听器收到的直播窗口落后错误
                if (listener.toString().contains("com.mux.stats.sdk")
                        && error.getCause() instanceof BehindLiveWindowException) {
                    // The match relies on the listener's toString carrying its class name. Only
                    // BehindLiveWindowException causes are dropped, and only for those listeners.
                    return;
                }
                listener.a(error);
            }

            @Override
            public void a(a1 playbackParameters) {
                listener.a(playbackParameters);
            }

            @Override
            public void b(boolean shuffleModeEnabled) {
                listener.b(shuffleModeEnabled);
            }

            @Override
            public void c(boolean isPlaying) {
                listener.c(isPlaying);
            }

            @Override
            public void e(boolean isPlaying) {
                listener.e(isPlaying);
            }

            @Override
            public void f(boolean isLoading) {
                listener.f(isLoading);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.onRepeatModeChanged(repeatMode);
            }
        };

        listenerMap.put(listener.hashCode(), tempListener);
        super.a(tempListener);
    }

    @Override
    public void b(d1.a listener) {
        // The player holds the wrapper, not the original listener, so the wrapper is what must be
        // removed. Its map entry is dropped at the same time.
        super.b(listenerMap.remove(listener.hashCode()));
    }
}
