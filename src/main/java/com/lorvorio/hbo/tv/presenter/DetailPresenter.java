/*
 * Connects a content detail screen to its data sources. Each public method builds or forwards a
 * request through BrowseRepository or WatchListModel, subscribes to it, and passes the result to
 * the view through IBaseDetailView callbacks. Methods that show a loading state set it before the
 * request and clear it in the observer's onFinished, or in onError and onComplete for the
 * continue-watching removal. The constructor also observes the shared AppViewModel playback
 * LiveData, so playback results reach the view even when no method here was called.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.request.RatingCreateReq;
import com.lorvorio.hbo.tv.bean.request.RemoveContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.RatingResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.analytics.engagement.RemoveContinueWatchingEvent;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AppViewModel;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.PlaybackRepository;
import com.lorvorio.hbo.tv.model.WatchHistoryLoader;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.WatchListModel;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.view.IBaseDetailView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Generic over the view type so subclasses can bind a richer view; callbacks still cast view to
 * IBaseDetailView before calling it.
 */
public class DetailPresenter<T extends IBaseDetailView> extends BasePresenter<T> {

    /**
     * Handles watch-list listing and removal; adding goes through detailModel instead.
     */
    WatchListModel watchListModel = new WatchListModel();
    /**
     * Serves ratings, watch-list adds, content details, recommendations, trailers and
     * continue-watching removal.
     */
    BrowseRepository detailModel = new BrowseRepository();

    DetailPresenter(Context context, T view) {
        super(context, view);
        new PlaybackRepository();
        // Runs once per presenter, so the LiveData observer is registered only at construction.
        observeViewState();
    }

    private void observeViewState() {
        if (view != null) {
            // The view must implement LifecycleOwner or this cast throws ClassCastException.
            // LiveData ties the observer to that lifecycle and stops delivering once it is
            // destroyed. Nothing is registered if view was null at construction.
            AppViewModel.getInstance().playBackLiveData.observe((LifecycleOwner) view, playBackBean -> {
                if (view != null) {
                    ((IBaseDetailView) view).onPlayBackLoaded(playBackBean);
                }
            });
        }
    }

    // Looks up the display label stored under "AUDIO_<language>", falling back to the raw value
    public String getAudioLabel(String audioLanguage, HashMap<String, String> languageMap) {
        // Example: for "en" with a map holding "AUDIO_en" mapped to "English", the result is
        // "English". A null or empty language, an empty map, a missing key or an empty label all
        // return the input unchanged.
        String audioName = audioLanguage;
        if (!TextUtils.isEmpty(audioLanguage)) {
            if (languageMap != null && languageMap.size() != 0) {
                String audioLabel = languageMap.get("AUDIO_" + audioLanguage);
                if (!TextUtils.isEmpty(audioLabel)) {
                    audioName = audioLabel;
                }
            }
        }
        return audioName;
    }

