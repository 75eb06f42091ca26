package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.AppChannelResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.b0.a;

public class AppChannelModel {

    public Observable<AppChannelResp> getAppChannels() {
        // Paging arguments are fixed at 1 and 100. No follow-up request is made.
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                .fetchAppChannels(territoryCode, 1, 100))
                .subscribeOn(a.b());
    }

}
