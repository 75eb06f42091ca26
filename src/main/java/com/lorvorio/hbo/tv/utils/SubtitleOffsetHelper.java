/*
 * Keeps player subtitles clear of the bottom controls by scrolling the subtitle view upward.
 * attach posts a runnable that measures the player view and then registers listeners for
 * controller visibility and cue changes, and both listeners call applySubtitleOffset with the
 * shared sizes stored here.
 */
package com.lorvorio.hbo.tv.utils;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hbo.asia.androidtv.R;

public class SubtitleOffsetHelper {

    int lineCount;
    float unitSize = 0;
    float bottomMargin = 0;
    private float bottomHeight = 0;

    public void attach(PlayerView playerView, SimpleExoPlayer player) {
        playerView.post(new ViewMeasureRunnable(this, playerView, player));
    }


    final void applySubtitleOffset(PlayerView playerView){
        boolean isControllerVisible = playerView.isControllerVisible();
        View bottomBar = playerView.findViewById(R.id.layout_bottom);
        bottomHeight = (bottomBar != null && isControllerVisible) ? bottomBar.getMeasuredHeight() : 0;
        // Example: unitSize 21.6, bottomMargin 3.888, two lines and hidden controls give 21.6 +
        // 7.776 ≈ 29.4, so the view scrolls 29 pixels; with a 120-pixel bar visible it is 120 +
        // 1.1664, scrolled 121.
        float offset = bottomHeight > 0 ? bottomHeight + bottomMargin * 0.3f : (unitSize + bottomMargin * lineCount);
        playerView.getSubtitleView().scrollTo(0, (int)offset);
    }
}
