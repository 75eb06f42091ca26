package com.lorvorio.hbo.tv.utils;

import com.google.android.exoplayer2.n1;
import com.google.android.exoplayer2.ui.PlayerView;

class ViewMeasureRunnable implements Runnable {

    final SubtitleOffsetHelper owner;
    final PlayerView view;
    final n1 player;

    ViewMeasureRunnable(SubtitleOffsetHelper helper, PlayerView playerView, n1 player1) {
        owner = helper;
        view = playerView;
        player = player1;
    }

    @Override
    public void run() {
        owner.unitSize = Math.min(view.getMeasuredWidth(), view.getMeasuredHeight()) * 0.02f;
        owner.bottomMargin = 0.18f * owner.unitSize;
        view.setControllerVisibilityListener(new ControllerVisibilityListener(this));
        player.b(new CueTextListener(this));
    }

}
