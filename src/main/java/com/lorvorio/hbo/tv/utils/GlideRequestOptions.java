/*
 * Subclass of Glide's RequestOptions whose option methods return GlideRequestOptions, so chains
 * keep this type. GlideRequestManager.setRequestOptions wraps any plain RequestOptions into this
 * class through apply. Most overrides delegate and cast the superclass result, while lock returns
 * this. transforms is declared final so it can carry @SafeVarargs, which Java permits only on
 * methods that cannot be overridden.
 */
package com.lorvorio.hbo.tv.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @NonNull
  public GlideRequestOptions lock() {
    // Once locked, further option changes are rejected unless autoClone is enabled; this returns
    // this instead of a cast result.
    super.lock();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions skipMemoryCache(final boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions useAnimationPool(final boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    // The copy keeps this runtime class, which is what makes the cast valid.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @NonNull
  public GlideRequestOptions autoClone() {
    // Makes option calls on a locked instance act on a copy, which is why the other methods cast
    // the returned value rather than returning this.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(
      @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
    // The multiplier is annotated to lie in [0, 1]; for example, 0.25 loads at a quarter of the
    // target's size.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions onlyRetrieveFromCache(
      final boolean flag) {
    // With flag true, only cached results are used and the source is never fetched.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions diskCacheStrategy(
      @NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    // Chooses which of source data and decoded resources are kept on disk.
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions priority(
      @NonNull final Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(
      @DrawableRes final int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(
      final int width, final int height) {
    // Width and height in pixels replace the target's measured size.
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions signature(
      @NonNull final Key signature) {
    // The key joins the cache key, so a new signature stops older cached results from matching.
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions set(
      @NonNull final com.bumptech.glide.load.Option<Y> option, @NonNull final Y value) {
    // The value must be of the option's own type Y.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions decode(
      @NonNull final Class<?> resourceClass) {
    // Class of resource to decode into, used when choosing a decoder.
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions format(
      @NonNull final DecodeFormat format) {
    // Sets the preferred bitmap configuration, such as ARGB_8888 or RGB_565.
    return (GlideRequestOptions) super.format(format);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(
      @NonNull final DownsampleStrategy strategy) {
    // The strategy decides how a large source is scaled down to the requested size.
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions transform(
      @NonNull final Transformation<Bitmap> transformation) {
    // Applies a single Bitmap transformation to the decoded image.
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @Deprecated
  @CheckResult
  @SafeVarargs
  @NonNull
  public final GlideRequestOptions transforms(
      @NonNull final Transformation<Bitmap>... transformations) {
    // Deprecated varargs form that delegates and casts like transform.
    return (GlideRequestOptions) super.transforms(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(
      @NonNull final BaseRequestOptions<?> requestOptions) {
    // GlideRequestManager calls this to copy a plain RequestOptions into a new instance of this
    // class.
    return (GlideRequestOptions) super.apply(requestOptions);
  }
}
