/*
 * Loads live channels and their program guides for a LiveChannelView, and builds playback
 * descriptions for channels. loadLiveChannels and isAgeRestricted go through the inherited
 * subscribe with a DefaultObserver. loadChannelSchedule subscribes on its own and keeps its
 * Disposable in the inherited disposables collection, so disposeAll, called at its start, can
 * cancel the previous request. Both guide paths pass results through groupByTimeSlot, which gives
 * the view programs keyed 0, 1 and 2 for today, tomorrow and the day after. createPlayBackBean
 * returns an unsubscribed Observable that the caller must subscribe to.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.lorvorio.hbo.tv.analytics.engagement.NavigationEvent;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.EpgResp;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.LiveModel;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.view.LiveChannelView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePresenter extends PlayPermissionPresenter<LiveChannelView> {

    /**
     * Supplies the channel list, guide data for a product id and per-channel detail.
     */
    private LiveModel liveModel = new LiveModel();

    /**
     * Used here only for trailer and recommendation data in createPlayBackBean.
     */
    private BrowseRepository epgModel = new BrowseRepository();


    public LivePresenter(Context context, LiveChannelView view) {
        super(context, view);
    }

    /**
     * Cancels every subscription held in the inherited disposables collection and then empties it,
     * so dead entries are not kept or disposed again on the next call.
     */
    public void disposeAll() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }


    /**
     * Requests the channel list and hands the whole response to onLiveResponse, skipping delivery
     * when no view is attached.
     */
    public void loadLiveChannels() {
        Observable<LiveResp> channels = liveModel.getLive();
        subscribe(channels, new DefaultObserver<LiveResp>() {
            @Override
            public void onSuccess(LiveResp liveResp) {
                if (view != null) {
                    view.onLiveResponse(liveResp);
                }
            }
        });
    }

    /**
     * Fetches guide data for productId and groups it by day before delivery, so the view gets the
     * same shape as from loadChannelSchedule, but without the delay, the navigation event or
     * cancellation of earlier requests.
     */
    public void isAgeRestricted(String productId) {
        Observable<SparseArray<List<ProgramInfomationTableBean>>> schedule = liveModel.getEpg(productId).map(new Function<List<EpgResp.ResultsBean>, SparseArray<List<ProgramInfomationTableBean>>>() {
            @Override
            public SparseArray<List<ProgramInfomationTableBean>> apply(List<EpgResp.ResultsBean> resultsBeans) throws Exception {
                return groupByTimeSlot(resultsBeans);
            }
        });
        subscribe(schedule, new DefaultObserver<SparseArray<List<ProgramInfomationTableBean>>>() {
            @Override
            public void onSuccess(SparseArray<List<ProgramInfomationTableBean>> sparseArray) {
                if (view != null) {
                    view.onProgramsLoaded(sparseArray);
                }
            }
        });
    }

    /**
     * Waits 500 ms before fetching, and disposeAll first cancels any pending call, so rapid
     * channel switches fetch only the last channel: three calls 200 ms apart leave only the third
     * timer running, and one fetch follows 500 ms after it.
     */
    public void loadChannelSchedule(final String section, final LiveBean channel, final String productId) {
        disposeAll();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<List<EpgResp.ResultsBean>>>() {
                    @Override
                    public ObservableSource<List<EpgResp.ResultsBean>> apply(Long aLong) throws Exception {
                        // The timer fires on RxJava's default computation scheduler, so the fetch
                        // is moved to io here and its result is observed on the main thread.
                        return liveModel.getEpg(productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Observer<List<EpgResp.ResultsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saving the Disposable is what lets the next call's disposeAll cancel
                        // this request, including while it is still waiting on the timer.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<EpgResp.ResultsBean> resultsBeans) {
                        // The navigation event is sent on every emission, before the null checks,
                        // so it still goes out when no view is attached or the list is null.
                        new NavigationEvent(section, channel).send();
                        if (view != null && resultsBeans != null) {
                            view.onProgramsLoaded(groupByTimeSlot(resultsBeans));
                        }
                    }

                    // A failed timer or fetch ends here: the view receives no call and no
                    // navigation event is sent.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Buckets each program slot by the day of its published start time, checking today, then
     * tomorrow, then the day after, so each slot lands in at most one list and slots outside those
     * three days are dropped. Each result must have a non-null program table. Input order is kept
     * within each list. Example: slots starting today, tomorrow and four days out give list sizes
     * 1, 1 and 0.
     */
    private SparseArray<List<ProgramInfomationTableBean>> groupByTimeSlot(List<EpgResp.ResultsBean> resultsBeans) {
        List<ProgramInfomationTableBean> todayList = new ArrayList<>();
        List<ProgramInfomationTableBean> tomorrowList = new ArrayList<>();
        List<ProgramInfomationTableBean> dayAfterTomorrowList = new ArrayList<>();
        for (EpgResp.ResultsBean resultsBean : resultsBeans) {
            List<ProgramInfomationTableBean> slots = resultsBean.getProgramInfomationTable();
            for (ProgramInfomationTableBean slot : slots) {
                if (DateTimeUtils.isToday(slot.getScheduleEvent().getPublishedStartTime())) {
                    todayList.add(slot);
                } else if (DateTimeUtils.isTomorrow(slot.getScheduleEvent().getPublishedStartTime())) {
                    tomorrowList.add(slot);
                } else if (DateTimeUtils.isDayAfterTomorrow(slot.getScheduleEvent().getPublishedStartTime())) {
                    dayAfterTomorrowList.add(slot);
                }
            }
        }

        // Keys 0, 1 and 2 are always put, even for empty lists, so empty input still yields three
        // empty lists; 3 is only the initial capacity.
        SparseArray<List<ProgramInfomationTableBean>> sparseArray = new SparseArray<>(3);
        sparseArray.put(0, todayList);
        sparseArray.put(1, tomorrowList);
        sparseArray.put(2, dayAfterTomorrowList);
        return sparseArray;
    }

    /**
     * Pairs trailer data for the selected program with the channel's detail and copies fields into
     * a PlayBackBean marked as live. Inside apply the LiveBean from getLiveBeanDetail shadows the
     * parameter, so channel fields come from the detail response. zip emits once per pair, so each
     * source must emit at least once for a result.
     */
    public Observable<PlayBackBean> createPlayBackBean(LiveBean liveBean, ProgramInfomationTableBean programInfomationTableBean) {
        Observable<TrailersAndRecResp> recommends;
        if (programInfomationTableBean != null) {
            recommends = epgModel.getTrailers(
                    programInfomationTableBean.getContentType(),
                    programInfomationTableBean.getProductId());
        } else {
            // With no program selected, an empty response is emitted so zip still gets a value to
            // pair with the channel detail.
            recommends = Observable.just(new TrailersAndRecResp());
        }
        Observable<PlayBackBean> playBackBeanObservable =
                Observable.zip(recommends, liveModel.getLiveBeanDetail(liveBean), new BiFunction<TrailersAndRecResp, LiveBean, PlayBackBean>() {
                    @Override
                    public PlayBackBean apply(TrailersAndRecResp trailersAndRecResp, LiveBean liveBean) throws Exception {
                        PlayBackBean playBackBean = new PlayBackBean();
                        playBackBean.setChannelName(liveBean.getChannelName());
                        // The title comes from the program when one is given, otherwise from the
                        // channel.
                        playBackBean.setTitle(programInfomationTableBean != null ? programInfomationTableBean.getTitle() : liveBean.getTitle());
                        // This reads getTitle back from the bean, so it must follow setTitle;
                        // without program default-title info it falls back to that title.
                        playBackBean.setDefaultTitle(programInfomationTableBean != null && programInfomationTableBean.getDefaultTitleInfo() != null ? programInfomationTableBean.getDefaultTitleInfo().getName() : playBackBean.getTitle());
                        // Requires a non-empty channel id list; the first id becomes the content
                        // id.
                        playBackBean.setContentId(liveBean.getChannelId().get(0));
                        playBackBean.setHboLive(true);
                        playBackBean.setUrl(liveBean.getUrl());
                        playBackBean.setType(liveBean.getType());
                        playBackBean.setThumbnail(liveBean.getThumbnail());
                        playBackBean.setType(liveBean.getType());
                        List<String> genres = liveBean.getGenres();
                        if (genres != null && genres.size() > 0) {
                            playBackBean.setGenre(genres.get(0));
                        }
                        playBackBean.setBackupUrl(liveBean.getBackup_url());
                        playBackBean.setThumbnail(liveBean.getThumbnail());
                        playBackBean.setOnline(true);
                        playBackBean.setFree(false);
                        playBackBean.setSecondaryGenre("");
                        playBackBean.setTrailer(false);
                        playBackBean.setSeason(0);
                        playBackBean.setEpisodeNumber(0);
                        // Language is taken from the first recommendation only when results exist;
                        // otherwise setLang is not called.
                        if (trailersAndRecResp != null && trailersAndRecResp.getResults() != null && trailersAndRecResp.getResults().size() > 0) {
                            ContentBean recommend = trailersAndRecResp.getResults().get(0);
                            playBackBean.setLang(recommend.getLang());
                        }
                        return playBackBean;
                    }
                });
        // Once the caller subscribes, the zip runs on io and delivers on the main thread.
        return playBackBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
