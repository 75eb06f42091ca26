/*
 * Loads a random title and then its full detail for the view. loadRandomContent fetches one random
 * item from SearchModel, shows it, and routes it by its type string: "movie" leads to a
 * content-detail request and "tvseries" to a season-detail request, both wrapped by
 * WatchHistoryLoader to attach last-watched data. The loading flag is raised at the start and
 * cleared by the detail request's onFinished, by routeContent for other types, or by the
 * random-item error. onRandomContentLoaded takes an item fetched elsewhere, shows it, and runs the
 * same detail lookup after a 1.5 second timer without touching the loading flag.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.SearchModel;
import com.lorvorio.hbo.tv.model.WatchHistoryLoader;
import com.lorvorio.hbo.tv.view.RandomContentView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RandomContentPresenter extends BasePresenter<RandomContentView> {

    /**
     * One SearchModel per presenter, while each detail request creates a new BrowseRepository.
     */
    private SearchModel searchModel = new SearchModel();

    public RandomContentPresenter(Context context, RandomContentView view) {
        super(context, view);
    }

    /**
     * Type matching is exact and case-sensitive, so any other spelling falls into the last branch,
     * which only clears loading and shows no detail.
     */
    private void routeContent(String category, String type, String contentId) {
        if (type.equals("movie")) {
            loadMovieDetail(category, type, contentId);
        } else if (type.equals("tvseries")) {
            loadSeriesDetail(category, contentId);
        } else {
            view.setLoading(false);
        }
    }

    public void loadRandomContent(final String category) {
        view.setLoading(true);
        // Loading is cleared here on error. Otherwise the detail loader's onFinished, or routeContent
        // for other types, clears it after routing.
        subscribe(searchModel.fetchRandomItem(), new DefaultObserver<SearchOneRandomResp>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setLoading(false);
            }

            @Override
            public void onSuccess(SearchOneRandomResp item) {
                String type = item.getType();
                String contentId = item.getContentId();

                // The random item is shown before its detail request starts, so the view can
                // display it while the detail is still loading.
                view.showRandomItem(item);

                routeContent(category, type, contentId);

            }
        });
    }

    private void loadMovieDetail(String category, String type, String contentId) {
        // Both category and type go to getContentDetail, and the result is decorated by
        // WatchHistoryLoader.withLastWatched before subscribing.
        Observable<ContentBean> contentDetail = new BrowseRepository().getContentDetail(category, type, contentId);
        contentDetail = WatchHistoryLoader.withLastWatched(contentDetail);
        subscribe(contentDetail, new DefaultObserver<ContentBean>() {
            @Override
            public void onFinished() {
                view.setLoading(false);
            }

            @Override
            public void onSuccess(ContentBean contentBean) {
                view.showMovieDetail(contentBean);
            }
        });
    }

    private void loadSeriesDetail(String category, String contentId) {
        // The season argument is the literal "default" rather than a season number, and the type
        // string is not passed on.
        Observable<SeriesDetailResp> seasonDetail = new BrowseRepository().getSeasonDetail(category, contentId, "default");
        seasonDetail = WatchHistoryLoader.withSeriesLastWatched(seasonDetail);
        subscribe(seasonDetail, new DefaultObserver<SeriesDetailResp>() {
            @Override
            public void onFinished() {
                view.setLoading(false);
            }

            @Override
            public void onSuccess(SeriesDetailResp seriesDetailResp) {
                view.showSeriesDetail(seriesDetailResp);
            }
        });
    }

    /**
     * Unlike loadRandomContent, this neither sets nor clears the loading flag. Items of any other
     * type are shown without a detail request.
     */
    public void onRandomContentLoaded(final String category, SearchOneRandomResp item) {
        String type = item.getType();
        String contentId = item.getContentId();
        view.showRandomItem(item);

        if (type.equals("movie")) {
            // Example: a "movie" item is shown at once. The timer emits after 1500 ms on RxJava's
            // computation scheduler, and flatMap then builds and subscribes to the detail request,
            // so the lookup starts 1.5 seconds after this call.
            subscribe(Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Long, ObservableSource<ContentBean>>() {
                        @Override
                        public ObservableSource<ContentBean> apply(Long aLong) throws Exception {
                            Observable<ContentBean> contentDetail = new BrowseRepository().getContentDetail(category, type, contentId);
                            contentDetail = WatchHistoryLoader.withLastWatched(contentDetail);
                            return contentDetail;
                        }
                    }), new DefaultObserver<ContentBean>() {
                @Override
                public void onSuccess(ContentBean contentBean) {
                    view.showMovieDetail(contentBean);
                }
            });
        } else if (type.equals("tvseries")) {
            // Same delayed flow for series, using the "default" season and series last-watched
            // data.
            subscribe(Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Long, ObservableSource<SeriesDetailResp>>() {
                        @Override
                        public ObservableSource<SeriesDetailResp> apply(Long aLong) throws Exception {
                            Observable<SeriesDetailResp> seasonDetail = new BrowseRepository().getSeasonDetail(category, contentId, "default");
                            seasonDetail = WatchHistoryLoader.withSeriesLastWatched(seasonDetail);
                            return seasonDetail;
                        }
                    }), new DefaultObserver<SeriesDetailResp>() {
                @Override
                public void onSuccess(SeriesDetailResp seriesDetailResp) {
                    view.showSeriesDetail(seriesDetailResp);
                }
            });
        }
    }


}
