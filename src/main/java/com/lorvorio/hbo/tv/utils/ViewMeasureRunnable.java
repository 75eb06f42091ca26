/*
 * Runs after the player view has been posted to, derives subtitle sizes from its measured size,
 * then registers the controller and cue listeners that use those sizes.
 */
package com.lorvorio.hbo.tv.utils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

class ViewMeasureRunnable implements Runnable {

    final SubtitleOffsetHelper owner;
    final PlayerView view;
    final SimpleExoPlayer player;

    ViewMeasureRunnable(SubtitleOffsetHelper helper, PlayerView playerView, SimpleExoPlayer player) {
        owner = helper;
        view = playerView;
        this.player = player;
    }

    @Override
    public void run() {
        // Posting lets layout run first; before layout both sizes would be 0. Example: a 1920×1080
        // view gives unitSize 21.6 and bottomMargin 3.888.
        owner.unitSize = Math.min(view.getMeasuredWidth(), view.getMeasuredHeight()) * 0.02f;
        owner.bottomMargin = 0.18f * owner.unitSize;
        view.setControllerVisibilityListener(new ControllerVisibilityListener(this));
        player.addTextOutput(new CueTextListener(this));
    }

}
