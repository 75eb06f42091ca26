/*
 * Supplies the Braze SDK with images by delegating every request to Glide. Card and in-app message
 * views are filled asynchronously through loadImage. Push and in-app bitmaps are fetched
 * synchronously through fetchBitmap, which blocks the calling thread until Glide delivers. Both
 * paths apply the same shared request options. setOffline swaps those options so that later
 * requests read only from Glide's cache.
 */
package com.lorvorio.hbo.tv.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.braze.models.cards.Card;
import com.braze.enums.BrazeViewBounds;
import com.braze.images.IBrazeImageLoader;
import com.braze.models.inappmessage.IInAppMessage;

/**
 * IBrazeImageLoader implementation using the Glide library
 */
public class BrazeImageLoader implements IBrazeImageLoader {
    /**
     * Shared by every load, so a value set through setOffline affects all requests started after
     * it, whichever callback issued them.
     */
    private com.bumptech.glide.request.RequestOptions loadCardImage;

    public BrazeImageLoader() {
        loadCardImage = new com.bumptech.glide.request.RequestOptions();
    }

    @Override
    public void renderUrlIntoCardView(Context context, Card card, String imageURL, ImageView imageView, BrazeViewBounds imageViewDimensions) {
        loadImage(context, imageURL, imageView, imageViewDimensions);
    }

    @Override
    public void renderUrlIntoInAppMessageView(Context context, IInAppMessage inAppMessage, String imageURL, ImageView imageView, BrazeViewBounds imageViewDimensions) {
        loadImage(context, imageURL, imageView, imageViewDimensions);
    }

    @Override
    public Bitmap getPushBitmapFromUrl(Context context, Bundle extras, String imageURL, BrazeViewBounds imageViewBounds) {
        return fetchBitmap(context, imageURL, imageViewBounds);
    }

    @Override
    public Bitmap getInAppMessageBitmapFromUrl(Context context, IInAppMessage inAppMessage, String imageURL, BrazeViewBounds imageViewBounds) {
        return fetchBitmap(context, imageURL, imageViewBounds);
    }

    /**
     * Asynchronous: Glide ties the request to the context's lifecycle, and a new request on the
     * same ImageView replaces the previous one.
     */
    private void loadImage(Context context, String imageURL, ImageView imageView, BrazeViewBounds imageViewDimensions) {
        com.bumptech.glide.Glide.with(context)
                .load(imageURL)
                .apply(loadCardImage)
                .into(imageView);
    }

    /**
     * Blocking: submit().get() waits on the calling thread for the decoded bitmap. Any failure
     * returns null instead of throwing, so Braze must handle a missing image.
     */
    private Bitmap fetchBitmap(Context context, String imageURL, BrazeViewBounds imageViewDimensions) {
        Bitmap bitmap = null;
        try {
            bitmap = com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .apply(loadCardImage)
                    .load(imageURL)
                    .submit()
                    .get();
        } catch (Exception e) {
            // Network errors, bad URLs and cache misses in offline mode all end up here and are
            // logged with the URL.
            String errorMessage = "Failed to retrieve bitmap at url: " + imageURL;
            Log.e("BrazeImageLoader", errorMessage, e);
            // Catching InterruptedException clears the thread's interrupt flag; setting it again
            // lets the caller still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        return bitmap;
    }

    @Override
    public void setOffline(boolean isEnabled) {
        // With isEnabled true, later loads never touch the network, and an uncached image fails (a
        // null bitmap for fetchBitmap). Passing false allows network loads again.
        loadCardImage = loadCardImage.onlyRetrieveFromCache(isEnabled);
    }
}
