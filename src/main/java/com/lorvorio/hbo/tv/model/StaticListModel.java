/*
 * Requests the static list for the given session token, resolving the territory code through
 * RegionConfig first and sending the current language code; no scheduler is applied.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import io.reactivex.Observable;

public class StaticListModel {

    public Observable<StaticListResp> getStaticList(String sessionToken) {
        final String languageCode = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                .getStaticList(territoryCode, sessionToken, languageCode));
    }

}
