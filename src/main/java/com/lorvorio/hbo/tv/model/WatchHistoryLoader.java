/*
 * Adds last-watched information from the continue-watch list to content and series streams.
 * withLastWatched checks the session for each emitted ContentBean and, for logged-in episodes or
 * movies, fetches the list filtered by that content id and marks the item. withSeriesLastWatched
 * checks the session once when it is called, then fetches the whole list for each series emission
 * and marks every matching episode plus the series itself. Without a session, both pass the source
 * values through unchanged.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 观看历史加载器
 */
public class WatchHistoryLoader {

    /**
     * 将续播进度应用到ContentBean对象上
     */
    private static void applyLastWatched(ContentBean target, 
                                         ContinueWatchListResp.ContinueWatchItem item) {
        // A null item leaves the target untouched, so content without a match keeps whatever
        // last-watched value it already had.
        if (item == null) {
            return;
        }
        
        LastWatched lastWatched = new LastWatched();
        // Episodes use their own episode and season numbers; other content takes them from the
        // item's media, and nothing is set when media is absent.
        if (target.isEpisode()) {
            // 剧集：直接使用自身的集数与季数
            lastWatched.setEpisodeNumber(target.getEpisodeNumber());
            lastWatched.setSeasonNumber(target.getSeasonNumber());
        } else {
            // 非剧集：从续播条目的Media对象获取集数与季数
            if (item.getMedia() != null) {
                lastWatched.setEpisodeNumber(item.getMedia().getEpisodeNumber());
                lastWatched.setSeasonNumber(item.getMedia().getSeasonNumber());
            }
        }
        // Completed is true only when the watch status is exactly "complete".
        lastWatched.setCompleted("complete".equals(item.getWatchStatus()));
        lastWatched.setResumeTime(item.getResumeTimeString());
        lastWatched.setHide(item.isHide());
        lastWatched.set_id(item.get_id());
        
        target.setLastWatched(lastWatched);
    }

