/*
 * Extends the base player binding with the episode button, which is required, so binding throws
 * when iv_episode is missing. unbind clears that field and then the base fields, and a second call
 * throws.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SeriesPlayerFragment_ViewBinding extends BasePlayerFragment_ViewBinding {
    private SeriesPlayerFragment target;

    @UiThread
    public SeriesPlayerFragment_ViewBinding(SeriesPlayerFragment seriesPlayerFragment, View view) {
        super(seriesPlayerFragment, view);
        this.target = seriesPlayerFragment;
        seriesPlayerFragment.mIvEpisode = Utils.findRequiredViewAsType(view, R.id.iv_episode, "field 'mIvEpisode'", ImageView.class);
    }

    @Override
    public void unbind() {
        SeriesPlayerFragment seriesPlayerFragment = this.target;
        if (seriesPlayerFragment != null) {
            this.target = null;
            seriesPlayerFragment.mIvEpisode = null;
            // Runs after this class clears its own target, so the base binding's target is cleared
            // as well.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
