package com.lorvorio.hbo.tv.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.k.a;
import com.bumptech.glide.load.model.GlideUrl;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import java.io.InputStream;

public class UnsafeOkHttpGlideModule extends a {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.b(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory( RetrofitProvider.getTrustAllClient()));
    }
}
