package com.lorvorio.hbo.tv.http;

import com.lorvorio.hbo.tv.utils.Logger;

import java.io.IOException;
import java.util.Iterator;

/**
 * Keeps the offline cache from answering with stale data the app itself has just changed.
 */
public class OfflineCacheHelper {

    /**
     * Drops every cached continue-watch answer, so that after a progress save the list is read
     * from the server again (or, offline, is not served with the old positions).
     */
    public static void clearContinueWatchCache() {
        try {
            Iterator<String> urls = RetrofitProvider.getCache().urls();
            while (urls.hasNext()) {
                if (urls.next().contains("/v1/continuewatch")) {
                    urls.remove();
                }
            }
        } catch (IOException e) {
            Logger.error("OfflineCacheHelper", e.getMessage());
        }
    }
}
