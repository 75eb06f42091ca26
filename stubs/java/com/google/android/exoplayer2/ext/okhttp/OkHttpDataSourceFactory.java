// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory (not served by any registry here):
// only the members this app calls. It hands each request on to ExoPlayer core's DefaultHttpDataSource
// with the given user agent; the OkHttp call factory is taken but not used.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import okhttp3.Call;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(defaultRequestProperties.getSnapshot())
                .createDataSource();
    }
}
