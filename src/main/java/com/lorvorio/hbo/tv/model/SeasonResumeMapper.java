package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

/**
 * Chooses which season group of a series to load from a continue-watch response. The first item
 * whose series id matches and whose media is present supplies the season number as "S" plus the
 * number; if none matches, the stored defaultSeason is used. Either way the request subscribes on
 * io and delivers on the main thread.
 */
class SeasonResumeMapper implements Function<ContinueWatchListResp, ObservableSource<? extends SeriesDetailResp>> {
    final String seriesId;
    final String token;
    final String language;
    final String defaultSeason;

    SeasonResumeMapper(BrowseRepository repo, String seriesId, String token, String language, String defaultSeason) {
        this.seriesId = seriesId;
        this.token = token;
        this.language = language;
        this.defaultSeason = defaultSeason;
    }

    @Override
    public ObservableSource<? extends SeriesDetailResp> apply(ContinueWatchListResp resp) throws Exception {
        // getContinueWatchItems must be non-null here, because it is iterated without a check.
        for (ContinueWatchListResp.ContinueWatchItem item : resp.getContinueWatchItems()) {
            if (seriesId.equals(item.getTvseriesId()) && item.getMedia() != null) {
                int season = item.getMedia().getSeasonNumber();
                // For example, a media season number of 2 requests group "S2"; a matching item
                // without media is skipped.
                return RetrofitProvider.getApiService().getSeriesDetail(seriesId, token, "S" + season, language)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }
        return RetrofitProvider.getApiService().getSeriesDetail(seriesId, token, defaultSeason, language)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
