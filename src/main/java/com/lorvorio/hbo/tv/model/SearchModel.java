/*
 * Search requests. All but fetchCategories wait for RegionConfig.fetchTerritory and pass the
 * territory into the call. fetchCategories goes straight out with the given session token and the
 * current language.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.SearchCategoryResp;
import com.lorvorio.hbo.tv.bean.response.SearchListResponse;
import com.lorvorio.hbo.tv.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.tv.bean.response.SearchResultBean;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import io.reactivex.Observable;

public class SearchModel {

    /**
     * search and searchContent send the same searchAll request, with null as its third argument.
     */
    public Observable<SearchResultBean> search(String keyword) {
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().searchAll(keyword, t, null));
    }

    public Observable<SearchResultBean> searchContent(String keyword) {
        LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().searchAll(keyword, t, null));
    }

    public Observable<SearchResultBean> fetchSuggestions(String keyword) {
        LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().searchAllByContent(keyword, t));
    }

    public Observable<SearchListResponse> fetchSearchList() {
        // The language is read at call time, while the territory is resolved when the stream is
        // subscribed.
        String language = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().getSearchList(t, language));
    }

    public Observable<SearchOneRandomResp> fetchRandomItem() {
        return RegionConfig.getInstance()
                .fetchTerritory()
                .flatMap(t -> RetrofitProvider.getApiService().getLuckySearch(t));
    }

    /**
     * Not gated on territory, so it does not wait for fetchTerritory.
     */
    public Observable<SearchCategoryResp> fetchCategories(String sessionToken) {
        String language = LanguageUtils.getLanguageCode();
        return RetrofitProvider.getApiService().getSearchCategory(sessionToken, language);
    }
}
