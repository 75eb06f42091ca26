/*
 * Shows a TV series detail page with season tabs, one selected episode, play and resume controls,
 * and bottom panels for episodes, more info, trailers and recommendations. initViews picks a
 * presenter load by content type, and each path reaches onSeriesDetailLoaded. That method stores
 * the response and calls bindSeries, which chooses the selected episode and fills the header, the
 * adapters and the play panel; it then requests watchlist status, ratings, translations and
 * trailers. bindSeries may instead request the season of the last-watched episode and return true,
 * so the root stays hidden until that second response arrives. Season tab clicks (onViewTag) and
 * playback results (onPlayBackLoaded) reload series detail, and the seasonSelected and
 * playbackPending flags steer focus on the next load.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.detail.SeasonAdapter;
import com.lorvorio.hbo.tv.adapter.detail.TypeAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ButtonClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.analytics.engagement.InfoEvent;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.callback.ViewTagListener;
import com.lorvorio.hbo.tv.presenter.SeriesPresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;
import com.lorvorio.hbo.tv.view.ISeriesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks, season tab clicks through ViewTagListener, and bottom
 * tab selection through OnTypeSelectedListener.
 */
public class SeriesDetailActivity extends BaseDetailActivity<SeriesPresenter> implements ISeriesView, ViewTagListener, TypeAdapter.OnTypeSelectedListener {

