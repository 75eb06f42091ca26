package com.lorvorio.hbo.tv.http;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network the request is answered from the HTTP cache only, however old the stored
 * answer is. With nothing stored, OkHttp answers 504 instead of trying the network.
 */
public class OfflineCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetworkAvailable(MyApplication.appContext)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
