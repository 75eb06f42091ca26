/*
 * Runs an AsyncTask on AsyncTask's shared thread pool rather than the serial default executor.
 */
package com.mux.stats.sdk.muxstats.w;

import android.os.AsyncTask;

public class b {

    public static <T, U, V> void a(AsyncTask<T, U, V> asyncTask, T... params) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
