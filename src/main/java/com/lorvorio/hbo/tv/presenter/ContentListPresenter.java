/*
 * Presenter for the content-list screens. loadHome waits for three sources together: the overlay
 * list, the page layout and the thematic rails. Each of them fills a shared field as it arrives.
 * From the layout it builds a list of rail ids, requests those rails two at a time and decorates
 * each rail with overlays, curated items and thematic data. The rails are then appended to the
 * view in layout order. When asked, continue-watch and watchlist data are fetched once the first
 * batch arrives. Saving progress posts to the app LiveData that HomeFragment views observe.
 * Ratings, content detail and content updates each keep one disposable, so a newer request cancels
 * the older one.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.lorvorio.hbo.tv.bean.CuratedItemBean;
import com.lorvorio.hbo.tv.bean.ItemsBean;
import com.lorvorio.hbo.tv.bean.OverlayBean;
import com.lorvorio.hbo.tv.bean.OverlayLocalizationBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.request.ContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.HomeLayoutBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.ThematicrailResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.fragment.main.HomeFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AppViewModel;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.HomeModel;
import com.lorvorio.hbo.tv.model.PlaybackRepository;
import com.lorvorio.hbo.tv.model.WatchListModel;
import com.lorvorio.hbo.tv.utils.ContinueWatchUtils;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.IBaseContentListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContentListPresenter extends BasePresenter<IBaseContentListView> {
    /**
     * Cleared and refilled on every thematic-rails emission. attachThematicRail reads it after
     * stripping any platform prefix from the collection id.
     */
    private Map<String, ThematicrailResp> thematicRails = new HashMap<>();//map thematicrail by id
    /**
     * Started when a home load subscribes and no trace is running. Stopped and nulled in
     * onFinished.
     */
    private Trace homeTrace;
    /**
     * Rails gathered across all batches of the current load. It is cleared when a new load
     * subscribes, and the whole list is handed to the view after each batch.
     */
    private List<HomeCollectionResp> homeCollections = new ArrayList<>();
    private HomeModel contentModel = new HomeModel();
    private PlaybackRepository playbackModel = new PlaybackRepository();
    /**
     * Each disposable below holds the in-flight request of its kind, so that the next call of that
     * kind can dispose it first.
     */
    private Disposable continueWatchDisposable;
    private Disposable homeDisposable;
    private Disposable detailDisposable;
    private Disposable ratingDisposable;
    private Disposable updateDisposable;
    /**
     * Used for ratings and content detail. The home data comes from contentModel instead.
     */
    BrowseRepository watchModel = new BrowseRepository();

    /**
     * Filled by loadHome and later read by loadContentDetail. Keys are overlay content ids, and
     * lookups also try "sr" plus an id for consolidation overlays.
     */
    private TreeMap<String, OverlayBean> overlayMap;
    /**
     * Latest layout from loadHome. On home pages its items list is rewritten with the derived rail
     * ids, and the batching step reads it by index.
     */
    private HomeLayoutBean homeLayout;

    /**
     * Only a HomeFragment view gets the playback observer.
     */
    public ContentListPresenter(Context context, IBaseContentListView view) {
        super(context, view);
        if (view instanceof HomeFragment)
            observeAppData();
    }

    /**
     * Uses the view as the lifecycle owner of the observation. Each posted playback clears
     * skipReload and forwards the progress. This pairs with saveContinueWatch, which sets
     * skipReload before a save and posts the playback when the save completes.
     */
    private void observeAppData() {
        if (view == null || !(view instanceof HomeFragment)) return;
        AppViewModel.getInstance().playBackLiveData.observe(view, playBack -> {
            if (view != null) {
                ((HomeFragment) view).skipReload = false;
                view.onPlaybackProgress(playBack);
            }
        });
    }

    /**
     * Turns curated entries into ContentBeans and gives each one image. For coc_list it takes the
     * first image with sub_type "thumbnail-spotlight-item", and for cog_list the first
     * "thumbnail-landscape-item". If no image matches, none is set. The collection's items are
     * replaced only when at least one curated entry exists; otherwise its existing items stay
     * untouched.
     */
    private void applyCuratedItems(HomeCollectionResp item, TreeMap<String, OverlayBean> overlayMap2) {
        List<CuratedItemBean> curatedItems = item.getCuratedItems();
        List<ContentBean> items_temp = new ArrayList<>();
        if (curatedItems != null && curatedItems.size() > 0) {
            for (int i = 0; i < curatedItems.size(); i++) {
                ContentBean contentBean_Temp = new ContentBean();
                contentBean_Temp.set_id(curatedItems.get(i).get_id());
                contentBean_Temp.setContent_id(curatedItems.get(i).getContent_id());
                contentBean_Temp.setTemplateType(curatedItems.get(i).getTemplateType());
                contentBean_Temp.setCollectionType(curatedItems.get(i).getCollectionType());
                contentBean_Temp.setAvailableFrom(curatedItems.get(i).getAvailableFrom());
                contentBean_Temp.setLocalizations(curatedItems.get(i).getLocalizations());
                if (curatedItems.get(i).getImages() != null) {
                    for (int im = 0; im < curatedItems.get(i).getImages().size(); im++) {
                        // The collection type is checked inside the loop, so any other collection
                        // type scans the images without ever setting one.
                        if ("coc_list".equals(item.getCollectionType())) {
                            if ("thumbnail-spotlight-item".equals(curatedItems.get(i).getImages().get(im).getSub_type())) {
                                contentBean_Temp.setImages(curatedItems.get(i).getImages().get(im).getLocalehref());
                                break;
                            }
                        } else if ("cog_list".equals(item.getCollectionType())) {
                            if ("thumbnail-landscape-item".equals(curatedItems.get(i).getImages().get(im).getSub_type())) {
                                contentBean_Temp.setImages(curatedItems.get(i).getImages().get(im).getLocalehref());
                                break;
                            }
                        }

                    }
                }
                items_temp.add(contentBean_Temp);
            }
        }
        if (items_temp.size() > 0) {
            //overlays
            // add overlayBean to item list
            for (int i = 0; i < items_temp.size(); i++) {
                ContentBean item_temp = items_temp.get(i);
                if (item_temp != null) {
                    // Prefers getContentId and falls back to getContent_id. An empty result means
                    // the item gets no overlay.
                    String id = TextUtils.isEmpty(item_temp.getContentId()) ? item_temp.getContent_id() : item_temp.getContentId();
                    if (!TextUtils.isEmpty(id)) {
                        OverlayBean overlayBean = overlayMap2.get(id);
                        if (overlayBean != null) {
                            item_temp.setOverlayBean(overlayBean);
                        }
                        // check consolidation overlay: sr id
                        OverlayBean consolidationOverlay = overlayMap2.get("sr" + id);
                        if (consolidationOverlay != null) {
                            item_temp.setOverlayBean(consolidationOverlay);
                        }
                    }
                    items_temp.set(i, item_temp);
                }
            }
            item.setItems(items_temp);
        }
    }

    /**
     * pageName selects the layout and decides how the rail list is built. loadRecommendRail asks
     * for continue-watch data once the first batch of rails arrives.
     */
    public void loadHome(final String pageName, boolean loadRecommendRail) {
        view.setLoading(true);
        // Keeps only overlays with at least one badge or one localization. If two overlays share a
        // content id, the later one wins. The map is also stored in the field for the later
        // lookups.
        Observable<TreeMap<String, OverlayBean>> overlayObservable = contentModel.getOverlays()
                .map(overlayBeans -> {
                    TreeMap<String, OverlayBean> overlayMap = new TreeMap<>();
                    for (OverlayBean item : overlayBeans) {
                        List<OverlayLocalizationBean> localizationBeans = item.getLocalizations();
                        List<String> badges = item.getBadges();
                        if ((badges != null && badges.size() > 0)
                                || (localizationBeans != null && localizationBeans.size() > 0)) {
                            overlayMap.put(item.getContent_id(), item);
                        }
                    }
                    this.overlayMap = overlayMap;
                    return overlayMap;
                });

        // Stored as a side effect, because every later step reads the field rather than the zipped
        // value.
        Observable<HomeLayoutBean> layoutObservable = contentModel.getHomeLayout(pageName).doOnNext(new Consumer<HomeLayoutBean>() {
            @Override
            public void accept(HomeLayoutBean item) throws Exception {
                homeLayout = item;
            }
        });


        Observable<List<ThematicrailResp>> thematicrailObservable = contentModel.getThematicRails().doOnNext(new Consumer<List<ThematicrailResp>>() {
            @Override
            public void accept(List<ThematicrailResp> item) throws Exception {
                thematicRails.clear();
                for (ThematicrailResp railResp : item) {
                    thematicRails.put(railResp.getContentId(), railResp);
                }
            }
        });

        // zip waits for one emission from each of the three sources and passes only the layout on.
        // If the layout or overlay field is still null, the thrown exception routes the whole load
        // to onError.
        Observable<List<HomeCollectionResp>> contentMapObservable = Observable.zip(overlayObservable, layoutObservable, thematicrailObservable,
                new Function3<TreeMap<String, OverlayBean>, HomeLayoutBean, List<ThematicrailResp>, HomeLayoutBean>() {
                    @Override
                    public HomeLayoutBean apply(TreeMap<String, OverlayBean> overlayBeans, HomeLayoutBean layoutBean, List<ThematicrailResp> thematicrailResps) throws Exception {
                        if (homeLayout == null || overlayMap == null) {
                            throw new Exception("data empty");
                        }
                        return layoutBean;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HomeLayoutBean, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(HomeLayoutBean layout) throws Exception {
                        List<ItemsBean> items = new ArrayList<>();
                        // Only home and home_guest derive rails from homeLayout.getRails(). Every
                        // other page uses the layout's own items list as it is.
                        if (pageName.equals("home") || pageName.equals("home_guest")) {
                            if (homeLayout.getRails() != null) {
                                // check rail data
                                if ("detail_page".equals(homeLayout.getTemplateType())) {
                                    if (homeLayout.isRailview()) {
                                        for (int i = 0; i < homeLayout.getRails().size(); i++) {
                                            ItemsBean itemsBean = new ItemsBean();
                                            itemsBean.setContent_id(homeLayout.getRails().get(i).getContent_id());
                                            items.add(itemsBean);
                                        }
                                    }
                                    if (homeLayout.isGridview()) {
                                        ItemsBean itemsBean = new ItemsBean();
                                        itemsBean.setContent_id(homeLayout.getContent_id());
                                        itemsBean.setType("gridview");
                                        items.add(itemsBean);
                                    }
                                } else {
                                    for (int i = 0; i < homeLayout.getRails().size(); i++) {
                                        ItemsBean itemsBean = new ItemsBean();
                                        itemsBean.setContent_id(homeLayout.getRails().get(i).getContent_id());
                                        items.add(itemsBean);
                                    }
                                }
                                // Written back so that the concatMap step, which reads
                                // homeLayout.getItems(), indexes this same list.
                                homeLayout.setItems(items);
                            }
                        } else {
                            items = homeLayout.getItems();
                        }

                        int size = 0;
                        if (items != null) {
                            size = items.size();

                        }
                        // Emits the indices 0 to size-1. A null or empty list gives an empty
                        // range, so the load finishes without any batch reaching onSuccess.
                        return Observable.range(0, size);
                    }
                })
                // load the rails two at a time
                .buffer(2, 2)
                .concatMap(new Function<List<Integer>, ObservableSource<List<HomeCollectionResp>>>() {
                    @Override
                    public ObservableSource<List<HomeCollectionResp>> apply(List<Integer> group) throws Exception {
                        List<ItemsBean> items = homeLayout.getItems();
                        List<Observable<HomeCollectionResp>> requests = new ArrayList<>();
                        for (int i = 0; i < group.size(); i++) {
                            final String rawId = items.get(group.get(i)).getContent_id();
                            // The download rail is never requested. If both ids in a pair are
                            // skipped, zip receives no sources, completes without emitting, and
                            // the pair adds nothing.
                            if (rawId != null && rawId.equalsIgnoreCase("large-screen-home-download")) {
                                continue;
                            }
                            // Only the movies, series and kids_family pages pass true here.
                            boolean isHandset = (pageName.equals("movies") || pageName.equals("series") || pageName.equals("kids_family"));

                            // A failed rail becomes a placeholder that carries its id and empty
                            // localizations. This keeps one bad request from failing the whole
                            // pair and the rest of the load.
                            requests.add(contentModel.getHomeCollection(rawId, isHandset).onErrorReturn(new Function<Throwable, HomeCollectionResp>() {
                                @Override
                                public HomeCollectionResp apply(Throwable throwable) throws Exception {
                                    HomeCollectionResp item = new HomeCollectionResp();
                                    item.setContent_id(rawId);
                                    item.setLocalizations(new ArrayList<>());
                                    return item;
                                }
                            }));
                        }
                        // Emits once, with the results in the same order as the requests.
                        return Observable.zip(requests, new Function<Object[], List<HomeCollectionResp>>() {
                            @Override
                            public List<HomeCollectionResp> apply(Object[] result) throws Exception {
                                List<HomeCollectionResp> items = new ArrayList<>();
                                for (int i = 0; i < result.length; i++) {
                                    HomeCollectionResp item = (HomeCollectionResp) result[i];
                                    // Curated collection types build their items from curated
                                    // entries. All other types decorate the items they already
                                    // have, and every type then gets the thematic-rail lookup.
                                    if (item.getCollectionType() != null && ("coc_list".equals(item.getCollectionType()) || "cog_list".equals(item.getCollectionType()))) {
                                        applyCuratedItems(item, overlayMap);

                                    } else {
                                        attachOverlays(item, overlayMap);
                                    }

                                    attachThematicRail(item, thematicRails);
                                    // The gridview flag goes only to the collection whose id
                                    // equals the layout's content id.
                                    if (homeLayout.isGridview()) {
                                        if (homeLayout.getContent_id().equals(item.getContent_id())) {
                                            item.setGridview(homeLayout.isGridview());
                                        }
                                    }

                                    items.add(item);
                                }
                                return items;
                            }
                        });
                    }
                });

        subscribe(contentMapObservable, new DefaultObserver<List<HomeCollectionResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Batches are appended as they arrive, so any earlier load is disposed and the
                // list is reset when a new load subscribes.
                if (homeDisposable != null) {
                    homeDisposable.dispose();
                }
                homeDisposable = d;
                homeCollections.clear();
                // A reload that arrives while a trace is running keeps the existing trace rather
                // than starting a second one.
                if (homeTrace == null) {
                    homeTrace = FirebasePerformance.startTrace("Home_Page");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The content view is still shown after the base error handling runs.
                super.onError(e);
                view.showContent();
            }

            @Override
            public void onSuccess(List<HomeCollectionResp> items) {

                //append
                if (homeCollections.isEmpty() && loadRecommendRail) {
                    loadContinueWatch();
                }
                homeCollections.addAll(items);
                // The view always receives the full accumulated list, not just the new batch.
                view.loadCollections(homeCollections);
            }

            @Override
            public void onFinished() {
                if (homeTrace != null) {
                    homeTrace.stop();
                    homeTrace = null;
                }
                // Runs when the stream completes, after the last batch or after an empty range.
                view.showContent();
            }
        });
    }

    /**
     * Strips at most one platform prefix before the lookup. For example, "large-screen-drama"
     * looks up "drama". A missing key sets the rail to null, while an empty collection id leaves
     * the item unchanged.
     */
    private void attachThematicRail(HomeCollectionResp item, Map<String, ThematicrailResp> thematicRails) {
        String id = item.getContent_id();
        if (TextUtils.isEmpty(id)) return;
        if (id.startsWith("mobile-")) {
            id = id.substring("mobile-".length());
        } else if (id.startsWith("large-screen-")) {
            id = id.substring("large-screen-".length());
        }
        item.setThematicrailResp(thematicRails.get(id));
    }

    //attach overlays to items
    private void attachOverlays(HomeCollectionResp homeCollections, TreeMap<String, OverlayBean> overlays) {
        List<ContentBean> items = homeCollections.getItems();
        if (items != null && items.size() > 0) {

            // add overlayBean to item list
            for (int i = 0; i < items.size(); i++) {
                ContentBean item = items.get(i);
                if (item != null) {
                    String id = TextUtils.isEmpty(item.getContentId()) ? item.getContent_id() : item.getContentId();
                    String tvSeriesId = item.getTvseriesId();
                    if (!TextUtils.isEmpty(id)) {
                        if (!TextUtils.isEmpty(tvSeriesId)) {
                            OverlayBean consolidationOverlay = overlays.get("sr" + tvSeriesId);
                            if (consolidationOverlay != null) {
                                item.setOverlayBean(consolidationOverlay);
                            }
                        }
                        OverlayBean overlayBean = overlays.get(id);
                        if (overlayBean != null) {
                            item.setOverlayBean(overlayBean);
                        }
                        OverlayBean consolidationOverlay = overlays.get("sr" + id);
                        if (consolidationOverlay != null) {
                            item.setOverlayBean(consolidationOverlay);
                        }
                    }
                    items.set(i, item);
                }
            }
            homeCollections.setItems(items);
        }
    }

    /**
     * Without a session token it sends the view null data and shows content, with no request.
     * Otherwise it disposes any earlier request and zips page "0" of continue-watch with page "0"
     * of the watchlists.
     */
    public void loadContinueWatch() {
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (TextUtils.isEmpty(token)) {
            view.setContinueWatchData(null);
            view.showContent();
            return;
        }
        if (continueWatchDisposable != null) {
            continueWatchDisposable.dispose();
        }

        WatchListModel watchListModel = new WatchListModel();
        Observable<Pair<ContinueWatchListResp, WatchListsResp>> observable = Observable.zip(contentModel.getContinueWatchList(token, "0", null, false),
                watchListModel.getWatchLists(token, "0"), new BiFunction<ContinueWatchListResp, WatchListsResp, Pair<ContinueWatchListResp, WatchListsResp>>() {
                    @Override
                    public Pair<ContinueWatchListResp, WatchListsResp> apply(ContinueWatchListResp item1, WatchListsResp item2) throws Exception {
                        return new Pair<>(item1, item2);
                    }
                });

        subscribe(observable, new DefaultObserver<Pair<ContinueWatchListResp, WatchListsResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
                continueWatchDisposable = d;
            }

            @Override
            public void onSuccess(Pair<ContinueWatchListResp, WatchListsResp> item) {
                ContinueWatchListResp list = item.first;
                List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = list.getContinueWatchItems();
                if (continueWatchItems != null) {
                    //remove hidden item
                    for (int i = continueWatchItems.size() - 1; i >= 0; i--) {
                        ContinueWatchListResp.ContinueWatchItem watchItem = continueWatchItems.get(i);
                        if (watchItem.getContentType().equals("promo") || watchItem.isHide()) {
                            continueWatchItems.remove(watchItem);
                        }
                    }
                }
                // The rebuilt pair holds the same two responses, and the continue-watch list was
                // filtered in place.
                WatchListsResp list2 = item.second;
                item = new Pair<>(list, list2);
                view.setContinueWatchData(item);
            }

            @Override
            public void onFinished() {
                view.showContent();
            }
        });
    }

    /**
     * No save happens without a token, for live playback or for promos; the continue-watch rail is
     * reloaded instead. The position is sent as a duration string built from newPosition.
     */
    public void saveContinueWatch(PlayBackBean playBack, long newPosition, String action, boolean forceSave) {
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (TextUtils.isEmpty(token)
                || playBack.isHboLive() || playBack.getType().equals("promo")) {
            loadContinueWatch();
            return;
        }
        ContinueWatchRequest request = ContinueWatchUtils.buildContinueWatchRequest(playBack, DateTimeUtils.formatMillisAsDuration(newPosition), action, token);
        WatchListTracker watchListTracker = new WatchListTracker();
        Logger.debug("lrap", "**current position get**:" + playBack.toString());
        // A completed title leaves Watch Next. A series id removes the whole series, otherwise
        // only this content id is removed.
        if (action.equals("complete")) {
            String seriesId = playBack.getSeriesId();
            Logger.debug("leo", "seriesId:" + seriesId + "-contentId:" + playBack.getContentId());
            Logger.debug("lrap", "remove play next content:" + playBack.toString());
            if (!TextUtils.isEmpty(seriesId)) {
                watchListTracker.removeSeriesFromWatchNext(context, seriesId, "continue watch");
            } else {
                watchListTracker.removeFromWatchNext(context, playBack.getContentId(), "continue watch");
            }
        }

        // Set before the request. It is cleared either by onError or by observeAppData once
        // onComplete posts the playback.
        if (view != null && view instanceof HomeFragment) {
            ((HomeFragment) view).skipReload = true;
        }

        // The response body is ignored; only completion or error matters.
        this.playbackModel.saveContinueWatch(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NormalResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NormalResponse normalResponse) {
                    }

                    // A failed save only clears skipReload; the playback position is not updated
                    // and nothing is posted.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view instanceof HomeFragment) {
                            ((HomeFragment) view).skipReload = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The local position is recorded only after the server accepts the save.
                        // postValue then reaches the HomeFragment observer.
                        playBack.setLastContinueWatchTime(newPosition);
                        AppViewModel.getInstance().playBackLiveData.postValue(playBack);
                    }
                });
    }

    /**
     * Missing id or token sends defaultRating at once. Otherwise any earlier rating request is
     * disposed and a new one is made, and an error also falls back to defaultRating.
     */
    public void loadRating(String id, float defaultRating) {
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
            if (ratingDisposable != null) {
                ratingDisposable.dispose();
                ratingDisposable = null;
            }
            subscribe(watchModel.getRatings(id, token, "0"), new DefaultObserver<ListRatingResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ratingDisposable = d;
                }

                @Override
                public void onSuccess(ListRatingResp response) {
                    int total = response.getTotal();
                    // The sum is truncated to int before averaging.
                    int ratingSum = (int) response.getRatingSum();//Rating total point
                    float ratingOfUser = response.getRatingOfUser();
                    float overallRating;
                    if (total == 0) {
                        overallRating = 0F;
                    } else {
                        // The average is halved. For example, a sum of 36 over 4 ratings gives 9,
                        // shown as 4.5.
                        overallRating = ratingSum * 1F / total / 2F;
                    }
                    // A non-zero rating from the user replaces the average. For example, a user
                    // rating of 8 shows as 4.0.
                    if (ratingOfUser != 0F) {
                        overallRating = ratingOfUser / 2F;
                    }
                    if (view != null) {
                        view.setRating(overallRating);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.setRating(defaultRating);
                    }
                }

                @Override
                public void onComplete() {
                    ratingDisposable = null;
                }
            });
        } else {
            if (view != null) {
                view.setRating(defaultRating);
            }
        }
    }

    /**
     * Receives the loaded detail, with overlays already applied.
     */
    public interface ContentCallback {
        void onContentLoaded(ContentBean detail);
    }

    /**
     * Disposes any earlier detail request. Overlays use the same three-key order as
     * attachOverlays, against the overlayMap built by loadHome, so loadHome must have filled it
     * before a detail with a non-empty id arrives. The callback gets the item even when it is
     * null. On error the callback is not called.
     */
    public void loadContentDetail(String contentType, String contentId, ContentCallback callback) {
        if (detailDisposable != null) {
            detailDisposable.dispose();
            detailDisposable = null;
        }
        String token = (String) SharedPrefs.getValue("session_token", "");
        Observable<ContentBean> observable = watchModel.getContentDetail(token, contentType, contentId);
        subscribe(observable, new DefaultObserver<ContentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                detailDisposable = d;
            }

            @Override
            public void onSuccess(ContentBean item) {
                if (item != null) {
                    String id = TextUtils.isEmpty(item.getContentId()) ? item.getContent_id() : item.getContentId();
                    String tvSeriesId = item.getTvseriesId();
                    if (!TextUtils.isEmpty(id)) {
                        if (!TextUtils.isEmpty(tvSeriesId)) {
                            OverlayBean consolidationOverlay = overlayMap.get("sr" + tvSeriesId);
                            if (consolidationOverlay != null) {
                                item.setOverlayBean(consolidationOverlay);
                            }
                        }
                        OverlayBean overlayBean = overlayMap.get(id);
                        if (overlayBean != null) {
                            item.setOverlayBean(overlayBean);
                        }
                        OverlayBean consolidationOverlay = overlayMap.get("sr" + id);
                        if (consolidationOverlay != null) {
                            item.setOverlayBean(consolidationOverlay);
                        }
                    }
                }
                callback.onContentLoaded(item);
                detailDisposable = null;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Fetches the filled-in detail for a content item and lets the view set its Atmos/Dolby
     * visibility from the result.
     */
    public void updateContent(ContentBean content) {
        Observable<ContentBean> observable = contentModel.fillContentDetail(content);
        subscribe(observable, new DefaultObserver<ContentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Any earlier update is disposed when the new one subscribes, so only the latest
                // result reaches the view.
                if (updateDisposable != null) {
                    updateDisposable.dispose();
                    updateDisposable = null;
                }
                updateDisposable = d;
            }

            @Override
            public void onSuccess(ContentBean contentBean) {
                view.setAtmosDolbyVisibility(contentBean);
                updateDisposable = null;
            }
        });
    }
}
