package com.lorvorio.hbo.tv.utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.R;

/**
 * Player view helpers.
 */
public class PlayerViewUtils {

    /**
     * The player view's built-in controller, which the view keeps under the exo_controller id; null
     * when its layout has no controller.
     */
    public static PlayerControlView getControlView(PlayerView playerView) {
        return playerView.findViewById(R.id.exo_controller);
    }
}
