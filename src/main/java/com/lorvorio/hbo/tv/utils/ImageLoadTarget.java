/*
 * Receives the result of a DelayedImageLoader request. On success it shows the image; on failure
 * it shows the error drawable or the default image. In both cases it clears the view's tag and
 * tells the listener.
 */
package com.lorvorio.hbo.tv.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageLoadTarget extends SimpleTarget<Drawable> {
    final DelayedImageLoader loader;

    ImageLoadTarget(DelayedImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // A view with no context is left as it is, and the listener is not called.
        if (loader.view.getContext() == null) return;
        loader.view.setImageDrawable(resource);
        loader.view.setTag(null);
        loader.listener.onSuccess();
        Logger.debug("GlideUtils", "GlideUtils loadImage success!: " + loader.url);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (loader.view.getContext() == null) return;
        // Only -1 takes the size-based default. Any other id, 0 included, shows errorDrawable,
        // which may be null.
        if (loader.placeholderRes != -1) {
            loader.view.setImageDrawable(errorDrawable);
        } else {
            // failed to load, use the default image
            loader.view.setImageResource(GlideUtils.defaultPlaceholder(loader.view));
        }
        loader.view.setTag(null);
        loader.listener.onFailure();
        Logger.debug("GlideUtils", "GlideUtils loadImage error!" + loader.url);
    }
}
