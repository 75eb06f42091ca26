/*
 * Makes Glide fetch GlideUrl images through the OkHttp client returned by
 * RetrofitProvider.getImageClient, in place of Glide's default URL loader, so image requests share
 * that client's configuration.
 */
package com.lorvorio.hbo.tv.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import java.io.InputStream;

// Registered in the manifest: Glide's manifest parser takes only GlideModule instances.
public class UnsafeOkHttpGlideModule extends AppGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace removes the loaders already registered for GlideUrl to InputStream, so this
        // factory handles every such load.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory( RetrofitProvider.getImageClient()));
    }
}
