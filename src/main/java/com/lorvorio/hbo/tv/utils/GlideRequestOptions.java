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

  /**
   * Returns this, not the result of super, so the caller gets back the same instance.
   */
  @Override
  @NonNull
  public GlideRequestOptions G() {
    super.G();
    return this;
  }

  /**
   * Like the overrides below, this only narrows the return type so chained calls stay
   * GlideRequestOptions. The cast needs super to return this object or a copy of the same class.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions H() {
    return (GlideRequestOptions) super.H();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions I() {
    return (GlideRequestOptions) super.I();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions J() {
    return (GlideRequestOptions) super.J();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  /**
   * Passes the flag through unchanged; only the return type differs.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions b(final boolean decodeTransformations) {
    return (GlideRequestOptions) super.b(decodeTransformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions c(final boolean transformOnly) {
    return (GlideRequestOptions) super.c(transformOnly);
  }

  /**
   * The cast needs super.clone() to keep the runtime class, as Object.clone does.
   */
  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @NonNull
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  /**
   * sizeMultiplier must lie in 0..1 per the annotation.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
    return (GlideRequestOptions) super.a(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      final boolean isCacheable) {
    return (GlideRequestOptions) super.a(isCacheable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final Priority priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  /**
   * resourceId must be a drawable resource id.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @DrawableRes final int resourceId) {
    return (GlideRequestOptions) super.a(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      final int width, final int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final Key signature) {
    return (GlideRequestOptions) super.a(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions a(
      @NonNull final com.bumptech.glide.load.Option<Y> option, @NonNull final Y value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final Class<?> resourceClass) {
    return (GlideRequestOptions) super.a(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final DecodeFormat format) {
    return (GlideRequestOptions) super.a(format);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @Override
  @Deprecated
  @CheckResult
  @SafeVarargs
  @NonNull
  public final GlideRequestOptions a(
      @NonNull final Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.a(transformations);
  }

  /**
   * Takes any BaseRequestOptions, but still returns this type for further chaining.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(
      @NonNull final BaseRequestOptions<?> requestOptions) {
    return (GlideRequestOptions) super.a(requestOptions);
  }
}
