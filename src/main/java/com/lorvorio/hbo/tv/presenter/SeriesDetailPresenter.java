/*
 * Loads season and episode data for a series detail screen through PlaybackRepository, on top of
 * PlayPermissionPresenter. Seasons are requested by a label built as "S" plus the season number.
 * loadEpisodeIndex also finds where a given episode sits in that season's list, and
 * loadSeasonWithCallback hands a season to a caller-supplied callback instead of the view.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.util.Pair;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.PlaybackRepository;
import com.lorvorio.hbo.tv.view.SeriesDetailView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class SeriesDetailPresenter extends PlayPermissionPresenter<SeriesDetailView> {

    private PlaybackRepository seriesModel = new PlaybackRepository();

    public SeriesDetailPresenter(Context context, SeriesDetailView view) {
        super(context, view);
    }

    public void loadEpisodeContent(String contentId, String language) {
        // Fetches one episode in the given language and reports it through onEpisodeChanged.
        subscribe(seriesModel.getContent(contentId, language), new DefaultObserver<ContentBean>() {
            @Override
            public void onSuccess(ContentBean contentBean) {
                view.onEpisodeChanged(contentBean);
            }
        });
    }

    public void loadSeries(String category, final String contentId) {
        // The same contentId used for the request is passed to showSelector along with the
        // response.
        subscribe(seriesModel.getSeriesDetail(category, contentId),
                new DefaultObserver<SeriesDetailResp>() {
                    @Override
                    public void onSuccess(SeriesDetailResp series) {
                        // showSelector is skipped when the view is null.
                        if (view != null) {
                            view.showSelector(series, contentId);
                        }
                    }
                });
    }

    public void loadEpisodeIndex(String category, int season, final String contentId) {
        // Example: season 2 gives the label "S2", which is passed as the second argument of
        // getSeriesDetail.
        Observable<SeriesDetailResp> observable = seriesModel.getSeriesDetail(category, "S" + season);
        Observable<Pair<SeriesDetailResp, Integer>> map = observable.map(new Function<SeriesDetailResp, Pair<SeriesDetailResp, Integer>>() {
            @Override
            public Pair<SeriesDetailResp, Integer> apply(SeriesDetailResp seriesDetailResp) throws Exception {
                List<ContentBean> tvepisodeData = seriesDetailResp.getTvepisodeData();
                // Linear scan for the first episode whose contentId equals the requested one. With
                // episodes [A, B, C] and contentId B, the pair holds index 1.
                for (int i = 0; i < tvepisodeData.size(); i++) {
                    ContentBean episode = tvepisodeData.get(i);
                    if (episode.getContentId().equals(contentId)) {
                        return new Pair<>(seriesDetailResp, i);
                    }
                }
                return null;
            }
        });
        subscribe(map,
                new DefaultObserver<Pair<SeriesDetailResp, Integer>>() {
                    @Override
                    public void onSuccess(Pair<SeriesDetailResp, Integer> pair) {
                        view.onDetailLoaded(pair);
                    }
                });
    }

    /**
     * A null callback is allowed and simply drops the loaded season. The view is not notified
     * either way.
     */
    public void loadSeasonWithCallback(String category, int season, final SeriesCallback callback) {
        Observable<SeriesDetailResp> observable = seriesModel.getSeriesDetail(category, "S" + season);
        subscribe(observable, new DefaultObserver<SeriesDetailResp>() {
            @Override
            public void onSuccess(SeriesDetailResp seasonResp) {
                if (callback != null) {
                    callback.onLoaded(seasonResp);
                }
            }
        });
    }

    /**
     * Receives a season loaded by loadSeasonWithCallback, on success only; failures never call it.
     */
    public interface SeriesCallback {
        void onLoaded(SeriesDetailResp seasonResp);
    }
}
