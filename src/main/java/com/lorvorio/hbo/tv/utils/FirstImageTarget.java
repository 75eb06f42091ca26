/*
 * Receives the result of a FirstImageLoader request. On success it sets the drawable, clears the
 * view's tag and calls the listener's onSuccess. On failure it posts a PostDrawableRunnable to the
 * view, which either retries or reports the failure.
 */
package com.lorvorio.hbo.tv.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class FirstImageTarget extends SimpleTarget<Drawable> {
    final FirstImageLoader loader;
    /**
     * True only for the request started by run(); the retry passes false.
     */
    final boolean firstAttempt;

    FirstImageTarget(FirstImageLoader loader, boolean firstAttempt) {
        this.loader = loader;
        this.firstAttempt = firstAttempt;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        loader.view.setImageDrawable(resource);
        loader.view.setTag(null);
        loader.listener.onSuccess();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        loader.view.post(new PostDrawableRunnable(this, errorDrawable));
    }
}
