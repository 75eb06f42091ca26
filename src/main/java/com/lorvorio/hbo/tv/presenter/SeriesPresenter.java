/*
 * Loads series detail for an episode or series screen, using detailModel inherited from
 * DetailPresenter. loadEpisode fetches an episode and then chains into loadSeriesDetail for its
 * parent series and season. loadSeriesDetail attaches last-watched data and reports the season
 * together with the last watched episode number. loadTrailersAndExtras fetches the extras section
 * with retries. Each request clears the view's loading flag in onFinished.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.RetryWithDelay;
import com.lorvorio.hbo.tv.model.WatchHistoryLoader;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.view.ISeriesView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SeriesPresenter extends DetailPresenter<ISeriesView> {

    public SeriesPresenter(Context context, ISeriesView view) {
        super(context, view);
    }

    public void loadEpisode(String category, String contentId, final String sessionToken) {
        // ContentTypeUtils translates the category into the value passed as the detail request's
        // content type.
        String api_content_type = ContentTypeUtils.mapContentTypeToApi(category);
        // The session token goes first to getContentDetail and again to loadSeriesDetail, as the
        // callers pass it.
        subscribe(detailModel.getContentDetail(sessionToken, api_content_type, contentId),
                new DefaultObserver<ContentBean>() {
                    @Override
                    public void onFinished() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onSuccess(ContentBean contentBean) {
                        String parentId = contentBean.getParentId();
                        // Example: an episode with parent id P and season number 3 leads to
                        // loadSeriesDetail(sessionToken, P, "S3").
                        String season = "S" + contentBean.getSeasonNumber();
                        loadSeriesDetail(sessionToken, parentId, season);
                    }
                });
    }

    public void loadSeriesDetail(String sessionToken, String contentId, String season) {
        Observable<SeriesDetailResp> observable = detailModel.getSeasonDetail(sessionToken, contentId, season);
        observable = WatchHistoryLoader.withSeriesLastWatched(observable);
        // Both subscribeOn and observeOn name the io scheduler here, before the chain is passed to
        // subscribe.
        subscribe(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()),
                new DefaultObserver<SeriesDetailResp>() {
                    @Override
                    public void onFinished() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onSuccess(SeriesDetailResp seriesDetailResp) {
                        // -1 is reported when the response has no last-watched entry.
                        int lastEpisodeNumber = -1;
                        if (seriesDetailResp.getLastWatched() != null) {
                            lastEpisodeNumber = seriesDetailResp.getLastWatched().getEpisodeNumber();
                        }
                        view.onSeriesDetailLoaded(seriesDetailResp, lastEpisodeNumber);
                    }
                }
        );
    }

    public void loadTrailersAndExtras(String category, String contentId) {
        Observable<SeriesDetailResp> observable = detailModel.getSeasonDetail(category, contentId, "Trailers & Extras");
        // The "Trailers & Extras" label is passed where other calls pass a season, and failures
        // are resubscribed through a RetryWithDelay built with 3 and 3000.
        subscribe(observable.retryWhen(new RetryWithDelay(3, 3000)),
                new DefaultObserver<SeriesDetailResp>() {
                    @Override
                    public void onFinished() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onSuccess(SeriesDetailResp seriesDetailResp) {
                        view.onPromoLoaded(seriesDetailResp);
                    }
                });
    }

}
