/*
 * Shows one movie's detail page on a TV and drives its loading and focus. initViews starts either
 * a content load or, for an EPG entry, a trailer load whose first result becomes the content. The
 * presenter then calls back into showContent, showTrailers, onTrailersLoaded, onRatingLoaded and
 * onRecommendLoaded, which fill the views. showContent stores the result in videoContent, which
 * the click handlers, the analytics events and the resume controls built by createGridManager all
 * read. A three-entry type list switches the lower area between more info, trailers and
 * recommendations, and a custom layout manager steers D-pad focus between that list and the rest
 * of the page.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.detail.TypeAdapter;
import com.lorvorio.hbo.tv.analytics2.ContentNamedEvent;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ButtonClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.analytics.engagement.InfoEvent;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.presenter.MovieDetailPresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.view.IMovieView;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailActivity extends BaseDetailActivity<MovieDetailPresenter> implements IMovieView,
        TypeAdapter.OnTypeSelectedListener {

    @BindView(R.id.cl_root)
    ConstraintLayout mRootCl;

    @BindView(R.id.iv_thumb)
    ImageView mThumbIv;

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

    /**
     * Set by the first showContent that has content, so the play or trailer event is sent once per
     * activity even though later refreshes call showContent again.
     */
    private boolean isPlayTracked = false;

    /**
     * Page-load trace. It is null before initComponents and after it has been stopped, so the stop
     * in showContent takes effect only once.
     */
    private Trace pageTrace;

    /**
     * Builds the play and resume controls from videoContent, which must already be set. The resume
     * point and duration are both parsed as h:m:s into seconds. A positive resume time switches
     * the button to Resume and shows the continue-watching and replay controls; the delete control
     * appears only when the last-watched entry is not marked hidden. Example: resume 1800 of 7200
     * gives progress 25, and 5400 is passed to formatMinutesToDuration for the remaining text.
     */
    private void createGridManager() {
        LastWatched lastWatched = videoContent.getLastWatched();
        int resumeTime = 0;
        if (lastWatched != null)
            resumeTime = DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime());
        int totalDuration = DateTimeUtils.parseHmsSecondsOrDefault(videoContent.getDuration());
        // resumeTime stays 0 when lastWatched is null, so lastWatched is non-null inside this
        // branch.
        if (resumeTime > 0) {
            mPlayTv.setText(R.string.resume);
            mIvDelete.setImageResource(R.mipmap.new_delete);
            mContinueWatchConstaint.setVisibility(View.VISIBLE);
            if(!lastWatched.isHide()){
                mDeleteContinueWatchConstaint.setVisibility(View.VISIBLE);
            }else{
                mDeleteContinueWatchConstaint.setVisibility(View.GONE);
            }
            mReplayConstaint.setVisibility(View.VISIBLE);
        } else {
            mPlayTv.setText(R.string.play);
            mContinueWatchConstaint.setVisibility(View.GONE);
            mDeleteContinueWatchConstaint.setVisibility(View.GONE);
            mReplayConstaint.setVisibility(View.GONE);
        }
        // Integer division truncates. For example, 100 s of 7200 s gives 10000 / 7200 = 1.
        mMyProgressBar.setProgress(resumeTime * 100 / totalDuration);
        mProgressBar.setProgress(resumeTime * 100 / totalDuration);

        mTvContinueWatchTime.setText(DateTimeUtils.formatMinutesToDuration(totalDuration - resumeTime) + " " + getResources().getString(R.string.remaining));
    }

    /**
     * Called once the presenter has removed the title from continue watching. It shows a success
     * icon and message first, then does the rest after a delay.
     */
    @Override
    public void onContinueWatchRemoved() {
        mIvDelete.setImageResource(R.mipmap.ic_success);
        mTvRemoveContinueWatchTip.setText(R.string.remove_from_continue_watch_success);
        // After 3 s it clears loading, moves focus to the play control and hides the delete
        // control. Focus moves before the hide, so it does not stay on the view that disappears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                mMyProgressBar.requestFocus();
                mDeleteContinueWatchConstaint.setVisibility(View.GONE);
            }
        },3000);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The EPG path has no content yet. It loads trailers, and showTrailers then loads the
        // first trailer as the content.
        if (content != null) {
            presenter.loadContent(sessionToken, content, false);
        } else if (epgContent != null) {
            presenter.loadTrailers(epgContent);
        }

        // Only the more-info entry gets a selected-state image. onTypeSelected tells the entries
        // apart by these image resource ids.
        DetailTypeBean typeBean_1 = new DetailTypeBean(getString(R.string.more_info_tv), R.mipmap.moreinfo
                , R.mipmap.moreinfo_selected);
        DetailTypeBean typeBean_2 = new DetailTypeBean(getString(R.string.trailers_extras), R.mipmap.trailers_extras);
        DetailTypeBean typeBean_3 = new DetailTypeBean(getString(R.string.like), R.mipmap.like);

        // Clearing first keeps the list at exactly these three entries if initViews runs again.
        typeList.clear();
        typeList.add(typeBean_1);
        typeList.add(typeBean_2);
        typeList.add(typeBean_3);

        typeAdapter.setNewData(typeList);
    }

    @Override
    protected void initData() {
        super.initData();

        // Both play lambdas read videoContent at click time, so they act on whatever content
        // showContent last stored. Play passes false to playVideo and replay passes true.
        mMyProgressBar.setOnClickListener(view -> playVideo(videoContent,false));

        mReplayConstaint.setOnClickListener(view -> playVideo(videoContent,true));

        mDeleteContinueWatchConstaint.setOnClickListener(view->{
            presenter.removeContinueWatch(sessionToken,  videoContent,true, "movie");

        });

    }

    @Override
    public void onBackPressed() {
        // The back event is sent only once content has loaded.
        if (videoContent != null)
            new BackEvent("Movie", "Movie", videoContent).send();

        super.onBackPressed();
    }

    @Override
    protected void initComponents() {
        initTypeList();
        initMovieTrailerList();
        initMovieRecommendList();

        // The trace is created once here and stopped at the end of the first showContent.
        if (pageTrace == null) pageTrace = FirebasePerformance.startTrace("Movie_Page");
    }

    @Override
    public LinearLayoutManager createLinearLayoutManager() {
        // Left on the first item and right on the last return the focused view, so focus cannot
        // leave the row. Up reveals the description and jumps to the play control. Down goes to
        // the first visible target: cast more, awards more, the more-info block, the trailer list,
        // then the recommendation list. When none is visible it falls back to the default search.
        return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            // Keeps focus inside the type list at its ends and moves it to the detail sections vertically.
            @Override
            public @Nullable View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        if (getPosition(focused) == 0)
                            return focused;
                        break;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1)
                            return focused;
                        break;
                    case View.FOCUS_UP:
                        showDescSection();
                        return mMyProgressBar;
                    case View.FOCUS_DOWN:
                        if (mMoreInfoCl.getVisibility() == View.VISIBLE) {
                            if (mCastMoreTv.getVisibility() == View.VISIBLE)
                                return mCastMoreTv;
                            else if (mAwardsMoreTv.getVisibility() == View.VISIBLE)
                                return mAwardsMoreTv;
                            else
                                return mMoreInfoCl;
                        } else if (mMovieTrailerRv.getVisibility() == View.VISIBLE)
                            return mMovieTrailerRv;
                        else if (mMovieRecommendRv.getVisibility() == View.VISIBLE)
                            return mMovieRecommendRv;
                        break;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
    }

    /**
     * Clears loading and, when content is non-null, stores it, sends analytics and rebuilds the
     * resume controls. The full view binding and the watch-list, rating, trailer and translation
     * requests run only when refresh is false. onPlayBackLoaded passes true, so a refresh updates
     * only the resume state.
     */
    @Override
    public void showContent(ContentBean content, boolean refresh) {
        setLoading(false);
        if(content != null) {
            videoContent = content;

            new ExploreEvent(videoContent).send();
            if (!isPlayTracked) {
                isPlayTracked = true;
                if ("promo".equalsIgnoreCase(videoContent.getContentType())) {
                    //Video Trailer Event
                    new ContentNamedEvent("Video Trailer",videoContent).send();
                } else {
                    //Video Play Event
                    new ContentNamedEvent("Video Play",videoContent).send();
                }
            }

            createGridManager();
            if (!refresh) {
                GlideUtils.loadImageListWithPlaceholder(
                        mThumbIv, R.drawable.shape_black_bg, content.getLargeImages(), new CenterCrop());
                setWrappedTitle(content.getEpisodeTitle());
                setRatingInfo(content.getRating(), content.getRatingAdvisoryThemeTranslation());
                mYearTv.setText(content.getYear());
                mDurationTv.setText(DateTimeUtils.formatHmDuration(content.getDuration(),this));
                mDescTv.setText(content.getEpisodeDesc());

                bindContentDetail(content);
                mLanTv.setText(content.getLang());
                presenter.checkWatchListStatus(sessionToken, content.getContentId());
                presenter.loadRatings(sessionToken, content.getContentId());
                presenter.loadTrailers(content.getContentId());
                presenter.loadTranslations();
                // The root is revealed on the first content. Focus is posted 50 ms later rather
                // than requested at once.
                if (mRootCl.getVisibility() == View.GONE) {
                    mRootCl.setVisibility(View.VISIBLE);
                    handler.postDelayed(() -> mMyProgressBar.requestFocus(), 50);
                }

                // Atmos takes precedence: the Dolby badge is shown only when Atmos is not
                // supported. Neither badge is hidden here.
                if(content.isSupportAtmos())
                    mSupportAtmos.setVisibility(View.VISIBLE);
                else if(content.isSupportDolby())
                    mSupportDolby.setVisibility(View.VISIBLE);

            }
            ImpressionTracker.scheduleRefresh();
        }

        // This runs even when content is null, so the first response of any kind ends the trace.
        if (pageTrace != null) {
            pageTrace.stop();
            pageTrace = null;
        }
    }

    /**
     * EPG path. The first trailer becomes content and is loaded as the page's content. An empty
     * list only clears loading, and a null response does nothing.
     */
    @Override
    public void showTrailers(TrailersAndRecResp trailerRec) {
        if(trailerRec!=null){
            List<ContentBean> trailerList = trailerRec.getResults();
            if(trailerList != null && trailerList.size() > 0){
                ContentBean trailer = trailerList.get(0);
                content = trailer;
                presenter.loadContent(sessionToken, trailer, false);
            }else{
                setLoading(false);
            }
        }
    }

    /**
     * Fills the trailer row. When the response or its list is null or empty, the trailers entry is
     * removed from the type list instead.
     */
    @Override
    public void onTrailersLoaded(TrailersAndRecResp trailerRec) {
        if(trailerRec!=null){
            List<ContentBean> recList = trailerRec.getResults();
            if(recList != null && recList.size() > 0){
                trailerAdapter.setNewData(recList);
            }else{
                removeTrailerType();
            }
        }else{
            removeTrailerType();
        }
    }

    @Override
    protected MovieDetailPresenter createPresenter() {
        return new MovieDetailPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie;
    }

    @Override
    public boolean shouldUseLoadingLayout() {
        return false;
    }

    /**
     * Reloads the same content with refresh true, so the resume position updates without rebinding
     * the whole page.
     */
    @Override
    public void onPlayBackLoaded(PlayBackBean bean) {
        presenter.loadContent(sessionToken, videoContent, true);
    }

    @Override
    public void onRatingLoaded(ListRatingResp regResp) {
        // The rating container is shown even when the response is null; only the binding is
        // skipped.
        mActiveRbContainer.setVisibility(View.VISIBLE);
        if (regResp != null) bindRating(regResp);
    }

    @Override
    public void onRecommendLoaded(TrailersAndRecResp resp) {
        if(resp!=null){
            List<ContentBean> recList = resp.getResults();
            if(recList != null){
                int size = recList.size();
                if(size > 0){
                    // Lists longer than five are cut to their first six items. For example, 10
                    // results give 6, while 4 results are set unchanged. A null or empty list
                    // leaves the adapter untouched.
                    if(size > 5) {
                        List<ContentBean> subRecList = new ArrayList<>();
                        for(int i = 0; i < recList.size(); i++) {
                            if(i < 6) {
                                subRecList.add(recList.get(i));
                            }
                        }
                        recommendAdapter.setNewData(subRecList);
                    } else {
                        recommendAdapter.setNewData(recList);
                    }
                }
            }
        }
    }

    /**
     * Keyed by the image resource ids set in initViews. It hides the description, shows one of the
     * three sections and sends an event. Every branch that matches reads videoContent, so content
     * must have loaded first.
     */
    @Override
    public void onTypeSelected(int imgResId) {
        hideDescSection();
        switch (imgResId) {
            case R.mipmap.moreinfo:
                mMoreInfoCl.setVisibility(View.VISIBLE);
                mMovieTrailerRv.setVisibility(View.GONE);
                mMovieRecommendRv.setVisibility(View.GONE);
                new InfoEvent(videoContent.getEpisodeTitle(),"MoreInfo").send();
                break;
            case R.mipmap.trailers_extras:
                mMoreInfoCl.setVisibility(View.GONE);
                mMovieTrailerRv.setVisibility(View.VISIBLE);
                mMovieRecommendRv.setVisibility(View.GONE);
                if (trailerAdapter != null) trailerAdapter.notifyDataSetChanged();
                new ButtonClickEvent(videoContent.getEpisodeTitle(), "Trailers&Extras").send();
                break;
            case R.mipmap.like:
                // Recommendations are requested only while the adapter is empty. The first
                // selection triggers the fetch, and later ones reuse what onRecommendLoaded set.
                if (recommendAdapter != null && recommendAdapter.getData().size() == 0)
                    presenter.loadTrailersAndRecs(videoContent.getContentType(), videoContent.getMetadata().getGenre(),videoContent.getContentId() ,1, 10);

                mMoreInfoCl.setVisibility(View.GONE);
                mMovieTrailerRv.setVisibility(View.GONE);
                mMovieRecommendRv.setVisibility(View.VISIBLE);
                if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
                new ButtonClickEvent(videoContent.getEpisodeTitle(), "Something like this").send();
                break;
            default:
                break;
        }
    }
}
