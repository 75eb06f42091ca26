/*
 * Prepares what playback needs: toPlayBack copies display fields from a ContentBean into a new
 * PlayBackBean, then fetches the playback URL and, when a session token is stored, the
 * continue-watch list too. In the logged-in path the continue-watch list is requested first; for
 * each response ResumeFlatMapper subscribes to the URL source, and PlaybackUrlMerger writes the
 * resume position and URL fields into the same bean. Without a session only the URL is fetched and
 * applyPlaybackUrl fills the bean. The class also loads profile and parental settings in parallel,
 * series detail with last-watched data, single content, and saves progress. Session, channel and
 * language are read from SharedPrefs and LanguageUtils when each method is called.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;
import android.util.Pair;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.request.ContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.http.OfflineCacheHelper;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 回放相关 IO
 */
public class PlaybackRepository {
    /**
     * 请求播放地址
     */
    private io.reactivex.Observable<PlaybackUrlBean> fetchPlaybackUrl(String contentId) {
        // An empty session sends both the session and the channel as null; "0" is passed through
        // as a fixed argument.
        String session = (String) SharedPrefs.getValue("session_token", "");
        String lang = LanguageUtils.getLanguageCode();
        String channel = (String) SharedPrefs.getValue("HBO_Asia", "");
        // Territory and URL requests subscribe on the io scheduler; the caller chooses where
        // results are observed.
        return RegionConfig.getInstance().fetchTerritory().flatMap(token ->
                RetrofitProvider.getApiService().getPlaybackUrl(
                        contentId,
                        token,
                        "0",
                        TextUtils.isEmpty(session) ? null : session,
                        lang,
                        TextUtils.isEmpty(session) ? null : channel)
        ).subscribeOn(Schedulers.io());
    }

    /**
     * 并发拉取 profile 与 parental control
     */
    public io.reactivex.Observable<Pair<ProfileResp, ParentalControlResp>> getProfileWithParental(String profileId) {
        String channel = (String) SharedPrefs.getValue("HBO_Asia", "");
        // The channel is only sent when profileId is non-empty.
        io.reactivex.Observable<ProfileResp> profileObs = new AccountRepository()
                .getProfile(profileId, "0", TextUtils.isEmpty(profileId) ? null : channel)
                .subscribeOn(Schedulers.io());
        io.reactivex.Observable<ParentalControlResp> parentalObs = new AccountRepository()
                .getParentalControl(profileId, "0")
                .subscribeOn(Schedulers.io());

        // zip runs both requests in parallel on io and emits one Pair per matching emission; an
        // error from either source ends the combined stream with that error.
        return io.reactivex.Observable.zip(profileObs, parentalObs, Pair::new);
    }

    /**
     * 拉取剧集/Season详情（必要时叠加续播信息）
     */
    public io.reactivex.Observable<SeriesDetailResp> getSeriesDetail(String profileId, String contentIdOrSeriesId) {
        String session = (String) SharedPrefs.getValue("session_token", "");
        String channel = (String) SharedPrefs.getValue("HBO_Asia", "");
        String lang = LanguageUtils.getLanguageCode();
        // withSeriesLastWatched adds last-watched data only when a session is stored; otherwise it
        // returns the series stream unchanged.
        return RegionConfig.getInstance().fetchTerritory().flatMap(t ->
                WatchHistoryLoader.withSeriesLastWatched(
                        RetrofitProvider.getApiService().getSeriesDetail(profileId, t, contentIdOrSeriesId, lang)));
    }

