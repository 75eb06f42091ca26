/*
 * Builds the RxJava request streams for the home screens. Each public method first resolves the
 * territory code through RegionConfig.fetchTerritory, then flatMaps it into one API call, adding
 * the current language code where the endpoint takes one. Page keys are mapped to large-screen
 * layout names, and continue-watch results are re-sorted newest first. fillContentDetail copies a
 * Dolby type from a detail request onto the caller's ContentBean. The methods share no state, and
 * most requests run their network work on the IO scheduler.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.OverlayBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.HomeLayoutBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.bean.response.ThematicrailResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

/**
 * 首页数据处理
 */

public class HomeModel {

    /**
     * 获取首页Layout配置
     */
    public Observable<HomeLayoutBean> getHomeLayout(String layout) {
        // Declared final and assigned exactly once in every switch branch so the lambdas below can
        // capture it; layout must not be null, because a switch on a null String throws
        // NullPointerException.
        final String layoutName;
        String screenType = "large-screen";
        // Maps the four known keys to large-screen names, e.g. "movies" becomes
        // "large-screen-movies"; "home" and "home_guest" both become "large-screen-home".
        switch (layout) {
            case "home":
            case "home_guest":
                layoutName = screenType + "-home";
                break;
            case "movies":
                layoutName = screenType + "-movies";
                break;
            case "series":
                layoutName = screenType + "-series";
                break;
            case "kids_family":
                layoutName = screenType + "-kids_family";
                break;

            // Unknown keys are sent to the API as given.
            default:
                layoutName = layout;
        }

        final String languageCode = LanguageUtils.getLanguageCode();

        // Only the home layout uses getHomeLayoutByType with the extra "layout" argument; every
        // other name, including passed-through keys, goes to getHomeLayout.
        if ("large-screen-home".equals(layoutName)) {
            return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                    .getHomeLayoutByType(layoutName, territoryCode, languageCode, "layout"))
                    .subscribeOn(Schedulers.io());
        } else {
            return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                    .getHomeLayout(layoutName, territoryCode, languageCode))
                    .subscribeOn(Schedulers.io());
        }

    }

    /**
     * 获取图片浮层配置
     */
    public Observable<List<OverlayBean>> getOverlays() {
        String screenType = "large-screen";
        final String languageCode = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                .getOverlays(territoryCode, screenType, languageCode))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取首页每个分类的数据
     */
    public Observable<HomeCollectionResp> getHomeCollection(final String name, final boolean refresh) {
        // Each collection request asks for a fixed limit of 30 items, and refresh is forwarded to
        // the API unchanged.
        final int pageNum = 30;
        return RegionConfig.getInstance().fetchTerritory()
                .flatMap(territoryCode -> RetrofitProvider.getApiService()
                        .getHomeCollectionWithLimit(name, territoryCode, refresh, pageNum))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取Continue watch接口数据，按更新时间倒序排列
     */
    public Observable<ContinueWatchListResp> getContinueWatchList(final String multiProduceId, final String profileId, final String fileExt, final boolean isUserProfile) {
        // Read once per call, defaulting to an empty string when nothing is stored.
        final String channelPartnerId = (String) SharedPrefs.getValue("HBO_Asia", "");
        final String languageCode = LanguageUtils.getLanguageCode();

        // When multiProduceId is null or empty, it, profileId and the channel partner id are all
        // sent as null; otherwise all three are sent. No scheduler is set here, so the caller
        // decides where the request runs.
        return RegionConfig.getInstance().fetchTerritory()
                .flatMap(territoryCode -> RetrofitProvider.getApiService()
                        .getContinueWatchList(//
                                TextUtils.isEmpty(multiProduceId) ? null : multiProduceId,//
                                TextUtils.isEmpty(multiProduceId) ? null : profileId,//
                                territoryCode,//
                                fileExt,//
                                TextUtils.isEmpty(multiProduceId) ? null : channelPartnerId,//
                                languageCode,//
                                isUserProfile)//
                        .map(HomeModel::sortContinueWatchItems));
    }

    /**
     * Sorts the response's own list in place by updatedAt, newest first: the comparator compares
     * item1's millis before item's, so an item at 1700 ms is placed ahead of one at 1600 ms. The
     * list must be non-null, and the same response object is returned.
     */
    static ContinueWatchListResp sortContinueWatchItems(ContinueWatchListResp resp) {
        // 最近更新的排在前面
        Collections.sort(resp.getContinueWatchItems(),
                (item, item1) -> Long.compare(DateTimeUtils.parseUtcToMillis(item1.getUpdatedAt()), DateTimeUtils.parseUtcToMillis(item.getUpdatedAt())));
        resp.setContinueWatchItems(resp.getContinueWatchItems());
        return resp;
    }

    /**
     * 填充内容的dolby类型
     */
    public Observable<ContentBean> fillContentDetail(final ContentBean contentBean) {
        // Defaults to an empty string when no session token is stored.
        final String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        final String type = contentBean.getContentType();
        final String contentId = contentBean.getContentId();
        Observable<ContentBean> detailOb = null;
        // contentType must be non-null. Movies, promos and productions take the Dolby type from
        // their own content detail. tvseries and series take it from the first episode of the
        // "default" season request.
        if (type.equals("movie") || type.equals("promo") || type.equals("production")) {
            detailOb = new BrowseRepository().getContentDetail(sessionToken, type, contentId)
                    .map(new Function<ContentBean, ContentBean>() {
                        @Override
                        public ContentBean apply(ContentBean contentBean1) throws Exception {
                            // Sets dolbyType on the caller's bean and returns that bean, so the
                            // fetched detail object is discarded.
                            contentBean.setDolbyType(contentBean1.getDolbyType());
                            return contentBean;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (type.equals("tvseries") || type.equals("series")) {
            detailOb = new BrowseRepository().getSeasonDetail(sessionToken, contentId, "default")
                    .map(new Function<SeriesDetailResp, ContentBean>() {
                        @Override
                        public ContentBean apply(SeriesDetailResp seriesDetailResp) throws Exception {
                            List<ContentBean> episodes = seriesDetailResp.getTvepisodeData();
                            // A null or empty episode list leaves the bean's dolbyType as it was.
                            if (episodes != null && episodes.size() > 0) {
                                ContentBean c = episodes.get(0);
                                contentBean.setDolbyType(c.getDolbyType());
                                return contentBean;
                            } else {
                                return contentBean;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Any other content type skips the network and emits the bean as is, with no scheduler
        // switch.
        if (detailOb == null) {
            detailOb = Observable.just(contentBean);
        }
        return detailOb;
    }

    /**
     * onErrorReturn sits on the inner rails request only, so a rails failure becomes an empty
     * list, while an error from fetchTerritory still reaches the subscriber.
     */
    public Observable<List<ThematicrailResp>> getThematicRails() {
        final String languageCode = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider
                .getApiService()
                .getThematicRails(territoryCode, languageCode)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new EmptyThematicRailFallback(this)));
    }
}
