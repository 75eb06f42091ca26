package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class HomeCollectionModel {

    /**
     * subscribeOn at the end moves both the territory fetch and the request onto Schedulers.io().
     * The observing thread is not set here.
     */
    public Observable<HomeCollectionResp> getHomeCollection(String collection, String language) {
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().getHomeCollection(collection, t, language, false))
                .subscribeOn(Schedulers.io());
    }
}