    /**
     * 组装PlayBackBean，并在登录态下合并续播进度
     */
    public io.reactivex.Observable<PlayBackBean> toPlayBack(ContentBean data) {
        // The bean is filled before any request and later mutated by the mapper chain, so the
        // emitted object is this same instance.
        PlayBackBean playBackBean = new PlayBackBean();
        playBackBean.setSeriesId(data.getTvseriesId());
        playBackBean.setType(data.getContentType());
        // A null metadata block falls back to 0 or an empty string for the advisory theme, genre,
        // rating and secondary genre.
        playBackBean.setAdvisoryTheme(data.getMetadata() == null ? 0 : data.getMetadata().getAdvisoryTheme());
        playBackBean.setGenre(data.getMetadata() == null ? "" : data.getMetadata().getGenre());
        playBackBean.setContentId(data.getContentId());
        // getSmallImages must be non-null; an empty list leaves the thumbnail unset.
        if (data.getSmallImages().size() > 0)
            playBackBean.setThumbnail(data.getSmallImages().get(0));
        playBackBean.setRating(data.getMetadata() == null ? "" : data.getMetadata().getRating());
        playBackBean.setOnline(true);
        playBackBean.setLang(data.getContentLang());
        playBackBean.setYear(data.getYear());
        playBackBean.setScore(data.getFloatRating());
        playBackBean.setDuration(data.getDuration());
        playBackBean.setSeriesNameSeason(data.getSeriesNameSeason());
        // getContentType must be non-null because equals is called on it; promo content is always
        // marked free, whatever isFree returns.
        playBackBean.setFree(data.getContentType().equals("promo") || data.isFree());
        playBackBean.setTitle(data.getEpisodeTitle());
        // Falls back to the episode title when no default title info is present.
        playBackBean.setDefaultTitle(data.getDefaultTitleInfo() != null ? data.getDefaultTitleInfo().getName() : data.getEpisodeTitle());
        playBackBean.setEpisodeNumber(data.getEpisodeNumber());
        playBackBean.setSeason(data.getSeasonNumber());
        playBackBean.setSecondaryGenre(data.getMetadata() == null ? "" : data.getMetadata().getGenreSecondary());
        playBackBean.setTrailer("promo".equals(data.getContentType()));

        String session = (String) SharedPrefs.getValue("session_token", "");
        boolean needResume = !TextUtils.isEmpty(session);

        if (!needResume) {
            // 非登录态，仅拿播放地址
            return fetchPlaybackUrl(data.getContentId())
                    .map(urlBean -> applyPlaybackUrl(playBackBean, urlBean));
        }else {
            // 登录态，先拿续播，再拿播放地址并合并
            io.reactivex.Observable<PlaybackUrlBean> playbackUrlSrc = fetchPlaybackUrl(data.getContentId()).map(PlaybackRepository::checkViewerLimit);
            // Each continue-watch response subscribes to playbackUrlSrc again, so the URL request
            // starts only after the list arrives, and an error from either step fails the whole
            // stream.
            return new HomeModel()
                    .getContinueWatchList(session,"0",data.getContentId(),false)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new ResumeFlatMapper(this, playbackUrlSrc, data, playBackBean)
                    );
        }
    }

    /**
     * 把播放地址信息写入 PlayBackBean
     */
    static PlayBackBean applyPlaybackUrl(PlayBackBean bean, PlaybackUrlBean urlBean) throws Exception {
        bean.setAdvisoryImage(urlBean.getAdvisoryThemeUrl());
        bean.setUrl(urlBean.getPlaybackURL());
        PlaybackUrlBean.LicenseURLsBean licenseURLs = urlBean.getLicenseURLs();
        if (licenseURLs != null) {
            // The license link is set only when license URLs are present; otherwise it stays unset
            // on the bean.
            bean.setLicenseLink(licenseURLs.getWidevine());
        }
        bean.setUseL3Only(urlBean.isUseL3Only());
        bean.setOpenCredit(urlBean.getOpencredit());
        bean.setEndCredit(urlBean.getEndcredit());
        return bean;
    }

    /**
     * 返回码为 403/406/407 时视为超出同时观看人数，转成 HttpException 抛出
     */
    static PlaybackUrlBean checkViewerLimit(PlaybackUrlBean urlBean) throws Exception {
        // Codes 403, 406 and 407 all become an HttpException with HTTP status 403 and a JSON body
        // holding the localised maximum-viewers text; for example a code of 406 reaches onError as
        // a 403. Any other code passes the bean through unchanged.
        if (urlBean.getCode() == 403 || urlBean.getCode() == 407 || urlBean.getCode() == 406) {
            throw new HttpException(Response.error(403,
                    ResponseBody.create(MediaType.parse("application/json"),
                    MyApplication.appContext.getString(com.hbo.asia.androidtv.R.string.maximum_number_viewers))));
        }
        return urlBean;
    }

    /**
     * 写入续播进度
     */
    public io.reactivex.Observable<NormalResponse> saveContinueWatch(ContinueWatchRequest body) {
        // The cache is cleared before the request is even built, so it is cleared even if the save
        // then fails.
        OfflineCacheHelper.clearContinueWatchCache();
        return RetrofitProvider.getApiService().saveContinueWatch(body).subscribeOn(Schedulers.io());
    }

    public io.reactivex.Observable<ContentBean> getContent(String contentId, String contentType) {
        String lang = LanguageUtils.getLanguageCode();
        // contentType is passed to the API as given, without going through ContentTypeUtils.
        return RegionConfig.getInstance().fetchTerritory().flatMap(new Function<String, ObservableSource<ContentBean>>() {
            @Override
            public ObservableSource<ContentBean> apply(String t) throws Exception {
                return RetrofitProvider.getApiService().getContent(contentId,contentType, t, lang);
            }
        });
    }
}
