/*
 * Handles a failed FirstImageTarget on the view's queue. A first attempt restarts the load once; a
 * failure on the retry shows the error drawable, clears the tag and calls onFailure.
 */
package com.lorvorio.hbo.tv.utils;

import android.graphics.drawable.Drawable;

class PostDrawableRunnable implements Runnable {
    final FirstImageTarget target;
    final Drawable drawable;

    PostDrawableRunnable(FirstImageTarget target, Drawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (target.firstAttempt)
            target.loader.loadFirstImage(false);
        else {
            target.loader.view.setImageDrawable(drawable);
            target.loader.view.setTag(null);
            target.loader.listener.onFailure();
        }
    }
}
