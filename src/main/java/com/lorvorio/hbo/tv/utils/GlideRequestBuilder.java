/*
 * Subclass of Glide's RequestBuilder whose chained option methods return GlideRequestBuilder
 * instead of the base type, so calls can keep chaining with this type. Most overrides delegate to
 * the superclass and cast the result; listener and the two load overloads with Object and String
 * return this instead. The casts hold only while the superclass returns this object or a copy of
 * the same runtime class. GlideRequestManager.as(Class) creates the instances.
 */
package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose chained calls return this type.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so instances come from this package, e.g. GlideRequestManager.as(Class).
   */
  GlideRequestBuilder(
      @NonNull Glide glide,
      @NonNull com.bumptech.glide.RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    // GlideRequestManager passes itself as requestManager when it builds one.
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    // Cast back to this subtype, as in every delegating override below.
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(final boolean skip) {
    // With skip true, the result is neither read from nor written to the in-memory cache.
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    // Turns off the transition animation used when the loaded image is shown.
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> useAnimationPool(final boolean flag) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    // Object.clone-based copies keep their runtime class, so this cast holds as long as the
    // superclass copies that way.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(
      @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
    // The multiplier is annotated to lie in [0, 1]; for example, 0.5 loads at half the target's
    // size.
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(
      final boolean flag) {
    // With flag true, the load is served only from cache and the source is not fetched.
    return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
      @NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    // The strategy chooses whether source data, decoded resources, both or neither are written to
    // disk.
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> priority(
      @NonNull final Priority priority) {
    // Priority only orders this request against others waiting to load.
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> placeholder(
      @DrawableRes final int resourceId) {
    // Drawable resource shown while the load is in progress.
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> override(
      final int width, final int height) {
    // Fixed pixel dimensions replace the target's own size, for example override(300, 200).
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> signature(
      @NonNull final Key signature) {
    // The signature becomes part of the cache key, so changing it stops earlier cached results for
    // the same model from matching.
    return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public <Y> GlideRequestBuilder<TranscodeType> set(
      @NonNull final com.bumptech.glide.load.Option<Y> option, @NonNull final Y value) {
    // Option and value share type Y, so a value can only be paired with an option of its own type.
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> decode(
      @NonNull final Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> format(
      @NonNull final DecodeFormat format) {
    return (GlideRequestBuilder<TranscodeType>) super.format(format);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> downsample(
      @NonNull final DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> transform(
      @NonNull final Transformation<Bitmap> transformation) {
    // Applies one Bitmap transformation to the decoded image.
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  @Deprecated
  @CheckResult
  @NonNull
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequestBuilder<TranscodeType> transforms(@NonNull final Transformation<Bitmap>... transformations) {
    // Deprecated varargs form that delegates and casts like the single-transformation overload.
    return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> apply(
      @NonNull final BaseRequestOptions<?> requestOptions) {
    // Merges in the options explicitly set on requestOptions, overriding this builder's values for
    // those options.
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> listener(
      @Nullable final com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    // Returns this rather than the superclass result, so the caller always gets this exact
    // builder.
    super.listener(requestListener);
    return this;
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> load(@Nullable final Object model) {
    // The model is @Nullable; as with listener, this returns this instead of casting.
    super.load(model);
    return this;
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable final String model) {
    // Same handling as the Object overload: the superclass sets the model and this is returned.
    super.load(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes final Integer resourceId) {
    // The Integer is a drawable or raw resource id per its annotations; unlike the other two load
    // overloads, this one casts the superclass result.
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
  }
}
