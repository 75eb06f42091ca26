/*
 * Builds and hands out the app's HTTP stack as lazily created static singletons. getApiService
 * creates the main OkHttpClient, then the image client, then the Retrofit ApiService bound to the
 * main client, and later calls reuse all three. Both clients share one disk cache, the same
 * timeouts and dispatcher limits, the base-URL interceptor and the header interceptor. The header
 * interceptor reads the extraHeaders map on every request. Only the main client adds logging, the
 * offline cache interceptor, the proxy override and, on old Android, a fixed hostname list.
 */
package com.lorvorio.hbo.tv.http;

import android.content.Context;
import android.os.Build;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.TlsSocketFactory;
import com.lorvorio.onwardssdk.http.NotJsonResponseConverterFactory;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitProvider {

    /**
     * Null until getApiService first runs; after that the same instance is kept and returned by
     * every later call.
     */
    private static ApiService apiService;
    private static OkHttpClient client;
    private static OkHttpClient imageClient;

               /**
                * Read by the header interceptor on every request, so an entry put later applies to
                * subsequent calls of both clients without rebuilding them. ConcurrentHashMap lets
                * writers and iterating requests run at once, and it rejects null keys or values
                * with NullPointerException.
                */
               private static Map<String, String> extraHeaders = new ConcurrentHashMap<>();

    /**
     * A repeated key replaces its earlier value. The returned service is null if getApiService has
     * not run yet.
     */
    public static ApiService addHeader(String key , String value){
        extraHeaders.put(key,value);
        return apiService;
    }
    /**
     * The order is required: initApiService hands client to Retrofit.Builder.client, which rejects
     * null, so initClient must run first.
     */
    public static ApiService getApiService() {
        initClient();
        initImageClient();
        initApiService();
        return apiService;
    }

    /**
     * 超时时间（秒）
     */
    private static int timeoutSeconds = 60;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of disk for the shared response cache.
     */
    private static int cacheSize = 10 * 1024 * 1024;

    private static Cache cache;

    /**
     * Creates one Cache in the app cache directory's "responses" folder on first call. Both
     * clients receive this same instance, so they share entries and the size limit.
     */
    public static Cache getCache() {
        if (cache == null) {
            Context context = MyApplication.appContext;
            File httpCacheDirectory = new File(context.getCacheDir(), "responses");
            cache = new Cache(httpCacheDirectory, cacheSize);
        }
        return cache;
    }

    private static void initApiService() {
        if (apiService == null) {
            // The base URL property is read once here, while createBaseUrlInterceptor reads it
            // again on each request. Retrofit picks the first converter factory that accepts a
            // type, and Gson accepts any type. The scalars converter therefore sits before Gson,
            // so String results such as uploadLog's are not parsed as JSON.
            apiService = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(System.getProperty("api.base.url", "https://api3.streaming.example"))
                    .addConverterFactory(NotJsonResponseConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
    }

    private static void initClient() {
        if (client == null) {
            Dispatcher cp = new Dispatcher();
            // At most 128 requests run at once in total and 10 per host; further calls wait in
            // this dispatcher's queue.
            cp.setMaxRequests(128);
            cp.setMaxRequestsPerHost(10);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.dispatcher(cp);
            builder.cache(getCache());
            // Application interceptors run in the order added: URL rewrite, then logging, then
            // offline cache, so the cache key sees the rewritten URL. The header interceptor is a
            // network interceptor and runs only when a request really goes out, not for responses
            // served from cache.
            builder.addInterceptor(createBaseUrlInterceptor());
            builder.addNetworkInterceptor(createHeaderInterceptor());
            builder.addInterceptor(createLoggingInterceptor());
            builder.addInterceptor(new OfflineCacheInterceptor());

            builder.retryOnConnectionFailure(true);
            // Only this client ignores the system proxy settings; imageClient keeps the default
            // behaviour.
            builder.proxy(Proxy.NO_PROXY);
            // Android 4.4 及以下使用自定义 TLS，并只放行已知主机
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
                builder.sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager());
                // A host not on this list fails verification on these devices, so a new host used
                // by ApiService must be added here too. The replace calls strip the scheme so only
                // bare host names are compared.
                builder.hostnameVerifier((hostname, session) ->
                        hostname.equalsIgnoreCase("203.0.113.10") ||
                                hostname.equalsIgnoreCase("upload.studio.example") ||
                                hostname.equalsIgnoreCase("gateway.studio.example") ||
                                hostname.equalsIgnoreCase("api-asia.studio.example") ||
                                hostname.equalsIgnoreCase("api-prod.studio.example") ||
                                hostname.equalsIgnoreCase("api-uat.studio-net.example") ||
                                hostname.equalsIgnoreCase("api2.streaming.example") ||
                                hostname.equalsIgnoreCase("cdn1.streaming.example") ||
                                hostname.equalsIgnoreCase("cdn2.streaming.example") ||
                                hostname.equalsIgnoreCase("cdn3.streaming.example") ||
                                hostname.equalsIgnoreCase("https://billing.streaming.example".replace("https://", "")) ||
                                hostname.equalsIgnoreCase("es.streaming.example") ||
                                hostname.equalsIgnoreCase("vod.streaming.example") ||
                                hostname.equalsIgnoreCase("api-stag2.studio-net.example") ||
                                hostname.equalsIgnoreCase("logupload.studio-net.example") ||
                                hostname.equalsIgnoreCase("api1.streaming.example") ||
                                hostname.equalsIgnoreCase("api.studio-net.example") ||
                                hostname.equalsIgnoreCase("api-uatcdn.studio-net.example") ||
                                hostname.equalsIgnoreCase("api3.streaming.example") ||
                                hostname.equalsIgnoreCase("https://cdn1.streaming.example".replace("https://", ""))
                );
            }

            // Built once; getOkHttpClient and getApiService reuse it afterwards.
            client = builder.build();
        }
    }

    /**
     * Without the logging, offline-cache and proxy settings of the main client. On old Android it
     * gets the custom TLS factory but keeps OkHttp's default hostname verification.
     */
    private static void initImageClient() {
        if (imageClient != null) {
            return;
        }
        Dispatcher cp = new Dispatcher();
        cp.setMaxRequests(128);
        cp.setMaxRequestsPerHost(10);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.dispatcher(cp);
        builder.cache(getCache());
        builder.addInterceptor(createBaseUrlInterceptor());
        builder.addNetworkInterceptor(createHeaderInterceptor());

        builder.retryOnConnectionFailure(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
            builder.sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager());
        }
        imageClient = builder.build();
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // On Android 9 with brand B and model M this ends "(AndroidTV 9; B M)", and the
                // same string fills both headers. header() replaces a value, but addHeader
                // appends, so an extra entry with either name is sent alongside it.
                String userAgent = "StreamTV/r79.v1.0.196.06 (AndroidTV " + Build.VERSION.RELEASE + "; "
                        + Build.BRAND + " " + Build.MODEL + ")";
                builder.header("User-Agent", userAgent);
                builder.header("x-hbogoasia", userAgent);
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * With the "api.base.url" setting given, every request goes to that scheme, host and port, the
     * absolute addresses of other hosts included; without it requests go where the code sends them.
     */
    public static Interceptor createBaseUrlInterceptor() {
        // HttpUrl.get throws IllegalArgumentException for a malformed property value. port() falls
        // back to the scheme default, 443 for https, when the base names no port. Path and query
        // stay untouched, so an https request to /v1/live on another host becomes a request to the
        // base's scheme, host and port with the same /v1/live path.
        return chain -> {
            String baseUrl = System.getProperty("api.base.url");
            if (baseUrl == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl base = HttpUrl.get(baseUrl);
            HttpUrl url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.debug("OkHttp", message);
            }
        });
        // At level NONE this interceptor passes requests on unchanged and Logger.debug receives
        // nothing; raising the level here makes it log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return loggingInterceptor;
    }

    /**
     * The main client (headers, offline cache, host list), e.g. for the player's media requests.
     */
    public static OkHttpClient getOkHttpClient() {
        // Builds only the main client on first use; the image client and the service stay unbuilt
        // until getApiService runs.
        initClient();
        return client;
    }

    /**
     * Returns the field as is; it is assigned only inside getApiService, so it is null before that
     * call.
     */
    public static OkHttpClient getImageClient() {
        return imageClient;
    }
}