    public void loadTranslations() {
        subscribe(RegionConfig.getInstance().fetchDefaultLanguageMap(), new DefaultObserver<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> languageElements) {
                // A null or empty map never reaches the view.
                if (languageElements != null && languageElements.size() > 0) {
                    if (view != null) {
                        ((IBaseDetailView) view).setLanguageInfo(languageElements);
                    }
                }
            }
        });
    }

    public void loadRatings(String sessionToken, String contentId) {
        // An empty content id sends no request. This call never touches the loading state.
        if (!TextUtils.isEmpty(contentId)) {
            subscribe(detailModel.getRatings(contentId, sessionToken, "0"), new DefaultObserver<ListRatingResp>() {
                @Override
                public void onSuccess(ListRatingResp listRatingResp) {
                    if (view != null) {
                        ((IBaseDetailView) view).onRatingLoaded(listRatingResp);
                    }
                }
            });
        }
    }

    /**
     * The loading flag set here is cleared in onFinished, whatever the response code.
     */
    public void submitRating(RatingCreateReq ratingCreateReq) {
        if (view != null) {
            ((IBaseDetailView) view).setLoading(true);
        }
        subscribe(detailModel.createRating(ratingCreateReq), new DefaultObserver<RatingResp>() {
            @Override
            public void onFinished() {
                if (view != null) {
                    ((IBaseDetailView) view).setLoading(false);
                }
            }

            @Override
            public void onSuccess(RatingResp ratingResp) {
                if (view != null) {
                    // A response code of exactly "0" only shows the server message as a toast. Any
                    // other code, including an empty one, is passed to showRating.
                    if (!TextUtils.isEmpty(ratingResp.getResponseCode()) && ratingResp.getResponseCode().equals("0")) {
                        ToastUtils.showShortToast(ratingResp.getMessage());
                    } else {
                        if (view != null) {
                            ((IBaseDetailView) view).showRating(ratingResp);
                        }
                    }
                }
            }
        });
    }


    public void addToWatchList(String sessionToken, String profileCode, String contentId, String contentType) {
        // Device details are filled from Build.BRAND, Build.MODEL and the device id from
        // DeviceUtils, with a fixed type of "android".
        DeviceDetailsBean deviceDetailsBean = new DeviceDetailsBean();
        deviceDetailsBean.setDeviceName(Build.BRAND);
        deviceDetailsBean.setDeviceType("android");
        deviceDetailsBean.setModelNo(Build.MODEL);
        deviceDetailsBean.setSerialNo(DeviceUtils.getDeviceId(context));

        WatchListBean watchListBean = new WatchListBean();
        watchListBean.setDeviceDetails(deviceDetailsBean);

        // The partner id is read from shared prefs under that key and cast to String. A missing
        // entry yields an empty string.
        watchListBean.setChannelPartnerID((String) SharedPrefs.getValue("HBO_Asia", ""));
        watchListBean.setContentId(contentId);

        // The caller's content type is converted to the API's form here, so callers pass the
        // app-side value.
        watchListBean.setContentType(ContentTypeUtils.mapContentTypeToApi(contentType));

        watchListBean.setSessionToken(sessionToken);

        // The profile id is always "0". Status "active" marks an add, in contrast to "inactive" in
        // removeFromWatchList.
        watchListBean.setMultiProfileId(String.valueOf(0));
        watchListBean.setStatus("active");

        watchListBean.setLang(LanguageUtils.getLanguageCode());

        if (view != null) {
            ((IBaseDetailView) view).setLoading(true);
        }
        subscribe(detailModel.addToWatchList(watchListBean), new DefaultObserver<WatchListBean>() {
            @Override
            public void onFinished() {
                if (view != null) {
                    ((IBaseDetailView) view).setLoading(false);
                }
            }

            @Override
            public void onSuccess(WatchListBean watchListBean) {
                // The bean returned by the server, not the one built above, becomes the view's
                // watch-list state.
                if (view != null) {
                    ((IBaseDetailView) view).onWatchListStateLoaded(watchListBean);
                }
            }
        });

    }

    public void removeFromWatchList(String sessionToken, WatchListBean watchList) {
        // Mutates the caller's bean in place: token, status and partner id are overwritten before
        // it is sent.
        watchList.setSessionToken(sessionToken);
        watchList.setStatus("inactive");
        watchList.setChannelPartnerID((String) SharedPrefs.getValue("HBO_Asia", ""));
        if (view != null) {
            ((IBaseDetailView) view).setLoading(true);
        }
        subscribe(watchListModel.removeFromWatchList(watchList), new DefaultObserver<Response<Void>>() {
            @Override
            public void onFinished() {
                if (view != null) {
                    ((IBaseDetailView) view).setLoading(false);
                }
            }

            @Override
            public void onSuccess(Response<Void> response) {
                // Null tells the view the content is no longer on the watch list, the same signal
                // checkWatchListStatus sends when it finds no match.
                if (view != null) {
                    ((IBaseDetailView) view).onWatchListStateLoaded(null);
                }
                // Runs only after a successful removal and even when view is null. The content id
                // is also dropped from the watch-next list through WatchListTracker, with
                // "watchlist" as the source.
                String videoContentId = watchList.getContentId();
                WatchListTracker watchListTracker = new WatchListTracker();
                watchListTracker.removeFromWatchNext(context, videoContentId, "watchlist");
            }
        });
    }

    public void loadContent(String sessionToken, ContentBean contentBean, boolean isSubscribed) {
        // Nothing happens, not even a loading state, unless both contentBean and view are
        // non-null.
        if (contentBean != null && view != null) {
            String contentType = contentBean.getContentType();
            String contentId = contentBean.getContentId();
            if (view != null) {
                ((IBaseDetailView) view).setLoading(true);
            }
            // The detail request is wrapped by WatchHistoryLoader.withLastWatched before
            // subscribing, so the view receives the wrapped stream's result.
            subscribe(WatchHistoryLoader.withLastWatched(
                    detailModel.getContentDetail(sessionToken, contentType, contentId)
            ), new DefaultObserver<ContentBean>() {
                @Override
                public void onFinished() {
                    if (view != null) {
                        ((IBaseDetailView) view).setLoading(false);
                    }
                }

                @Override
                public void onSuccess(ContentBean contentBean) {
                    if (view != null) {
                        ((IBaseDetailView) view).showContent(contentBean, isSubscribed);
                    }
                }
            });
        }
    }

    public void loadTrailersAndRecs(String sessionToken, String type, String contentId, int page, int pageSize) {
        if (view != null) {
            ((IBaseDetailView) view).setLoading(true);
        }
        subscribe(detailModel.getRecommendations(sessionToken, type, contentId, page, pageSize), new DefaultObserver<TrailersAndRecResp>() {
            @Override
            public void onFinished() {
                if (view != null) {
                    ((IBaseDetailView) view).setLoading(false);
                }
            }

            @Override
            public void onSuccess(TrailersAndRecResp response) {
                if (view != null) {
                    ((IBaseDetailView) view).onRecommendLoaded(response);
                    // Runs only after the view has received the recommendations and only when view
                    // is non-null.
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    public void checkWatchListStatus(String sessionToken, String contentId) {
        // With a missing token or content id, no request is sent and loading is cleared. The view
        // then gets no onWatchListStateLoaded call.
        if (TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(contentId)
        ) {
            if (view != null) {
                ((IBaseDetailView) view).setLoading(false);
            }
            return;
        }

        // Fetches the user's whole watch list and searches it on the client for this content.
        subscribe(watchListModel.getWatchLists(sessionToken, "0"), new DefaultObserver<WatchListsResp>() {
            @Override
            public void onFinished() {
                if (view != null) {
                    ((IBaseDetailView) view).setLoading(false);
                }
            }

            @Override
            public void onSuccess(WatchListsResp response) {

                List<WatchListBean> results = null;
                WatchListBean watchList = null;
                if (response != null) {
                    results = response.getResults();
                }
                // Pick the watch list entry for this content, if any
                if (results != null && results.size() > 0) {
                    // The first entry whose id matches wins. Example: results [A with id "1", B
                    // with id "2"] and contentId "2" yield B. A null response, empty results or no
                    // match yield null.
                    for (WatchListBean item : results) {
                        if (item.getContentId().equals(contentId)) {
                            watchList = item;
                            break;

                        }
                    }
                }
                if (view != null) {
                    ((IBaseDetailView) view).onWatchListStateLoaded(watchList);
                }
            }
        });

    }

    public void loadTrailers(String contentId) {
        // An empty id sends no request, and no loading state is shown for trailers.
        if (!TextUtils.isEmpty(contentId)) {
            subscribe(detailModel.getTrailerList(contentId), new DefaultObserver<TrailersAndRecResp>() {
                @Override
                public void onSuccess(TrailersAndRecResp response) {
                    if (view != null) {
                        ((IBaseDetailView) view).onTrailersLoaded(response);
                    }
                }
            });

        }
    }

    public void removeContinueWatch(final String sessionToken, final ContentBean item, final boolean isSubscribed, final String contentType) {
        // The analytics event is sent before the request, so it fires whether or not the removal
        // succeeds.
        new RemoveContinueWatchingEvent(item, 1, "Explore").send();
        ((IBaseDetailView) view).setLoading(true);
        // The item must carry a lastWatched entry, since its id names the record to delete. This
        // request is subscribed directly on the io scheduler and observed on the main thread
        // rather than going through subscribe().
        detailModel.removeContinueWatch(item.getLastWatched().get_id(), new RemoveContinueWatchRequest(sessionToken, "0"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            ((IBaseDetailView) view).setLoading(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        ((IBaseDetailView) view).setLoading(false);
                        ((IBaseDetailView) view).onContinueWatchRemoved();

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object removeContinueWatch) {
                        // Movies are reloaded so the detail page drops the resume position
                        if (contentType.equals("movie")) {
                            // contentType is the caller's argument, not the item's, and it must be
                            // non-null. Only an exact "movie" triggers the reload, which reuses
                            // the same item and isSubscribed.
                            loadContent(sessionToken, item, isSubscribed);
                        }
                    }

                });

    }

}
