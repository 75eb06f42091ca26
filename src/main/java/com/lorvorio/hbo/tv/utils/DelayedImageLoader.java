/*
 * Runs on the view's message queue for GlideUtils.loadImageDelayed and starts a Glide request for
 * the url into an ImageLoadTarget, which updates the view and notifies the listener. Nothing
 * starts when the url is empty, when the view's Activity is destroyed, or when the view's iv_image
 * tag differs from the url.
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
import com.bumptech.glide.signature.ObjectKey;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;

/**
 * {@link GlideUtils#loadImageDelayed(ImageView, int, String, GlideUtils.LoadListener)}
 */
class DelayedImageLoader implements Runnable {
    final ImageView view;
    final String url;
    final int placeholderRes;
    final GlideUtils.LoadListener listener;

    DelayedImageLoader(ImageView view, String url, int placeholderRes, GlideUtils.LoadListener listener) {
        this.view = view;
        this.url = url;
        this.placeholderRes = placeholderRes;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isDestroyed = false;
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            isDestroyed = activity.isDestroyed();
        }
        if (!TextUtils.isEmpty(url) && !isDestroyed) {
            Object urlTag = view.getTag(R.id.iv_image);
            // A tag holding any other value, or none, ends the run without touching the view.
            if (!url.equals(urlTag))
                return;
            Logger.debug("GlideUtils", "GlideUtils loadImage 3: " + url + " Drawable = " + placeholderRes);
            if (view.getTag() != null && view.getTag() instanceof Target<?>) {
                Glide.with(view.getContext()).clear((Target<?>) view.getTag());
                view.setTag(null);
            }
            // Requests go through the application context, so they are not bound to the Activity's
            // lifecycle.
            RequestBuilder<Drawable> requestBuilder = Glide.with(MyApplication.appContext).load(url);
            if (placeholderRes != 0 && placeholderRes != -1) {
                view.setImageResource(placeholderRes);
            } else {
                // when there is no placeholder, the default image is used
                view.setImageResource(GlideUtils.defaultPlaceholder(view));
            }
            // The target is kept in the plain tag so that a later load on this view can clear it
            // first.
            ImageLoadTarget target = new ImageLoadTarget(this);
            view.setTag(target);
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Hours since the epoch, so 7,200,000 ms gives "2". Used as the signature, it makes
            // each cached copy stop matching once the hour changes.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60);
            requestOptions.signature(new ObjectKey(timestamp));
            requestBuilder.apply(requestOptions).into(target);
        }
    }
}
