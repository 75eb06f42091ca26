/*
 * Builds RxJava Observables for the browse and detail screens: trailers, ratings, content detail,
 * season detail, recommendations and promo lists, plus write calls for the watch list, ratings and
 * hiding continue-watch entries. Most reads first resolve a territory value through
 * RegionConfig.fetchTerritory and flatMap it into an API call, together with the current language
 * code. getSeasonDetail with the "default" group and a non-empty first argument first reads the
 * continue-watch list and lets SeasonResumeMapper choose the season. Only getSeasonDetail sets
 * schedulers; every other Observable runs on whatever the caller chooses.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.request.RatingCreateReq;
import com.lorvorio.hbo.tv.bean.request.RemoveContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.RatingResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BrowseRepository {

    public io.reactivex.Observable<TrailersAndRecResp> getTrailers(String contentType, String id) {
        String lang = LanguageUtils.getLanguageCode();
        // The content type goes through ContentTypeUtils.mapContentTypeToApi before the call, and
        // the product request is only made once the territory has been emitted.
        return RegionConfig.getInstance().fetchTerritory().flatMap(token -> RetrofitProvider.getApiService().getProductList(ContentTypeUtils.mapContentTypeToApi(contentType), id, token, lang));
    }
    
    public io.reactivex.Observable<ListRatingResp> getRatings(String id, String userId, String filterMe) {
        // Channel value stored in SharedPrefs; it is only sent when a user id is present.
        String channel = (String) SharedPrefs.getValue("HBO_Asia", "");
        String lang = LanguageUtils.getLanguageCode();
        // An empty or null userId turns userId, filterMe and channel into null together, so only
        // id and lang are always passed.
        return RetrofitProvider.getApiService().getRatings(
                id, 
                TextUtils.isEmpty(userId) ? null : userId, 
                TextUtils.isEmpty(userId) ? null : filterMe, 
                TextUtils.isEmpty(userId) ? null : channel, 
                lang);
    }

    /**
     * The first parameter is never read; only contentType and contentId reach the request.
     */
    public io.reactivex.Observable<ContentBean> getContentDetail(String unused, String contentType, String contentId) {
        String lang = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territory -> RetrofitProvider.getApiService().getContent(ContentTypeUtils.mapContentTypeToApi(contentType), contentId, territory, lang));
    }

  
    public io.reactivex.Observable<SeriesDetailResp> getSeasonDetail(String contentIdOrUserId, String seriesId, String groupId) {
        String lang = LanguageUtils.getLanguageCode();
        // The resume path runs only when groupId is exactly "default" and the first argument is
        // non-empty; any other group goes straight to the plain series request below.
        if ("default".equals(groupId) && !TextUtils.isEmpty(contentIdOrUserId)) {
            // The continue-watch list is fetched with the first argument, "0", a null content
            // filter and false, and SeasonResumeMapper then picks the season to request; the inner
            // chain subscribes on io and delivers on the main thread.
            return RegionConfig.getInstance().fetchTerritory().flatMap(token ->
                    new HomeModel().getContinueWatchList(contentIdOrUserId, "0", null, false)
                                    .flatMap(new SeasonResumeMapper(this, seriesId, token, lang, groupId))
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    );
        }
        
        
        // groupId is passed through unchanged as the season group.
        return RegionConfig.getInstance().fetchTerritory().flatMap(t ->  RetrofitProvider.getApiService().getSeriesDetail(seriesId, t, groupId, lang));
    }

    /**
     * Asks for limit + 1 items so that, after the current item is dropped, up to limit remain. For
     * example, with limit 10, 11 are requested; if removeId is among them 10 remain, otherwise the
     * extra one at index 10 is removed.
     */
    public io.reactivex.Observable<TrailersAndRecResp> getRecommendations(String contentType, String id, String removeId, int page, int limit) {
        return RegionConfig.getInstance().fetchTerritory().flatMap(t -> RetrofitProvider.getApiService().getContentList(ContentTypeUtils.mapContentTypeToApi(contentType), id, page, limit + 1, t))
                .map(new Function<TrailersAndRecResp, TrailersAndRecResp>() {
                    @Override
                    public TrailersAndRecResp apply(TrailersAndRecResp recommendations) throws Exception {
                        List<ContentBean> contentBeans = recommendations.getResults();
                        // 移除当前详情页对应的ContentId
                        for (ContentBean bean : contentBeans) {
                            // removeId must be non-null because equals is called on it; the break
                            // right after remove is required, since changing the list during the
                            // for-each would throw on the next iteration.
                            if (removeId.equals(bean.getContentId())) {
                                contentBeans.remove(bean);
                                break;
                            }
                        }
                        // 多请求了一条，超出 limit 时移除角标为 limit 的数据
                        if (contentBeans.size() > limit) {
                            // The int argument selects List.remove(int index), so the element at
                            // position limit, the extra one, is dropped, not a value.
                            contentBeans.remove(limit);
                        }
                        return recommendations;

                    }
                });
    }

    public io.reactivex.Observable<TrailersAndRecResp> getTrailerList(String brandBoxSetId) {
        // Promo list request for the given id in the current territory; no language is sent.
        return RegionConfig.getInstance().fetchTerritory().flatMap(t -> RetrofitProvider.getApiService().getPromoList(brandBoxSetId, t));
    }


    public io.reactivex.Observable<WatchListBean> addToWatchList(WatchListBean body) {
        // The body is sent as given, with no territory or language lookup.
        return RetrofitProvider.getApiService().addWatchList(body);
    }


    public io.reactivex.Observable<RatingResp> createRating(RatingCreateReq ratingCreateReq) {
        return RetrofitProvider.getApiService().createRating(ratingCreateReq);
    }

    public io.reactivex.Observable<Object> removeContinueWatch(String id, RemoveContinueWatchRequest body) {
        return RetrofitProvider.getApiService().hideContinueWatch(id, body);
    }
}
