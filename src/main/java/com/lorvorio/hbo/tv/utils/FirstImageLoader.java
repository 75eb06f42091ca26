/*
 * Loads the url into the view for GlideUtils.loadImageFirst through a FirstImageTarget, keeping
 * per-call state that the target and PostDrawableRunnable read back. run() starts the first
 * attempt. If that attempt fails, loadFirstImage(false) runs once more, and a second failure is
 * reported instead of retried.
 */
package com.lorvorio.hbo.tv.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * {@link GlideUtils#loadImageFirst(ImageView, int, String, GlideUtils.LoadListener)}
 */
class FirstImageLoader implements Runnable {
    final String url;
    final ImageView view;
    final int placeholderRes;
    final GlideUtils.LoadListener listener;

    FirstImageLoader(String url, ImageView view, int placeholderRes, GlideUtils.LoadListener listener) {
        this.url = url;
        this.view = view;
        this.placeholderRes = placeholderRes;
        this.listener = listener;
    }

    @Override
    public void run() {
        loadFirstImage(true);
    }

    final void loadFirstImage(boolean firstTime) {
        Logger.debug("GlideUtils", "GlideUtils loadImageFirst:  " + url);
        // The previous target is cleared before the destroyed check, so even a skipped load
        // cancels the old request.
        if (view.getTag() != null && view.getTag() instanceof Target<?>) {
            Glide.with(view.getContext()).clear((Target<?>) view.getTag());
            view.setTag(null);
        }
        boolean isDestroyed = false;
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            isDestroyed = activity.isDestroyed();
        }
        if (!TextUtils.isEmpty(url) && !isDestroyed) {
            // Unlike DelayedImageLoader, this uses the request manager Glide picks for the view
            // and sets no hourly signature.
            RequestBuilder<Drawable> requestBuilder = Glide.get(view.getContext()).getRequestManagerRetriever().get(view).load(url);
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            if (placeholderRes != 0 && placeholderRes != -1) {
                view.setImageResource(placeholderRes);
            } else {
                // when there is no placeholder, the default image is used
                view.setImageResource(GlideUtils.defaultPlaceholder(view));
            }
            // The decode size is the view's current width and height in pixels.
            requestBuilder.apply(requestOptions.override(view.getWidth(), view.getHeight()));
            // firstTime tells the target whether a failure should retry.
            FirstImageTarget target = new FirstImageTarget(this, firstTime);
            view.setTag(target);
            requestBuilder.into(target);
        }
    }
}
