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
   * The cast only holds if super.c() builds through the overridden a(Class) below.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Bitmap> c() {
    return (GlideRequestBuilder<Bitmap>) super.c();
  }

  /**
   * Same requirement as c(): super.d() must build through a(Class).
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> d() {
    return (GlideRequestBuilder<Drawable>) super.d();
  }

  @Override
  protected void a(@NonNull final com.bumptech.glide.request.RequestOptions options) {
    // Options that are not yet GlideRequestOptions are copied into a new one, so stored options
    // always have this type. Instances that already are pass through as they are.
    if (options instanceof GlideRequestOptions) {
      super.a(options);
    } else {
      super.a(new GlideRequestOptions().a(options));
    }
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> a(
      @NonNull final Class<ResourceType> resourceClass) {
    // Every builder made here is a GlideRequestBuilder, which the casts above depend on.
    return new GlideRequestBuilder<>(b, this, resourceClass, c);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> a(@Nullable final String string) {
    // The cast relies on a(Class) above creating the builder.
    return (GlideRequestBuilder<Drawable>) super.a(string);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequestBuilder<Drawable> a(@DrawableRes @Nullable @RawRes final Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.a(resourceId);
  }
}
