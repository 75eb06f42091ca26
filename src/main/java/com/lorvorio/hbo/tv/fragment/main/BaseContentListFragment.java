/*
 * Runs one TV browse page: a vertical list of content rows built from server collections, with a
 * banner at the top that shows details of the focused or selected item. The presenter calls
 * loadCollections, which rebuilds homeTypes and records where the continue-watch and watchlist
 * rows belong. setContinueWatchData then inserts or replaces those two rows, keeps the data in
 * pendingWatchData and updates the Play Next channel on an IO thread, and showContent hands the
 * finished list to HomeAdapter. Focus and select callbacks bind the banner, fetching full details
 * through the presenter and discarding late replies by comparing against lastContentId. refresh
 * reports impressions for visible rows, and onContentClick opens the player or a detail screen and
 * sends analytics events.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.adapter.home.HomeAdapter;
import com.lorvorio.hbo.tv.adapter.home.HomeContinueWatchAdapter;
import com.lorvorio.hbo.tv.adapter.home.HomeGalleryAdapter;
import com.lorvorio.hbo.tv.adapter.home.HomeNormalContentAdapter;
import com.lorvorio.hbo.tv.adapter.home.HomeWatchListAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ContentClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.analytics.engagement.PlayEvent;
import com.lorvorio.hbo.tv.analytics.engagement.TitlePlayEvent;
import com.lorvorio.hbo.tv.bean.HomeTitleBean;
import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.OverlayLocalizationBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.ImageBean;
import com.lorvorio.hbo.tv.bean.response.LocalizationsBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.callback.PositionListener;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.DolbyConfigModel;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.RatingIconHelper;
import com.lorvorio.hbo.tv.presenter.ContentListPresenter;
import com.lorvorio.hbo.tv.utils.ClickGuard;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.SubscriptionChecker;
import com.lorvorio.hbo.tv.view.IBaseContentListView;
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;
import com.lorvorio.hbo.tv.widget.HomeAutoScrollRecyclerView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the row adapter's item and position listener, and the impression
 * tracker's refresh target; page-specific behaviour is picked by instanceof checks against the
 * Home, Series, Movies and Kids & Family subclasses.
 */
public class BaseContentListFragment extends BaseFragment<ContentListPresenter> implements IBaseContentListView, HomeAdapter.HomeItemListener, PositionListener, ImpressionTracker.Refreshable {

