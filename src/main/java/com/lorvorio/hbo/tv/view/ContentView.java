package com.lorvorio.hbo.tv.view;

/**
 * Movie player screen; it adds nothing to the playback callbacks.
 */
public interface ContentView extends PlaybackView {
}
