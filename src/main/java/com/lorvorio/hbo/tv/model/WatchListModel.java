/*
 * Reads the watch list, emitted in the reverse of the server's order. Removes an entry by marking
 * it "inactive" and sending the whole bean back with updateWatchList.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collections;

import retrofit2.Response;

public class WatchListModel {

    public Observable<WatchListsResp> getWatchLists(String id, String statusVal) {
        String hboAsiaPremium = (String) SharedPrefs.getValue("HBO_Asia", "");
        String language = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(t -> {
            // Without an id, the id, the status and the stored preference value are all sent as
            // null, which leaves only the territory and the language.
            return RetrofitProvider.getApiService().getWatchLists(TextUtils.isEmpty(id)? null : id,
                    TextUtils.isEmpty(id)? null : statusVal,
                    t,
                    TextUtils.isEmpty(id)? null : hboAsiaPremium,
                    language);
        }).map(new Function<WatchListsResp, WatchListsResp>() {
            public WatchListsResp reverseResults(@NonNull WatchListsResp resp) throws Exception {
                // Reverses the list in place, so the emitted response is the same instance with
                // its results flipped.
                Collections.reverse(resp.getResults());
                return resp;
            }

            @Override
            public WatchListsResp apply(@NonNull WatchListsResp resp) throws Exception {
                return reverseResults(resp);
            }
        });
    }

    public Observable<Response<Void>> removeFromWatchList(WatchListBean watchListBean) {
        // The caller's bean is changed before the request, so it stays "inactive" even if the
        // request fails.
        watchListBean.setStatus("inactive");
        return RetrofitProvider.getApiService().updateWatchList(watchListBean.get_id(), watchListBean);
    }
}
