/*
 * Builds and caches one OkHttpClient and one Retrofit ApiStores proxy in static fields, tied to
 * the last base URL given. getApiStores rebuilds both only when the URL differs from the previous
 * one. It stores the new URL only after both init steps have compared against the old value. The
 * client adds JSON and connection-close headers to each network request, logs at BASIC level, uses
 * 30-second timeouts and disables connection-failure retries. It accepts a TLS hostname only when
 * the hostname contains the base URL's host and the platform default verifier also accepts it.
 */
package com.lorvorio.onwardssdk.http;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.http.RetrofitProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    private static final int TIME_OUT = 30;
    private static final int CASE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient mOkHttpClient;
    private static ApiStores mApiStores;
    private static String mUrl;

    public static ApiStores getApiStores(String url) {
        initOkHttpClient(url);
        initApiStores(url);
        // This has to come after both init calls, which detect a URL change by comparing against
        // the old value; assigning it first would make a new URL look cached.
        mUrl = url;
        return mApiStores;
    }

    private static Interceptor getHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();

                builder.addHeader("Content-Type", "application/json");
                builder.addHeader("Connection", "close");

                return chain.proceed(builder.build());
            }
        };
    }

    private static void initApiStores(String url) {
        // Rebuilt when the URL changes, and relies on initOkHttpClient having already refreshed
        // mOkHttpClient for the same URL.
        if (mApiStores == null || !url.equals(mUrl)) {
            // Retrofit tries converter factories in the order added, so
            // NotJsonResponseConverterFactory gets the first chance at each type and Gson handles
            // the rest.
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
            Interceptor headInterceptor = getHeadInterceptor();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Reduces the URL to its bare host for the verifier: h:8443/a/ is cut at the first
            // slash to h:8443, then at the colon to h.
            String tempUrl = url.replace("https://", "").replace("http://", "");

            if (tempUrl.indexOf("/") != -1) {
                tempUrl = tempUrl.substring(0, tempUrl.indexOf("/"));
            }

            if (tempUrl.indexOf(":") != -1) {
                tempUrl = tempUrl.substring(0, tempUrl.indexOf(":"));
            }

            // An effectively final copy is needed so the anonymous verifier can capture it.
            String finalUrl = tempUrl;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added, so the logger sees the
            // request only after the base-URL interceptor has handled it.
            builder.addInterceptor(RetrofitProvider.createBaseUrlInterceptor());
            builder.addInterceptor(loggingInterceptor);
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            // As a network interceptor it runs for each request actually sent. addHeader appends
            // rather than replacing an existing header of the same name.
            builder.addNetworkInterceptor(headInterceptor);
            builder.retryOnConnectionFailure(false); // 禁止重试

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Host matching is by substring, and the default verifier must also accept the
                    // session for this hostname.
                    return hostname.contains(finalUrl)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            mOkHttpClient = builder.build();
        }
    }
}
