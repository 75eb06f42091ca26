package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and keeps its options as {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends com.bumptech.glide.RequestManager {

  public GlideRequestManager(
      @NonNull Glide glide,
      @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
      @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * The cast only holds if super.asBitmap() builds through the overridden as(Class) below.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  /**
   * Same requirement as asBitmap(): super.asDrawable() must build through as(Class).
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  protected void setRequestOptions(@NonNull final com.bumptech.glide.request.RequestOptions options) {
    // Options that are not yet GlideRequestOptions are copied into a new one, so stored options
    // always have this type. Instances that already are pass through as they are.
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(options));
    }
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      @NonNull final Class<ResourceType> resourceClass) {
    // Every builder made here is a GlideRequestBuilder, which the casts above depend on.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> load(@Nullable final String string) {
    // The cast relies on as(Class) above creating the builder.
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes final Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.load(resourceId);
  }
}