    /**
     * ButterKnife binds the fields below from fragment_base_content_list once the view is
     * inflated; several callbacks check mRvHome for null because they can run when no view is
     * bound.
     */
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_home)
    HomeAutoScrollRecyclerView mRvHome;
    @BindView(R.id.banner_layout)
    View mBannerLayout;
    @BindView(R.id.cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.iv_banner_bg)
    ImageView mIvBannerBg;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.format_iv)
    ImageView mFormatIv;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rb_show)
    CustomerRatingBar mRbShow;
    @BindView(R.id.rating_iv)
    ImageView mRatingIv;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_continue_watch_time)
    TextView mTvContinueWatchTime;
    @BindView(R.id.constraint_detail_layout)
    ConstraintLayout mConstraintDetailLayout;
    @BindView(R.id.constraint_title_layout)
    ConstraintLayout mConstraintTitleLayout;
    @BindView(R.id.ll_badges)
    LinearLayout mLlBadges;
    @BindView(R.id.constraint_continue_watch)
    ConstraintLayout mContinueWatchConstaint;
    @BindView(R.id.tv_tag_line)
    TextView mTaglineTv;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.gp_top)
    Group mGpTop;
    @BindView(R.id.gp_year_rating)
    Group mGpYearRating;
    @BindView(R.id.gp_year_duration)
    Group mGpYearDuration;
    /**
     * Despite its id, this view is the indicator driven by ContentBean.isSupportAtmos.
     */
    @BindView(R.id.visible_view_1)
    View mSupportAtmos;
    /**
     * Driven by ContentBean.isSupportDolby; bindBannerWithItem and setAtmosDolbyVisibility both
     * write it.
     */
    @BindView(R.id.visible_view_2)
    View mSupportDolby;

    /**
     * The row model list that is handed to HomeAdapter, so adapter positions equal indices here;
     * loadCollections always puts the shadow cover at index 0, which places collection i at index
     * i+1.
     */
    private List<HomeTypeBean> homeTypes;
    /**
     * The last watch data applied; loadCollections replays it so a rebuilt list gets its
     * continue-watch and watchlist rows back.
     */
    Pair<ContinueWatchListResp, WatchListsResp> pendingWatchData;
    /**
     * Title beans for the two special collections, keyed by collection content id; it stays null
     * until the first loadCollections, and onHiddenChanged treats null as "never loaded".
     */
    Map<String, HomeTitleBean> homeTitleBeans;
    /**
     * Holds the newest continue-watch row bean so it can later be removed from homeTypes by
     * identity, and so bindBannerDetail can find resume data for the banner item.
     */
    protected Map<String, HomeTypeBean> continueWatchTypes = new HashMap<>();
    /**
     * Holds the newest watchlist row bean, kept only so it can be removed from homeTypes by
     * identity.
     */
    private Map<String, HomeTypeBean> watchListTypes = new HashMap<>();

    private HomeAdapter homeAdapter;
    /**
     * Starts from whether a cached profile exists; setContinueWatchData uses a false value to
     * scroll to the top once, then sets it to true.
     */
    private boolean hasProfile;
    private boolean focusHomeOnLoad;
    /**
     * Makes sure the banner is filled from the first collection only on the first loadCollections
     * call, not on later reloads.
     */
    private boolean collectionsLoaded;

    /**
     * The item last focused or selected; onPlaybackProgress may rewrite its ids to the content
     * being played.
     */
    private ContentBean bannerContent;
    /**
     * The content id of the detail request most recently started; an empty string forces the next
     * bind to fetch again, and late replies with another id are dropped.
     */
    private String lastContentId;

    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Running sum of vertical scroll deltas, forced back to 0 whenever the list can no longer
     * scroll up.
     */
    private int scrollOffset;

    /**
     * Called by ImpressionTracker; for each fully visible row it builds a snapshot of that row's
     * ContentBean items and registers the inner list with trackRecyclerView under the row's
     * section name and collection position.
     */
    @Override
    public void refresh() {
        // Page label picked from the runtime subclass; any other class, HomeFragment included,
        // keeps "Home".
        String pageSource = "Home";
        if (this instanceof KidsAndFamilyFragment) {
            pageSource = "Kids_And_Family";
        } else if (this instanceof MoviesFragment) {
            pageSource = "Movies";
        } else if (this instanceof SeriesFragment) {
            pageSource = "Series";
        }

        // Has no layout manager before initRecyclerView runs, in which case there is nothing to
        // track.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvHome.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        for (int i = first; i <= last; i++) {
            View parentView = layoutManager.findViewByPosition(i);
            // Rows that ImpressionTracker judges not visible are skipped even when they fall
            // inside the first-to-last range.
            if (!ImpressionTracker.isViewVisible(parentView)) {
                continue;
            }

            HomeTypeBean homeTypeBean = homeTypes.get(i);
            // The continue-watch and watchlist row beans are built without collection info, so
            // their position and section come from these title beans instead.
            HomeTitleBean continueWatchTitleBean = homeTitleBeans.get("large-screen-continue-watch");
            HomeTitleBean watchListTitleBean = homeTitleBeans.get("large-screen-watchlist");

            int collectionPosition = homeTypeBean.getColPosition();
            String section = homeTypeBean.getCollectionName();

            final List<ContentBean> dataList;

            // Rows without an inner list, such as the shadow cover, are skipped.
            RecyclerView innerRecyclerView = parentView.findViewById(R.id.rv_normal_content);

            if (innerRecyclerView == null) {
                continue;
            }
            final List<ContentBean> finalList;
            // Turns each row adapter's own item type into a plain ContentBean list; row types that
            // no case handles get a null list.
            switch (homeTypeBean.getType()) {

                case HomeTypeBean.TYPE_NORMAL_CONNECT:
                    HomeNormalContentAdapter normalContentAdapter = (HomeNormalContentAdapter) innerRecyclerView.getAdapter();
                    dataList = normalContentAdapter.getData();
                    finalList = dataList;

                    break;
                // Continue-watch and watchlist entries wrap their content, so each item's media is
                // copied into a new list; when the title bean is missing the list stays null and
                // every lookup returns null.
                case HomeTypeBean.TYPE_CONTINUE_WATCH:
                    if (continueWatchTitleBean != null) {
                        collectionPosition = continueWatchTitleBean.getColPosition();
                        section = continueWatchTitleBean.getCollectionName();
                        HomeContinueWatchAdapter continueWatchAdapter = (HomeContinueWatchAdapter) innerRecyclerView.getAdapter();
                        List<ContinueWatchListResp.ContinueWatchItem> continueWatchList = continueWatchAdapter.getData();
                        dataList = new ArrayList<>();
                        for (ContinueWatchListResp.ContinueWatchItem item : continueWatchList) {
                            dataList.add(item.getMedia());
                        }
                        finalList = dataList;
                    } else {
                        finalList = null;
                    }
                    break;
                case HomeTypeBean.TYPE_MY_LIST:
                    if (watchListTitleBean != null) {
                        collectionPosition = watchListTitleBean.getColPosition();
                        section = watchListTitleBean.getCollectionName();
                        HomeWatchListAdapter watchListAdapter = (HomeWatchListAdapter) innerRecyclerView.getAdapter();
                        List<WatchListBean> watchList = watchListAdapter.getData();
                        dataList = new ArrayList<>();
                        for (WatchListBean item : watchList) {
                            dataList.add(item.getMedia());
                        }
                        finalList = dataList;
                    } else {
                        finalList = null;
                    }
                    break;
                case HomeTypeBean.TYPE_GALLERY:
                    HomeGalleryAdapter galleryAdapter = (HomeGalleryAdapter) innerRecyclerView.getAdapter();
                    dataList = galleryAdapter.getData();
                    finalList = dataList;
                    break;
                default:
                    finalList = null;
            }

            // The accessor ignores its adapter argument and reads from the snapshot taken above,
            // which is why the list has to be effectively final.
            ImpressionTracker.trackRecyclerView(
                    parentView.findViewById(R.id.rv_normal_content),
                    pageSource,
                    section,
                    collectionPosition,
                    new ImpressionTracker.ContentAccessor() {
                        @Override
                        public ContentBean getContentAt(RecyclerView.Adapter adapter, int index) {
                            // Returns null for a missing list or a null entry instead of handing a
                            // null bean on as content.
                            if (finalList == null || finalList.get(index) == null) {
                                return null;
                            }
                            return finalList.get(index);
                        }
                    }
            );
        }
    }

    /** A page's one-second continue-watch reload; it is dropped when the page pauses or hides. */
    protected Disposable continueWatchTimer;

    /**
     * Disposes the timer and clears the field, so calling this again has no effect; subclasses
     * start the timer.
     */
    protected void disposeContinueWatchTimer() {
        if (continueWatchTimer != null) {
            continueWatchTimer.dispose();
            continueWatchTimer = null;
        }
    }

    @Override
    public void onPause() {
        // The reload timer is stopped before the base class pauses, so no tick can run against a
        // paused page.
        disposeContinueWatchTimer();
        super.onPause();
    }

    /**
     * Removes every scroll listener, including the idle-impression listener from initRecyclerView,
     * so none of them outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRvHome != null) {
            mRvHome.clearOnScrollListeners();
        }
    }

    /**
     * When a page other than Home is shown and has never received collections, this asks the
     * presenter to load them with the "home" key.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (homeTitleBeans == null && !(this instanceof HomeFragment)) {
                presenter.loadHome("home", false);
            }

            if (bannerContent != null) {
                mIvBannerBg.getVisibility();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerContent != null) {
            mIvBannerBg.getVisibility();
        }
    }

    /**
     * Reports whether any row in homeTypes already carries continue-watch or watchlist data;
     * setContinueWatchData uses this to decide between inserting the rows and replacing them. A
     * null or empty list gives false.
     */
    private boolean hasWatchData() {
        if (homeTypes == null || homeTypes.isEmpty()) { //If there is no data available currently, return false
            return false;
        }
        boolean hasData = false;
        for (HomeTypeBean typeBean : homeTypes) {
            ContinueWatchListResp continueWatchListResp = typeBean.getContinueWatchListResp();
            WatchListsResp watchListsResp = typeBean.getWatchListsResp();
            hasData |= (continueWatchListResp != null);
            hasData |= (watchListsResp != null);
        }
        return hasData;
    }

    /**
     * Gives the page label used for carousel analytics; it differs from the impression label in
     * refresh, for example "Kids & Family" here against "Kids_And_Family" there, and an unmatched
     * subclass gets an empty string.
     */
    private String getPageName() {
        String page = "";
        if (this instanceof HomeFragment) {
            page = "Home";
        } else if (this instanceof SeriesFragment) {
            page = "Series";
        } else if (this instanceof MoviesFragment) {
            page = "Movies";
        } else if (this instanceof KidsAndFamilyFragment) {
            page = "Kids & Family";
        }
        return page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_content_list;
    }

    @Override
    protected void initData() {

    }

    /**
     * The list must exist before any data arrives; the profile flag is read from the cached
     * "profile" object.
     */
    @Override
    protected void initViews() {
        initRecyclerView();
        ProfileResp profileResp = SharedPrefs.getObject("profile");
        hasProfile = (profileResp != null);
    }

    /**
     * Creates the offset-tracking listener only once, so calling this again does not build a new
     * one and lose the accumulated offset.
     */
    @Override
    protected void initComponents() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollOffset += dy;
                    // When the list cannot scroll up it is at the top, so the offset is reset to 0
                    // to cancel drift from summed deltas.
                    if (!mRvHome.canScrollVertically(-1)) {
                        scrollOffset = 0;
                    }
                }
            };
        }
    }

    /**
     * HomeAdapter gets this fragment both as item listener and as position listener; stable ids
     * let the adapter keep row views when the list is handed over again.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        homeAdapter = new HomeAdapter(context, this, this);
        homeAdapter.setHasStableIds(true);
        mRvHome.setLayoutManager(layoutManager);
        mRvHome.setAdapter(homeAdapter);

        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Impressions are recalculated only after scrolling stops, through
                    // ImpressionTracker, which ends up calling refresh.
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    /**
     * Clearing lastContentId defeats the repeat-request guard in bindBannerDetail, so the same
     * banner item is fetched and bound again, for example to pick up new resume progress.
     */
    public void refreshBanner(){
        if (bannerContent != null){
            lastContentId = "";
            bindBannerDetail(bannerContent);
        }
    }

    /**
     * Runs on an IO thread. It first gives the whole continue-watch list to the tracker, then
     * takes the single pending playback record from MyApplication and updates at most one Play
     * Next entry from it.
     */
    private void updateHomeScreenPlayNext(ContinueWatchListResp item, WatchListsResp watchListsResp) {

        Logger.debug("lrap", "BaseContentListFragment updateHomeScreenPlayNext");
        WatchListTracker watchListTracker = new WatchListTracker();

        //Copy the continue watch items and hand them to the tracker
        List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = item.getResults();
        List<ContinueWatchListResp.ContinueWatchItem> watchItems = new ArrayList<>(continueWatchItems);
        watchListTracker.addNewEpisodes(watchItems);

        UpdateProgressBean updateProgress;
        // Reads and clears the shared record under a lock on MyApplication.class, so each record
        // is used once; when none is waiting only the new episodes are added.
        synchronized (MyApplication.class) {
            updateProgress = MyApplication.updateProgress;
            MyApplication.updateProgress = null;
        }
        if (updateProgress == null){
            return;
        }
        PlayBackBean playBackBean = updateProgress.getPlayBackBean();
        long currentPosition = updateProgress.getPosition();
        String playBackStatus = updateProgress.getStatus();
        String playType = playBackBean.getType();
        Logger.debug("lrap", "local player progress:" + updateProgress);
        // Example: an incomplete record at 90000 ms returns at once, while one at 150000 ms
        // updates the first continue-watch entry whose media has the same content id.
        if ("incomplete".equals(playBackStatus)){
            //Incomplete state. If the playback progress is less than 2 minutes, it will not be added to the PlayNext List
            if (currentPosition < 120000){
               return;
            }
            //Find the ContinueWatchItem info in the Continue Watch list by contentId
            for (ContinueWatchListResp.ContinueWatchItem item1:watchItems){
                ContentBean contentBean = item1.getMedia();
                if (playBackBean.getContentId().equals(contentBean.getContentId())){
                    addPlayNextItem(watchListTracker, item1, contentBean);
                    return;
                }
            }
        } else if("episode".equals(playType) && "complete".equals(playBackStatus)){
            //The content being played is a TV episode and the status is completed. You need to match the next episode in the ContinueWatchList
            String tvSeriesId = playBackBean.getSeriesId();
            Logger.debug("max", "seriesId:" + tvSeriesId);
            // Without a series id, titles are matched on the text before the first run of optional
            // S letters, digits and whitespace. For example "Show S1 E2 Title" gives "Show " as
            // its first part, which must equal the first part of an entry's episode title.
            if (TextUtils.isEmpty(tvSeriesId)){
                String playTitle = playBackBean.getSubTitle();
                String[] titles = playTitle.split("S*([0-9]+)\\s");
                for (ContinueWatchListResp.ContinueWatchItem item1:watchItems){
                    ContentBean contentBean = item1.getMedia();
                    String episodeTitle = contentBean.getEpisodeTitle();
                    String[] episodeTitles = episodeTitle.split("S*([0-9]+)\\s");
                    // A title that consists only of such runs, such as "S1 ", splits into an empty
                    // array, and the whole search stops without a match.
                    if (titles.length < 1 || episodeTitles.length < 1){
                        break;
                    }
                    if (titles[0].equals(episodeTitles[0])){
                        addPlayNextItem(watchListTracker, item1, contentBean);
                        return;
                    }

                }

            } else {
                // The first entry in list order with the same series id gets the update.
                for (ContinueWatchListResp.ContinueWatchItem item1:watchItems){
                    if (tvSeriesId.equals(item1.getTvseriesId())){
                        ContentBean contentBean = item1.getMedia();
                        addPlayNextItem(watchListTracker, item1, contentBean);
                        return;
                    }
                }
            }


        }
    }

    /**
     * Fallback banner used when no full detail is fetched: it shows the first non-empty image
     * href, or the landscape placeholder, and the first non-empty short description, and hides the
     * title and detail blocks.
     */
    private void bindBannerBasics(ContentBean bannerItem) {
        List<ImageBean> images = bannerItem.getImages();
        String imageUrl = "";
        if (images != null) {
            for (int j = 0; j < images.size(); j++) {
                if (!TextUtils.isEmpty(images.get(j).getHref())) {
                    imageUrl = images.get(j).getHref();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(imageUrl)) {
            GlideUtils.loadResource(mIvBannerBg, R.mipmap.glide_default_bg_landscape);
        } else {
            GlideUtils.loadImage(mIvBannerBg, R.mipmap.glide_default_bg_landscape, imageUrl, new CenterCrop());
        }


        String shortDescription = "";
        List<LocalizationsBean> localizations = bannerItem.getLocalizations();
        if (localizations != null) {
            for (int j = 0; j < localizations.size(); j++) {
                if (!TextUtils.isEmpty(localizations.get(j).getShortDescription())) {
                    shortDescription = localizations.get(j).getShortDescription();
                    break;
                }
            }
        }
        mTvDesc.setText(shortDescription);
        mConstraintDetailLayout.setVisibility(View.INVISIBLE);
        mConstraintTitleLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    protected ContentListPresenter createPresenter() {
        return new ContentListPresenter(context, this);
    }

    /**
     * Gives the current rows to the adapter; focus moves into the list only when focusHomeOnLoad
     * is set and the first row view already exists.
     */
    @Override
    public void showContent() {
        homeAdapter.setHomeTypes(homeTypes);
        if (mRvHome.getLayoutManager().findViewByPosition(0) != null && focusHomeOnLoad) {
            mRvHome.requestFocus();
        }
        setLoading(false);
        mClContainer.setVisibility(View.VISIBLE);

        // refresh impression
        ImpressionTracker.scheduleRefresh();
    }

    /**
     * Rebuilds the row list on every call. Example: collections [A, continue-watch, B, watchlist]
     * give rows [shadow cover, A, B], and title beans are stored for the two special ids; those
     * rows are added later by setContinueWatchData.
     */
    @Override
    public void loadCollections(List<HomeCollectionResp> collections) {
        List<HomeTypeBean> homeTypeBeans = new ArrayList<>();
        homeTypeBeans.add(new HomeTypeBean(HomeTypeBean.TYPE_SHADOW_COVER));
        if (homeTitleBeans == null) {
            homeTitleBeans = new HashMap<>();
        }

        // The banner is seeded from the first collection on the first load only, so a reload does
        // not replace what the user has focused.
        if (!collectionsLoaded) {
            collectionsLoaded = true;
            loadFirstBanner(collections);
        }

        for (int i = 0; i < collections.size(); i++) {
            HomeCollectionResp homeCollectionResp = collections.get(i);
            String collectionType = homeCollectionResp.getContent_id();
            // Each title bean stores i+1, which is offset by the shadow cover, together with the
            // raw index i.
            HomeTitleBean titleBean = new HomeTitleBean(homeCollectionResp.getTitle(), homeCollectionResp.getContent_id(), i + 1, homeCollectionResp.getGtmTitle(), i);

            if ("large-screen-continue-watch".equals(collectionType)) {
                homeTitleBeans.put(collectionType, titleBean);

            } else if ("large-screen-watchlist".equals(collectionType)) {
                homeTitleBeans.put(collectionType, titleBean);

            } else {
                // A collection with a thematic rail becomes a gallery row, otherwise a normal row;
                // the coc_list and cog_list collection types then override either choice with
                // TYPE_COG_NORMAL_CONNECT.
                int rowType =
                        (homeCollectionResp.getThematicrailResp() == null) ? HomeTypeBean.TYPE_NORMAL_CONNECT : HomeTypeBean.TYPE_GALLERY;

                HomeTypeBean homeTypeBean = new HomeTypeBean(rowType, homeCollectionResp, homeCollectionResp.getGtmTitle(), i);
                if (homeCollectionResp.isFree()) {
                    homeTypeBean.setFree(true);
                }
                if (homeCollectionResp.getCollectionType() != null && (homeCollectionResp.getCollectionType().equals("coc_list") || homeCollectionResp.getCollectionType().equals("cog_list"))) {
                    homeTypeBean.setType(HomeTypeBean.TYPE_COG_NORMAL_CONNECT);
                }
                homeTypeBeans.add(homeTypeBean);
            }
        }

        // Because the new list has no watch rows, replaying pendingWatchData takes the insert path
        // of setContinueWatchData.
        this.homeTypes = homeTypeBeans;
        //apply watch data that arrived before the collections
        if (pendingWatchData != null) {
            setContinueWatchData(pendingWatchData);
        }
    }

    public void setFocusHomeOnLoad(boolean focusHomeOnLoad) {
        this.focusHomeOnLoad = focusHomeOnLoad;
    }

    /**
     * Does nothing until loadCollections has stored at least one special title bean, and in that
     * case pendingWatchData is not updated either. Missing data or a missing title bean removes
     * the earlier rows by identity; otherwise new row beans are built, put into the list and
     * handed to the Play Next update.
     */
    @Override
    public void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> watchData) {
        if (homeTitleBeans != null && homeTitleBeans.size() > 0) {

            HomeTitleBean continueWatchTitleBean = homeTitleBeans.get("large-screen-continue-watch");
            HomeTitleBean watchListTitleBean = homeTitleBeans.get("large-screen-watchlist");

            if (watchData == null || continueWatchTitleBean == null || watchListTitleBean == null) {
                // Map lookups give the last beans added, so only rows from this fragment's earlier
                // calls are removed; when none were added nothing is removed.
                homeTypes.remove(continueWatchTypes.get("large-screen-continue-watch"));
                homeTypes.remove(watchListTypes.get("large-screen-watchlist"));
            } else {

                //scroll to the top the first time watch data arrives without a profile
                if (!hasProfile) {
                    mRvHome.scrollToPosition(0);
                    hasProfile = true;
                }
                // The title beans' indices are used directly as positions in homeTypes.
                int pos_continueWatch = continueWatchTitleBean.getIndex();
                int watchListPos = watchListTitleBean.getIndex();

                ContinueWatchListResp continueWatchListResp = watchData.first;
                WatchListsResp watchListsResp = watchData.second;

                continueWatchListResp.setHomeTitleBean(continueWatchTitleBean);
                watchListsResp.setHomeTitleBean(watchListTitleBean);

                HomeTypeBean homeTypeBean_continueWatch = new HomeTypeBean(HomeTypeBean.TYPE_CONTINUE_WATCH, continueWatchListResp);
                HomeTypeBean homeTypeBean_watchList = new HomeTypeBean(HomeTypeBean.TYPE_MY_LIST, watchListsResp);

                continueWatchTypes.put("large-screen-continue-watch", homeTypeBean_continueWatch);
                watchListTypes.put("large-screen-watchlist", homeTypeBean_watchList);

                //Update Play Next
                updatePlayNextAsync(continueWatchListResp, watchListsResp);

                // On first arrival both rows are inserted, continue-watch first, and an index past
                // the end appends instead. Example: with 3 rows, continue-watch at 2 and watchlist
                // at 4, the first insert brings the size to 4 and the second lands at index 4, the
                // end.
                if (!hasWatchData()) {
                    if (pos_continueWatch <= homeTypes.size()) {
                        homeTypes.add(pos_continueWatch, homeTypeBean_continueWatch);
                    } else {
                        homeTypes.add(homeTypeBean_continueWatch);
                    }

                    if (watchListPos <= homeTypes.size()) {
                        homeTypes.add(watchListPos, homeTypeBean_watchList);
                    } else {
                        homeTypes.add(homeTypeBean_watchList);
                    }
                } else {
                    homeTypes.set(pos_continueWatch, homeTypeBean_continueWatch);
                    homeTypes.set(watchListPos, homeTypeBean_watchList);
                }
            }
            // Stored even when null, then the banner is bound again so its resume progress follows
            // the new data.
            pendingWatchData = watchData;
            refreshBanner();
        }
    }

    /**
     * Seeds the banner with the first item of the first collection, but only when that collection
     * has more than 4 items.
     */
    private void loadFirstBanner(List<HomeCollectionResp> collections) {
        HomeCollectionResp homeCollectionResp;
        if (collections.size() > 0) {
            homeCollectionResp = collections.get(0);
            List<ContentBean> data = homeCollectionResp.getItems();
            if (data != null && data.size() > 4) {
                ContentBean bannerItem = data.get(0);
                bindBannerDetail(bannerItem);
            }
        }
    }

    /**
     * Splits a banner title across up to three TextViews so each measured line stays within 450
     * dp. A title that fits goes on one line; otherwise words are added until one overflows and
     * that word is dropped, and the rest goes on a second line or is split again into a second and
     * third line. A title over 450 dp with no spaces adds no view.
     */
    private void addTitleLines(String localTitle){
        mTitleLayout.removeAllViews();
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_fix_title, mTitleLayout, false);

        float desiredWidth = StaticLayout.getDesiredWidth(localTitle, textView.getPaint()); //Measures the width of the text

        int textWidth = DensityUtils.px2dp(context, desiredWidth);
        if (textWidth > 450) {

            if (localTitle.contains(" ")) {
                String[] str = localTitle.split(" ");
                String tempStr = "";
                for (int s = 0; s < str.length; s ++ ) {
                    tempStr = tempStr + str[s] + " ";

                    float desiredWidth1 = StaticLayout.getDesiredWidth(tempStr, textView.getPaint()); //Measures the width of the text

                    int textWidth1 = DensityUtils.px2dp(context, desiredWidth1);
                    if (textWidth1 > 450) {
                        // Drops the overflowing word and its trailing space. Example: "A Very Long
                        // " with "Long" overflowing gives length 12 − 4 − 1 = 7, so "A Very ".
                        tempStr = tempStr.substring(0, tempStr.toCharArray().length - str[s].toCharArray().length - 1);
                        break;
                    }
                }
                textView.setText(tempStr.trim());
                mTitleLayout.addView(textView);

                //重新添加一个TextView设置剩余的标题
                TextView textView1 = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_fix_title, mTitleLayout, false);
                // The remainder starts just after the trimmed first line and the single space that
                // followed it.
                String otherStr = localTitle.substring(tempStr.trim().toCharArray().length + 1);


                float desiredWidth2 = StaticLayout.getDesiredWidth(otherStr, textView.getPaint()); //Measures the width of the text

                int textWidth2 = DensityUtils.px2dp(context, desiredWidth2);
                if (textWidth2 > 450) {
                    TextView textView2 = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_fix_title, mTitleLayout, false);
                    if (localTitle.contains(" ")) {
                        String[] str1 = otherStr.split(" ");
                        String tempStr1 = "";
                        for (int s = 0; s < str1.length; s ++ ) {
                            tempStr1 = tempStr1 + str1[s] + " ";

                            float desiredWidth3 = StaticLayout.getDesiredWidth(tempStr1, textView.getPaint()); //Measures the width of the text

                            int textWidth3 = DensityUtils.px2dp(context, desiredWidth3);
                            if (textWidth3 > 450) {
                                tempStr1 = tempStr1.substring(0, tempStr1.toCharArray().length - str1[s].toCharArray().length - 1);
                                break;
                            }
                        }
                        textView1.setText(tempStr1.trim());
                        mTitleLayout.addView(textView1);

                        //修改成两行标题
                        textView2.setText(otherStr.replace(tempStr1.trim(), "").trim());
                        mTitleLayout.addView(textView2);

                    }
                } else {
                    textView1.setText(otherStr);
                    mTitleLayout.addView(textView1);
                }

            }

        } else {
            textView.setText(localTitle);
            mTitleLayout.addView(textView);
        }
    }

    /**
     * Records and binds the selected item the same way as focus does, but does not scroll the
     * list.
     */
    @Override
    public void onContentSelected(ContentBean bannerItem) {

        this.bannerContent = bannerItem;//record current banner item
        if (getContext() != null) {

            if(mRvHome != null){

                bindBannerDetail(bannerItem);
                mRvHome.post(() -> {

                });
            }
        }
    }
    /**
     * For items that are not collections, looks for a continue-watch entry whose content id or
     * series id equals the banner's content id. Items with a template type or no _id get the basic
     * banner only; the rest are fetched in full unless that id is already the last one requested.
     */
    private void bindBannerDetail(ContentBean bannerItem) {
        String type = bannerItem.getType();
        mClTop.setVisibility(View.VISIBLE);
        ContinueWatchListResp.ContinueWatchItem continueWatchItem = null;
        if (TextUtils.isEmpty(type) || !type.equalsIgnoreCase("collection")) {
            if (continueWatchTypes != null && continueWatchTypes.size() != 0) {
                HomeTypeBean continueWatchTypeBean = continueWatchTypes.get("large-screen-continue-watch");
                if (bannerItem.getContentId() != null && continueWatchTypeBean != null && continueWatchTypeBean.getContinueWatchListResp() != null) {
                    for (int i = 0; i < continueWatchTypeBean.getContinueWatchListResp().getContinueWatchItems().size(); i++) {
                        if (bannerItem.getContentId().equals(continueWatchTypeBean.getContinueWatchListResp().getContinueWatchItems().get(i).getContentId()) || bannerItem.getContentId().equals(continueWatchTypeBean.getContinueWatchListResp().getContinueWatchItems().get(i).getTvseriesId())) {
                            continueWatchItem = continueWatchTypeBean.getContinueWatchListResp().getContinueWatchItems().get(i);
                            break;
                        }
                    }
                }
            }
        }

        //If the content data is not complete, you need to get the full data from the server
        String contentType = (continueWatchItem != null) ? continueWatchItem.getContentType() : bannerItem.getContentType();
        String contentId = (continueWatchItem != null) ? continueWatchItem.getContentId() : bannerItem.getContentId();

        if (!TextUtils.isEmpty(bannerItem.getTemplateType()) || TextUtils.isEmpty(bannerItem.get_id())) {
            lastContentId = "";
            bindBannerBasics(bannerItem);
        }else {
            // Repeat focus on the same content does not start another request; refreshBanner
            // clears lastContentId to allow one.
            if (!TextUtils.isEmpty(contentId) && contentId.equals(lastContentId)){
               return;
            }
            lastContentId = contentId;
            //Load the full information of Content
            ContinueWatchListResp.ContinueWatchItem finalContinueWatchItem = continueWatchItem;
            presenter.loadContentDetail(contentType, contentId, new ContentListPresenter.ContentCallback() {
                @Override
                public void onContentLoaded(ContentBean content) {
                    bindBannerWithItem(content, finalContinueWatchItem);;
                }
            });
        }
    }

    /**
     * Binds fetched details in one of two layouts: collections show an image and the localized
     * name only, while other content shows year, rating, language, season count or running time,
     * description, audio indicators and any resume progress.
     */
    private void bindBannerWithItem(ContentBean item, ContinueWatchListResp.ContinueWatchItem continueWatchItem) {
        //If you switch to another Banner after the network request is completed, do not process it
        if (!lastContentId.equals(item.getContentId())) {
            return;
        }
        String type = item.getType();
        String contentType = item.getContentType();

        mClTop.setVisibility(View.VISIBLE);
        mConstraintDetailLayout.setVisibility(View.VISIBLE);
        mConstraintTitleLayout.setVisibility(View.VISIBLE);
        // Takes the first image, or an empty bean when there are none; the black placeholder is
        // loaded first so an old image does not stay up when the new one has no href.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("collection")) {
            List<ImageBean> images = item.getImages();
            ImageBean imageBean;
            if (images.size() > 0) {
                imageBean = images.get(0);
            } else {
                imageBean = new ImageBean();
            }

            GlideUtils.loadResource(mIvBannerBg, R.drawable.shape_black_bg);
            if (!TextUtils.isEmpty(imageBean.getHref())) {
                GlideUtils.loadImage(mIvBannerBg, R.drawable.shape_black_bg, imageBean.getHref(), new CenterCrop());
            }

            mGpTop.setVisibility(View.GONE);
            mFormatIv.setVisibility(View.GONE);
            mRatingIv.setVisibility(View.GONE);
            mSupportDolby.setVisibility(View.GONE);
            String localTitle = item.getLocalizationName();
            addTitleLines(localTitle);
        } else {

            // Promo content hides the rating icon and the year-and-rating group.
            if (contentType.equalsIgnoreCase("promo")) {
                mRatingIv.setVisibility(View.GONE);
                mGpYearRating.setVisibility(View.GONE);
            } else {
                mRatingIv.setVisibility(View.VISIBLE);
                mGpYearRating.setVisibility(View.VISIBLE);
            }
            mGpTop.setVisibility(View.VISIBLE);
            mFormatIv.setVisibility(View.VISIBLE);

            boolean supportAtmos = item.isSupportAtmos();
            boolean supportDolby = item.isSupportDolby();

            // The isSupportAtmos flag wins: when it is set only mSupportAtmos is changed here, and
            // mSupportDolby is set visible or gone only in the other two cases.
            if (supportAtmos) {
                mSupportAtmos.setVisibility(View.VISIBLE);
            } else if (supportDolby) {
                mSupportDolby.setVisibility(View.VISIBLE);
            } else {
                mSupportDolby.setVisibility(View.GONE);
            }

            GlideUtils.loadResource(mIvBannerBg, R.drawable.shape_black_bg);
            GlideUtils.loadImageList(mIvBannerBg, R.drawable.shape_black_bg, item.getLargeImages(), new CenterCrop());

            RatingIconHelper.setRatingIcon(mRatingIv, item.getRating());
            String localTitle = item.getEpisodeTitle();
            addTitleLines(localTitle);

            mTvYear.setText(item.getYear());
            // The star rating is requested through the presenter, which reports it back through
            // setRating.
            presenter.loadRating(item.getContentId(), (float) item.getStarRating());
            mTvLanguage.setText(item.getLang());


            String duration;
            String shortDescription;
            int visible;
            // Types other than production and promo show a season count. For example 3 gives "3"
            // plus the seasons string, 1 gives the single-season string, and 0 hides the group.
            // Series take their description from the season title information.
            if (!contentType.equalsIgnoreCase("production") && !contentType.equalsIgnoreCase("promo")) {
                int tvseasonCount = item.getTvseasonCount();
                if (tvseasonCount > 0) {
                    visible = View.VISIBLE;
                } else {
                    visible = View.GONE;
                }
                if (tvseasonCount > 1) {
                    duration = tvseasonCount + getString(R.string.seasons);
                } else {
                    duration = tvseasonCount + getString(R.string.season_text);
                }

                if (contentType.equalsIgnoreCase("series")) {
                    shortDescription = item.getSeasonTitleInformation().getDescription();
                } else {
                    shortDescription = item.getEpisodeDesc();
                }

            } else {
                // Production and promo show a formatted running time instead, and the group is
                // hidden when no duration is given.
                shortDescription = item.getEpisodeDesc();
                if (TextUtils.isEmpty(item.getDuration())) {
                    visible = View.GONE;
                } else {
                    visible = View.VISIBLE;
                }
                duration = DateTimeUtils.formatHmDuration(item.getDuration(), context);
            }
            mGpYearDuration.setVisibility(visible);
            mTvDuration.setText(duration);
            mTvDesc.setText(shortDescription);
            mContinueWatchConstaint.setVisibility(View.GONE);
            // Shows resume progress only when a continue-watch entry matched. Example: position
            // 1800 and length 5400 give 1800 * 100 / 5400 = 33 percent, and 3600 is passed on to
            // be formatted as the remaining time.
            if (continueWatchItem != null) {
                int position;
                int duti;
                position = DateTimeUtils.parseHmsSecondsOrDefault(continueWatchItem.getResumeTimeString());
                // Movies take their length from getDurationText and other types from
                // getContentDuration.
                if (continueWatchItem.getContentType().equals("movie")) {
                    duti = DateTimeUtils.parseHmsSecondsOrDefault(continueWatchItem.getDurationText());
                } else {
                    duti = DateTimeUtils.parseHmsSecondsOrDefault(continueWatchItem.getContentDuration());
                }
                int progress = position * 100 / duti;
                mProgressBar.setProgress(progress);
                String duration1 = DateTimeUtils.formatMinutesToDuration(duti - position) + " " + getResources().getString(R.string.remaining);
                mTvContinueWatchTime.setText(duration1);
                mContinueWatchConstaint.setVisibility(View.VISIBLE);
            }

        }

        // Badges and tagline are cleared on every bind, then filled from the overlay's first and
        // second text when present.
        mLlBadges.removeAllViews();
        mTaglineTv.setVisibility(View.GONE);
        OverlayLocalizationBean overlayLocalizationBean = item.getOverlayLocalization();
        if (overlayLocalizationBean != null) {
            String badge = overlayLocalizationBean.getText1();
            if (!TextUtils.isEmpty(badge)) {
                addBadge(badge);
            }

            String tagLine = overlayLocalizationBean.getText2();
            if (!TextUtils.isEmpty(tagLine)) {
                mTaglineTv.setVisibility(View.VISIBLE);
                mTaglineTv.setText(tagLine);
            }
        }


        item.getOverTags();

        // When DolbyConfigModel reports support, the item is also passed to the presenter's
        // updateContent.
        if (DolbyConfigModel.isDolbySupported()) {
            presenter.updateContent(item);
        }


    }

    /**
     * Copies the resume entry's update time and series id onto its media, marks the media's
     * collection type as "continue watch", then pushes one channel video built from both. This
     * changes the media object held in the response.
     */
    private void addPlayNextItem(WatchListTracker watchListTracker, ContinueWatchListResp.ContinueWatchItem item, ContentBean contentBean) {
        contentBean.setUpdatedAt(item.getUpdatedAt());
        contentBean.setTvseriesId(item.getTvseriesId());
        contentBean.setCollectionType("continue watch");

        //Update only one
        watchListTracker.updateWatchNext(context, watchListTracker.buildChannelVideo(contentBean, item));
    }

    /**
     * Wraps the Play Next update in a single emission subscribed and observed on the IO scheduler,
     * so the tracker work stays off the main thread; the emitted string is not used.
     */
    private void updatePlayNextAsync(ContinueWatchListResp resp, WatchListsResp watchListsResp) {
        Observable.just("Success").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onSuccess(String item) {
                        updateHomeScreenPlayNext(resp, watchListsResp);
                    }
                });
    }


    /**
     * Builds one badge chip with a 10 dp end margin that spaces it from the next one; Thai uses
     * one bundled bold font asset and every other language uses another.
     */
    private void addBadge(String badge) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMarginEnd(DensityUtils.dp2px(context, 10.0F));

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(DensityUtils.dp2px(context, 4.0F));
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(getResources().getColor(R.color.colorBlack2));
        textView.setBackgroundResource(R.drawable.bg_white_radius);
        if (LanguageUtils.resolveLanguage() == LanguageUtils.LANG_THAI) {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Prompt-Bold.ttf"));
        } else {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Barlow-Bold.ttf"));
        }
        textView.setPadding(DensityUtils.dp2px(context, 8.0F), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 8.0F), DensityUtils.dp2px(context, 5.0F));
        textView.setText(badge);
        mLlBadges.addView(textView, params1);
    }

    /**
     * Updates the banner's resume bar when the playback matches the banner item by content id or
     * series id. Example: a last watch time of 1800000 ms gives 1800; with a parsed length of 5400
     * the bar shows 33. The banner's ids then switch to the played content and continue watch is
     * reloaded.
     */
    @Override
    public void onPlaybackProgress(PlayBackBean playBackBean) {
        if (bannerContent != null && playBackBean != null && playBackBean.getContentId() != null) {
            if (playBackBean.getContentId().equals(bannerContent.getContentId())
                    || playBackBean.getContentId().equals(bannerContent.getTvseriesId())
                    || playBackBean.getSeriesId() != null && playBackBean.getSeriesId().equals(bannerContent.getTvseriesId())) {
                int position = (int) playBackBean.getLastContinueWatchTime() / 1000;
                int duti = DateTimeUtils.parseHmsSecondsOrDefault(playBackBean.getDuration());
                mProgressBar.setProgress(position * 100 / duti);
                String duration = DateTimeUtils.formatMinutesToDuration(duti - position) + " " + getResources().getString(R.string.remaining);
                mTvContinueWatchTime.setText(duration);
                mContinueWatchConstaint.setVisibility(View.VISIBLE);
                bannerContent.setContentId(playBackBean.getContentId());
                bannerContent.setTvseriesId(playBackBean.getSeriesId());
                presenter.loadContinueWatch();
            }
        }

    }

    /**
     * Binds the focused item, then after the current layout pass scrolls the list to its first
     * row; the posted task checks mRvHome again because the view may be gone by the time it runs.
     */
    @Override
    public void onFocusContent(ContentBean bannerItem) {
        this.bannerContent = bannerItem;//record current banner item
        if (getContext() != null) {

            if(mRvHome != null){
                bindBannerDetail(bannerItem);
                mRvHome.post(() -> {
                    if (mRvHome != null) {
                        mRvHome.smoothScrollToPosition(0);
                    }
                });
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // The first two positions reveal the banner area again; nothing here hides it.
        if (position <= 1) {
            mClTop.setVisibility(View.VISIBLE);
            mIvBannerBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAtmosDolbyVisibility(ContentBean item) {
        // Unlike bindBannerWithItem, this sets both indicators from their own flags.
        mSupportAtmos.setVisibility(item.isSupportAtmos() ? View.VISIBLE : View.GONE);
        mSupportDolby.setVisibility(item.isSupportDolby() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRating(float rating) {
        mRbShow.setStar(rating);
    }

    /**
     * Ignores clicks that ClickGuard rejects. The checks run in this order: a "watch-for-free"
     * tag, the continue-watch row (rowType 2), a "detail_page" template, and then an ordinary
     * detail screen.
     */
    @Override
    public void onContentClick(int rowType, ContentBean contentBean, boolean isEditor, String coll_title, String tags, int clickPosition, int collectionPosition) {
        if (!ClickGuard.isClickAllowed()) {
            return;
        }


        String pageName = getPageName();

        //watch for free
        if (tags != null && tags.contains("watch-for-free")) {
            Intent intent;
            if ("episode".equals(contentBean.getContentType())) {
                intent = PlayerActivity.createSeriesIntent(getActivity(),
                        ContentTypeUtils.mapContentTypeToApi(contentBean.getContentType()),
                        contentBean.getContentId(),
                        false);
            } else {
                intent = PlayerActivity.createMovieIntent(getActivity(),
                        contentBean,
                        false);
            }
            new TitlePlayEvent(contentBean, "Continue Watch").send();
            startActivity(intent);
            new ContentClickEvent(contentBean.getEnglishTitle(), coll_title, contentBean).send();
            return;
        }

        //continue watch
        if (rowType == 2) {
            // Stops here when the out-of-subscription popup is shown instead of playback.
            if (SubscriptionChecker.showOutOfSubscriptionPopup(getSupportManager())) {
                return;
            }
            Intent intent;
            if ("episode".equals(contentBean.getContentType())) {
                intent = PlayerActivity.createSeriesIntent(getActivity(),
                        ContentTypeUtils.mapContentTypeToApi(contentBean.getContentType()),
                        contentBean.getContentId(),
                        false);
            } else {
                intent = PlayerActivity.createMovieIntent(getActivity(),
                        contentBean,
                        false);
            }
            new TitlePlayEvent(contentBean, "Continue Watch").send();
            startActivity(intent);
            new ContentClickEvent(contentBean.getEpisodeTitle(), "Continue Watch", contentBean).send();
            new PlayEvent(contentBean).send();
        } else if (contentBean.getTemplateType() != null && contentBean.getTemplateType().equals("detail_page")) {
            // The bean sent to the detail screen has its type changed to "collection"; no
            // analytics event is sent on this path.
            contentBean.setType("collection");
            Intent intent = new Intent(context, contentBean.getDetailActivity(isEditor));
            intent.putExtra("content", contentBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, contentBean.getDetailActivity(isEditor));
            intent.putExtra("content", contentBean);

            // Carousel state is recorded before the detail screen starts; the click event is sent
            // only when the content has a type.
            ExploreEvent.CarouselState.setCarousel(coll_title, pageName, clickPosition, collectionPosition);
            startActivity(intent);

            if (contentBean.getContentType() != null) {
                new ContentClickEvent(contentBean.getEnglishTitle(), coll_title, contentBean).send();
            }
        }
    }
}