    /**
     * Started in initComponents and stopped and cleared on the first onSeriesDetailLoaded, so it
     * measures the time from setup to the first detail response.
     */
    private Trace perfTrace;
    @BindView(R.id.cl_root)
    ConstraintLayout mRootCl;
    @BindView(R.id.iv_thumb)
    ImageView mThumbIv;
    @BindView(R.id.layout_detail_button)
    ConstraintLayout mButtonsContainerCl;
    @BindView(R.id.tv_year)
    TextView mYearTv;
    @BindView(R.id.tv_lan)
    TextView mLanTv;
    @BindView(R.id.tv_duration)
    TextView mDurationTv;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.tv_play)
    TextView mPlayTv;
    @BindView(R.id.rv_number)
    RecyclerView mSeasonRv;
    private SeasonAdapter seasonAdapter;
    /**
     * Season number of the current selection; -1 means none yet. It is set by showContent and
     * bindSeries and compared in onSeriesDetailLoaded to detect a season change after playback.
     */
    private int currentSeasonNumber = -1;
    /**
     * Set when onPlayBackLoaded requests a reload, and cleared at the start of the next
     * onSeriesDetailLoaded after it has been checked.
     */
    private boolean playbackPending;
    /**
     * Set by a season tab click so the next bound response does not move focus to the play button;
     * it is reset after that response binds.
     */
    private boolean seasonSelected;
    /**
     * Series-level last-watched record from the latest detail response. When present, the header
     * shows the episode title and description instead of the season ones; bindSeries jumps to the
     * watched season only while this is still null.
     */
    private LastWatched lastWatched;
    /**
     * Content delivered by showContent before any episode was selected; its series id and season
     * drive the detail request.
     */
    private ContentBean pendingContent;
    /**
     * Stays null until onRecommendLoaded runs, which lets the Like tab trigger a load on its first
     * open.
     */
    private TrailersAndRecResp trailersAndRec;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series;
    }

    private void createGridManager() {
        // Season tabs scroll horizontally. The override keeps focus inside the row at both ends,
        // sends up to the play button and sends down to the type row.
        mSeasonRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        int position = getPosition(focused);
                        // Returning the focused view at position 0 stops focus from leaving the
                        // row to the left.
                        if (position == 0) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        return mMyProgressBar;
                    case View.FOCUS_RIGHT:
                        int itemCount = getItemCount();
                        position = getPosition(focused);
                        if (position == itemCount - 1) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        // Down targets the type row's default-focus item; if that item is not laid
                        // out, findViewByPosition returns null and the row itself takes focus.
                        RecyclerView.LayoutManager layoutManager = mTypeRv.getLayoutManager();
                        int defaultFocusPosition = mTypeRv.getDefaultFocusPosition();
                        View targetView = layoutManager.findViewByPosition(defaultFocusPosition);
                        if (targetView == null) {
                            targetView = mTypeRv;
                        }
                        return targetView;
                    default:
                        break;
                }

                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        // No item change animations run when season data is replaced.
        mSeasonRv.setItemAnimator(null);

        mSeasonRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every season item, including the first, gets a 12 dp left gap, converted to
                // pixels for this screen.
                outRect.left = DensityUtils.dpToPx(SeriesDetailActivity.this, 12.0F);
            }
        });
        seasonAdapter = new SeasonAdapter(R.layout.item_season, this, this);
        // Stable ids are set before setAdapter, since RecyclerView rejects the change once the
        // adapter has observers.
        seasonAdapter.setHasStableIds(true);
        mSeasonRv.setAdapter(seasonAdapter);
    }

    /**
     * Fills the header from selectedContent and seriesDetail, which bindSeries sets before calling
     * it. With a last-watched record the episode title and description are shown; otherwise the
     * season's are shown.
     */
    private void updateFocusLinks() {
        if (lastWatched != null) {
            setWrappedTitle(selectedContent.getEpisodeTitle());
            mDescTv.setText(selectedContent.getEpisodeDesc());
        } else {
            setWrappedTitle(seriesDetail.getSeasonTitle());
            mDescTv.setText(seriesDetail.getSeasonDes());
        }

        toggleWatchList();

        setRatingInfo(selectedContent.getRating(), selectedContent.getRatingAdvisoryThemeTranslation());

        mYearTv.setText(selectedContent.getYear());
        mLanTv.setText(selectedContent.getLang());
        // Atmos is checked first, so Dolby is made visible only when Atmos is not supported.
        if (selectedContent.isSupportAtmos()) {
            mSupportAtmos.setVisibility(View.VISIBLE);
        } else if (selectedContent.isSupportDolby()) {
            mSupportDolby.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the duration line. If the last-watched episode is in the loaded season, it shows the
     * selected episode's runtime in hours and minutes; otherwise it shows the season count, using
     * the plural string for 3 seasons and the singular for 1.
     */
    private void toggleWatchList() {
        if (lastWatched != null && seriesDetail.getTvseasonData().getSeasonNumber() == lastWatched.getSeasonNumber()) {
            mDurationTv.setText(DateTimeUtils.formatHmDuration(selectedContent.getDuration(), this));
        } else {
            int seasonCount = seriesDetail.getTvseasonCount();
            if (seasonCount > 1) {
                mDurationTv.setText(getString(R.string.season_numbers, seasonCount));
            } else {
                mDurationTv.setText(getString(R.string.season_number, seasonCount));
            }
        }
    }

    /**
     * Loads the season's large images into the thumbnail, center-cropped, with a black
     * placeholder; this is skipped when the response has no season data.
     */
    private void submitRating() {
        ContentBean seasonData = seriesDetail.getTvseasonData();
        if (seasonData != null) {
            GlideUtils.loadImageListWithPlaceholder(mThumbIv, R.drawable.shape_black_bg, seasonData.getLargeImages(), new CenterCrop());
        }
    }

    /**
     * 处理顶部播放部分
     */
    private void toggleRatingPanel() {
        if (selectedContent != null) {
            // The play panel state comes from the resume time compared with the episode duration,
            // both parsed from time strings into seconds.
            int seconds = DateTimeUtils.parseHmsSecondsOrDefault(selectedContent.getDuration());
            // This local record comes from the selected episode, not from the lastWatched field,
            // and shadows that field here.
            LastWatched lastWatched = selectedContent.getLastWatched();

            int tempSeconds = 0; // 历史播放的时间
            if (lastWatched != null) {
                tempSeconds = DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime());
            }

            // lastWatched is non-null inside this branch, because tempSeconds only becomes
            // positive when it is set from that record.
            if (tempSeconds > 0) { //有历史播放纪录。
                mPlayTv.setText(R.string.resume);
                mContinueWatchConstaint.setVisibility(View.VISIBLE);
                mReplayConstaint.setVisibility(View.VISIBLE);
                // The delete option is hidden when the record is flagged hidden.
                mDeleteContinueWatchConstaint.setVisibility(lastWatched.isHide() ? View.GONE : View.VISIBLE);
                mIvDelete.setImageResource(R.mipmap.new_delete);
            } else {//没有历史播放纪录
                mPlayTv.setText(R.string.play);
                mContinueWatchConstaint.setVisibility(View.GONE);
                mDeleteContinueWatchConstaint.setVisibility(View.GONE);
                mReplayConstaint.setVisibility(View.GONE);
            }


            // Progress is an integer percentage; for example, 900 of 3600 seconds gives 25.
            mMyProgressBar.setProgress(tempSeconds * 100 / seconds);
            mProgressBar.setProgress(tempSeconds * 100 / seconds);

            // The remaining time is duration minus resume time, for example 3600 - 900 = 2700
            // seconds, followed by the localized "remaining" suffix.
            mTvContinueWatchTime.setText(DateTimeUtils.formatMinutesToDuration(seconds - tempSeconds) + " " + getResources().getString(R.string.remaining));
        }
    }

    @Override
    public void onContinueWatchRemoved() {
        mIvDelete.setImageResource(R.mipmap.ic_success);
        mTvRemoveContinueWatchTip.setText(R.string.remove_from_continue_watch_success);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                mMyProgressBar.requestFocus();
                mDeleteContinueWatchConstaint.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (null != content) {
            // Builds four bottom tabs in a fixed order; each tab's icon resource id is the value
            // onTypeSelected later switches on.
            typeList.clear();
            DetailTypeBean tabEpisodes = new DetailTypeBean(getString(R.string.episodes), R.mipmap.trailer_series);
            DetailTypeBean tabMoreInfo = new DetailTypeBean(getString(R.string.more_info_tv), R.mipmap.moreinfo, R.mipmap.moreinfo_selected);
            DetailTypeBean tabTrailers = new DetailTypeBean(getString(R.string.trailers_extras), R.mipmap.trailers_extras);
            DetailTypeBean tabLikes = new DetailTypeBean(getString(R.string.like), R.mipmap.like);
            typeList.add(tabEpisodes);
            typeList.add(tabMoreInfo);
            typeList.add(tabTrailers);
            typeList.add(tabLikes);
            typeAdapter.setNewData(typeList);

            // Series content loads its default season directly and season content loads its
            // episodes. Anything else loads the content first, and showContent then requests its
            // series detail.
            String contentType = content.getContentType();
            if ("series".contains(contentType)) {
                setLoading(true);
                presenter.loadSeriesDetail(sessionToken, content.getContentId(), "default");
            } else if ("season".contains(contentType)) {
                presenter.loadEpisode(contentType, content.getContentId(), sessionToken);
            } else {
                presenter.loadContent(sessionToken, content, false);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Play and Replay both play selectedContent and differ only in the boolean passed to
        // playVideo.
        mMyProgressBar.setOnClickListener(v -> {
            playVideo(selectedContent, false);
        });
        mReplayConstaint.setOnClickListener(v -> {
            playVideo(selectedContent, true);
        });
        mDeleteContinueWatchConstaint.setOnClickListener(v -> {
            presenter.removeContinueWatch(sessionToken, selectedContent, true, "series");
        });

        if (mCastMoreTv != null) {
            // On key-down only, D-pad up from the cast "more" view returns focus to the selected
            // type tab, or to the type row if that tab is not laid out. The event is consumed so
            // the default focus search does not run.
            mCastMoreTv.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && typeAdapter != null) {
                        int position = typeAdapter.getSelectedPosition();
                        RecyclerView.LayoutManager layoutManager = mTypeRv.getLayoutManager();
                        View targetView = layoutManager.findViewByPosition(position);
                        if (targetView != null) {
                            targetView.requestFocus();
                        } else {
                            mTypeRv.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request 10002, with a series loaded, the watchlist status is refreshed.
        if (seriesDetail != null && requestCode == 10002) {
            setLoading(true);
            presenter.checkWatchListStatus(sessionToken, seriesDetail.getContentId());
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the analytics event only when an episode is selected.
        if (selectedContent != null)
            new BackEvent("Episode Screen", "EPISODE", selectedContent).send();
        super.onBackPressed();
    }

    @Override
    protected void initComponents() {
        // The root stays hidden until a detail response binds without redirecting to another
        // season.
        mRootCl.setVisibility(View.GONE);
        createGridManager();
        initTypeList();
        initEpisodeList();
        initSeriesTrailerList();
        initSeriesRecommendList();
        // The null check keeps a single trace if setup runs again.
        if (perfTrace == null)
            perfTrace = FirebasePerformance.startTrace("Season_Page");
    }

    @Override
    public LinearLayoutManager createLinearLayoutManager() {
        // Layout manager whose focus rules keep focus inside the row at both ends, send up to the
        // season tabs and send down into whichever bottom panel is visible.
        return new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {

            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        int position = getPosition(focused);
                        if (position == 0) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        // Moving up first expands the description section if it is collapsed, then
                        // focuses the selected season tab, or the season row if that tab is not
                        // laid out.
                        if (mDescCl.getVisibility() != View.VISIBLE) {//如果展示是收起的，先展示
                            showDescSection();
                        }
                        int defaultFocusPosition = seasonAdapter.getSelectedPosition();
                        RecyclerView.LayoutManager layoutManager = mSeasonRv.getLayoutManager();
                        View targetView = layoutManager.findViewByPosition(defaultFocusPosition);
                        if (targetView == null) {
                            targetView = mSeasonRv;
                        }
                        return targetView;
                    case View.FOCUS_RIGHT:
                        int itemCount = getItemCount();
                        position = getPosition(focused);
                        if (position == itemCount - 1) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        // Down chooses the first visible panel in this order: episodes; more info
                        // (preferring the cast "more" view, then the awards "more" view, then the
                        // panel itself); trailers; recommendations. If none is visible, the
                        // default search applies.
                        if (mEpisodeRv.getVisibility() == View.VISIBLE) {//如果下面是列表的话，第一个需要指定到列表按钮上
                            return mEpisodeRv;
                        } else if (mMoreInfoCl.getVisibility() == View.VISIBLE) {//如果下面是列表的话，第一个需要指定到列表按钮上
                            if (mCastMoreTv.getVisibility() == View.VISIBLE)
                                return mCastMoreTv;

                            if (mAwardsMoreTv.getVisibility() == View.VISIBLE)
                                return mAwardsMoreTv;

                            return mMoreInfoCl;
                        } else if (mSeriesTrailerRv.getVisibility() == View.VISIBLE) {//如果下面是列表的话，第一个需要指定到列表按钮上
                            return mSeriesTrailerRv;
                        } else if (mSeriesRecommendRv.getVisibility() == View.VISIBLE) {//如果下面是列表的话，第一个需要指定到列表按钮上
                            return mSeriesRecommendRv;
                        }
                        break;
                    default:
                        break;
                }

                return super.onInterceptFocusSearch(focused, direction);
            }
        };
    }

    /**
     * Chooses selectedContent from the episode list in priority order, then binds the header, the
     * episode and season adapters and the play panel. Returns true only when it has requested the
     * last-watched season instead, which tells the caller to wait for that response; otherwise it
     * returns false, including when the episode list is empty.
     */
    private boolean bindSeries(SeriesDetailResp seriesDetailResp, int episodeNumber) {
        ContentBean seasonData = seriesDetailResp.getTvseasonData();
        List<ContentBean> episodelist = seriesDetailResp.getTvepisodeData();
        LastWatched lastWatched = seriesDetailResp.getLastWatched();

        if (null != episodelist && episodelist.size() > 0) {
            // With no selection yet, the episode whose id matches the launching content is
            // preferred.
            if (selectedContent == null) {
                String targetId = content.getContentId();
                if (!TextUtils.isEmpty(targetId)) {
                    for (int i = 0; i < episodelist.size(); i++) {
                        ContentBean bean = episodelist.get(i);
                        if (targetId.equals(bean.getContentId())) {
                            selectedContent = bean;
                            break;
                        }
                    }
                }
            }

            /* 跳转入口处理 */
            if (this.lastWatched == null && lastWatched != null) { /* jump for save last watched info */
                // Only the first response that carries a record is checked. If the record is for
                // another season, that season is requested ("S" plus its number, e.g. "S2") and
                // binding stops.
                if (seasonData.getSeasonNumber() != lastWatched.getSeasonNumber()) {
                    presenter.loadSeriesDetail(sessionToken, seriesDetailResp.getContentId(), "S" + lastWatched.getSeasonNumber());
                    return true;
                }

                int watchedEpisodeNumber = lastWatched.getEpisodeNumber();
                // The watched episode must fall between 1 and the last listed episode number. With
                // episodes 1–10, episode 4 is selected, while 11 or 0 falls back to the first
                // episode; an in-range number with no matching episode leaves the selection
                // unchanged.
                if (watchedEpisodeNumber > 0 && watchedEpisodeNumber < episodelist.get(episodelist.size() - 1).getEpisodeNumber() + 1) {
                    for (ContentBean episode : episodelist) {
                        if (watchedEpisodeNumber == episode.getEpisodeNumber()) {
                            selectedContent = episode;
                            break;
                        }
                    }
                } else {
                    selectedContent = episodelist.get(0);
                }
            }

            // An explicit episodeNumber is 1-based and overrides the earlier choices when it is
            // within the list; for example, 3 picks index 2 of a 5-item list.
            if (episodeNumber > 0 && episodelist.size() > episodeNumber - 1) {
                selectedContent = episodelist.get(episodeNumber - 1);
            }

            // Stored after the checks above, so the season jump happens at most once.
            this.lastWatched = lastWatched;

            if (selectedContent == null) {
                selectedContent = episodelist.get(0);
            }

            // Without a series record, the episode's own record is cleared, so the play panel
            // shows Play with zero progress.
            if (selectedContent != null && this.lastWatched == null) {
                selectedContent.setLastWatched(null);
            }

            if (selectedContent != null) {
                updateFocusLinks();

                bindContentDetail(selectedContent);

                episodeAdapter.setNewData(episodelist);

                // Season tabs come from the response header filtered by TextUtil, and the tab for
                // the selected episode's season is marked as selected.
                seasonAdapter.setNewData(TextUtil.filterSeasons(seriesDetailResp.getHeader()));

                currentSeasonNumber = selectedContent.getSeasonNumber();
                seasonAdapter.setSelectedSeason(String.valueOf(selectedContent.getSeasonNumber()));

                submitRating();
                selectedContent.getRatingData();
                toggleRatingPanel();
            }
        }

        return false;
    }

    @Override
    protected SeriesPresenter createPresenter() {
        return new SeriesPresenter(this, this);
    }

    @Override
    public void showContent(ContentBean pb, boolean finished) {

        // Handled only before any episode is selected; the content's season then drives the series
        // detail request.
        if (selectedContent == null) {
            pendingContent = pb;
            currentSeasonNumber = pb.getSeasonNumber();
            presenter.loadSeriesDetail(sessionToken, pendingContent.getTvseriesId(), "S" + currentSeasonNumber);
        }
    }

    @Override
    public void onSeriesDetailLoaded(SeriesDetailResp seriesDetailResp, int episodeNumber) {
        // Applies after a playback-triggered reload whose season differs from the recorded one
        // while the title section is hidden. The selection is cleared, and once the view has
        // posted, the episode list collapses the description, scrolls to the top and takes focus.
        if (mTitleCl.getVisibility() == View.GONE && playbackPending && currentSeasonNumber != -1 && seriesDetailResp != null && seriesDetailResp.getTvseasonData() != null && currentSeasonNumber != seriesDetailResp.getTvseasonData().getSeasonNumber()) {
            if (mEpisodeRv != null) {
                selectedContent = null;
                mEpisodeRv.post(new Runnable() {
                    @Override
                    public void run() {
                        hideDescSection();
                        mEpisodeRv.smoothScrollToPosition(0);
                        mEpisodeRv.requestFocus();
                    }
                });

            }
        }
        playbackPending = false;
        if (seriesDetailResp != null) {
            seriesDetail = seriesDetailResp;
            // When bindSeries has requested another season, the page stays hidden and the
            // follow-up loads wait for that response, although the explore event is still sent.
            boolean request = bindSeries(seriesDetailResp, episodeNumber);
            new ExploreEvent(selectedContent).send();
            if (!request) {
                mRootCl.setVisibility(View.VISIBLE);
                if (!seasonSelected)
                    handler.postDelayed(() -> mMyProgressBar.requestFocus(), 50);
                seasonSelected = false;
                presenter.checkWatchListStatus(sessionToken, seriesDetailResp.getContentId());
                if (selectedContent != null)
                    presenter.loadRatings(sessionToken, selectedContent.getContentId());
                presenter.loadTranslations();
                // Trailers are requested only while the trailer list is still empty.
                if (trailerAdapter != null && trailerAdapter.getData().size() == 0) {
                    presenter.loadTrailersAndExtras(sessionToken, seriesDetailResp.getContentId());
                }
            }
        }
        if (perfTrace != null) {
            // Clearing the trace after stopping it makes it cover only the first load.
            perfTrace.stop();
            perfTrace = null;
        }
    }

    @Override
    public void onPromoLoaded(SeriesDetailResp seriesDetailResp) {
        List<ContentBean> trailers = seriesDetailResp.getPromoData();
        // Missing or empty promo data removes the Trailers tab.
        if (null != trailers && trailers.size() > 0) {
            trailerAdapter.setNewData(trailers);
        } else {
            removeTrailerType();
        }
    }

    @Override
    public void onRecommendLoaded(TrailersAndRecResp trailersAndRecResp) {
        trailersAndRec = trailersAndRecResp;
        if (trailersAndRecResp != null) {
            List<ContentBean> results = trailersAndRecResp.getResults();
            if (results != null) {
                // Lists longer than five are cut to their first six items, so 10 results show 6;
                // lists of five or fewer are shown as they are.
                if (results.size() > 5) {
                    List<ContentBean> temp = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        if (i < 6)
                            temp.add(results.get(i));
                    }
                    recommendAdapter.setNewData(temp);
                } else {
                    recommendAdapter.setNewData(results);
                }
            }
        }
    }

    // 数字选择
    @Override
    public void onViewTag(View view, String tag) {
        selectedContent = null;
        setLoading(true);
        if (seriesDetail != null) {
            seasonSelected = true;
            presenter.loadSeriesDetail(sessionToken, seriesDetail.getContentId(), "S" + tag);
        }
    }

    @Override
    public void onPlayBackLoaded(PlayBackBean pb) {
        if (seriesDetail != null) {
            presenter.loadSeriesDetail(sessionToken, seriesDetail.getContentId(), "default");
            playbackPending = true;
        }
    }

    @Override
    public void onTypeSelected(int type) {
        // The analytics title is the episode title when both a last-watched record and a selection
        // exist, otherwise the season title, otherwise empty.
        String title = "";
        if (lastWatched != null && selectedContent != null) {
            title = selectedContent.getEpisodeTitle();
        } else if (seriesDetail != null) {
            title = seriesDetail.getSeasonTitle();
        }

        hideDescSection();
        // Each case shows exactly one of the four panels, keyed by the tab's icon resource id.
        switch (type) {
            case R.mipmap.trailer_series:
                mEpisodeRv.setVisibility(View.VISIBLE);//剧集列表
                mMoreInfoCl.setVisibility(View.GONE);//信息列表
                mSeriesTrailerRv.setVisibility(View.GONE);//预告片
                mSeriesRecommendRv.setVisibility(View.GONE);//推荐列表
                break;
            case R.mipmap.moreinfo:
                mEpisodeRv.setVisibility(View.GONE);
                mMoreInfoCl.setVisibility(View.VISIBLE);
                mSeriesTrailerRv.setVisibility(View.GONE);
                mSeriesRecommendRv.setVisibility(View.GONE);
                new InfoEvent(title, "MoreInfo").send();
                break;
            case R.mipmap.trailers_extras:
                mEpisodeRv.setVisibility(View.GONE);
                mMoreInfoCl.setVisibility(View.GONE);
                mSeriesTrailerRv.setVisibility(View.VISIBLE);
                mSeriesRecommendRv.setVisibility(View.GONE);
                if (trailerAdapter != null)
                    trailerAdapter.notifyDataSetChanged();

                new ButtonClickEvent(title, "Trailers&Extras").send();
                break;
            case R.mipmap.like:
                // Recommendations are requested on the first open when they are not yet loaded and
                // the series has a genre. The panel is shown at once and is filled later by
                // onRecommendLoaded.
                if (trailersAndRec == null && seriesDetail != null) {//数据还没有回来，或者没有获取到
                    MetadataBean metadata = seriesDetail.getMetadata();
                    if (metadata != null && !TextUtils.isEmpty(metadata.getGenre())) {
                        presenter.loadTrailersAndRecs(content.getContentType(), metadata.getGenre(), seriesDetail.getContentId(), 1, 10);
                    }
                }
                mEpisodeRv.setVisibility(View.GONE);
                mMoreInfoCl.setVisibility(View.GONE);
                mSeriesTrailerRv.setVisibility(View.GONE);
                mSeriesRecommendRv.setVisibility(View.VISIBLE);
                if (null != recommendAdapter) {
                    recommendAdapter.notifyDataSetChanged();
                }
                new ButtonClickEvent(title, "Something like this").send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRatingLoaded(ListRatingResp rating) {
        // The rating container is shown even when no rating arrives.
        mActiveRbContainer.setVisibility(View.VISIBLE);
        if (rating != null) {
            bindRating(rating);
        }
    }

    @Override
    public void onTrailersLoaded(TrailersAndRecResp trailersAndRecResp) {
    }
}
