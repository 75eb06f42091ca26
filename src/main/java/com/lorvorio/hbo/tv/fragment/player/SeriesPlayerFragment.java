/*
 * Plays the episodes of a series and moves through them season by season. updateProgressState asks
 * the presenter to load the starting episode named in the arguments. onDetailLoaded then takes the
 * season detail and the episode's index, and parses the season list out of the header strings. The
 * fields episodes, episodeIndex, seasonNumber, seasonNumbers and nextSeriesDetail track the
 * position. onPlayBackLoaded prefetches the next season on a season's last episode,
 * onPositionChanged fills the next-episode prompt, and onVideoEnded advances the position and
 * plays through onRecommendSelected. Picks from the selector dialog, or from a different series,
 * go through that same onRecommendSelected path.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.adapter.SeriesSeasonTextAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.callback.SeriesEpisodeListener;
import com.lorvorio.hbo.tv.dialog.SeriesSelectorDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.WatchHistoryLoader;
import com.lorvorio.hbo.tv.presenter.SeriesDetailPresenter;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.SeriesDetailView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SeriesPlayerFragment extends BasePlayerFragment<SeriesDetailPresenter> implements SeriesDetailView, SeriesEpisodeListener, SeriesSeasonTextAdapter.SeasonSelectListener {
    /**
     * Episode button that opens the selector dialog; unlike most base views, its binding is
     * required.
     */
    @BindView(R.id.iv_episode)
    ImageView mIvEpisode;
    /**
     * Series rating reused for the playback request of every non-free episode.
     */
    private String rating;
    private SeriesSelectorDialogFragment selectorDialog;
    private int seasonNumber;
    private String seriesId;
    private String seriesTitle;
    private SeriesDetailResp seriesDetail = null;
    /**
     * Detail of the following season, set by the prefetch in onPlayBackLoaded and used when the
     * last episode of the current season ends.
     */
    private SeriesDetailResp nextSeriesDetail = null;
    private List<ContentBean> episodes = null;
    /**
     * Index of currentEpisode within episodes.
     */
    private int episodeIndex = 0;
    private ContentBean currentEpisode = null;
    /**
     * Season numbers in header order; for example, headers S1, S2 and S3 give 1, 2 and 3. Whether
     * a next season exists depends on the position in this list, not on the number itself.
     */
    private List<Integer> seasonNumbers = new ArrayList<>();

    private void updateProgressState() {
        // This only starts loading; nothing plays until onDetailLoaded or another selection
        // reaches onRecommendSelected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contentType = bundle.getString("content_type");
            String contentId = bundle.getString("content_id");
            this.resumeFromStart = bundle.getBoolean("replay", false);
            if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentId)) {
                this.presenter.loadEpisodeContent(contentType, contentId);
            }
        }
    }

    private void hideNextEpisodePrompt() {
        // Creates the episode selector dialog with this fragment as both listeners. It must exist
        // before initData wires the episode button and before showSelector or onPlayBackLoaded
        // push data into it.
        this.selectorDialog = SeriesSelectorDialogFragment.newInstance(this, this);
    }

    private void hideRecommend() {
        TitleInformationsBean titleInformation;
        // Copies the current season's episodes, series title and rating out of seriesDetail, which
        // must already be set. The title and rating keep their old values when parts of the
        // metadata are missing.
        this.episodes = this.seriesDetail.getTvepisodeData();
        MetadataBean metadataBean = this.seriesDetail.getMetadata();
        if (metadataBean != null) {
            if ((titleInformation = metadataBean.getTitleInformation()) != null) {
                this.seriesTitle = titleInformation.getName();
            }
            this.rating = metadataBean.getRating();
        }
    }

    public void cancelCountdownAnimation() {
        // Only sends a back analytics event labelled Series, carrying the current playBackBean.
        BackEvent backEvent = new BackEvent("Series", "Series", this.playBackBean);
        backEvent.send();
    }

    @Override
    protected void onVideoEnded() {
        boolean needSwitchSeason;
        // Nothing left to play, so the screen is closed.
        if (!isNextEpisodeEnabled() && getActivity() != null) {
            getActivity().finish();
            return;
        }
        if (this.mClNextEpisodePrompt != null) {
            // The prompt is hidden before moving to the next episode.
            this.mClNextEpisodePrompt.setVisibility(View.GONE);
        }
        if (isNextEpisodeEnabled()) {
            // Position of the current season in seasonNumbers, or -1 if seasonNumber is not
            // listed.
            int currentIndex = this.seasonNumbers.indexOf(this.seasonNumber);
            // Switches season only on the last episode and only when the next season is already
            // loaded. For example, with 10 episodes, episodeIndex 9 and nextSeriesDetail set,
            // playback moves to episode 0 of the next season; otherwise the index advances within
            // this season.
            if (!(this.episodeIndex == this.episodes.size() - 1 && this.nextSeriesDetail != null)) {
                needSwitchSeason = false;
            } else {
                needSwitchSeason = true;
            }
            this.episodeIndex = needSwitchSeason ? 0 : this.episodeIndex + 1;
            this.currentEpisode = needSwitchSeason ? this.nextSeriesDetail.getTvepisodeData().get(0) : this.episodes.get(this.episodeIndex);
            // getPlayBackObservable copies this flag into the playback info.
            this.currentEpisode.setVideoAutoPlayed("True");
            // Adopts the prefetched season. seasonNumber moves one step along seasonNumbers when a
            // later entry exists, and hideRecommend reloads the episodes, title and rating from
            // the new detail.
            if (needSwitchSeason) {
                this.seriesDetail = this.nextSeriesDetail;
                if (currentIndex < this.seasonNumbers.size() - 1) {
                    this.seasonNumber = this.seasonNumbers.get(currentIndex + 1);
                }
                hideRecommend();
            }
            // Starts the chosen episode through the same path as a manual pick.
            onRecommendSelected(this.currentEpisode);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void pauseVideo() {
        super.pauseVideo();
    }

    @Override
    protected void playVideo() {
        super.playVideo();
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The dialog is created right after the base components and ahead of initData, which
        // attaches the click handler that shows it.
        hideNextEpisodePrompt();
    }

    @Override
    public void onEpisodeChanged(ContentBean episode) {
        // Records the new season and series, then asks the presenter for the episode's index
        // within that season.
        this.seasonNumber = episode.getSeasonNumber();
        this.seriesId = episode.getTvseriesId();
        this.presenter.loadEpisodeIndex(this.seriesId, this.seasonNumber, episode.getContentId());
    }

    @Override
    protected void onRecommendSelected(ContentBean recommend) {
        Logger.debug("nextEpisode", "checkCurrentEpisodeAndPlay() 2");
        // Treated as a different series when the current episode has a series id that differs from
        // the recommendation's, ignoring case. With no current episode, the recommendation plays
        // as part of the current series.
        if (this.currentEpisode != null && !TextUtils.isEmpty(this.currentEpisode.getTvseriesId()) && !this.currentEpisode.getTvseriesId().equalsIgnoreCase(recommend.getTvseriesId())) {
            // Another series was picked: load its detail and play the last watched (or first) episode
            String token = (String) SharedPrefs.getValue("session_token", "");
            setLoading(true);
            // The season detail is fetched for the default season and wrapped so that it carries
            // the series' last watched entry.
            subscribe(WatchHistoryLoader.withSeriesLastWatched(new BrowseRepository().getSeasonDetail(token, recommend.getContentId(), "default")), new DefaultObserver<SeriesDetailResp>() {
                @Override
                public void onFinished() {
                    SeriesPlayerFragment.this.setLoading(false);
                }

                @Override
                public void onSuccess(SeriesDetailResp seriesDetailResp) {
                    LastWatched lastWatched = seriesDetailResp.getLastWatched();
                    List<ContentBean> episodes = seriesDetailResp.getTvepisodeData();
                    if (episodes != null && episodes.size() > 0) {
                        ContentBean episode = episodes.get(0);
                        // Resumes the last watched episode only when it is in season 1 and its
                        // number is in range. For example, with 8 episodes, episode number 3 picks
                        // index 2, while 0 or 9 falls back to the first episode.
                        if (lastWatched != null && lastWatched.getSeasonNumber() == 1) {
                            int episodeNumber = lastWatched.getEpisodeNumber();
                            if (episodeNumber > 0 && episodeNumber < episodes.size() + 1) {
                                episode = episodes.get(episodeNumber - 1);
                            }
                        }
                        if (SeriesPlayerFragment.this.presenter != null) {
                            // The episode's content type is mapped to its API form before the same
                            // presenter load used for the starting episode.
                            SeriesPlayerFragment.this.presenter.loadEpisodeContent(ContentTypeUtils.mapContentTypeToApi(episode.getContentType()), episode.getContentId());
                        }
                    }
                }
            });
            return;
        }
        // Within the same series, the recommendation becomes the current episode before playback,
        // so getPlayBackObservable and isFreeContent use it.
        this.currentEpisode = recommend;
        if (this.currentEpisode != null) {
            if ("promo".equals(recommend.getContentType())) {
                refreshPlayback(true);
            } else if (recommend.isFree()) {
                boolean signIn = ((Boolean) SharedPrefs.getValue(MyApplication.appContext, "sigin_in_for_free_content", false)).booleanValue();
                ProfileResp profile = (ProfileResp) SharedPrefs.getObject("profile");
                if ((profile == null || TextUtils.isEmpty(profile.getCpCustomerID())) && signIn) {
                    startSignIn();
                } else {
                    // Unlike promos, free episodes pass false to refreshPlayback.
                    refreshPlayback(false);
                }
            } else {
                // Non-free episodes use the series rating stored by hideRecommend.
                requestPlayback(this.rating, recommend.getEpisodeTitle());
            }
        }
    }

    @Override
    public Observable<PlayBackBean> getPlayBackObservable() {
        if (this.currentEpisode != null) {
            // Fills the display fields of the playback result from the current episode and series.
            // defaultTitle falls back to seriesTitle when the series has no default title info,
            // and defaultSubTitle falls back to the episode title.
            return this.presenter.getContentPlayBack(this.currentEpisode).map(displayInfoBean -> {
                Logger.debug("nextEpisode", "getContentPlayBackObservable() response 7");
                displayInfoBean.setTitle(this.seriesTitle);
                displayInfoBean.setDefaultTitle((this.seriesDetail == null || this.seriesDetail.getDefaultTitleInfo() == null) ? this.seriesTitle : this.seriesDetail.getDefaultTitleInfo().getName());
                displayInfoBean.setLang(this.currentEpisode.getContentLang());
                displayInfoBean.setYear(this.currentEpisode.getYear());
                displayInfoBean.setScore(this.currentEpisode.getFloatRating());
                displayInfoBean.setDuration(this.currentEpisode.getDuration());
                displayInfoBean.setSubTitle(this.currentEpisode.getEpisodeTitle());
                displayInfoBean.setDefaultSubTitle(this.currentEpisode.getDefaultTitleInfo() != null ? this.currentEpisode.getDefaultTitleInfo().getName() : this.currentEpisode.getEpisodeTitle());
                displayInfoBean.setEpisodeNumber(this.currentEpisode.getEpisodeNumber());
                displayInfoBean.setSeason(this.currentEpisode.getSeasonNumber());
                displayInfoBean.setSecondaryGenre(this.currentEpisode.getMetadata().getGenreSecondary());
                displayInfoBean.setTrailer("promo".equals(this.currentEpisode.getContentType()));
                displayInfoBean.setVideoAutoPlayed(this.currentEpisode.getVideoAutoPlayed());
                displayInfoBean.setSeriesNameSeason(this.currentEpisode.getSeriesNameSeason());
                return displayInfoBean;
            });
        }
        // Null when no episode has been selected yet.
        return null;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Reports episode exposure from the dialog only while the dialog is on screen.
        if (this.selectorDialog != null && this.selectorDialog.isVisible()) {
            this.selectorDialog.trackEpisodeExposure();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts loading the starting episode once the base views are ready.
        updateProgressState();
    }

    @Override
    protected void initData() {
        super.initData();
        this.mIvEpisode.setOnClickListener(view -> {
            if (getSupportManager() != null) {
                // Shows the dialog created in initComponents, and only when a fragment manager is
                // available.
                this.selectorDialog.show(getSupportManager(), "series");
            }
        });
        if (this.mClNextEpisodePrompt != null) {
            this.mClNextEpisodePrompt.setOnClickListener(view -> {
                // Clicking the prompt jumps to the next episode at once, then releases the current
                // player.
                onVideoEnded();
                this.mPlayerView.release();
            });
        }
    }

    @Override
    public boolean isNextEpisodeEnabled() {
        // A next episode exists if the index is before the last episode, or if it is on the last
        // one and a later season is listed. For example, with 10 episodes, index 9 and seasons [1,
        // 2], season 1 gives true and season 2 gives false. episodes must already be loaded.
        int currentIndex = this.seasonNumbers.indexOf(this.seasonNumber);
        return this.episodeIndex < this.episodes.size() + (-1) || (this.episodeIndex == this.episodes.size() + (-1) && currentIndex < this.seasonNumbers.size() + (-1));
    }

    @Override
    protected boolean isFreeContent() {
        return this.currentEpisode != null && this.currentEpisode.isFree();
    }

    @Override
    protected SeriesDetailPresenter createPresenter() {
        return new SeriesDetailPresenter(this.context, this);
    }

    @Override
    public void onSeasonSelected(String season) {
        // Loads the season chosen in the dialog for the current seriesId.
        this.presenter.loadSeries(this.seriesId, season);
    }

    public static SeriesPlayerFragment newInstance(String cTagType, String cTagId, boolean resumeFromStart) {
        SeriesPlayerFragment fragment = new SeriesPlayerFragment();
        Bundle bundle = new Bundle();
        // The content type is mapped to its API form here, so updateProgressState passes it on
        // unchanged.
        bundle.putString("content_type", ContentTypeUtils.mapContentTypeToApi(cTagType));
        bundle.putString("content_id", cTagId);
        bundle.putBoolean("replay", resumeFromStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDetailLoaded(Pair<SeriesDetailResp, Integer> seriesDetailAndIndex) {
        this.seriesDetail = seriesDetailAndIndex.first;
        // Index of the starting episode within this season's episode list.
        this.episodeIndex = seriesDetailAndIndex.second;
        hideRecommend();
        this.currentEpisode = this.seriesDetail.getTvepisodeData().get(this.episodeIndex);
        List<String> headerData = this.seriesDetail.getHeader();
        this.seasonNumbers.clear();
        for (int i = 0; i < headerData.size(); i++) {
            String type = headerData.get(i);
            // Only headers starting with S or s count as seasons. The rest of the header must
            // parse as an integer, so S2 gives 2, while a non-numeric rest throws
            // NumberFormatException.
            if (type.startsWith("S") || type.startsWith("s")) {
                this.seasonNumbers.add(Integer.valueOf(type.substring(1)));
            }
        }
        onRecommendSelected(this.currentEpisode);
        // The episode button becomes visible only once details exist.
        this.mIvEpisode.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelector(SeriesDetailResp seriesDetail, final String curSeason) {
        List<ContentBean> promoData = seriesDetail.getPromoData();
        List<String> seriesHeaders = seriesDetail.getHeader();
        // Falls back to the episode list when the season has no promos.
        if (promoData == null || promoData.size() == 0) {
            promoData = seriesDetail.getTvepisodeData();
        }
        this.selectorDialog.updateData(seriesDetail, seriesHeaders, curSeason, promoData, this.currentEpisode);
    }

    @Override
    public void onSeriesEpisodeSelected(SeriesDetailResp resp, List<ContentBean> episodes, ContentBean episode, int index) {
        // An episode from another season replaces seriesDetail, and the episode list is cleared
        // and refilled in place, so episodes must be a mutable list.
        if (this.seasonNumber != episode.getSeasonNumber()) {
            this.seriesDetail = resp;
            this.seasonNumber = episode.getSeasonNumber();
            this.episodes.clear();
            this.episodes.addAll(episodes);
        }
        this.episodeIndex = index;
        this.currentEpisode = episode;
        // Stops the current video and hides its controls before the new episode loads.
        if (this.mPlayerView != null) {
            this.mPlayerView.release();
            this.mPlayerView.hideController();
        }
        setLoading(true);
        onRecommendSelected(this.currentEpisode);
    }

    @Override
    public void onPlayBackLoaded(final PlayBackBean playBackBean, final boolean success) {
        if (this.seriesDetail != null) {
            // Keeps the dialog in step with the playing season and episode.
            this.selectorDialog.updateData(this.seriesDetail, this.seriesDetail.getHeader(), "S" + this.seasonNumber, this.episodes, this.currentEpisode);
        }
        int indexOf = this.seasonNumbers.indexOf(this.seasonNumber);
        // On the last episode of a season, load the next season before continuing
        if (this.episodeIndex == this.episodes.size() - 1 && indexOf < this.seasonNumbers.size() - 1) {
            // The base handling waits for the next season to arrive, so nextSeriesDetail is set
            // before base playback continues.
            this.presenter.loadSeasonWithCallback(this.seriesId, this.seasonNumbers.get(indexOf + 1), new SeriesDetailPresenter.SeriesCallback() {
                @Override
                public void onLoaded(SeriesDetailResp resp) {
                    SeriesPlayerFragment.this.nextSeriesDetail = resp;
                    SeriesPlayerFragment.super.onPlayBackLoaded(playBackBean, success);
                }
            });
        } else {
            super.onPlayBackLoaded(playBackBean, success);
        }
        this.nextSeriesDetail = null;
    }

    @Override
    protected void onPositionChanged(long position) {
        if (this.mTvNextEpisodeTitle != null && this.mTvNextEpisodeSubtitle != null && this.mClNextEpisodePrompt != null) {
            if (this.mPlayerView != null) {
                // A timeout of 0 keeps the controller showing while the prompt is up.
                this.mPlayerView.setControllerShowTimeoutMs(0);
                this.mPlayerView.showController();
            }
            // The prompt is filled only while it is still hidden, so repeated position updates do
            // not reload it.
            if (this.mClNextEpisodePrompt.getVisibility() == View.GONE) {
                boolean needSwitchSeason = this.episodeIndex == this.episodes.size() + (-1);
                // On a season's last episode, the prompt waits until the next season is loaded;
                // for example, index 9 of 10 with no nextSeriesDetail shows nothing.
                if (!needSwitchSeason || this.nextSeriesDetail != null) {
                    ContentBean nextEpisode = needSwitchSeason ? this.nextSeriesDetail.getTvepisodeData().get(0) : this.episodes.get(this.episodeIndex + 1);
                    this.mTvNextEpisodeTitle.setText(nextEpisode.getEpisodeTitle());
                    List<String> imageUrl = nextEpisode.getSmallImages();
                    com.bumptech.glide.load.resource.bitmap.CenterCrop transformation = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
                    GlideUtils.loadImageListWithPlaceholder(this.mIvNextEpisodeImage, R.mipmap.glide_default_bg_landscape, imageUrl, transformation);
                    this.mClNextEpisodePrompt.setVisibility(View.VISIBLE);
                    // Focus is requested in a posted task after the visibility change, and the
                    // field is checked again because unbind may have cleared it by then.
                    this.mClNextEpisodePrompt.post(new Runnable() {
                        @Override
                        public void run() {
                            if (SeriesPlayerFragment.this.mClNextEpisodePrompt != null) {
                                SeriesPlayerFragment.this.mClNextEpisodePrompt.requestFocus();
                            }
                        }
                    });
                }
            }
        }
    }
}
