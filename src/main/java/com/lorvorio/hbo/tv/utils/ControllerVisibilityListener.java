/*
 * Re-applies the subtitle offset whenever the player controller is shown or hidden, reaching the
 * helper and the player view through the measuring runnable that created it.
 */
package com.lorvorio.hbo.tv.utils;

import com.google.android.exoplayer2.ui.PlayerControlView;

class ControllerVisibilityListener implements PlayerControlView.VisibilityListener {

    final ViewMeasureRunnable owner;

    ControllerVisibilityListener(ViewMeasureRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        owner.owner.applySubtitleOffset(owner.view);
    }

}
