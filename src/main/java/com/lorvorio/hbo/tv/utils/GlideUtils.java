/*
 * Static helpers that load images into ImageViews with Glide. Before a new request, the load paths
 * clear any Glide Target kept in the view's plain tag, which cancels the previous one. Some
 * methods post loader objects to the view's queue, some use an hourly cache signature, and some
 * walk a list of fallback urls. The single-url methods treat placeholder ids 0 and -1 as none and
 * use defaultPlaceholder instead.
 */
package com.lorvorio.hbo.tv.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;

import java.util.List;

public class GlideUtils {
    /**
     * Cancelling the tagged target first stops an earlier url request from replacing this resource
     * when it completes.
     */
    public static void loadResource(ImageView view, int resId) {
        if (view.getTag() != null && view.getTag() instanceof Target<?>) {
            Glide.with(view.getContext()).clear((Target<?>) view.getTag());
            view.setTag(null);
        }
        Glide.with(view.getContext())
                .load(resId)
                .into(view);
    }

    public static void loadImage(ImageView view, int resId, String url, BitmapTransformation... transformations) {
        Logger.debug("GlideUtils", "GlideUtils loadImage 1:  " + url + "  resId " + resId);
        // All work is posted to the view's queue. An empty url does nothing at all, not even a
        // placeholder, and any exception is caught and dropped.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        if (view.getTag() != null && view.getTag() instanceof Target<?>) {
                            Glide.with(view.getContext()).clear((Target<?>) view.getTag());
                            view.setTag(null);
                        }
                        if (view.getContext() == null) {
                            return;
                        }

                        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(url);
                        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                        // Hours since the epoch, so the cache key for a url changes once an hour.
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60);
                        requestOptions.signature(new ObjectKey(timestamp));
                        if (transformations.length != 0)
                            requestOptions.transform(transformations);
                        if (resId != 0 && resId != -1) {
                            requestOptions.placeholder(resId);
                        } else {
                            requestOptions.placeholder(defaultPlaceholder(view));
                        }
                        requestBuilder.apply(requestOptions);
                        requestBuilder.into(view);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // Loads the url; on failure the load is retried once.
    public static void loadImageFirst(ImageView view, int resId, String url, LoadListener listener) {
        view.post(new FirstImageLoader(url, view, resId, listener));
    }

    /**
     * Tries each url in order and consumes the caller's list: each failure removes the head and
     * recurses, and a null or empty list loads resId. For [a, b] where both fail, a is removed, b
     * is tried, b is removed, and resId is shown, so the list must be mutable.
     */
    public static void loadImageListWithPlaceholder(ImageView view, int resId, List<String> urls, BitmapTransformation... transformations) {
        if (urls != null && urls.size() > 0) {
            if (view.getTag() != null && view.getTag() instanceof Target<?>) {
                Glide.with(view.getContext()).clear((Target<?>) view.getTag());
                view.setTag(null);
            }
            String url = urls.get(0);
            RequestBuilder<Drawable> requestBuilder = Glide.with(MyApplication.appContext).load(url);
            // The placeholder is shown at once only when the url differs from the one last
            // recorded, so reloading the same url keeps the current image.
            if (url != null && !url.equals(view.getTag(R.id.image_loading_url)) && resId > 0) {
                view.setImageResource(resId);
            }
            view.setTag(R.id.image_loading_url, url);
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60);
            requestOptions.signature(new ObjectKey(timestamp));
            if (transformations.length != 0)
                requestOptions.transform(transformations);
            // A resId of 0 still reaches Glide here; only -1 skips the placeholder.
            if (resId != -1)
                requestOptions.placeholder(resId);
            // This target is not put in the plain tag; the image_loading_url tag alone decides
            // whether its result is shown.
            requestBuilder.apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Object tag = view.getTag(R.id.image_loading_url);
                    // A later call for another url on this view changes the tag, so this older
                    // result is dropped.
                    if (url.equals(tag)) {
                        view.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (urls.size() > 0)
                        urls.remove(0);
                    loadImageListWithPlaceholder(view, resId, urls, transformations);
                }
            });
        } else {
            Glide.with(MyApplication.appContext).load(resId).into(view);
        }
    }

    /**
     * Like loadImageListWithPlaceholder, except that the first url's target is kept in the plain
     * tag and a newly shown url fades in. A failure hands the rest of the list to
     * loadImageListWithPlaceholder, so later images appear without fading.
     */
    public static void loadImageList(ImageView view, int resId, List<String> urls, BitmapTransformation... transformations) {
        if (urls != null && urls.size() > 0) {
            if (view.getTag() != null && view.getTag() instanceof Target<?>) {
                Glide.with(view.getContext()).clear((Target<?>) view.getTag());
                view.setTag(null);
            }
            String url = urls.get(0);
            RequestBuilder<Drawable> requestBuilder = Glide.with(MyApplication.appContext).load(url);
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60);
            requestOptions.signature(new ObjectKey(timestamp));
            if (transformations.length != 0)
                requestOptions.transform(transformations);
            if (resId != -1)
                requestOptions.placeholder(resId);
            view.setTag(requestBuilder
                    .apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setTag(null);
                    view.setImageDrawable(resource);
                    Object tag = view.getTag(R.id.image_loading_url);
                    // The 300 ms fade runs only when the url differs from the recorded one, and
                    // then the url is recorded, so repeat loads of the same url appear without a
                    // fade.
                    if (!url.equals(tag)) {
                        view.clearAnimation();
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                        alphaAnimation.setDuration(300);
                        view.startAnimation(alphaAnimation);
                        view.setTag(R.id.image_loading_url, url);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    view.setTag(null);
                    if (urls.size() > 0)
                        urls.remove(0);
                    loadImageListWithPlaceholder(view, resId, urls, transformations);
                }
            }));
        } else {
            Glide.with(MyApplication.appContext).load(resId).into(view);
        }
    }

    public static void loadImageDelayed(final ImageView view, int resId, String url, LoadListener listener) {
        // A null view or context returns silently, and the listener is never called.
        if (view == null || view.getContext() == null) return;
        view.post(new DelayedImageLoader(view, url, resId, listener));
    }

    static int defaultPlaceholder(ImageView view) {
        // A view wider than tall gets the landscape image; equal sizes, including 0 by 0 before
        // layout, get the vertical one.
        return view.getWidth() > view.getHeight() ? R.mipmap.glide_default_bg_landscape : R.mipmap.glide_default_bg_vertical;
    }

    /**
     * Neither method is called when a request never starts, for example for an empty url or a
     * destroyed Activity.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailure();
    }
}
