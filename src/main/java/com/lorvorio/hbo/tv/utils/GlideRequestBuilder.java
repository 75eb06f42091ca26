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
   * Package-private, so instances come from this package, e.g. GlideRequestManager.a(Class).
   */
  GlideRequestBuilder(
      @NonNull Glide glide,
      @NonNull com.bumptech.glide.RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Each override narrows the return type so chained calls keep GlideRequestBuilder and its type
   * argument. The unchecked cast needs super to return this builder or a copy of the same class.
   */
  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> H() {
    return (GlideRequestBuilder<TranscodeType>) super.H();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> I() {
    return (GlideRequestBuilder<TranscodeType>) super.I();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> J() {
    return (GlideRequestBuilder<TranscodeType>) super.J();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> b(final boolean decodeTransformations) {
    return (GlideRequestBuilder<TranscodeType>) super.b(decodeTransformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> d() {
    return (GlideRequestBuilder<TranscodeType>) super.d();
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> c(final boolean transformOnly) {
    return (GlideRequestBuilder<TranscodeType>) super.c(transformOnly);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> c() {
    return (GlideRequestBuilder<TranscodeType>) super.c();
  }

  /**
   * The cast needs super.clone() to keep the runtime class. Otherwise it fails at run time.
   */
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * sizeMultiplier must lie in 0..1 per the annotation.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      final boolean isCacheable) {
    return (GlideRequestBuilder<TranscodeType>) super.a(isCacheable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.a(priority);
  }

  /**
   * resourceId must be a drawable resource id.
   */
  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(
      @DrawableRes final int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(
      final int width, final int height) {
    return (GlideRequestBuilder<TranscodeType>) super.a(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final Key signature) {
    return (GlideRequestBuilder<TranscodeType>) super.a(signature);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public <Y> GlideRequestBuilder<TranscodeType> a(
      @NonNull final com.bumptech.glide.load.Option<Y> option, @NonNull final Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final DecodeFormat format) {
    return (GlideRequestBuilder<TranscodeType>) super.a(format);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
  }

  @Override
  @Deprecated
  @CheckResult
  @NonNull
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequestBuilder<TranscodeType> a(@NonNull final Transformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.a(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a(
      @NonNull final BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
  }

  /**
   * Returns this rather than casting the result of super. A null listener is allowed per the
   * annotation.
   */
  @Override
  @CheckResult
  @NonNull
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(
      @Nullable final com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    super.a(requestListener);
    return this;
  }

  /**
   * The model may be null per the annotation. This instance is returned, not the value from super.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> a(@Nullable final Object model) {
    super.a(model);
    return this;
  }

  /**
   * Same as the Object overload: this instance is returned, so chaining keeps this type.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<TranscodeType> a(@Nullable final String model) {
    super.a(model);
    return this;
  }

  /**
   * The Integer may be null and may be a drawable or raw resource id.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes final Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
  }
}
