/*
 * Shows the detail page for a single series episode on top of the shared detail activity, driven
 * by a MoreEpisodePresenter that calls back into the IMoreEpisodeView methods. initViews starts a
 * performance trace, asks the presenter for the content and fills two section tabs; showContent
 * then binds the episode, starts the watch-list, ratings, trailers and translations requests, and
 * stops the trace. A later playback callback reloads the content with preBinded set, which only
 * refreshes the resume state held in lastWatched. Focus moves between the tab row, the play
 * control and the visible section through the rules of the horizontal layout manager created here.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ButtonClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.InfoEvent;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.presenter.MoreEpisodePresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.view.IMoreEpisodeView;

import java.util.List;

public class EpisodeDetailActivity extends BaseDetailActivity<MoreEpisodePresenter> implements IMoreEpisodeView,
        View.OnClickListener {
    /**
     * Episode-specific views; EpisodeDetailActivity_ViewBinding assigns them after the base binder
     * has set the shared ones.
     */
    @BindView(R.id.cl_root)
    ConstraintLayout mRootCl;

    @BindView(R.id.iv_image)
    ImageView mImageIv;

    @BindView(R.id.tv_year)
    TextView mYearTv;
    @BindView(R.id.tv_lan)
    TextView mLanTv;
    @BindView(R.id.tv_duration)
    TextView mDurationTv;
    @BindView(R.id.gp_year_duration)
    Group mDurationGp;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.tv_play)
    TextView mPlayTv;

    /**
     * Firebase trace timing the page from initViews until the first showContent call; nulled after
     * stopping so it is stopped only once, and the null check in initViews avoids replacing a
     * trace that is still running.
     */
    private Trace pageTrace;
    /**
     * Resume state taken from the loaded content in showContent; when null, createGridManager
     * treats the resume time as 0.
     */
    private LastWatched lastWatched;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_episode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (pageTrace == null) {
            pageTrace = FirebasePerformance.startTrace("Episode_Page");
        }
        if (content != null) {
            // The false flag marks a first load, so showContent binds every view; onPlayBackLoaded
            // repeats this call with true.
            presenter.loadContent(sessionToken, content, false);

            DetailTypeBean moreInfoType = new DetailTypeBean(getString(R.string.more_info_tv), R.mipmap.moreinfo,
                    R.mipmap.moreinfo_selected);
            DetailTypeBean trailerExtraType = new DetailTypeBean(getString(R.string.trailers_extras), R.mipmap
                    .trailers_extras);
            // Cleared before adding so a repeated initViews leaves exactly the two tabs, more info
            // and trailers & extras, rather than duplicates.
            typeList.clear();
            typeList.add(moreInfoType);
            typeList.add(trailerExtraType);
            typeAdapter.setNewData(typeList);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mMyProgressBar.setOnClickListener(this);
        // Replay plays the loaded seriesContent with true, unlike the pb_progress click in
        // onClick, which plays content with false.
        mReplayConstaint.setOnClickListener(view -> playVideo(seriesContent, true));
        mDeleteContinueWatchConstaint.setOnClickListener(view -> {
            presenter.removeContinueWatch(sessionToken, seriesContent, true, "series");
        });
    }

    @Override
    public void onBackPressed() {
        // The back event needs the loaded content, so it is skipped while seriesContent is still
        // null.
        if (seriesContent != null) {
            new BackEvent("Episode", "Episode", seriesContent).send();
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first for shared views; here only pb_progress (mMyProgressBar) is
        // handled, starting playback of content.
        switch (v.getId()) {
            case R.id.pb_progress:
                playVideo(content, false);
                break;
        }
    }

    @Override
    protected void initComponents() {
        initTypeList();
        initSeriesTrailerList();
    }

    @Override
    public LinearLayoutManager createLinearLayoutManager() {
        // Focus leaving an item of this horizontal list is redirected here; any direction not
        // handled falls through to the default search.
        return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_UP:
                        // Up reopens the description and sends focus to mMyProgressBar.
                        showDescSection();
                        return mMyProgressBar;
                    case View.FOCUS_DOWN:
                        // Down picks the first visible target: the cast "more" link, then the
                        // awards link, then the more-info panel itself; otherwise the trailer
                        // list, then the recommendation list. If none is visible, the default
                        // search decides.
                        if (mMoreInfoCl.getVisibility() == View.VISIBLE) {
                            if (mCastMoreTv.getVisibility() == View.VISIBLE) {
                                return mCastMoreTv;
                            } else if (mAwardsMoreTv.getVisibility() == View.VISIBLE) {
                                return mAwardsMoreTv;
                            }
                            return mMoreInfoCl;
                        } else if (mSeriesTrailerRv.getVisibility() == View.VISIBLE) {
                            return mSeriesTrailerRv;
                        } else if (mSeriesRecommendRv.getVisibility() == View.VISIBLE) {
                            return mSeriesRecommendRv;
                        }
                        break;
                    case View.FOCUS_LEFT:
                        // Returning the focused view at the first or last item keeps focus inside
                        // the list instead of letting it leave sideways; with 2 items, right on
                        // position 1 stays put.
                        if (getPosition(focused) == 0) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return focused;
                        }
                        break;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
    }

    @Override
    protected MoreEpisodePresenter createPresenter() {
        return new MoreEpisodePresenter(this, this);
    }

    @Override
    public void onTypeSelected(int drawableRes) {
        hideDescSection();
        // Keyed by the tab's drawable resource; each case shows one of the three panels, hides the
        // other two, refreshes that panel's adapter if present and sends an analytics event with
        // the episode title, so seriesContent must already be loaded.
        switch (drawableRes) {
            case R.mipmap.moreinfo:
                mMoreInfoCl.setVisibility(View.VISIBLE);
                mSeriesTrailerRv.setVisibility(View.GONE);
                mSeriesRecommendRv.setVisibility(View.GONE);
                new InfoEvent(seriesContent.getEpisodeTitle(), "MoreInfo").send();
                break;
            case R.mipmap.trailers_extras:
                mMoreInfoCl.setVisibility(View.GONE);
                mSeriesTrailerRv.setVisibility(View.VISIBLE);
                mSeriesRecommendRv.setVisibility(View.GONE);
                if (trailerAdapter != null) {
                    trailerAdapter.notifyDataSetChanged();
                }

                new ButtonClickEvent(seriesContent.getEpisodeTitle(), "Trailers&Extras").send();
                break;
            case R.mipmap.like:
                mMoreInfoCl.setVisibility(View.GONE);
                mSeriesTrailerRv.setVisibility(View.GONE);
                mSeriesRecommendRv.setVisibility(View.VISIBLE);
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }

                new ButtonClickEvent(seriesContent.getEpisodeTitle(), "Something like this").send();
                break;
        }
    }

    @Override
    public void showContent(ContentBean content, boolean preBinded) {
        setLoading(false);
        // Null content skips binding but still stops the trace below.
        if (content != null) {
            seriesContent = content;
            lastWatched = seriesContent.getLastWatched();
            createGridManager();
            // preBinded is true on the reload after playback; then only lastWatched and the
            // buttons are refreshed by createGridManager above, and the image, texts and follow-up
            // requests are not repeated.
            if (!preBinded) {
                GlideUtils.loadImageListWithPlaceholder(mImageIv, R.drawable.shape_black_bg, content.getLargeImages(), new CenterCrop());
                // 加载标题
                setWrappedTitle(content.getEpisodeTitle());
                // 加载影视放映等级
                setRatingInfo(content.getRating(), content.getRatingAdvisoryThemeTranslation());
                // 加载年份
                mYearTv.setText(content.getYear());
                // 加载语言、时长
                mLanTv.setText(content.getLang());
                mDurationTv.setText(DateTimeUtils.formatHmDuration(content.getDuration(), this));
                // 加载描述
                mDescTv.setText(content.getEpisodeDesc());
                // 加载详情及各注释文字
                bindContentDetail(content);
                // 检查当前主界面是否在MyList里
                presenter.checkWatchListStatus(sessionToken, content.getTvseriesId());
                // 加载评分信息
                presenter.loadRatings(sessionToken, content.getContentId());
                // 加载预告片数据
                presenter.loadTrailers(content.getContentId());
                // 加载翻译资料
                presenter.loadTranslations();
                // 显示主要区域
                if (mRootCl.getVisibility() == View.GONE) {
                    mRootCl.setVisibility(View.VISIBLE);
                    // Only on the first show: the root becomes visible and focus goes to
                    // mMyProgressBar 50 ms later, after the visibility change, rather than in the
                    // same pass.
                    handler.postDelayed(() -> mMyProgressBar.requestFocus(), 50);
                }

                // Atmos takes precedence over Dolby, so at most one badge is shown here; neither
                // is hidden by this code.
                if (content.isSupportAtmos()) {
                    mSupportAtmos.setVisibility(View.VISIBLE);
                } else if (content.isSupportDolby()) {
                    mSupportDolby.setVisibility(View.VISIBLE);
                }
            }
        }
        // Stopped after the first call whatever the content; later calls find it null.
        if (pageTrace != null) {
            pageTrace.stop();
            pageTrace = null;
        }
    }

    @Override
    public void onRecommendLoaded(TrailersAndRecResp response) {

    }

    @Override
    public void onTrailersLoaded(TrailersAndRecResp response) {
        // A null response or an empty result list removes the trailers tab; only a non-empty list
        // reaches the adapter.
        if (response != null) {
            List<ContentBean> categorys = response.getResults();
            if (categorys != null && categorys.size() > 0) {
                trailerAdapter.setNewData(categorys);
                return;
            }

        }
        removeTrailerType();
    }


    @Override
    public void onRatingLoaded(ListRatingResp rating) {
        // The rating container is shown even when the response is null; only the bound values
        // depend on it.
        mActiveRbContainer.setVisibility(View.VISIBLE);
        if (rating != null) {
            bindRating(rating);
        }
    }

    @Override
    public void onPlayBackLoaded(PlayBackBean playback) {
        // The playback data itself is not read; it triggers a reload with preBinded true so only
        // the resume state is refreshed.
        presenter.loadContent(sessionToken, content, true);
    }

    @Override
    public void onContinueWatchRemoved() {

        mIvDelete.setImageResource(R.mipmap.ic_success);
        mTvRemoveContinueWatchTip.setText(R.string.remove_from_continue_watch_success);
        // After 3000 ms the success state is cleared: focus moves to mMyProgressBar before the
        // delete control is hidden, so focus does not stay on a gone view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                EpisodeDetailActivity.this.mMyProgressBar.requestFocus();
                EpisodeDetailActivity.this.mDeleteContinueWatchConstaint.setVisibility(View.GONE);

            }
        }, 3000);
    }

    // Updates the play/resume button, continue-watch controls and watch progress
    private void createGridManager() {
        // Times are parsed to seconds; without lastWatched the resume point is 0, which shows Play
        // and hides the continue, delete and replay controls.
        int resume = lastWatched != null ? DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime()) : 0;
        int duration = DateTimeUtils.parseHmsSecondsOrDefault(seriesContent.getDuration());
        // resume above 0 is only possible when lastWatched is non-null, so isHide() below cannot
        // hit null; hidden entries keep replay and progress but lose the delete control.
        if (resume > 0) {
            mPlayTv.setText(R.string.resume);
            mIvDelete.setImageResource(R.mipmap.new_delete);
            mContinueWatchConstaint.setVisibility(View.VISIBLE);
            mDeleteContinueWatchConstaint.setVisibility(lastWatched.isHide() ? View.GONE : View.VISIBLE);
            mReplayConstaint.setVisibility(View.VISIBLE);
        } else {
            mPlayTv.setText(R.string.play);
            mContinueWatchConstaint.setVisibility(View.GONE);
            mDeleteContinueWatchConstaint.setVisibility(View.GONE);
            mReplayConstaint.setVisibility(View.GONE);
        }
        // Percent watched with integer division, guarded against a zero duration; resume 1800 and
        // duration 3600 give 180000 / 3600 = 50, and both progress bars get that value.
        int progress = duration > 0 ? resume * 100 / duration : 0;
        mMyProgressBar.setProgress(progress);
        mProgressBar.setProgress(progress);

        // Built from duration - resume even when nothing was watched; with duration 3600 and
        // resume 0, 3600 is passed to the formatter.
        mTvContinueWatchTime.setText(DateTimeUtils.formatMinutesToDuration(duration - resume) + " " + getResources().getString(R.string.remaining));
    }
}