    /**
     * 为ContentBean加载续播信息
     * 
     * @param contentSource ContentBean的Observable源
     * @return 包含续播信息的ContentBean的Observable
     */
    public static io.reactivex.Observable<ContentBean> withLastWatched(io.reactivex.Observable<ContentBean> contentSource) {
        return contentSource.flatMap(new Function<ContentBean, ObservableSource<ContentBean>>() {
            @Override
            public ObservableSource<ContentBean> apply(@NonNull ContentBean contentBean) throws Exception {
                // The session is read at emission time, so a login between subscriptions changes
                // the result.
                String session = (String) SharedPrefs.getValue(MyApplication.appContext, "session_token", "");
                boolean isLoggedIn = !TextUtils.isEmpty(session);
                
                // Anything that is neither an episode nor a movie is emitted as is, with no
                // request.
                if (!isLoggedIn || (!contentBean.isEpisode() && !contentBean.isMovie())) {
                    // 未登录或不是剧集/电影，直接返回
                    return io.reactivex.Observable.just(contentBean);
                }

                // Unlike the series method, this one gets its token from
                // RegionConfig.fetchSessionToken and filters the list by this content id.
                return RegionConfig.getInstance().fetchSessionToken()
                        .flatMap(token -> new HomeModel()
                                .getContinueWatchList(token, "0", contentBean.getContentId(), false))
                        .map(new Function<ContinueWatchListResp, ContentBean>() {
                            @Override
                            public ContentBean apply(@NonNull ContinueWatchListResp resp) throws Exception {
                                List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = resp.getContinueWatchItems();
                                ContinueWatchListResp.ContinueWatchItem target = null;
                                // Promos never match, and a null or empty list leaves target null,
                                // so applyLastWatched makes no change.
                                if (continueWatchItems != null && 
                                    continueWatchItems.size() > 0 && 
                                    !contentBean.getContentType().equals("promo")) {
                                    for (ContinueWatchListResp.ContinueWatchItem item : continueWatchItems) {
                                        // Each item must have a non-null content id because equals
                                        // is called on it; only the first match is applied.
                                        if (item.getContentId().equals(contentBean.getContentId())) {
                                            target = item;
                                            break;
                                        }
                                    }
                                }
                                
                                // 应用续播进度
                                applyLastWatched(contentBean, target);
                                return contentBean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    /**
     * 为SeriesDetailResp加载续播信息
     * 
     * @param seriesSource SeriesDetailResp的Observable源
     * @return 包含续播信息的SeriesDetailResp的Observable
     */
    public static io.reactivex.Observable<SeriesDetailResp> withSeriesLastWatched(io.reactivex.Observable<SeriesDetailResp> seriesSource) {
        // Read once when the method is called, not per emission, so a later login does not affect
        // a stream that has already been built.
        String session = (String) SharedPrefs.getValue(MyApplication.appContext, "session_token", "");
        if (TextUtils.isEmpty(session)) {
            return seriesSource;
        }

        return seriesSource.flatMap(new Function<SeriesDetailResp, ObservableSource<SeriesDetailResp>>() {
            @Override
            public ObservableSource<SeriesDetailResp> apply(@NonNull SeriesDetailResp resp) throws Exception {
                return RegionConfig.getInstance().fetchTerritory().flatMap(new Function<String, ObservableSource<SeriesDetailResp>>() {
                    @Override
                    public ObservableSource<SeriesDetailResp> apply(@NonNull String token) throws Exception {
                        String channel = (String) SharedPrefs.getValue("HBO_Asia", "");
                        String language = LanguageUtils.getLanguageCode();

                        resp.getContentId();
                        // Requests the full list (the content filter is null) with the stored
                        // session, the current territory, channel and language.
                        return RetrofitProvider.getApiService().getContinueWatchList(
                                        session,
                                        "0",
                                        token,
                                        null,
                                        channel,
                                        language,
                                        false
                                ).onErrorReturn(new Function<Throwable, ContinueWatchListResp>() {
                                    @Override
                                    public ContinueWatchListResp apply(@NonNull Throwable throwable) throws Exception {
                                        return new ContinueWatchListResp();
                                    }
                                }).map(new Function<ContinueWatchListResp, SeriesDetailResp>() {
                                    @Override
                                    public SeriesDetailResp apply(@NonNull ContinueWatchListResp continueWatch) throws Exception {
                                        List<ContentBean> relatedEpisodes = resp.getTvepisodeData();
                                        // A null episode list or an empty item list returns resp
                                        // unchanged.
                                        if (relatedEpisodes != null && continueWatch.getContinueWatchItems().size() != 0) {
                                            for (ContinueWatchListResp.ContinueWatchItem item : continueWatch.getContinueWatchItems()) {
                                                for (ContentBean episode : relatedEpisodes) {
                                                    // Every item is checked against every episode, so
                                                    // the cost grows with items times episodes, and
                                                    // every matching episode gets its own last-watched
                                                    // value.
                                                    if (episode.getContentId().equals(item.getContentId())) {
                                                        // Items are visited in list order, so the first
                                                        // non-completed match becomes the series-level
                                                        // last-watched value.
                                                        applySeriesLastWatched(resp, episode, item);
                                                        applyLastWatched(episode, item);//更新每一个剧集的续播信息
                                                    }
                                                }
                                            }
                                        }
                                        return resp;
                                    }
                                });
                    }

                });
            }
        });
    }

    /**
     * 将续播进度应用到SeriesDetailResp对象上
     */
    private static void applySeriesLastWatched(SeriesDetailResp target,
                                              ContentBean episode,
                                              ContinueWatchListResp.ContinueWatchItem item) {
        // An existing value is never overwritten, so the first call that sets it wins.
        if (target.getLastWatched() != null) return;
        // Completed items are skipped, which means the completed flag set below is always false.
        if (episode != null && item != null && !"complete".equals(item.getWatchStatus())) {
            LastWatched lastWatched = new LastWatched();
            lastWatched.setEpisodeNumber(episode.getEpisodeNumber());
            lastWatched.setSeasonNumber(episode.getSeasonNumber());
            lastWatched.setCompleted("complete".equals(item.getWatchStatus()));
            lastWatched.setResumeTime(item.getResumeTimeString());
            lastWatched.setHide(item.isHide());
            lastWatched.set_id(item.get_id());
            target.setLastWatched(lastWatched);
        }
    }
}
