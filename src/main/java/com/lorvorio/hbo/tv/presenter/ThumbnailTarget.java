/*
 * Receives the image load started by ThumbnailLoader and signals the emitter with one value
 * followed by completion, true on success and false on failure.
 */
package com.lorvorio.hbo.tv.presenter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.ObservableEmitter;

class ThumbnailTarget extends SimpleTarget<Drawable> {

    final ThumbnailLoader loader;
    final ObservableEmitter<Boolean> emitter;

    ThumbnailTarget(ThumbnailLoader loader, ObservableEmitter<Boolean> emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Only a successful load sets the bean's thumbnail path, and it stores the base path, not
        // the full image path.
        loader.mapper.bean.setThumbnailPath(loader.basePath);
        emitter.onNext(true);
        emitter.onComplete();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load still emits and completes instead of raising an error, so playback
        // continues without a thumbnail path.
        emitter.onNext(false);
        emitter.onComplete();
    }
}
