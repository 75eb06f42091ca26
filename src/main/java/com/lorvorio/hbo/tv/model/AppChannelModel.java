/*
 * Fetches the app channel list by resolving the territory code through RegionConfig, then calling
 * the API with it and the fixed values 1 and 100 on the IO scheduler.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.AppChannelResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AppChannelModel {

    public Observable<AppChannelResp> getAppChannels() {
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                .getAppChannels(territoryCode, 1, 100))
                .subscribeOn(Schedulers.io());
    }

}
