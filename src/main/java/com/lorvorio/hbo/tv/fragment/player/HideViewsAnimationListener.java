/*
 * Animation listener that runs a callback as a hide animation begins. When the animation ends, it
 * sets the player delay text, the round progress bar and each passed view to GONE. The two delay
 * views are read from the fragment at end time and skipped when the layout lacks them.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.view.View;
import android.view.animation.Animation;

import com.lorvorio.hbo.tv.callback.VoidListener;

class HideViewsAnimationListener implements Animation.AnimationListener {
    final VoidListener callback;
    final BasePlayerFragment fragment;
    final View[] views;

    HideViewsAnimationListener(BasePlayerFragment fragment, VoidListener callback, View[] views) {
        this.fragment = fragment;
        this.callback = callback;
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The callback runs at the start rather than the end, so its work overlaps the animation
        // instead of waiting for the views to disappear.
        this.callback.onComplete();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.fragment.mTvPlayerDelay != null) {
            this.fragment.mTvPlayerDelay.setVisibility(View.GONE);
        }
        if (this.fragment.mRoundProgressBar != null) {
            this.fragment.mRoundProgressBar.setVisibility(View.GONE);
        }
        // Every element of views must be non-null; an empty array hides only the two delay views.
        for (View v : this.views) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
