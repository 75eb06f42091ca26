package com.lorvorio.onwardssdk.http;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.b0;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one OkHttp client and one API interface across calls, and rebuilds both only when the base
 * URL changes.
 */
public class HttpClient {
    private static final int TIME_OUT = 30;
    private static final int CASE_SIZE = 10 * 1024 * 1024;

    private static x mOkHttpClient;
    private static ApiStores mApiStores;
    private static String mUrl;

    public static ApiStores getApiStores(String url) {
        // The client is built first because the Retrofit instance takes it. mUrl is stored last
        // since both steps compare against the previous URL.
        initOkHttpClient(url);
        initApiStores(url);
        mUrl = url;
        return mApiStores;
    }

    private static u getHeadInterceptor() {
        return new u() {
            @Override
            public b0 intercept(@NonNull u.a chain) throws IOException {
                z originalRequest = chain.request();
                z.a builder = originalRequest.f();

                // Connection: close asks the server to close the connection after each response,
                // so connections are not reused.
                builder.a("Content-Type", "application/json");
                builder.a("Connection", "close");

                return chain.a(builder.a());
            }
        };
    }

    private static void initApiStores(String url) {
        if (mApiStores == null || !url.equals(mUrl)) {
            mApiStores = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(url)
                    .addConverterFactory(NotJsonResponseConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiStores.class);
        }
    }

    private static void initOkHttpClient(String url) {
        if (mOkHttpClient == null || !url.equals(mUrl)) {
            u headInterceptor = getHeadInterceptor();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request and response lines, not headers or bodies.
            loggingInterceptor.a(HttpLoggingInterceptor.Level.BASIC);

            String tempUrl = url.replace("https://", "").replace("http://", "");

            if (tempUrl.indexOf("/") != -1) {
                tempUrl = tempUrl.substring(0, tempUrl.indexOf("/"));
            }

            if (tempUrl.indexOf(":") != -1) {
                tempUrl = tempUrl.substring(0, tempUrl.indexOf(":"));
            }

            String finalUrl = tempUrl;

            x.b builder = new x.b();
            builder.a(loggingInterceptor);
            // Three separate timeouts are each set to 30 seconds.
            builder.a(TIME_OUT, TimeUnit.SECONDS);
            builder.b(TIME_OUT, TimeUnit.SECONDS);
            builder.c(TIME_OUT, TimeUnit.SECONDS);
            builder.b(headInterceptor);
            builder.a(false); // 禁止重试

            builder.a(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // A host passes only if it contains the base URL's host and also passes the
                    // platform's default check.
                    return hostname.contains(finalUrl)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            mOkHttpClient = builder.a();
        }
    }
}
